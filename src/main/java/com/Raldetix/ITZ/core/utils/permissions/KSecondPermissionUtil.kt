/*
 * Turns a list of permissions into one user-facing Chinese hint that names the kinds of permission
 * still denied, or returns null when none are. Each denied permission is mapped to a label.
 * Duplicate labels are dropped and the rest are joined with "、". Example: with CAMERA and
 * RECORD_AUDIO denied, the result is "请您去应用程序设置中手动开启相机、麦克风权限".
 */
package com.Raldetix.ITZ.core.utils.permissions

import android.Manifest
import android.content.Context

class KSecondPermissionUtil {


    companion object {
        fun findDisagreePermission(context: Context?, permissions: List<String>): String? {
            val disagreePermissionArray = ArrayList<String>()

            // A null context skips the check entirely, so the result is null.
            context?.let {
                for (permission in permissions) {
                    if (!KPermission.isGranted(context, permission)) {
                        val permissionTip = getPermissionTip(permission)
                        // Both calendar permissions map to the same label, so it appears only
                        // once; labels keep the order of the input list.
                        if (!disagreePermissionArray.contains(permissionTip)) {
                            disagreePermissionArray.add(permissionTip)
                        }
                    }
                }
            }
            if (disagreePermissionArray.isEmpty()) {
                return null
            } else {
                var reasonString = ""
                // The first label is added as is and every later one is prefixed with the
                // separator, so there is never a leading separator.
                disagreePermissionArray.forEachIndexed { index, reason ->
                    reasonString += if (index == 0) {
                        reason
                    } else {
                        "、$reason"
                    }
                }
                return "请您去应用程序设置中手动开启${reasonString}权限"
            }
        }


        private fun getPermissionTip(permission: String): String {
            // Permissions not listed here fall back to a generic label, so the hint still reads as
            // a sentence.
            return when (permission) {
                Manifest.permission.READ_CALENDAR -> "日历"
                Manifest.permission.WRITE_CALENDAR -> "日历"
                Manifest.permission.CAMERA -> "相机"
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储"
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> "定位"
                Manifest.permission.ACCESS_NETWORK_STATE -> "网络"
                Manifest.permission.ACTIVITY_RECOGNITION -> "运动"
                Manifest.permission.RECORD_AUDIO -> "麦克风"
                else -> "相应"
            }
        }
    }


}
