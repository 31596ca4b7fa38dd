/*
 * Checks how TensorBuffer.reshape treats the flat data array: values keep their flat positions,
 * new slots become zero, slots past the new size are dropped, and dropped values never come back.
 */
package tensor

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class TensorBufferTest {
    @Test
    fun reshapeKeepsValuesInFlatOrderAndZeroFillsOrDropsTheRest() {
        val buffer = TensorBuffer(intArrayOf(2, 3))
        assertEquals(6, buffer.getData().size)
        for (i in 0 until 6) buffer.getData()[i] = i + 1f

        buffer.reshape(intArrayOf(3, 3))
        assertEquals(2, buffer.getRank())
        assertEquals(3, buffer.getDimension(0))
        // Six values grow to 3×3 = 9 slots, so the first six stay and three zeros follow.
        assertArrayEquals(floatArrayOf(1f, 2f, 3f, 4f, 5f, 6f, 0f, 0f, 0f), buffer.getData(), 0f)

        buffer.reshape(intArrayOf(2, 1, 2))
        assertEquals(3, buffer.getRank())
        // The new shape has 2×1×2 = 4 slots, so 5 and 6 are cut off.
        assertArrayEquals(floatArrayOf(1f, 2f, 3f, 4f), buffer.getData(), 0f)

        // A zero dimension makes an empty buffer; growing again brings nothing back.
        buffer.reshape(intArrayOf(4, 0))
        assertEquals(0, buffer.getData().size)
        buffer.reshape(intArrayOf(2))
        assertArrayEquals(floatArrayOf(0f, 0f), buffer.getData(), 0f)
    }
}
