/*
 * Checks that Base64Codec's plain and marker-wrapped forms decode back to the input bytes, that
 * padding lands only at the end, and what main prints. The codec has its own alphabet, so expected
 * strings are built with encode itself, except for the fixed output of main.
 */
package com.bravizo.doc88lib.util;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Random;

import static org.junit.Assert.*;

public class Base64CodecTest {
    @Test
    public void roundTripWithZeroOneAndTwoPaddingChars() throws Exception {
        String[] pads = {"", "==", "="}; // 长度 % 3 为 0、1、2
        // Lengths 300, 301 and 302 give len % 3 = 0, 1 and 2; for example 301 ends in "==".
        for (int len = 300; len < 303; len++) {
            byte[] bytes = new byte[len];
            // Seeding with len makes the bytes the same on every run.
            new Random(len).nextBytes(bytes);
            String s = new String(Base64Codec.encode(bytes));
            String pad = pads[len % 3];
            // '=' may appear only as the trailing pad.
            assertTrue(s, s.endsWith(pad) && s.indexOf('=') == (pad.isEmpty() ? -1 : s.length() - pad.length()));
            assertArrayEquals(bytes, Base64Codec.decode(s));
        }
    }

    @Test
    public void markerFormSplitsLinesAndDecodesBack() throws Exception {
        byte[] bytes = new byte[100];
        new Random(1).nextBytes(bytes);
        char[] chars = Base64Codec.encode("-----BEGIN-----", "-----END-----", bytes);
        String[] lines = new String(chars).split("\r\n");
        // 100 bytes encode to 34 × 4 = 136 chars, split 64 + 64 + 8 over three lines, with one
        // marker line before and one after: five lines.
        assertEquals(5, lines.length);
        assertEquals("-----BEGIN-----", lines[0]);
        assertEquals(64, lines[1].length());
        assertEquals(new String(Base64Codec.encode(bytes)), lines[1] + lines[2] + lines[3]);
        // The END marker is followed by CRLF; split drops the empty piece after it.
        assertTrue(new String(chars).endsWith("-----END-----\r\n"));
        assertArrayEquals(bytes, Base64Codec.decode("-----BEGIN-----", "-----END-----", chars));
    }

    @Test
    public void mainPrintsEncodingOf1234() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures System.out with autoflush, so everything main prints reaches the buffer.
        System.setOut(new PrintStream(out, true));
        try {
            Base64Codec.main(new String[0]);
        } finally {
            // Restores System.out even when main throws.
            System.setOut(old);
        }
        assertEquals(new String(Base64Codec.encode("1234".getBytes())), out.toString().trim());
        assertEquals("0q3T1P==", out.toString().trim()); // 按自定义字母表手算
    }
}
