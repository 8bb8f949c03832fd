package com.Raldetix.ITZ.base.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.Raldetix.ITZ.base.R
import com.Raldetix.ui.component.utils.GlobalContextProvider
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shares one dialog among overlapping loads: each showProgress must be paired with one
 * dismissProgress, and only the last pairing closes it.
 */
class ProgressBarDialog(context: Context) {

    private val loadingCount = AtomicInteger(0)

    /**
     * Inflated from the global context, not the dialog's, so the layout is themed by the
     * application.
     */
    private val loadView: View by lazy { LayoutInflater.from(GlobalContextProvider.globalContext).inflate(R.layout.view_progress_dialog,null) }

    private var dialog: AlertDialog?

    init {
        dialog = AlertDialog.Builder(context,R.style.CustomProgressDialog).create()
        dialog?.setView(loadView,0,0,0,0)
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun showProgress(){
        loadingCount.incrementAndGet()
        dialog?.show()
    }

    fun dismissProgress(){
        // Extra dismiss calls would drive the count below zero; it is reset to zero so the next
        // show still keeps the dialog open until its own dismiss.
        if (loadingCount.decrementAndGet() <= 0) {
            if (loadingCount.get() < 0) {
                loadingCount.set(0)
            }
            dialog?.dismiss()
        }
    }

}
