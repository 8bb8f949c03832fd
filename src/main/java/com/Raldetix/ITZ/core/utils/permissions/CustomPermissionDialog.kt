/*
 * Rationale dialog for PermissionX: shows the name and explanation from code above a confirm and a
 * cancel button, and hands those buttons and the permission list back to the library.
 */
package com.Raldetix.ITZ.core.utils.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.permissionx.guolindev.dialog.RationaleDialogFragment

/**
 * Tells why the permissions of code are asked before the system asks for them.
 */
class CustomPermissionDialog(
    private val code: KPermissionCode? = null,
    private val permissions: List<String> = emptyList()
) : RationaleDialogFragment() {

    /**
     * Set only in onCreateView, so the button getters need the view to exist first.
     */
    private lateinit var positive: Button
    private lateinit var negative: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        positive = Button(context).apply { text = "去开启" }
        negative = Button(context).apply { text = "取消" }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // With no code both texts stay empty.
            addView(TextView(context).apply { text = code?.getPName() })
            addView(TextView(context).apply { text = code?.getPContent() })
            addView(positive)
            addView(negative)
        }
    }

    override fun getPositiveButton(): View = positive

    override fun getNegativeButton(): View = negative

    /**
     * Hands the library the constructor's list, empty by default.
     */
    override fun getPermissionsToRequest(): List<String> = permissions
}
