/*
 * Exposes the default FirebaseRemoteConfig instance as an AppServices property.
 */
package app.serviceconfig

import app.services.AppServices
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val AppServices.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
