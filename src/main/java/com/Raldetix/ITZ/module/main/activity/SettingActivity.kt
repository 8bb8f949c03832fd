/*
 * A settings screen whose layout rows each trigger one action: opening profile editing or account
 * cancellation, showing the privacy or user agreement in a web screen, showing dialogs for the
 * support mail and for push, or logging out. All wiring is done in initView, and each row is
 * attached through clickThrottle. URLs and the mail address are read from GlobalConfigs.appConfig
 * on every tap, so a null config yields null values. Logout removes a stored phone key from MMKV,
 * finishes every activity in the shared stack, then routes to login.
 */
package com.Raldetix.ITZ.module.main.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.Raldetix.ITZ.base.arouter.navigation
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.coreComponent
import com.Raldetix.ITZ.core.utils.toast.KToast
import com.Raldetix.ITZ.module.R
import com.Raldetix.ui.component.extension.clickThrottle
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.Raldetix.ui.component.widget.FunnyToolBar
import com.Raldetix.ui.component.widget.showKAlert
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registers this screen with ARouter, so other modules open it by this path rather than by class.
 */
@Route(path = "/mine/setting")
class SettingActivity : CoreActivity(R.layout.activity_e_setting) {

    /**
     * Returning true opts this screen into the base class's immersive mode.
     */
    override fun isImmersion(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        // The base refresh container is turned off; initData loads nothing, so there is nothing to
        // refresh.
        disableRefreshLayout()
        val toolbar = findViewById<FunnyToolBar>(R.id.tool_setting)
        // The toolbar settings made inside apply only take effect when build() is called on the
        // builder.
        toolbar.Builder().apply {
            setTitle("设置")
            setBackArrowResource(com.Raldetix.ITZ.base.R.mipmap.ic_arrow_back)
            setBackgroundColor(ContextCompat.getColor(this@SettingActivity, R.color.white))
            setTitleColor(ContextCompat.getColor(this@SettingActivity, R.color.black))
        }.build()


        findViewById<LinearLayout>(R.id.ll_edit_profile).clickThrottle {
            "/mine/edit_profile".navigation()
        }
        findViewById<LinearLayout>(R.id.tv_private_protocol).clickThrottle {
            // Both agreement rows open the same "/web/pure" route and differ only in the URL and
            // title extras. When appConfig is null, the URL extra is passed as null.
            ARouter.getInstance()
                .build("/web/pure")
                .withString("key_extra_web_url", GlobalConfigs.appConfig?.PRIVACY_PROTOCOL)
                .withString(
                    "key_extra_web_title",
                    getString(R.string.string_agreement_privacy_hint)
                )
                .navigation()
        }
        findViewById<LinearLayout>(R.id.tv_user_protocol).clickThrottle {
            ARouter.getInstance()
                .build("/web/pure")
                .withString("key_extra_web_url", GlobalConfigs.appConfig?.REGISTER_PROTOCOL)
                .withString(
                    "key_extra_web_title",
                    getString(R.string.string_service_agreement_hint)
                )
                .navigation()
        }
        findViewById<LinearLayout>(R.id.ll_server_mail).clickThrottle {
            // Only the positive button has a listener, and it copies the address. When the config
            // is missing, the message renders the mail as the text "null", because string
            // templates print null that way.
            showKAlert {
                setTitle("客服邮箱")
                setMessage("客服邮箱:${GlobalConfigs.appConfig?.APP_MAIL}")
                setNegativeText("取消")
                setPositiveText("复制")
                setOnPositiveClickListener {
                    val clipboardManager =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // With no mail in the app config nothing is copied and no success is shown; the
                    // label is null because only the text matters.
                    val clipData: ClipData = ClipData.newPlainText(null, GlobalConfigs.appConfig?.APP_MAIL ?: return@setOnPositiveClickListener)
                    clipboardManager.setPrimaryClip(clipData);
                    KToast.info("复制成功", 0)
                }
            }
        }
        findViewById<LinearLayout>(R.id.ll_setting_push).clickThrottle {
            // Each choice in this dialog shows a confirmation toast, and nothing is stored by this
            // code.
            showKAlert {
                setTitle("温馨提示")
                setMessage("关闭或开启推送")
                setNegativeText("关闭")
                setPositiveText("开启")
                setOnNegativeClickListener {
                    KToast.info("关闭成功", 0)
                }
                setOnPositiveClickListener {
                    KToast.info("开启成功", 0)
                }
            }
        }

        findViewById<LinearLayout>(R.id.ll_cancel_account).clickThrottle {
            "/mine/apply_account".navigation()
        }

        findViewById<LinearLayout>(R.id.ll_logout).clickThrottle {
            // Forget the saved phone, close every open screen and return to login
            MMKV.defaultMMKV().removeValueForKey("MMKV_KEY_OF_PHONE")
            // The activity stack is reached through the global application context, so it can hold
            // screens other than this one. Entries may be null, hence the safe call. Login is
            // routed only after the loop, so the new screen is not in the set being finished.
            GlobalContextProvider.globalContext.coreComponent().activityManager().apply {
                activityStack.forEach {
                    it?.finish()
                }
            }
            "/main/login".navigation()
        }
    }

    /**
     * This screen fetches no data and observes nothing, so both hooks stay empty.
     */
    override fun initData() {

    }

    override fun initObserver() {

    }
}
