package com.Raldetix.ITZ.core.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Tracks the live activities of the app, registered once on the application.
 */
class KActivityManager : Application.ActivityLifecycleCallbacks {

    /** Marks the launch screen. */
    @Target(AnnotationTarget.CLASS)
    annotation class SplashActivity

    /** Marks the login screen. */
    @Target(AnnotationTarget.CLASS)
    annotation class LoginActivity

    /** Marks a home screen; tasks offered while none is open run when one is created. */
    @Target(AnnotationTarget.CLASS)
    annotation class MainActivity

    /** Live activities, oldest first; a copy is handed out so callers may finish while iterating. */
    private val activities = LinkedList<Activity>()
    /**
     * These tasks wait for a home screen and run in onActivityCreated.
     */
    private val waitTasks = LinkedList<() -> Unit>()

    val activityStack: List<Activity?>
        get() = synchronized(activities) { activities.toList() }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * The last activity in the list is the newest.
     */
    fun getCurrentActivity(): WeakReference<Activity>? =
        synchronized(activities) { activities.lastOrNull()?.let { WeakReference(it) } }

    fun containMainActivity(): Boolean = activityStack.any { it?.isMainActivity() == true }

    /** Runs the task once a home screen exists, at once if one already does. */
    fun offerWaitTask(task: () -> Unit) {
        // With a home screen present, the task runs at once on the caller's thread.
        if (containMainActivity()) task() else synchronized(waitTasks) { waitTasks.add(task) }
    }

    fun exitApp() {
        // Finishes activities oldest first. The copy lets onActivityDestroyed edit the list
        // meanwhile.
        activityStack.forEach { it?.finish() }
    }

    /**
     * Kotlin annotations are kept at runtime by default, which isAnnotationPresent needs.
     */
    private fun Activity.isMainActivity() = javaClass.isAnnotationPresent(MainActivity::class.java)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The activity is added before the tasks are drained, so a task offered while they run
        // finds the home screen and runs at once.
        synchronized(activities) { activities.add(activity) }
        if (activity.isMainActivity()) {
            // Tasks are taken and cleared under the lock, then run outside it, each exactly once.
            val tasks = synchronized(waitTasks) { waitTasks.toList().also { waitTasks.clear() } }
            tasks.forEach { it() }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Activities created before register was called are never tracked.
        synchronized(activities) { activities.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
