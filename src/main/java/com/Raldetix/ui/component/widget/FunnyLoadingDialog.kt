/*
 * Shows a loading dialog that plays a Lottie animation, configured through a small Builder. The
 * companion show functions build that Builder from an optional lambda, construct the dialog and
 * show it at once. Showing triggers onCreate, which sets the content and applies the Builder's
 * flags.
 */
package com.Raldetix.ui.component.widget

import android.content.Context
import android.os.Bundle
import android.transition.TransitionManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.Raldetix.ui.component.R
import com.Raldetix.ui.component.extension.inflate
import com.airbnb.lottie.LottieAnimationView
import com.orhanobut.logger.Logger

class FunnyLoadingDialog private constructor(context: Context, private val builder: Builder) :
    AlertDialog(context, R.style.FunnyLoading) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = context.inflate(R.layout.funny_dialog_loading)
        // Window setup runs inside runCatching, so any exception here is logged and onCreate
        // carries on.
        runCatching {
            // A TransitionManager is created only when the window has none.
            if (window?.transitionManager == null) {
                window?.transitionManager = TransitionManager()
            }
            window?.setContentView(inflate!!)
        }.onFailure {
            Logger.e(it, "")
        }
        setContentView(R.layout.funny_dialog_loading)
        setCancelable(builder.isCancelable)
        setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside)
        // The lookup is in the content set just above, the view that is shown.
        findViewById<LottieAnimationView>(R.id.funny_img_loading)?.playAnimation()
    }

    class Builder {
        /**
         * Both flags default to false, so without a lambda the dialog ignores back presses and
         * outside taps.
         */
        var isCancelable: Boolean = false
        var isCanceledOnTouchOutside: Boolean = false
    }

    companion object {
        fun show(context: Context, builder: ((Builder.() -> Unit))? = null): FunnyLoadingDialog {
            // A null lambda is replaced by an empty one, which leaves the Builder defaults
            // unchanged.
            return FunnyLoadingDialog(context, Builder().apply(builder ?: {})).apply {
                show()
            }
        }

        fun show(fragment: Fragment, builder: ((Builder.() -> Unit))? = null): FunnyLoadingDialog? {
            // Returns null when the fragment has no activity, and in that case no dialog is
            // created.
            return fragment.activity?.let { show(it, builder) }
        }
    }
}
