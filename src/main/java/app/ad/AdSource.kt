package app.ad

// 广告来源
interface AdSource {
    /**
     * Releases an ad object this source loaded.
     */
    fun destroy(data: Any?)
}
