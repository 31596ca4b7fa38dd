package app.remoteconfig

abstract class RemoteConfigSink {
    // A consumer without a key list accepts every key
    protected fun sendIfAllowed(
        consumer: ConfigConsumer,
        key: String,
        value: String
    ) {
        val keys = consumer.keys
        // A null list accepts every key; an empty list drops every key without any error.
        if (keys == null || keys.contains(key)) {
            consumer.accept(key, value)
        }
    }

    abstract fun fetch()
}
