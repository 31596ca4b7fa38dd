package attribution

/**
 * Tells whether the install came from an ad campaign. No attribution service is linked, so the
 * answer is [fromCampaign], false unless a test sets it.
 */
object InstallAttribution {
    var fromCampaign = false

    fun checkInstall(receiver: (Boolean) -> Unit) {
        receiver(fromCampaign)
    }
}
