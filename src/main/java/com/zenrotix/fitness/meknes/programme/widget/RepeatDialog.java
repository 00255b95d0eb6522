/*
 * Builds a dialog of the seven week days, all unticked at first, and keeps one DayOption per day
 * whose chosen flag follows each tick. OK passes the whole list, ticked or not, to the listener,
 * and Cancel only dismisses.
 */
package com.zenrotix.fitness.meknes.programme.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrotix.fitness.meknes.programme.R;
import com.zenrotix.fitness.meknes.programme.model.DayOption;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the seven week days to tick; OK hands them, with their chosen flags, to the listener.
 */
public class RepeatDialog extends AlertDialog.Builder {

    public RepeatDialog(Activity activity, final OnRepeatSelectedListener listener) {
        super(activity);
        final ArrayList<DayOption> options = new ArrayList<>();
        // getShortWeekdays is indexed by Calendar day, 1 for Sunday to 7 for Saturday, with index
        // 0 unused. The loop therefore fills names[0..6] and options in the same order, so a
        // tick's index picks the matching option.
        String[] shortNames = DateFormatSymbols.getInstance().getShortWeekdays();
        String[] names = new String[7];
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            options.add(new DayOption(day, shortNames[day]));
            names[day - Calendar.SUNDAY] = shortNames[day];
        }
        setTitle(R.string.repeat);
        setMultiChoiceItems(names, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                options.get(which).chosen = isChecked;
            }
        });
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onRepeatSelected(options);
            }
        });
        setNegativeButton(android.R.string.cancel, null);
    }

    public interface OnRepeatSelectedListener {
        void onRepeatSelected(ArrayList<DayOption> options);
    }
}
