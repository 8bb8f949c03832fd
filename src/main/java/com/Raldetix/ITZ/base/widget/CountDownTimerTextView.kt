/*
 * Verification-code button that counts down from defaultCount seconds. initialize must be called
 * once to install the click handler, which disables the view when the callback returns true. The
 * caller then calls start(true) to run the countdown, or start(false) to re-enable the view. While
 * running, the CountDownTimer shows the remaining seconds; when it finishes, it restores
 * defaultDescri and makes the view clickable again.
 */
package com.Raldetix.ITZ.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView
import java.util.concurrent.atomic.AtomicBoolean

//定时器
@SuppressLint("SetTextI18n")
class CountDownTimerTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : TextView(context, attrs) {
    private val atomicBoolean = AtomicBoolean(false)
    var defaultCount = 60
    fun initialize(callback: () -> Boolean) {
        if (atomicBoolean.get()) {
            // A second call throws, so the click handler is installed only once.
            throw RuntimeException("can only set once.")
        }
        atomicBoolean.set(true)
        setOnClickListener {
            val isExecute = callback()
            if (isExecute) {
                // The view is disabled here so repeat taps are blocked until start is called.
                isClickable = false
                isEnabled = false
            }
        }
    }

    fun start(isExecute: Boolean) {
        if (isExecute) {
            // CountDownTimer and text updates belong on the main thread, so calls from other
            // threads post run instead.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                run()
            } else {
                this.post {
                    run()
                }
            }
        } else {
            // start(false) re-enables the view without changing its text.
            this.isClickable = true
            this.isEnabled = true
        }
    }

    var defaultDescri: String = "获取验证码"

    init {
        // defaultDescri is declared above this block, so it is already initialized here. Later
        // changes to it only appear when onFinish runs.
        text = defaultDescri
        isClickable = true
        isEnabled = true
    }

    private var timer: CountDownTimer? = null

    // The countdown ends with the screen, so it no longer holds this view and its activity.
    override fun onDetachedFromWindow() {
        // cancel does not call onFinish, so the view keeps its countdown text and stays disabled.
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    private fun run() {
        this@CountDownTimerTextView.text = "${defaultCount}s"
        // For example, defaultCount 60 gives a 60000 ms timer that ticks every 1000 ms.
        timer = object : CountDownTimer(1000L * defaultCount, 1000L) {
            override fun onFinish() {
                this@CountDownTimerTextView.text = defaultDescri
                this@CountDownTimerTextView.isClickable = true
                this@CountDownTimerTextView.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 59400 ms left shows "59s".
                this@CountDownTimerTextView.text = "${millisUntilFinished / 1000}s"
            }
        }.start()
    }
}
