package com.ixvitec.app.seeker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.ixvitec.app.seeker.logic.OnDestroyService
import com.ixvitec.app.seeker.ui.navigation.NavActivity

class App : Application() {
    companion object {
        lateinit var appContext: Context
            private set

        /**
         * The last activity created, started or resumed. It is cleared only when that same activity
         * is destroyed, so an activity sent to the background (screen share) is still found.
         */
        var currentActivity: Activity? = null
            private set

        /**
         * The live NavActivity, also while another activity is on top of it.
         */
        var nav: NavActivity? = null
            private set

        var DP = 1f
            private set

        fun isDev() = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        fun getDrawableId(name: String) =
            appContext.resources.getIdentifier(name, "drawable", appContext.packageName)
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        DP = resources.displayMetrics.density
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
                if (activity is NavActivity) nav = activity
                // Started from an activity, so the app is in the foreground as Android 8+ requires.
                // It has to run for its onTaskRemoved to be called.
                startService(Intent(activity, OnDestroyService::class.java))
            }

            override fun onActivityStarted(activity: Activity) { currentActivity = activity }

            override fun onActivityResumed(activity: Activity) { currentActivity = activity }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
                if (nav === activity) nav = null
            }
        })
    }
}
