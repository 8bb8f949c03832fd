/*
 * Keeps a stored record of which runtime permissions have already been asked for, and answers
 * grant and GPS checks for the permission flow. The record is a map loaded once from the "config"
 * shared preferences under the key "permissionAlert". savePermission changes it in memory and
 * writes the whole map back each time. isFirstShow and isFirstRequestPermission read this record,
 * while isGranted asks the system for the current state, so callers can combine "asked before"
 * with "still denied".
 */
package com.Raldetix.ITZ.core.utils.permissions

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import com.Raldetix.ui.component.utils.GlobalContextProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object KPermissionStatusManager {

    /**
     * Loaded on first access and then shared by every method; later reads use this same instance
     * and do not reload storage.
     */
    private val map:HashMap<String, Boolean> by lazy {
        getHashMapData(GlobalContextProvider.globalContext,"permissionAlert")
    }

    /**
     * 检查权限申请权限记录，判断是否是第一次申请
     */
    fun isFirstShow(permissions: List<String>): Boolean {
        // Returns false as soon as one permission was recorded and is still denied; a recorded but
        // granted permission does not count. Example: CAMERA recorded and denied gives false,
        // while an empty list gives true.
        for (permission in permissions) {
            if (map.containsKey(permission) && !isGranted(permission)) {
                // 无权限，并且之前显示过弹窗,不是第一次申请权限
                return false
            }
        }
        return true
    }

    /**
     * Unlike isFirstShow, any recorded permission makes this false, whatever its grant state.
     */
    fun isFirstRequestPermission(permissions: List<String>): Boolean {
        for (permission in permissions) {
            if (map.containsKey(permission)) {
                // 之前显示过弹窗,不是第一次申请权限
                return false
            }
        }
        return true
    }

    /**
     * 将权限记录保存到sp中
     */
    fun savePermission(permissions: List<String>) {
        // Every stored value is true, so the map works as a set of permissions already asked for.
        for (permission in permissions) {
            map[permission] = true
        }
        // Writes the entire map, including entries loaded earlier, not only the new ones.
        putHashMapData(GlobalContextProvider.globalContext,"permissionAlert", map)
    }

    fun allPermissionPass(permissions: List<String>): Boolean {
        // An empty list passes.
        for (permission in permissions) {
            if (!isGranted(permission)) {
                return false
            }
        }
        return true
    }



    //获取GPS状态的方法
    fun gpsPermissionPass(context: Context?) : Boolean {
        // Checks whether the GPS provider is switched on, not whether a permission is held; a null
        // context or a service of another type yields false.
        val locationManager: LocationManager? = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // 判断GPS模块是否开启
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    /**
     * 判断是否有授权
     */
    fun isGranted(permission: String): Boolean {
        // Only SDK levels above M take this branch; M itself and lower use the plain check in the
        // else branch.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (GlobalContextProvider.globalContext.applicationInfo.targetSdkVersion > Build.VERSION_CODES.M) {
                ActivityCompat.checkSelfPermission(GlobalContextProvider.globalContext, permission) == PackageManager.PERMISSION_GRANTED
            } else {
                // For apps targeting M or lower, PermissionChecker also consults the permission's
                // app-op, so a permission turned off that way reads as not granted.
                PermissionChecker.checkSelfPermission(GlobalContextProvider.globalContext, permission) == PermissionChecker.PERMISSION_GRANTED
            }


        } else {
            ActivityCompat.checkSelfPermission(GlobalContextProvider.globalContext, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun putHashMapData(context: Context, key:String, datas: HashMap<String, Boolean>) {
        val jsonArray = JSONArray()
        // All entries go into one object wrapped in a one-element array; for example,
        // {CAMERA=true} is saved as [{"android.permission.CAMERA":true}].
        val jsonObject = JSONObject()
        for ((key1, value) in datas) {
            try {
                jsonObject.put(key1, value)
            } catch (e: JSONException) {
            }
        }
        jsonArray.put(jsonObject)
        val sp = context.getSharedPreferences("config", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(key, jsonArray.toString())
        // commit writes synchronously, so the record is stored before the caller continues.
        editor.commit()
    }

    fun getHashMapData(context: Context, key:String) :HashMap<String, Boolean>{
        val datas = HashMap<String,Boolean>()
        val sp: SharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE)
        // A missing key gives an empty string, which JSONArray rejects, so the catch leaves the
        // map empty on first run.
        val result = sp.getString(key, "")
        try {
            val array = JSONArray(result)
            // Every object in the array is merged, with a later key overwriting an earlier one; on
            // a parse error, entries read before it are kept.
            for (i in 0 until array.length()) {
                val itemObject = array.getJSONObject(i)
                val names = itemObject.names()
                for (j in 0 until names.length()) {
                    val name = names.getString(j)
                    val value = itemObject.getBoolean(name)
                    datas[name] = value
                }
            }
        } catch (e: JSONException) {}
        return datas
    }


}
