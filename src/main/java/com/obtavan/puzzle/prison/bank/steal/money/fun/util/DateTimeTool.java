package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

/**
 * Calendar-day arithmetic in the default time zone; a "zero" is the local midnight of a day in ms.
 */
public class DateTimeTool {

    public static long getTodayZero() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Whole calendar days from the day of zero to today; 0 (never) gives a positive count.
     */
    public static long getDaysInterval(long zero) {
        LocalDate day = Instant.ofEpochMilli(zero).atZone(ZoneId.systemDefault()).toLocalDate();
        return ChronoUnit.DAYS.between(day, LocalDate.now());
    }

    /**
     * Seconds from now until the end of the day of zero; 0 or less once that day is over.
     */
    public static int getTodayRestSecond(long zero) {
        ZoneId zone = ZoneId.systemDefault();
        long end = Instant.ofEpochMilli(zero).atZone(zone).toLocalDate().plusDays(1)
                .atStartOfDay(zone).toInstant().toEpochMilli();
        long rest = (end - System.currentTimeMillis()) / 1000;
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, rest));
    }
}
