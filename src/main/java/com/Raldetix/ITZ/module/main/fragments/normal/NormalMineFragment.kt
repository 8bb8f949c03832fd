/*
 * Builds the account settings screen: it shows the stored phone number and wires each list row to
 * a throttled click action. Rows either open a router path, open the shared web page route with a
 * URL and title taken from the app config, or show an alert dialog. The phone number lives under
 * the MMKV key "MMKV_KEY_OF_PHONE". Logout removes that key, finishes the stacked activities and
 * opens the login route.
 */
package com.Raldetix.ITZ.module.main.fragments.normal

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.Raldetix.ITZ.base.arouter.navigation
import com.Raldetix.ITZ.base.core.CoreFragment
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.coreComponent
import com.Raldetix.ITZ.core.utils.toast.KToast
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.widget.CommonListInputView
import com.Raldetix.ui.component.utils.GlobalContextProvider
import com.Raldetix.ui.component.extension.clickThrottle
import com.Raldetix.ui.component.widget.showKAlert
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV

/**
 * 功能：普通更多
 */
class NormalMineFragment : CoreFragment() {

    companion object {
        fun newInstance() = NormalMineFragment()
    }

    override val layoutId = R.layout.fragment_normal_mine

    /**
     * Read once, on first access, from the default MMKV store, and then kept for the life of this
     * fragment instance; when the key is absent the row shows an empty string.
     */
    private val phone by lazy {
        MMKV.defaultMMKV().getString("MMKV_KEY_OF_PHONE", "")
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_mine_phone).setText(phone)
        requireView().findViewById<CommonListInputView>(R.id.view_about_us).clickThrottle {
            "/mine/about".navigation()
        }
        // The privacy row and the register row below use the same "/web/pure" route and differ
        // only in the URL and title extras; when appConfig is null the URL extra is null.
        requireView().findViewById<CommonListInputView>(R.id.view_private).clickThrottle {
            ARouter.getInstance().build("/web/pure")
                .withString("key_extra_web_url", GlobalConfigs.appConfig?.PRIVACY_PROTOCOL)
                .withString("key_extra_web_title", getString(R.string.string_agreement_privacy_hint))
                .navigation()

        }
        requireView().findViewById<CommonListInputView>(R.id.view_register).clickThrottle {
            ARouter.getInstance().build("/web/pure")
                .withString("key_extra_web_url", GlobalConfigs.appConfig?.REGISTER_PROTOCOL)
                .withString("key_extra_web_title", getString(R.string.string_service_agreement_hint))
                .navigation()
        }
        requireView().findViewById<CommonListInputView>(R.id.view_email).clickThrottle {
            showKAlert {
                setTitle("客服邮箱")
                // With no app config loaded, the message shows the literal text "null" after the
                // label.
                setMessage("客服邮箱:${GlobalConfigs.appConfig?.APP_MAIL}")
                setNegativeText("取消")
                setPositiveText("复制")
                setOnPositiveClickListener {
                    val clipboard = requireActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // With no mail in the app config nothing is copied and no success is shown.
                    val clip = ClipData.newPlainText(null, GlobalConfigs.appConfig?.APP_MAIL ?: return@setOnPositiveClickListener)
                    clipboard.setPrimaryClip(clip)
                    KToast.info("复制成功", 0)
                }
            }
        }
        requireView().findViewById<CommonListInputView>(R.id.view_login_out).clickThrottle {
            // The key is removed before navigating, so a login screen or later mine screen reads
            // an empty phone number.
            MMKV.defaultMMKV().removeValueForKey("MMKV_KEY_OF_PHONE")
            // Each non-null activity in the shared stack is finished before the login route is
            // opened, so going back from login does not return to a screen that needs a session.
            GlobalContextProvider.globalContext.coreComponent().activityManager().activityStack.forEach {
                if (it != null) {
                    it.finish()
                }
            }
            "/main/login".navigation()
        }

        requireView().findViewById<CommonListInputView>(R.id.view_personal_push).clickThrottle {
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

        requireView().findViewById<CommonListInputView>(R.id.view_apply_cancel).clickThrottle {
            "/mine/apply_account".navigation()
        }
    }

    override fun initObserver() {

    }

    override fun initData() {

    }

    override fun onLazyInit() {

    }
}
