/*
 * Checks that Operation's SUCCESS and IN_PROGRESS print their own names, and that a State.FAILURE
 * prints FAILURE with its cause's message in parentheses, or null when the cause has no message.
 */
package app.work

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test

class OperationTest {
    @Test
    fun statesPrintTheirNameAndAFailureItsCause() {
        assertEquals("SUCCESS", Operation.SUCCESS.toString())
        assertEquals("IN_PROGRESS", Operation.IN_PROGRESS.toString())
        assertEquals("FAILURE (disk full)", Operation.State.FAILURE(IOException("disk full")).toString())
        assertEquals("FAILURE (null)", Operation.State.FAILURE(IOException()).toString())
    }
}
