// Stand-in for Android-PickerView: a dialog with the caller's layout, whose DatePicker holds the
// date that returnData hands to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;

public class TimePickerView {
    private final Dialog dialog;
    private final View view;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, OnTimeSelectListener listener) {
        this.listener = listener;
        this.view = LayoutInflater.from(context).inflate(layoutRes, null);
        if (customListener != null) customListener.customLayout(view);
        this.dialog = new Dialog(context);
        dialog.setContentView(view);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }


    public void returnData() {
        Calendar calendar = Calendar.getInstance();
        DatePicker picker = findPicker(view);
        // With no DatePicker in the layout, the listener gets the current time; the library's
        // picker reads its date from its own wheel views.
        if (picker != null) calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        if (listener != null) listener.onTimeSelect(calendar.getTime(), view);
    }

    private static DatePicker findPicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                DatePicker found = findPicker(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
