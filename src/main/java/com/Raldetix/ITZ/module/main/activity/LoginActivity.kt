/*
 * Runs phone-and-code sign-in by calling AccountViewModel and reacting in initObserver to its two
 * load-state streams. Each request carries an attempt index that starts at 0 and is raised on a
 * retryable error to send the request again, up to the last entry of GlobalConfigs.urlBeans.api. A
 * successful login saves the user to MMKV and to currentUserInfo, clears the token-expired flag,
 * and opens one of two home routes before finishing.
 */
package com.Raldetix.ITZ.module.main.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox

import com.Raldetix.ITZ.base.arouter.navigation
import com.Raldetix.ITZ.base.core.CoreActivity
import com.Raldetix.ITZ.base.core.LoadState
import com.Raldetix.ITZ.base.widget.CountDownTimerTextView
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.data.TokenExpired
import com.Raldetix.ITZ.core.extensions.replace
import com.Raldetix.ITZ.core.utils.KActivityManager
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.data.model.UserInfo
import com.Raldetix.ITZ.module.main.data.model.currentUserInfo
import com.Raldetix.ITZ.module.main.viewmodel.AccountViewModel
import com.Raldetix.ui.component.widget.FunnyButton
import com.Raldetix.ui.component.widget.info
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/login")
@KActivityManager.LoginActivity
class LoginActivity : CoreActivity(R.layout.activity_login) {

    /**
     * This is the attempt index passed to sendVerifyCode, and every terminal state resets it to 0
     * so the next tap starts again from the first entry.
     */
    private var getCodeIndex = 0 //这页发送验证码请求

    /**
     * It plays the same role for loginByCode and is reset under the same rules.
     */
    private var loginIndex = 0 //登陆请求

    private val accountVM by viewModels<AccountViewModel>()
    override fun isImmersion() = true

    override fun initView(savedInstanceState: Bundle?) {

        /**
         * 登陆点击
         */
        var loginClickTime = 0L
        findViewById<FunnyButton>(R.id.btn_login).setOnClickListener {
            // This is the same one-second debounce as the other handlers, and no login request is
            // sent unless the agreement box is ticked.
            if (System.currentTimeMillis() - loginClickTime > 1000) {
                loginClickTime = System.currentTimeMillis()
                if (!findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked) {
                    info("请阅读并同意注册协议及隐私协议")
                } else {
                    startLogin()
                }
            }
        }


        /**
         * 获取验证码点击
         */
        findViewById<CountDownTimerTextView>(R.id.tv_get_code).initialize {
            // Sends the code request with the current attempt index and whatever the phone field
            // holds at the time of the tap.
            accountVM.sendVerifyCode(getCodeIndex, findViewById<EditText>(R.id.et_login_phone).text.toString())
            true
        }

        //单选是否选中
        if (GlobalConfigs.appConfig?.IS_SELECT_LOGIN.equals("1")) {
            findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = true
        }

        //点击用户注册协议
        var registerClickTime = 0L
        findViewById<TextView>(R.id.tv_register_protocol).setOnClickListener {
            if (System.currentTimeMillis() - registerClickTime > 1000) {
                registerClickTime = System.currentTimeMillis()
                // Opens the web route with the agreement URL and title as extras, and the URL is
                // null when no app config is loaded.
                ARouter.getInstance().build("/web/pure").run {
                    this.withString("key_extra_web_url", GlobalConfigs.appConfig?.REGISTER_PROTOCOL)
                    this.withString("key_extra_web_title", getString(R.string.string_service_agreement_hint))
                    this.navigation()
                }
            }
        }

        //点击隐私协议
        var privacyClickTime = 0L
        findViewById<TextView>(R.id.tv_private_protocol).setOnClickListener {
            if (System.currentTimeMillis() - privacyClickTime > 1000) {
                privacyClickTime = System.currentTimeMillis()
                ARouter.getInstance().build("/web/pure").run {
                    this.withString("key_extra_web_url", GlobalConfigs.appConfig?.PRIVACY_PROTOCOL)
                    this.withString("key_extra_web_title", getString(R.string.string_agreement_privacy_hint))
                    this.navigation()
                }
            }
        }


        disableRefreshLayout()
    }

    /**
     * 登陆账号
     */
    private fun startLogin() {
        accountVM.loginByCode(
            loginIndex,
            findViewById<EditText>(R.id.et_login_phone).text.toString(),
            findViewById<EditText>(R.id.et_code).text.toString()
        )
    }

