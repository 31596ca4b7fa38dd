/*
 * Receives one key and its value at a time.
 */
package app.keyvalue

interface KeyValueConsumer<K, V> {
    fun accept(key: K, value: V)
}
