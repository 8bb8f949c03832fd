/*
 * Tracks whether the app went to the background: resumed activities are kept in a set, a stop with
 * none resumed sets a flag, and the next resume runs a guarded check of the current activity and
 * clears the flag.
 */
package com.Raldetix.ITZ

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.Raldetix.ITZ.core.data.safetyUI
import com.Raldetix.ITZ.core.utils.KActivityManager
import com.Raldetix.ITZ.core.utils.handle
import com.Raldetix.ITZ.module.main.activity.SplashActivity

class InstantAdLogic(
    var manager: KActivityManager?
) : Application.ActivityLifecycleCallbacks {

    /**
     * When switching between activities, the next one is already resumed here by the time the
     * previous one stops, so no flag is set.
     */
    private val resumeActivities = mutableSetOf<Activity>()
    private var inBackground = false

    override fun onActivityPaused(activity: Activity) {
        resumeActivities.remove(activity)

    }

    override fun onActivityResumed(activity: Activity) {

        resumeActivities.add(activity)

        // Returning from background
        if (inBackground) {
            // Failures inside the block go to handle() instead of escaping the lifecycle callback.
            safetyUI {
                if (manager?.getCurrentActivity()?.get() is SplashActivity) return@safetyUI
            }.onFailure { it.handle() }
        }

        inBackground = false
    }

    override fun onActivityStopped(activity: Activity) {
        if (resumeActivities.isEmpty()) {
            inBackground = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
