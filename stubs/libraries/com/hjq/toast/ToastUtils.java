// Stand-in for the hjq toast library: shows Android toasts with the view, placement and duration
// that were set.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.hjq.toast.config.IToastStrategy;
import com.hjq.toast.config.IToastStyle;

/**
 * Builds a new toast on each show from the current style, puts the text into the first TextView it
 * finds, and runs on the calling thread, with no posting to the main thread; setGravity overrides
 * the style's placement until setStyle or setView clears it.
 */
public final class ToastUtils {
    private static Application application;
    private static IToastStrategy strategy = new ToastStrategy();
    private static IToastStyle<?> style = new IToastStyle<View>() {
        @Override
        public View createView(Context context) {
            return new TextView(context);
        }

        @Override
        public int getGravity() {
            return Gravity.BOTTOM;
        }
    };
    private static Integer gravity, xOffset, yOffset;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInit() {
        return application != null;
    }

    public static void setStrategy(IToastStrategy toastStrategy) {
        strategy = toastStrategy;
    }

    public static IToastStyle<?> getStyle() {
        return style;
    }

    public static void setStyle(IToastStyle<?> toastStyle) {
        style = toastStyle;
        gravity = xOffset = yOffset = null;
    }

    public static void setView(int layoutId) {
        setStyle(context -> LayoutInflater.from(context).inflate(layoutId, null));
    }

    public static void setGravity(int g) {
        setGravity(g, 0, 0);
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void show(CharSequence text) {
        if (application == null || text == null || text.length() == 0) return;
        View view = style.createView(application);
        TextView message = findText(view);
        if (message != null) message.setText(text);
        Toast toast = new Toast(application);
        toast.setView(view);
        toast.setDuration(strategy.getToastDuration(text));
        toast.setGravity(gravity != null ? gravity : style.getGravity(),
                xOffset != null ? xOffset : style.getXOffset(), yOffset != null ? yOffset : style.getYOffset());
        toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        toast.show();
    }

    private static TextView findText(View view) {
        View byId = view.findViewById(android.R.id.message);
        if (byId instanceof TextView) return (TextView) byId;
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
