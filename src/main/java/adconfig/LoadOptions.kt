package adconfig

/**
 * @param maxRetries how many more passes over the whole ad list follow a pass where every ad failed.
 * @param adChoicesPlacement the corner of a native ad that holds the AdChoices icon.
 */
class LoadOptions(private val maxRetries: Int = 0, val adChoicesPlacement: Int = 1) {
    fun maxRetries(): Int = maxRetries
}
