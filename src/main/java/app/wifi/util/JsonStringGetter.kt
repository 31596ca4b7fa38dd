/*
 * Reads each JSONArray index as text through optString for mapJsonArray.
 */
package app.wifi.util

import org.json.JSONArray

internal object JsonStringGetter : (Int, JSONArray) -> String? {
    override fun invoke(index: Int, ja: JSONArray): String? {
        return ja.optString(index)
    }
}
