/*
 * Shows a month wheel and a year wheel side by side in an alert dialog and, on Ok, reports the
 * choice through the listener given to setListener. If no listener was set before Ok, the choice
 * is dropped. Both wheels start at the current month and year.
 */
package com.selteza.ts.arogyalakshmi.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * A date dialog that asks only for a month and a year. It hands them to the listener as a
 * DatePickerDialog would, with the month 0-based and the day 1.
 */
public class MonthYearPickerDialog extends DialogFragment {

    private static final int MIN_YEAR = 2000;
    private DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();

        final NumberPicker monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // Month names follow the default locale. copyOf keeps 12 entries because getShortMonths
        // can return a 13th, empty one, and the picker needs one label per value 0 to 11.
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        monthPicker.setValue(cal.get(Calendar.MONTH));

        final NumberPicker yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(MIN_YEAR);
        // Years run from MIN_YEAR up to the current year only, so a future year cannot be picked.
        yearPicker.setMaxValue(cal.get(Calendar.YEAR));
        yearPicker.setValue(cal.get(Calendar.YEAR));

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        return new AlertDialog.Builder(getActivity())
                .setTitle("Select Month and Year")
                .setView(layout)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            // The view argument is null and the day is always 1, so the listener
                            // must not use the view. March 2024 arrives as year 2024, month 2, day
                            // 1.
                            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 1);
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
