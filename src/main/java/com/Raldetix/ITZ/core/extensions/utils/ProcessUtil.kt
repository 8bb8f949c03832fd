package com.Raldetix.ITZ.core.extensions.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtil {
    /** Whether this process is the one named after the package. */
    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val name = manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        // If the process list or this pid is not found, the process counts as the main one.
        return name == null || name == context.packageName
    }
}
