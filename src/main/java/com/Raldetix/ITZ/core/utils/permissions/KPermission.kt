/*
 * Callback interface for permission results, with a helper that checks one permission.
 */
package com.Raldetix.ITZ.core.utils.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Receives the results of a permission request made through KPermissionFragment.
 */
interface KPermission {
    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray)

    companion object {
        // True only when the context currently holds the permission.
        fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
