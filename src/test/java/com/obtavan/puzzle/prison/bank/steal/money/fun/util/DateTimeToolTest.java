/*
 * Checks the day arithmetic in DateTimeTool: how many calendar days lie between a time and today,
 * including across a summer time change, and how many seconds remain until the day ends.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class DateTimeToolTest {
    /**
     * The default zone is captured when each test instance is built and restored after the test,
     * because one test changes it for the whole JVM.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void daysIntervalCountsCalendarDays() {
        long today = DateTimeTool.getTodayZero();
        assertEquals(0, DateTimeTool.getDaysInterval(today));
        assertEquals(0, DateTimeTool.getDaysInterval(today + 3_600_000L));
        // One millisecond before today's midnight already counts as the previous day.
        assertEquals(1, DateTimeTool.getDaysInterval(today - 1));
        assertTrue(DateTimeTool.getDaysInterval(0) > 0);
    }

    @Test
    public void daysIntervalIsRightAcrossDaylightSaving() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        ZoneId zone = ZoneId.of("Europe/Berlin");
        // Any 200 days hold at least one change of summer time.
        long zero = LocalDate.now(zone).minusDays(200).atStartOfDay(zone).toInstant().toEpochMilli();
        assertEquals(200, DateTimeTool.getDaysInterval(zero));
        // Midnight 200 days ago and 23 hours later both count as 200 days.
        assertEquals(200, DateTimeTool.getDaysInterval(zero + 23 * 3_600_000L));
    }

    @Test
    public void restSecondsEndWithTheDay() {
        long today = DateTimeTool.getTodayZero();
        int rest = DateTimeTool.getTodayRestSecond(today);
        // The upper bound of 25 hours allows for a day lengthened when clocks go back.
        assertTrue(rest > 0 && rest <= 25 * 3600);
        assertTrue(DateTimeTool.getTodayRestSecond(today - 1) <= 0);
        assertTrue(DateTimeTool.getTodayRestSecond(0) < 0);
    }
}
