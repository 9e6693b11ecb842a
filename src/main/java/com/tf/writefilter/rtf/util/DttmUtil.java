/*
 * Converts RTF packed date-time ints into Date values in UTC.
 */
package com.tf.writefilter.rtf.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DttmUtil {

    /**
     * RTF의 DTTM 값(분 0-5, 시 6-10, 일 11-15, 월 16-19, 연도-1900 20-28 bit)을 날짜로 바꾼다.
     */
    public static Date toDate(int dttm) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear zeroes the seconds and milliseconds, which the packed value does not carry. For
        // example, a month field of 1 becomes Calendar month index 0.
        calendar.clear();
        calendar.set(((dttm >> 20) & 0x1FF) + 1900, ((dttm >> 16) & 0xF) - 1, (dttm >> 11) & 0x1F,
                (dttm >> 6) & 0x1F, dttm & 0x3F);
        return calendar.getTime();
    }
}
