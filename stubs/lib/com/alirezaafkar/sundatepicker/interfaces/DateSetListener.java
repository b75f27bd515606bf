/*
 * Stand-in for SunDatePicker's listener (com.alirezaafkar:sundatepicker, not served by any
 * registry): receives the chosen Persian (Jalali) date as day, month, year, and the same day as a
 * Gregorian calendar.
 */
package com.alirezaafkar.sundatepicker.interfaces;

import androidx.annotation.Nullable;

import java.util.Calendar;

public interface DateSetListener {
    void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year);
}
