package callback

/**
 * onResult gets every result, a null one included; by default it passes a loaded result on to
 * onLoaded.
 */
interface ResultCallback<T : Any> {
    fun onResult(result: T?, code: Int = 0) {
        if (result != null) onLoaded(result, code)
    }

    fun onLoaded(result: T, code: Int) {}
}
