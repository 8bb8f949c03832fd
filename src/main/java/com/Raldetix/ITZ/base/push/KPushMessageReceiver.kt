/*
 * Callbacks for pass-through messages and for notifications arriving, being dismissed and being
 * opened. Only onNotifyMessageArrived has a default empty body, so implementers must override the
 * rest.
 */
package com.Raldetix.ITZ.base.push

import android.content.Context

interface KPushMessageReceiver {
    /**
     * 透传/直传
     */
    fun onMessageArrived(ctx: Context, message: KPushMessage)
    /**
     * 通知，当通知到达时回调
     */
    fun onNotifyMessageArrived(ctx: Context, message: KNotificationMessage) {}
    /**
     * 通知，当通知关闭时回调
     */
    fun onNotifyMessageDismiss(ctx: Context, message: KNotificationMessage)
    /**
     * 通知，当通知打开时回调
     */
    fun onNotifyMessageOpened(ctx: Context, message: KNotificationMessage)

    fun onNotifyMessageOpened(ctx: Context, extra: String?, msgId: String?)
}
