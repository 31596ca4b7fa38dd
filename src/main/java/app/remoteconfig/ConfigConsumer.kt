/*
 * Declares a string key-value consumer whose optional key list filters delivered keys.
 */
package app.remoteconfig

import app.keyvalue.KeyValueConsumer

interface ConfigConsumer : KeyValueConsumer<String, String> {
    val keys: List<String>?
}
