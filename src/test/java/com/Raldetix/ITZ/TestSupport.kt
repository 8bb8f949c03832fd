package com.Raldetix.ITZ

import android.os.Looper
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import com.Raldetix.ITZ.core.GlobalConfigs
import com.Raldetix.ITZ.core.data.UrlBeans
import com.Raldetix.host.Backend
import com.facebook.drawee.backends.pipeline.Fresco
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** One backend stand-in for the whole run: the app's Retrofit keeps its first base url. */
val backend: Backend by lazy { Backend().start() }

val app: PlayBallApplication get() = RuntimeEnvironment.getApplication() as PlayBallApplication

/**
 * Points the app's cached address list at the backend stand-in, as a returning user has it, and
 * starts the libraries that the splash starts.
 */
fun useBackend(phone: String? = null, type: Int = 1) {
    // Fresco's setup is static and lasts past one test, hence the guard.
    if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
    Hawk.init(app).build()
    Hawk.put("BACK_COM", UrlBeans().apply { api = listOf(backend.url) })
    GlobalConfigs.urlBeans = Hawk.get("BACK_COM")
    MMKV.initialize(app)
    if (phone != null) {
        MMKV.defaultMMKV().putString("MMKV_KEY_OF_PHONE", phone)
        MMKV.defaultMMKV().putInt("MMKV_KEY_OF_TYPE", type)
    }
}

/** Runs the main looper, its clock keeping pace, until condition holds, letting network and timers work meanwhile. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // idleFor also moves the looper clock 20 ms, so posted delays fire as time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        // Checked after the condition, so one met on the last pass still passes.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms (last toast: ${latestToast()})" }
        // A real pause lets network threads answer between looper passes.
        Thread.sleep(20)
    }
}

/** The texts of the toast shown last. */
fun latestToast(): String {
    // Depth-first over the toast's views, so a custom layout's texts join in view order.
    fun texts(view: View?): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
    return texts(ShadowToast.getLatestToast()?.view).joinToString(" ")
}
