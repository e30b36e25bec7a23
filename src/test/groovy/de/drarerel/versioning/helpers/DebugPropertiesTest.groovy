/*
 * Checks that DebugProperties prints an object's properties sorted, one tab-indented line each,
 * and expands nested objects one level deeper.
 */
package de.drarerel.versioning.helpers

import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertTrue

class DebugPropertiesTest {

    static class Inner {
        int depth = 3
    }

    static class Outer {
        int size = 2
        Inner inner = new Inner()
    }

    @Test
    void printPropertiesPrintsSortedLinesWithoutClass() {
        def printed = new ByteArrayOutputStream()
        def out = System.out
        // An autoflushing stream captures stdout, and the finally block restores the original even
        // if printing throws.
        System.out = new PrintStream(printed, true)
        try {
            new DebugProperties(new Outer()).printProperties()
        } finally {
            System.out = out
        }
        // Blank lines are dropped; two remain because class is not listed, and inner sorts before
        // size.
        def lines = printed.toString().readLines().findAll { it }
        assertEquals(2, lines.size())
        // The inner value is Inner's default toString, so only the prefix is checked.
        assertTrue(lines[0], lines[0].startsWith('\tinner = '))
        assertEquals('\tsize = 2', lines[1])
    }

    @Test
    void deepPropertiesTextExpandsNestedObjectOneLevelWithOneMoreTab() {
        def text = new DebugProperties(new Outer()).deepPropertiesText
        assertTrue(text, text.contains('\n\t\tdepth = 3'))
        // The nested depth line must follow the inner line it expands.
        assertTrue(text, text.indexOf('\n\tinner = ') < text.indexOf('\n\t\tdepth = 3'))
    }
}
