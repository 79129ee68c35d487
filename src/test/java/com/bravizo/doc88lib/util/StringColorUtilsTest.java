/*
 * Checks that StringUtils collapses whitespace runs (null gives "") and that ColorUtils.scaleAlpha
 * scales only the top byte.
 */
package com.bravizo.doc88lib.util;

import org.junit.Test;

import static org.junit.Assert.*;

public class StringColorUtilsTest {
    @Test
    public void whitespaceRunsAreReplaced() {
        assertEquals("a b c", StringUtils.replaceWhitespace("a \t b\n\nc"));
        assertEquals("a_b", StringUtils.replaceWhitespaceWith("a\r\n b", "_"));
        assertEquals("", StringUtils.replaceWhitespace(null));
    }

    @Test
    public void scaleAlphaScalesOnlyTheAlpha() {
        // 255 * 50 / 100 = 127.5 becomes 0x7F, so the expected value rounds down.
        assertEquals(0x7F112233, ColorUtils.scaleAlpha(0xFF112233, 50, 100));
        assertEquals(0x80112233, ColorUtils.scaleAlpha(0x80112233, 100, 100));
    }
}
