/*
 * Truncates a date to midnight of its day in the JVM's default time zone, so the result depends on
 * that zone.
 */
package com.fenvolio.propsbs.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class DateUtil {

    public static Date startOfDay(Date date) {
        LocalDate day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
