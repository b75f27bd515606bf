/*
 * Stand-in for SunDatePicker's dialog (com.alirezaafkar:sundatepicker, not served by any registry).
 * It keeps the library's call form, new DatePicker.Builder().build(listener).show(manager, tag),
 * and shows a plain dialog with year, month and day wheels of the Persian (Jalali) calendar,
 * starting at today. OK hands the date to the listener; cancel closes without a call.
 */
package com.alirezaafkar.sundatepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends DialogFragment {
    private int id;
    private DateSetListener callback;

    public DatePicker() {
    }

    public static class Builder {
        private int id;

        public Builder() {
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public DatePicker build(DateSetListener callback) {
            DatePicker picker = new DatePicker();
            picker.id = id;
            picker.callback = callback;
            return picker;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        int[] today = toJalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

        final NumberPicker year = new NumberPicker(requireContext());
        year.setMinValue(today[0] - 100);
        year.setMaxValue(today[0] + 100);
        year.setValue(today[0]);
        final NumberPicker month = new NumberPicker(requireContext());
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(today[1]);
        final NumberPicker day = new NumberPicker(requireContext());
        day.setMinValue(1);
        day.setMaxValue(monthLength(today[0], today[1]));
        day.setValue(today[2]);
        NumberPicker.OnValueChangeListener fitDays =
                (picker, oldValue, newValue) -> day.setMaxValue(monthLength(year.getValue(), month.getValue()));
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);

        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams share = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(year, share);
        wheels.addView(month, new LinearLayout.LayoutParams(share));
        wheels.addView(day, new LinearLayout.LayoutParams(share));

        return new AlertDialog.Builder(requireContext())
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callback != null) {
                        int[] g = toGregorian(year.getValue(), month.getValue(), day.getValue());
                        Calendar calendar = new GregorianCalendar(g[0], g[1] - 1, g[2]);
                        callback.onDateSet(id, calendar, day.getValue(), month.getValue(), year.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Days in a Jalali month: 31 in the first six, 30 in the next five, 29 or 30 in the last. */
    private static int monthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        int[] g = toGregorian(year, 12, 30);
        int[] back = toJalali(g[0], g[1], g[2]);
        return back[1] == 12 ? 30 : 29;
    }

    /** Gregorian year, month (1-12), day to Jalali {year, month, day}. */
    static int[] toJalali(int gy, int gm, int gd) {
        int[] daysBefore = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + daysBefore[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        int jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return new int[]{jy, jm, jd};
    }

    /** Jalali year, month (1-12), day to Gregorian {year, month (1-12), day}. */
    static int[] toGregorian(int jy, int jm, int jd) {
        jy += 1595;
        int days = -355668 + 365 * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        int gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 12 && gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return new int[]{gy, gm + 1, gd};
    }
}
