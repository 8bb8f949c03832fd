/*
 * Starts the app by setting up storage and image SDKs, fetching the remote config, asking once for
 * privacy consent, and then routing to a login or main screen after a pause. initData seeds
 * GlobalConfigs.urlBeans from the Hawk cache and requests the config at address index 0. The
 * observer reacts to each load state: on a retryable failure it tries the next API address, and on
 * success it stores the config and decrypts its BACK_COM field into the API address list. After
 * that, showPolicyDialog gates autoLogin. getConfigIndex is state shared between initData and the
 * observer, and every terminal outcome resets it to 0.
 */
package com.Raldetix.ITZ.module.main.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.Raldetix.ITZ.base.arouter.navigation
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.base.core.LoadState
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.data.AppConfig
import com.Raldetix.ITZ.core.data.UrlBeans
import com.Raldetix.ITZ.core.extensions.replace
import com.Raldetix.ITZ.core.extensions.spannableStringBuilder
import com.Raldetix.ITZ.core.utils.KActivityManager
import com.Raldetix.ITZ.core.utils.toast.KToast
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.accountConstantInit
import com.Raldetix.ITZ.module.main.util.AESUtil
import com.Raldetix.ITZ.module.main.viewmodel.AccountViewModel
import com.Raldetix.ui.component.widget.showKAlert
import com.alibaba.fastjson.JSON
import com.facebook.drawee.backends.pipeline.Fresco
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.system.exitProcess
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/splash")
@KActivityManager.SplashActivity
class SplashActivity : CoreActivity(R.layout.activity_splash) {
    /**
     * Index into the API address list for the current getConfig attempt; it is reset to 0 after
     * success or final failure so a later request starts from the first address.
     */
    private var getConfigIndex = 0
    private val accountVM by viewModels<AccountViewModel>()

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        disableRefreshLayout()
        onLazyInit()
    }

    override fun initObserver() {
        observe(accountVM.loadStateOfGetConfig) {
            // Progress is shown only for the first attempt, so stepping through fallback addresses
            // keeps one spinner rather than showing it again.
            if (it is LoadState.Loading) {
                if (getConfigIndex == 0) showProgress()
            }
            // Example: with three addresses the bound is 2, so failures at index 0 and 1 advance
            // and a failure at index 2 stops. If urlBeans or its api list is null, the bound is -1
            // and the first failure stops at once.
            if (it is LoadState.LoadErrorRetry) {
                // Try the next configured API address until all have failed
                if (getConfigIndex >= (GlobalConfigs.urlBeans?.api?.size ?: 0) - 1) {
                    getConfigIndex = 0
                    dismissProgress()
                    KToast.info(it.exception?.message.replace("网络异常"))
                } else {
                    getConfigIndex += 1
                    accountVM.getConfig(getConfigIndex)
                }

            }
            // A non-retryable error ends the attempt without trying the remaining addresses.
            if (it is LoadState.LoadErrorFinish) {
                getConfigIndex = 0
                dismissProgress()
                KToast.info(it.exception?.message ?: "网络异常，请稍后再试", 0)
            }
            if (it is LoadState.Loaded) {
                getConfigIndex = 0
                dismissProgress()
                val appConfig: AppConfig? = it.data()
                // A null config dismisses progress but leaves the splash idle with no navigation.
                if (null != appConfig) {
                    GlobalConfigs.appConfig = appConfig
                    // The decrypted text is parsed as JSON into UrlBeans and cached under the same
                    // Hawk key, so the next launch's initData starts from these addresses.
                    val apiUrls = AESUtil.decrypt(appConfig.BACK_COM, AESUtil.KEY)
                    GlobalConfigs.urlBeans = JSON.parseObject<UrlBeans>(
                        apiUrls,
                        UrlBeans::class.java,
                    )
                    Hawk.put("BACK_COM", GlobalConfigs.urlBeans)
                    showPolicyDialog(this@SplashActivity) {
                        startLogin()
                    }
                }

            }
        }
    }

    override fun initData() {
        // On a first launch nothing is cached yet, so urlBeans can be null and a retryable failure
        // then gives up immediately.
        GlobalConfigs.urlBeans = Hawk.get<UrlBeans>("BACK_COM")
        accountVM.getConfig(getConfigIndex)
    }

    /**
     * Hawk is built here while initData reads from it, so this setup has to come first.
     */
    private fun onLazyInit() {
        thirdSDKInit()
        Hawk.init(this).build();
        accountConstantInit()
    }

    private fun thirdSDKInit() {
        MMKV.initialize(applicationContext)
        Fresco.initialize(applicationContext)
    }

    internal fun startLogin() {
        autoLogin()
    }

    /**
     * In-memory copy of the persisted consent flag, set from preferences or by the agree button.
     */
    internal var privatePolicy = false

    /**
     * Reads the stored consent. Without it, shows an agree/disagree dialog: agreeing persists the
     * flag and continues, while disagreeing finishes and kills the process. With consent already
     * stored, it continues directly.
     */
    private fun showPolicyDialog(context: Context, nextStepCallback: (() -> Unit)?) {
        privatePolicy = preferences.getBoolean(KEY_PRIVATE_POLICY, false)
        if (!privatePolicy) {
            GlobalConfigs.LAUNCH_PRIVACY_SHOW = true
            showKAlert {
                setTitle(context.getString(R.string.string_wxts))
                // Each clickable span opens WebActivity on the agreement or privacy URL taken from
                // the freshly loaded appConfig.
                setMessage(spannableStringBuilder(context) {
                    append("我们非常重视对您个人信息的保护，您需要同意")
                    append(context.getString(R.string.string_service_policy))
                    clickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(
                                this@SplashActivity,
                                WebActivity::class.java,
                            )
                            intent.putExtra(
                                "key_extra_web_url",
                                GlobalConfigs.appConfig?.REGISTER_PROTOCOL,
                            )
                            intent.putExtra(
                                "key_extra_web_title",
                                getString(R.string.string_service_agreement_hint),
                            )
                            startActivity(intent)
                        }

                        // 重新该方法，去掉下划线
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(
                                context,
                                R.color.bg_red_two,
                            )
                            ds.isUnderlineText = false
                        }
                    })
                    append(context.getString(R.string.string_dot_mark))
                    append(context.getString(R.string.string_private_policy))
                    clickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(
                                this@SplashActivity,
                                WebActivity::class.java,
                            )
                            intent.putExtra(
                                "key_extra_web_url",
                                GlobalConfigs.appConfig?.PRIVACY_PROTOCOL,
                            )
                            intent.putExtra(
                                "key_extra_web_title",
                                getString(R.string.string_agreement_privacy_hint),
                            )
                            startActivity(intent)
                        }

                        // 重新该方法，去掉下划线
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(context, R.color.bg_red_two)
                            ds.isUnderlineText = false
                        }
                    })
                    append("，才能继续使用我们的服务哦。")
                })
                setPositiveText(context.getString(R.string.action_agree))
                setNegativeText(context.getString(R.string.action_disagree))
                // Both flags are off so only the two buttons can close the dialog and no path
                // skips the decision.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setOnPositiveClickListener {
                    privatePolicy = true
                    GlobalConfigs.IS_AGREEMENT_PRIVACY = true
                    // apply() writes asynchronously; the in-memory flag and the global are already
                    // set for this run.
                    preferences.edit().putBoolean(KEY_PRIVATE_POLICY, true).apply()
                    nextStepCallback?.invoke()
                }
                setOnNegativeClickListener {
                    finish()
                    // Terminates the whole process, not just this activity.
                    exitProcess(0)
                }
            }
        }
        // Runs only when consent was already stored at call time. A fresh agreement goes through
        // the positive listener instead, so LAUNCH_PRIVACY_SHOW stays true for that launch.
        if (privatePolicy) {
            nextStepCallback?.invoke()
            GlobalConfigs.LAUNCH_PRIVACY_SHOW = false
            GlobalConfigs.IS_AGREEMENT_PRIVACY = true
        }
    }

    private fun autoLogin() {
        // An empty or missing phone sends the user to login; the type defaults to 1, which routes
        // to main_examine.
        val account = MMKV.defaultMMKV().getString("MMKV_KEY_OF_PHONE", "")
        val mobileType = MMKV.defaultMMKV().getInt("MMKV_KEY_OF_TYPE", 1)
        // Bound to the splash, so leaving it during the wait routes nowhere.
        lifecycleScope.launch {
            // Holds the splash for 3 seconds before routing.
            delay(3000)
            if (account.isNullOrBlank()) {
                "/main/login".navigation()
            } else {
                if (mobileType == 1) {
                    "/main/main_examine".navigation()
                } else {
                    "/main/main".navigation()
                }
            }
            // Finishing after navigating keeps the splash off the back stack.
            finish()
        }
    }

    companion object {
        private const val KEY_PRIVATE_POLICY = "key_private_policy"
        private const val SPLASH_SP_CACHE = "splash_sp_cache"
    }

    /**
     * Lazy, so the file is opened on first use inside showPolicyDialog rather than during
     * construction, before the activity has a usable context.
     */
    internal val preferences: SharedPreferences by lazy {
        getSharedPreferences(
            SPLASH_SP_CACHE,
            Context.MODE_PRIVATE,
        )
    }

}
