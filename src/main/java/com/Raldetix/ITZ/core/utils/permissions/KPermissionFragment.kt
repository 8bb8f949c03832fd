/*
 * Fragment with no UI that asks for runtime permissions and caches each permission's last result
 * in the private preferences file sp_permission. requestPermissions reads that cache first. If
 * every permission already has a stored result, it answers the KPermission callback at once, after
 * checking the stored values against the live permission state. Otherwise, or if that step throws,
 * it keeps the callback and asks the system. onRequestPermissionsResult writes the system's answer
 * back to the cache. It passes the answer to the kept callback only when the request code matches
 * and an activity is present; otherwise the fragment removes itself.
 */
package com.Raldetix.ITZ.core.utils.permissions

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment

class KPermissionFragment(private var contexts: Context? = null) : Fragment() {

    companion object {
        /**
         * Shared by all instances, so each fragment's request code is unique, for example 10101
         * and then 10102.
         */
        private var START_REQUEST_CODE = 10101
    }

    private var kPermissions: KPermission? = null

    /**
     * The counter advances only on first access, so one fragment keeps a single code across all of
     * its requests.
     */
    private val requestCode by lazy {
        START_REQUEST_CODE++
    }

    private val permissionSp by lazy {
        contexts?.getSharedPreferences("sp_permission", Context.MODE_PRIVATE)
    }

    internal fun requestPermissions(kPermissions: KPermission, permissions: Array<String>) {

        runCatching {
            val list = arrayListOf<String>()
            for (item in permissions) {
                // -10 marks a permission that was never answered; one such entry forces a real
                // system request for the whole array.
                val status = permissionSp?.getInt(item, -10) ?: -10
                if (status == -10)
                    list.add(item)
            }
            if (list.isEmpty()) {
                val ps = IntArray(permissions.size)
                for ((index, item) in permissions.withIndex()) {
                    val r = permissionSp?.getInt(item, -1) ?: -1
                    var res = r
                    contexts?.let {
                        // A cached 0 (granted) is kept only while the permission is still granted.
                        // A cached denial turns into 0 if the permission has since been granted,
                        // for example in settings.
                        res = if (r == 0) {
                            if (isGranted(it, item)) r else -1
                        } else {
                            if (isGranted(it, item)) 0 else r
                        }
                    }
                    ps[index] = res
                }
                kPermissions.onRequestPermissionsResult(permissions, ps)
            } else {
                this.kPermissions = kPermissions
                this.requestPermissions(permissions, requestCode)
            }
        }.getOrElse {
            this.kPermissions = kPermissions
            this.requestPermissions(permissions, requestCode)
        }
    }

    fun isGranted(context: Context, permission: String): Boolean {
        // For targets at or below M on newer devices, PermissionChecker is used instead of
        // ActivityCompat.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (context.applicationInfo.targetSdkVersion > Build.VERSION_CODES.M)
                ActivityCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            else
                PermissionChecker.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
        } else {
            ActivityCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun removeSelf() {
        fragmentManager?.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        runCatching {
            // The raw grant codes are stored per permission so later calls can skip the dialog; a
            // missing preferences file skips caching.
            val edit = permissionSp?.edit()
            for (i in permissions.indices) {
                edit?.putInt(permissions[i], grantResults[i])
            }
            edit?.apply()
        }
        // A mismatched code or a missing activity drops the result and detaches the fragment.
        if (requestCode == this.requestCode && activity != null) {
            kPermissions?.onRequestPermissionsResult(permissions, grantResults)
        } else {
            removeSelf()
        }
    }
}
