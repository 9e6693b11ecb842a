/*
 * Wraps a Date for the aml:createdate attribute. toString writes it in UTC to the minute.
 */
package com.tf.writefilter.xmlmodel.w;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * aml:createdate에 쓰이는 날짜 값.
 */
public class DateValue {

    private Date value;

    public DateValue(Date value) {
        this.value = value;
    }

    public Date getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The seconds field is always written as the literal 00, so any seconds in the Date are
        // dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(value);
    }
}
