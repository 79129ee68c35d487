/*
 * Checks DateUtils' fixed patterns on one known local time, and its relative labels for times
 * counted back from now.
 */
package com.bravizo.doc88lib.util;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.*;

public class DateUtilsTest {
    private static final long DAY = 86400000L;

    @Test
    public void fixedFormats() {
        // GregorianCalendar uses the default time zone and zero-based months, so this is 5 March
        // 2019 at 08:07 local time.
        long t = new GregorianCalendar(2019, Calendar.MARCH, 5, 8, 7).getTimeInMillis();
        assertEquals("2019-03-05", DateUtils.getyyyyMMdd(t));
        assertEquals("03-05", DateUtils.getMMdd(t));
        assertEquals("03-05 08:07", DateUtils.getMMddHHmm(t));
        assertEquals("08:07", DateUtils.getHHmm(t));
        assertEquals("2019-03-05 08:07", DateUtils.getyyyyMMddHHmm(t));
    }

    @Test
    public void friendlyDateTime() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.getFriendlyDateTime(now));
        // 25 hours back gives a label that starts with 昨天( rather than a day count.
        assertTrue(DateUtils.getFriendlyDateTime(now - DAY - 3600000L).startsWith("昨天("));
        assertEquals("5天前", DateUtils.getFriendlyDateTime(now - 5 * DAY - 500));
        // 61 days back is labelled 2个月前, and 400 days back 1年前.
        assertEquals("2个月前", DateUtils.getFriendlyDateTime(now - 61 * DAY));
        assertEquals("1年前", DateUtils.getFriendlyDateTime(now - 400 * DAY));
    }

    @Test
    public void friendlyDateCountsCalendarDays() {
        Calendar noon = new GregorianCalendar();
        // Noon today: a DST shift of an hour cannot move noon minus whole days across midnight, so
        // each label counts calendar days.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long t = noon.getTimeInMillis();
        assertEquals("今天", DateUtils.getFriendlyDate(t));
        assertEquals("昨天", DateUtils.getFriendlyDate(t - DAY));
        assertEquals("前天", DateUtils.getFriendlyDate(t - 2 * DAY));
        assertEquals("10天前", DateUtils.getFriendlyDate(t - 10 * DAY));
    }

    @Test
    public void messageDetailFormatByAge() {
        long now = System.currentTimeMillis();
        // Today shows HH:mm only, 10 days back MM-dd HH:mm, and 400 days back the full year as
        // well.
        assertEquals(DateUtils.getHHmm(now), DateUtils.getFriendlyDateForMessageDetail(now));
        assertEquals(DateUtils.getMMddHHmm(now - 10 * DAY), DateUtils.getFriendlyDateForMessageDetail(now - 10 * DAY));
        assertEquals(DateUtils.getyyyyMMddHHmm(now - 400 * DAY), DateUtils.getFriendlyDateForMessageDetail(now - 400 * DAY));
    }
}
