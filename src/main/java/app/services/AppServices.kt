package app.services

/** Entry point of the app's service accessors (see app.serviceconfig.remoteConfig). */
object AppServices
