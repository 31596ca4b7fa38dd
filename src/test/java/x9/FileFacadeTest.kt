package x9

import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FileFacadeTest {
    @Test
    fun writesReadsNamesAndDeletesThroughKotlinIo() {
        val dir = Files.createTempDirectory("x9").toFile()
        val file = g_2.m(g_2.m(dir, "sub"), "notes.txt")
        assertEquals(java.io.File(dir, "sub/notes.txt"), file)
        assertEquals("txt", g_2.k(file))
        file.parentFile.mkdirs()

        // Flag bit 0 asks for the default charset, UTF-8; without it the given charset is used.
        g_2.g(file, "café", Charsets.ISO_8859_1, 0, null)
        assertEquals(4L, file.length())
        assertEquals("café", g_2.d(file, Charsets.ISO_8859_1, 0, null))
        g_2.g(file, "café", Charsets.ISO_8859_1, 1, null)
        assertEquals(5L, file.length())
        assertEquals("café", g_2.d(file, Charsets.ISO_8859_1, 1, null))

        assertTrue(g_2.j(dir))
        assertFalse(dir.exists())
    }
}
