package tensor

class TensorBuffer(shape: IntArray) {
    private var shape = shape

    private var data: FloatArray

    private var size: Int

    init {
        size = computeFlatSize(shape)
        data = FloatArray(size)
    }

    fun getRank(): Int {
        return shape.size
    }

    fun getDimension(i: Int): Int {
        return shape[i]
    }

    /**
     * Returns the backing array itself; after reshape, a reference obtained earlier no longer
     * matches the buffer.
     */
    fun getData(): FloatArray {
        return data
    }

    /**
     * Changes the shape, copying over as many existing values as fit.
     */
    fun reshape(shape: IntArray) {
        this.shape = shape
        val newFlatSize = computeFlatSize(shape)

        val newData = FloatArray(newFlatSize)
        // Copies in flat order: reshaping 2x3 to 3x3 keeps the first 6 values and leaves the last
        // 3 at zero; shrinking drops the tail.
        System.arraycopy(this.data, 0, newData, 0, Math.min(size, newFlatSize))

        this.data = newData
        size = newFlatSize
    }

    companion object {
        /**
         * Calculates number of elements in a tensor
         * based on its shape
         */
        private fun computeFlatSize(shape: IntArray): Int {
            // For example, shape 2,3,4 gives 24. An empty shape throws, a zero dimension gives 0,
            // and an oversized product overflows Int silently.
            return shape.reduce { product, dim -> product * dim }
        }
    }

}
