/*
 * Robolectric tests for the SMS-code login screen. The helper login fills in the phone, asks for a
 * code, waits for the countdown, enters the code the backend holds for that phone, ticks the
 * agreement and presses login. The tests then check which home screen opens for each account type
 * and what MMKV stores, and also go through the form's own checks and the server's refusal.
 */
package com.Raldetix.ITZ

import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import com.Raldetix.ITZ.module.R
import com.Raldetix.ITZ.module.main.activity.LoginActivity
import com.Raldetix.ITZ.module.main.activity.MainActivity
import com.Raldetix.ITZ.module.main.activity.normal.MainNormalActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Returns as soon as login is clicked. The result comes later, so callers have to wait before
     * they check which screen started.
     */
    private fun login(phone: String): LoginActivity {
        useBackend()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_login_phone).setText(phone)
        val getCode = login.findViewById<android.widget.TextView>(R.id.tv_get_code)
        getCode.performClick()
        // the countdown starts once the code is sent
        waitFor { backend.codes[phone] != null && getCode.text.endsWith("s") }
        // This uses the code the backend keeps for this phone, so only a correct code is entered.
        login.findViewById<EditText>(R.id.et_code).setText(backend.codes[phone])
        login.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<android.view.View>(R.id.btn_login).performClick()
        return login
    }

    @Test
    fun `a code sent by SMS logs a savings account in and opens the savings home`() {
        login("13800000001")
        // The next activity starts asynchronously after login, so the test polls for it before it
        // reads it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("13800000001", MMKV.defaultMMKV().getString("MMKV_KEY_OF_PHONE", ""))
        // This account is stored with type 1, and the savings home MainActivity is the screen that
        // opened.
        assertEquals(1, MMKV.defaultMMKV().getInt("MMKV_KEY_OF_TYPE", 0))
        assertTrue(MMKV.defaultMMKV().getString("MMKV_KEY_OF_TICKET", "")!!.startsWith("token-13800000001"))
    }

    @Test
    fun `another account type opens the product home`() {
        // Logging in with a different phone gives a different account type, and for it the product
        // home opens.
        login("13800000002")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainNormalActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun `the form's checks and the server's refusal are shown`() {
        useBackend()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val getCode = login.findViewById<android.view.View>(R.id.tv_get_code)
        getCode.performClick()
        waitFor { latestToast() == "请输入手机号" }
        // After the empty-phone toast the get-code button stays enabled, so the user can try
        // again.
        assertTrue(getCode.isEnabled)
        // Ten digits starting with 2 fails the format check.
        login.findViewById<EditText>(R.id.et_login_phone).setText("2380000000")
        getCode.performClick()
        waitFor { latestToast() == "请输入正确的手机号" }
        login.findViewById<EditText>(R.id.et_login_phone).setText("13800000003")
        // A wrong code is entered so that only the server can reject the login.
        login.findViewById<EditText>(R.id.et_code).setText("000000")
        login.findViewById<android.view.View>(R.id.btn_login).performClick()
        // With the agreement box unticked, login is refused locally before any request goes out.
        waitFor { latestToast() == "请阅读并同意注册协议及隐私协议" }
        login.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = true
        // This puts more than a second between the two clicks on the login button.
        Thread.sleep(1100)
        login.findViewById<android.view.View>(R.id.btn_login).performClick()
        waitFor { latestToast() == "验证码错误" }
        // A refused login starts no screen.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }
}
