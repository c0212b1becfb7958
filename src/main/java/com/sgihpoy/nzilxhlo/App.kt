package com.sgihpoy.nzilxhlo

import android.app.Application

/**
 * The application; the utilities reach the app's context through it.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: Application
    }
}
