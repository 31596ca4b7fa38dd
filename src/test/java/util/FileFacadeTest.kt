/*
 * Exercises FileFacade on a temporary directory: joining paths, taking an extension, writing and
 * reading text where the flags argument picks the charset, and deleting a whole tree.
 */
package util

import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FileFacadeTest {
    @Test
    fun writesReadsNamesAndDeletesThroughKotlinIo() {
        val dir = Files.createTempDirectory("files").toFile()
        val file = FileFacade.resolve(FileFacade.resolve(dir, "sub"), "notes.txt")
        assertEquals(java.io.File(dir, "sub/notes.txt"), file)
        assertEquals("txt", FileFacade.getExtension(file))
        file.parentFile.mkdirs()

        // Flag bit 0 asks for the default charset, UTF-8; without it the given charset is used.
        FileFacade.writeText(file, "café", Charsets.ISO_8859_1, 0, null)
        // ISO-8859-1 stores é in one byte, so four characters make four bytes.
        assertEquals(4L, file.length())
        assertEquals("café", FileFacade.readText(file, Charsets.ISO_8859_1, 0, null))
        FileFacade.writeText(file, "café", Charsets.ISO_8859_1, 1, null)
        // In UTF-8, é takes two bytes, so the same text makes five.
        assertEquals(5L, file.length())
        assertEquals("café", FileFacade.readText(file, Charsets.ISO_8859_1, 1, null))

        // The directory still holds sub and notes.txt, so only a recursive delete can remove it.
        assertTrue(FileFacade.deleteRecursively(dir))
        assertFalse(dir.exists())
    }
}