    override fun initObserver() {
        /**
         * 获取验证码信息
         */
        observe(accountVM.loadStateOfSendCode) {
            when (it) {
                is LoadState.Loading -> {
                    // Progress is shown only on the first attempt, so one dialog covers the whole
                    // chain of retries.
                    getCodeIndex.takeIf { index -> index == 0 }?.run {
                        showProgress()
                    }
                }
                is LoadState.LoadErrorRetry -> {
                    // Retries stop at the last api entry. With 3 entries the limit is 2, so
                    // failures at 0 and 1 resend and a failure at 2 gives up, while a missing list
                    // makes the limit 0.
                    if (getCodeIndex >= GlobalConfigs.urlBeans?.api?.size?.minus(1) ?: 0) {
                        getCodeIndex = 0
                        dismissProgress()
                        info(it.exception?.message.replace("网络异常"))
                        findViewById<CountDownTimerTextView>(R.id.tv_get_code).start(false)
                    } else {
                        getCodeIndex++
                        accountVM.sendVerifyCode(getCodeIndex, findViewById<EditText>(R.id.et_login_phone).text.toString())
                    }
                }
                is LoadState.LoadErrorFinish -> {
                    // A finishing error ends the chain at once, without trying the remaining
                    // entries.
                    getCodeIndex = 0
                    findViewById<CountDownTimerTextView>(R.id.tv_get_code).start(true)
                    dismissProgress()
                    info(it.exception?.message ?: "网络异常，请稍后再试")
                }
                is LoadState.Loaded -> {
                    getCodeIndex = 0
                    dismissProgress()
                    info("验证码发送成功")
                    findViewById<CountDownTimerTextView>(R.id.tv_get_code).start(true)
                }
            }
        }


        /**
         * 登陆信息
         */
        observe(accountVM.loadStateOfLoginCode) {
            when (it) {
                is LoadState.Loading -> {
                    loginIndex.takeIf { index -> index == 0 }?.run {
                        showProgress()
                    }
                }
                is LoadState.LoadErrorRetry -> {
                    // This uses the same limit as the code request, so 3 entries give up at index
                    // 2.
                    if (loginIndex >= GlobalConfigs.urlBeans?.api?.size?.minus(1) ?: 0) {
                        loginIndex = 0
                        dismissProgress()
                        info(it.exception?.message.replace("网络异常"))
                    } else {
                        // startLogin rereads both fields, so each retry sends what they hold at
                        // that moment.
                        loginIndex++
                        startLogin()
                    }
                }
                is LoadState.LoadErrorFinish -> {
                    loginIndex = 0
                    dismissProgress()
                    info(it.exception?.message ?: "网络异常，请稍后再试")
                }
                is LoadState.Loaded -> {
                    loginIndex = 0
                    dismissProgress()
                    // A null result leaves the user on this screen with only the progress
                    // dismissed.
                    val userInfo = it.data() as UserInfo?
                    if (userInfo != null) {
                        // The saved phone is read back by initData to prefill the field on a later
                        // visit.
                        val mmkv = MMKV.defaultMMKV()
                        mmkv.putString("MMKV_KEY_OF_PHONE", userInfo.phone)
                        // A missing mobileType is stored as 1, and the branch below reads it so too.
                        mmkv.putInt("MMKV_KEY_OF_TYPE", userInfo.mobileType ?: 1)
                        mmkv.putString("MMKV_KEY_OF_TICKET", userInfo.token)
                        mmkv.commit()
                        // It is set before routing, so screens opened next, such as the profile
                        // screen, can read the phone from it.
                        currentUserInfo = userInfo
                        TokenExpired.ticketExpired.postValue(false)
                        // Type 1, or none, opens the examine home, as the saved type does at the
                        // next start; every other value opens the regular home.
                        if ((userInfo.mobileType ?: 1) != 1) {
                            "/main/main".navigation()
                        } else {
                            "/main/main_examine".navigation()
                        }
                        // Finishing removes the login screen from the back stack once a home route
                        // has been opened.
                        finish()
                    }
                }
            }
        }
    }

    override fun initData() {
        // Prefills the phone field with the number saved at the last successful login.
        findViewById<EditText>(R.id.et_login_phone).setText(MMKV.defaultMMKV().getString("MMKV_KEY_OF_PHONE", "").toString())
    }
}
