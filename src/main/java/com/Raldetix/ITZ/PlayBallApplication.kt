/*
 * Sets up the application: ARouter is initialised only in the main process, the
 * background-tracking lifecycle callbacks are registered in every process, and the base init runs
 * last; ARouter is torn down on termination.
 */
package com.Raldetix.ITZ

import android.app.Application
import android.content.Context
import android.os.Build
import com.Raldetix.ITZ.base.arouter.ARouterManager
import com.Raldetix.ITZ.core.CoreApplication
import com.Raldetix.ITZ.core.extensions.utils.ProcessUtil
import com.alibaba.android.arouter.launcher.ARouter

class PlayBallApplication : CoreApplication() {

    override fun init() {

        // Before API 28 the process name is read by reflection on ActivityThread, falling back to
        // ProcessUtil if that throws.
        val isMainProcess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName() == packageName
        } else {
            try {
                val clazz = Class.forName("android.app.ActivityThread")
                val method = clazz.getDeclaredMethod("currentProcessName")
                val currentProcessName = method.invoke(null)
                currentProcessName == packageName
            } catch (e: Exception) {
                ProcessUtil.isMainProcess(this)
            }
        }

        if (isMainProcess) {
            initARouter()
        }

        // A failure while registering the callbacks is swallowed so that super.init() still runs.
        runCatching {
            registerActivityLifecycleCallbacks(InstantAdLogic(coreComponent.activityManager()))
        }
        super.init()
    }

    private fun initARouter() {
        ARouterManager.init(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        ARouter.getInstance().destroy()
    }
}
