/*
 * Opens system settings screens, either this app's details page, where permissions can be changed
 * by hand, or the location source settings. A null context does nothing. If starting the activity
 * throws, a toast asks the user to enable location or GPS manually.
 */
package com.Raldetix.ITZ.core.utils.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.Raldetix.ITZ.core.utils.toast.KToast

object KPermissionNavigation {

    fun pushToLocationSetting(ctx: Context?) {
        runCatching {
            ctx?.apply {
                val intent = Intent()
                intent.apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // A package-scheme URI holding this app's package name points the details
                    // screen at this app.
                    data = Uri.fromParts("package", ctx.packageName, null)
                }
                startActivity(intent)
            }
        }.getOrElse {
            KToast.info("请您去应用程序设置中手动开启定位权限", 0)
        }
    }

    fun pushToGpsSetting(ctx: Context?) {
        runCatching {
            ctx?.apply {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent)
            }
        }.getOrElse {
            KToast.info("请您去应用程序设置中手动开启GPS权限", 0)
        }
    }

}
