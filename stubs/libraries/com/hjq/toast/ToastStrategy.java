// Stand-in for the hjq toast library: short toasts for short texts, long ones for long texts.
package com.hjq.toast;

import android.widget.Toast;
import com.hjq.toast.config.IToastStrategy;

public class ToastStrategy implements IToastStrategy {
    @Override
    public int getToastDuration(CharSequence text) {
        return text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
