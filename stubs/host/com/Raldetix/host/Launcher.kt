// The start under Robolectric, the app's host here: does the device's part and no more. It starts
// the backend stand-in, points the app's cached address list (Hawk BACK_COM) at it, launches
// SplashActivity and follows each activity the app starts, printing every screen's visible texts
// and saving a screenshot under target/screens. Where the app waits for a person, it taps as one
// would: agree to the privacy terms, then log in as -Dphone (default 13800000001) with the code
// that the backend "texts".
package com.Raldetix.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.Raldetix.ITZ.core.data.UrlBeans
import com.Raldetix.ITZ.module.main.activity.LoginActivity
import com.Raldetix.ITZ.module.main.activity.SplashActivity
import com.orhanobut.hawk.Hawk
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    private val backend = Backend().start()
    private var screens = 0

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}: ${texts(root).joinToString(" | ")}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.forEach { dialog -> dialog.dialog?.window?.decorView?.let { println("   dialog: ${texts(it).joinToString(" | ")}") } }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/${++screens}-${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screenshot: $file")
        }
    }

    private fun next(): Activity? {
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(1000); show(it) }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Hawk.init(app).build()
        Hawk.put("BACK_COM", UrlBeans().apply { api = listOf(backend.url) })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(2000)
        show(splash)
        splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog
            ?.findViewById<View>(com.Raldetix.ui.component.R.id.funny_alert_dialog_positive_button)?.performClick()
        idle(3500)
        var screen = next()
        if (screen is LoginActivity) {
            val phone = System.getProperty("phone", "13800000001")
            screen.findViewById<EditText>(com.Raldetix.ITZ.module.R.id.et_login_phone).setText(phone)
            screen.findViewById<View>(com.Raldetix.ITZ.module.R.id.tv_get_code).performClick()
            idle(1500)
            screen.findViewById<EditText>(com.Raldetix.ITZ.module.R.id.et_code).setText(backend.codes[phone])
            screen.findViewById<android.widget.CheckBox>(com.Raldetix.ITZ.module.R.id.checkbox).isChecked = true
            show(screen)
            screen.findViewById<View>(com.Raldetix.ITZ.module.R.id.btn_login).performClick()
            idle(1500)
            screen = next()
        }
        while (screen != null) screen = next()
    }
}
