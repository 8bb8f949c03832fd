// Stand-in for the hjq toast library: how long a toast stays.
package com.hjq.toast.config;

public interface IToastStrategy {
    int getToastDuration(CharSequence text);
}
