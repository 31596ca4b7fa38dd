/*
 * Holds the Application given to init; reading app before init throws.
 */
package data

import android.app.Application

object BusinessData {
    lateinit var app: Application
        private set

    fun init(app: Application) {
        this.app = app
    }
}
