/*
 * Builds the app's dependency graph from an AppModule in onCreate and exposes it through
 * appComponent, and lazily creates a single analytics tracker with automatic activity tracking.
 * The companion initializer loads the native library when the class is first initialized.
 */
package com.cyvaria.morsecode

import android.app.Application
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.cyvaria.morsecode.di.UiInjector
import com.cyvaria.morsecode.di.AppModule
import com.cyvaria.morsecode.di.DaggerUiComponent

class MorseApplication : Application() {

    lateinit var appComponent: UiInjector
        private set

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerUiComponent.builder().setModule(AppModule(this)).build()
    }

    private var tracker: Tracker? = null

    fun getTracker(): Tracker {
        // Locking on the application means concurrent first calls create only one tracker.
        synchronized (this) {
            if (tracker == null) {
                val tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker)
                this.tracker = tracker
                tracker.enableAutoActivityTracking(true)
            }

            return tracker as Tracker
        }
    }

    companion object {
        init {
            System.loadLibrary("native-lib")
        }
    }
}
