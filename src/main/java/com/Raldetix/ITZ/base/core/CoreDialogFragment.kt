/*
 * Base dialog fragment that inflates its layout once, keeps the view in root, and reattaches the
 * same view on later onCreateView calls. onInit runs only the first time the view is created,
 * guarded by isViewCreated. In onActivityCreated the dialog is bound to its activity and its saved
 * state is restored. Its listeners are cleared when the view is destroyed.
 */
package com.Raldetix.ITZ.base.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import com.Raldetix.ITZ.core.extensions.hideKeyboard
import com.Raldetix.ui.component.R

abstract class CoreDialogFragment : DialogFragment() {

    protected var isViewCreated = false
    protected var root: View? = null

    override fun getTheme(): Int = R.style.FunnyDialog_Default

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // A cached root is detached from its old parent so it can be returned again;
            // exceptions are swallowed, leaving root unchanged and possibly null.
            val isCached = root != null
            if (isCached) (root?.parent as? ViewGroup)?.removeView(root)
            if (!isCached) root = inflater.inflate(getLayoutId(), container, false)
        } catch (e: Exception) {
        }
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 设置对话框所属的Activity
        val activity = activity
        if (activity != null && dialog != null) dialog!!.setOwnerActivity(activity)
        if (savedInstanceState != null) {
            val dialogState = savedInstanceState.getBundle("android:savedDialogState")
            if (dialogState != null) dialog?.onRestoreInstanceState(dialogState)
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        if (!isViewCreated) onInit(savedInstanceState)
        isViewCreated = true
    }

    override fun onDestroyView() {
        hideKeyboard()
        // Cancel and dismiss listeners are cleared before teardown.
        this.dialog?.setOnCancelListener(null)
        this.dialog?.setOnDismissListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    abstract fun onInit(savedInstanceState: Bundle?)

    fun <T> LiveData<T>.observe(block: (T) -> Unit) = this.observe(this@CoreDialogFragment) { block(it) }
}
