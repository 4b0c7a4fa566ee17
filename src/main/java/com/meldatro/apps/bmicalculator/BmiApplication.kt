package com.meldatro.apps.bmicalculator

import android.app.Application
import config.AppConfig
import resources.StringResourceHelper

/**
 * Hands the app's context to the helpers that read resources outside a screen, and applies the
 * saved theme and language.
 */
class BmiApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        StringResourceHelper.context = this
        AppConfig.init(this)
    }
}
