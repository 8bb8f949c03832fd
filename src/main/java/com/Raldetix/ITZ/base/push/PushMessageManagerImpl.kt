/*
 * Receives push callbacks and logs each one. When a notification is opened, its extras string is
 * passed to handleMessageContent. If the activity manager reports that the main activity is
 * present, the extras are parsed as KPushMessageData. Otherwise jumpToLauncher gives the activity
 * manager a task that re-runs handleMessageContent after 500 ms, then starts the app's launcher
 * activity. Any exception during handling is logged, and unless the call is silent, the app is
 * also started.
 */
package com.Raldetix.ITZ.base.push

import android.content.Context
import android.content.Intent
import android.util.Log
import com.Raldetix.ITZ.core.coreComponent
import com.Raldetix.ITZ.core.data.safetyUI
import com.Raldetix.ITZ.core.utils.gson.localGson
import kotlinx.coroutines.delay

class PushMessageManagerImpl : KPushMessageReceiver {
    companion object {
        private const val TAG = "PushMessageManagerImpl"
    }

    override fun onMessageArrived(ctx: Context, message: KPushMessage) {
        Log.d(TAG, "receive push message: $message")
    }

    override fun onNotifyMessageArrived(ctx: Context, message: KNotificationMessage) {
        Log.d(TAG, "receive notify message: $message")
    }

    override fun onNotifyMessageOpened(ctx: Context, message: KNotificationMessage) {
        Log.d(TAG, "notify message openedKNotificationMessage: $message")
        // Opens with no extras are ignored. Both open callbacks pass silence = false, so non-empty
        // extras always reach the routing in handleMessageContent.
        if (message.notificationExtras.isNullOrEmpty()) return
        handleMessageContent(ctx = ctx, content = message.notificationExtras, silence = false, msgId = message.messageId)
    }

    override fun onNotifyMessageOpened(ctx: Context, extra: String?, msgId: String?) {
        Log.d(TAG, "notify message opened: $extra")
        if (extra.isNullOrEmpty()) return
        handleMessageContent(ctx, extra, false, msgId)
    }

    override fun onNotifyMessageDismiss(ctx: Context, message: KNotificationMessage) {
        Log.d(TAG, "notify message dismiss: $message")
    }

    private fun handleMessageContent(ctx: Context, content: String?, silence: Boolean, msgId: String? = null) {
        runCatching {
            if (silence) return
            // The || short-circuits, so jumpToLauncher runs only when the main activity is absent.
            // Because jumpToLauncher returns true, the parse below is skipped in that case and
            // left to the queued task.
            if (ctx.coreComponent().activityManager().containMainActivity() || !jumpToLauncher(ctx, content, silence)) {
                content?.let {
                    // Malformed JSON gives null here instead of reaching onFailure.
                    val data = runCatching { localGson.fromJson(it, KPushMessageData::class.java) }.getOrNull()
                }
            }
        }.onFailure {
            // Falling back to the launcher means a failed handling still opens the app for a user
            // who tapped the notification.
            if (!silence) launchApp(ctx)
            Log.e(TAG, it.message.toString())
        }
    }

    /* 开启应用 */
    private fun jumpToLauncher(ctx: Context, content: String?, silence: Boolean): Boolean {
        ctx.coreComponent().activityManager().offerWaitTask {
            safetyUI {
                delay(500)
                // The retry passes no msgId, so it uses the default null.
                handleMessageContent(ctx, content, silence)
            }
        }
        launchApp(ctx)
        return true
    }

    /* 开启应用 */
    private fun launchApp(ctx: Context) {
        safetyUI {
            val pkg = ctx.packageName
            runCatching {
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity, and the lambda then ends without starting anything.
                val intent = ctx.packageManager.getLaunchIntentForPackage(pkg) ?: return@safetyUI
                // NEW_TASK is needed because ctx may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            }
        }
    }
}
