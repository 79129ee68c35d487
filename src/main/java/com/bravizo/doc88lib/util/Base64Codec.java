/*
 * Encodes bytes to text and back using a custom 65-character alphabet held in alphabet, with
 * decodeTable as the reverse map built once in the static block. The plain encode and decode
 * overloads copy the requested slice and delegate to the offset/length versions. The marker-aware
 * overloads wrap that core: encoding adds a begin line, 64-character lines and an end line, all
 * ending in CRLF, and decoding strips those markers and line breaks before calling the core
 * decoder.
 */
package com.bravizo.doc88lib.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 
 * BASE64字符串编解码工具包（自定义字母表）
 * 
 * 
 */
public class Base64Codec {

    private static final byte LF = (byte) '\n';

    private static final byte CR = (byte) '\r';

    /**
     * Positions 0 to 63 are the 6-bit digit values, and position 64 is written by encode as the
     * padding character.
     */
    private static String alphabet = "PJKLMNOI3xyz012wvprqstuoHBCDEFGAnhijklmgfZabcdeYXRSTUVWQ!56789+4=";
    private static char[] alphabetChars = alphabet.toCharArray();
    /**
     * Indexed by the low 8 bits of a char; -1 marks characters that decode skips.
     */
    private static byte[] decodeTable = new byte[256];
    static {
        // Start every entry at -1 so that any character not set below, including the padding
        // character, is ignored when decoding.
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            // indexOf yields -1 for a letter absent from the alphabet, which keeps that entry
            // marked as skipped.
            decodeTable[i] = (byte) alphabet.indexOf(i);
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) alphabet.indexOf(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) alphabet.indexOf(i);
        }
        // The loops cover only letters and digits, so the two symbol characters of the alphabet
        // get their values set directly.
        decodeTable['+'] = 62;
        decodeTable['!'] = 56;

    }

    /**
     * 将byte[]数组转化为char[]数组
     * 
     * @param bytes byte[]
     * @return char[]
     */
    public static char[] encode(byte[] bytes) {
        return encode(bytes, 0, bytes.length);
    }

    /**
     * 将部分byte[]数组转化为char[]数组
     * 
     * @param bytes byte[]
     * @param offset int
     * @param length int
     * @return char[]
     */
    public static char[] encode(byte[] bytes, int offset, int length) {
        byte[] buf = new byte[length];
        System.arraycopy(bytes, offset, buf, 0, length);
        bytes = buf;
        // Each group of up to 3 input bytes becomes 4 output chars, rounded up; for example 4
        // bytes give (4+2)/3*4 = 8 chars.
        char[] encoded = new char[(bytes.length + 2) / 3 * 4];
        for (int i = 0, n = 0; i < bytes.length; i += 3, n += 4) {
            int i1, i2, i3;
            // Pack up to three bytes big-endian into a 24-bit value, leaving missing trailing
            // bytes as zero.
            i1 = (bytes[i] & 0xFF) << 8;
            if (i + 1 < bytes.length)
                i1 |= bytes[i + 1] & 0xFF;
            i1 <<= 8;
            if (i + 2 < bytes.length)
                i1 |= bytes[i + 2] & 0xFF;
            // Successive 6-bit shifts give the four digits; i4 holds the top 6 bits and i1 the
            // lowest.
            i2 = i1 >> 6;
            i3 = i2 >> 6;
            int i4 = (i3 >> 6) & 0x3F;
            i1 &= 0x3F;
            i2 &= 0x3F;
            i3 &= 0x3F;
            // Missing input bytes become padding: with "1234" the last group has one byte, so its
            // last two chars are alphabet position 64.
            encoded[n + 3] = alphabetChars[i + 2 < bytes.length ? i1 : 64];
            encoded[n + 2] = alphabetChars[i + 1 < bytes.length ? i2 : 64];
            encoded[n + 1] = alphabetChars[i3];
            encoded[n + 0] = alphabetChars[i4];
        }
        return encoded;
    }

    /**
     * 将char[]数组转化为byte[]数组
     * 
     * @param chars char[]
     * @return byte[]
     * @throws Exception
     */
    public static byte[] decode(char[] chars) throws Exception {
        return decode(chars, 0, chars.length);
    }

    /**
     * 将String字符串转化为byte[]数组
     * 
     * @param s String
     * @return byte[]
     * @throws Exception
     */
    public static byte[] decode(String s) throws Exception {
        if (null != s && !"".equals(s)) {
            return decode(s.toCharArray());
        } else {
            return "".getBytes();
        }
    }

    /**
     * 将部分char[]数组转化为byte[]数组
     * 
     * @param chars char[]
     * @param offset int
     * @param length int
     * @return byte[]
     * @throws Exception
     */
    public static byte[] decode(char[] chars, int offset, int length) throws Exception {
        char[] c2 = new char[length];
        System.arraycopy(chars, offset, c2, 0, length);
        chars = c2;
        // Counts the characters that are either decodable or '=', so line breaks and other unknown
        // characters do not inflate the output size.
        int delta = chars.length;
        for (int i = 0; i < chars.length; i++) {
            if (decodeTable[chars[i] & 0xFF] < 0 && chars[i] != '=')
                delta--;
        }

        // Each 4-char group yields 3 bytes, minus one per trailing '='; 8 chars ending in two '='
        // give (8+3)/4*3 - 2 = 4 bytes.
        int length2 = (delta + 3) / 4 * 3;
        if (delta > 0 && chars[delta - 1] == '=')
            length2--;
        if (delta > 1 && chars[delta - 2] == '=')
            length2--;
        byte[] decoded = new byte[length2];

        int bits6 = 0;
        int word24 = 0;
        int index = 0;
        int _byte;

        for (int i = 0; i < chars.length; i++) {
            if ((_byte = decodeTable[chars[i] & 0xFF]) < 0)
                continue;
            bits6 += 6;
            // Append 6 bits per character and emit a byte whenever 8 or more are pending; bits
            // shifted out of the int are no longer needed because only the low 8 above bits6 are
            // read.
            word24 = (word24 << 6) | _byte;
            if (bits6 >= 8) {
                bits6 -= 8;
                decoded[index++] = (byte) (word24 >> bits6 & 0xFF);
            }
        }
        return decoded;
    }

    /**
     * 去掉回车、换行符和空格
     * 
     * @param s String
     * @return String
     */
    public static String removeCRLFAndBlank(String s) {
        StringBuffer sb = new StringBuffer();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {

            // A char is compared against the byte constants after widening, so only space, '\r'
            // and '\n' are dropped.
            if (cs[i] == ' ' || cs[i] == CR || cs[i] == LF) {
                continue;
            }
            sb.append(cs[i]);
        }
        return sb.toString();
    }

    /**
     * 测试
     * 
     * @param args String[]
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        // Prints the 8-character encoding of the four ASCII bytes.
        String a = "1234";
        System.out.println(encode(a.getBytes()));
    }

    /**
     * 
     * @param strBegin String
     * @param strEnd String
     * @param chars char[]
     * @return byte[]
     * @throws Exception
     */
    public static byte[] decode(String strBegin, String strEnd, char[] chars) throws Exception {
        return decode(strBegin, strEnd, chars, 0, chars.length);
    }

    /**
     * 去掉首尾标记及回车换行后解码为byte[]数组
     * 
     * @param strBegin String
     * @param strEnd String
     * @param chars char[]
     * @param offset int
     * @param length int
     * @return byte[]
     * @throws Exception
     */
    public static byte[] decode(String strBegin, String strEnd, char[] chars, int offset, int length) throws Exception {

        // The begin marker is removed only if it is an exact prefix; otherwise the text is decoded
        // as it stands.
        String str = new String(chars, offset, length);
        if (str.startsWith(strBegin)) {
            str = str.substring(strBegin.length());
        }

        // Uses the platform default charset, as does the String rebuilt from the filtered bytes
        // below.
        byte[] aa = str.getBytes();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        for (int i = 0; i < aa.length; i++) {

            if (aa[i] == CR || aa[i] == LF) {
                continue;
            }

            try {
                dos.writeByte(aa[i]);
            } catch (IOException e) {

            }

        }
        aa = bos.toByteArray();
        String bb = new String(aa);
        // The end marker is checked only after CR and LF are gone, so a trailing line break after
        // it does not stop its removal.
        if (bb.endsWith(strEnd)) {
            bb = bb.substring(0, bb.length() - strEnd.length());
        }
        return decode(bb.toCharArray());
    }

    /**
     * 
     * @param strBegin String
     * @param strEnd String
     * @param bytes byte[]
     * @return char[]
     */
    public static char[] encode(String strBegin, String strEnd, byte[] bytes) {

        return encode(strBegin, strEnd, bytes, 0, bytes.length);
    }

    /**
     * 编码为char[]数组，加上首尾标记并每64个字符换行
     * 
     * @param strBegin String
     * @param strEnd String
     * @param bytes byte[]
     * @param offset int
     * @param length int
     * @return char[]
     */
    public static char[] encode(String strBegin, String strEnd, byte[] bytes, int offset, int length) {
        try {
            char[] strs = encode(bytes, offset, length);

            StringBuffer sb = new StringBuffer();
            sb.append(strBegin);
            sb.append('\r');
            sb.append('\n');
            // Number of full 64-character lines; 100 input bytes give 136 chars, so 2 full lines
            // plus an 8-char remainder.
            int count = strs.length / 64;
            int i = 0;
            for (; i < count; i++) {
                char[] tmp = new char[64];
                System.arraycopy(strs, i * 64, tmp, 0, 64);
                String a = new String(tmp);
                sb.append(a);
                sb.append('\r');
                sb.append('\n');

            }

            count = strs.length % 64;
            char[] tmp1 = new char[count];
            System.arraycopy(strs, i * 64, tmp1, 0, count);
            String a2 = new String(tmp1);
            sb.append(a2);
            // A CRLF follows the remainder only when there is one, so an exact multiple of 64 gets
            // no empty line.
            if (count != 0) {
                sb.append('\r');
                sb.append('\n');
            }
            sb.append(strEnd);
            sb.append('\r');
            sb.append('\n');
            String aa = sb.toString();
            return aa.toCharArray();
        } catch (Exception e) {
            // Any failure, such as an offset or length outside the array, yields null instead of
            // an exception.
            return null;
        }
    }

}
