/*
 * Builds a date and time picker dialog that reports the chosen moment to a callback on OK.
 * setDialogCallback keeps the host and callback in fields, not in the arguments, so a recreated
 * dialog holds neither until they are set again. The OK handler copies the dialog's arguments and
 * adds the button and the date in epoch milliseconds. getSelectedDate turns that long back into a
 * Date.
 */
package com.garlevio.android.voicestorm.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.abbvie.abbviemobilenews.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and a time; OK calls the callback with the dialog's arguments (its request code),
 * the button and the chosen date.
 */
public class ScheduleDialogFragment extends GenericDialogFragment {
    public static final String FRAGMENT_TAG = ScheduleDialogFragment.class.getName() + ".FRAGMENT_TAG";
    private static final String KEY_DATE = "KEY_DATE";
    private Fragment host;
    private DialogCallback callback;

    /** The callback hears the buttons while the host fragment is added. */
    public void setDialogCallback(Fragment host, DialogCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    public static Date getSelectedDate(Bundle args) {
        // getLong yields 0 when KEY_DATE is absent, so such a bundle gives a Date of 0
        // milliseconds.
        return new Date(args.getLong(KEY_DATE));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(requireContext(), R.layout.dialog_schedule, null);
        DatePicker datePicker = view.findViewById(R.id.schedule_date_picker);
        TimePicker timePicker = view.findViewById(R.id.schedule_time_picker);
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, button) -> {
                    // Starts from now in the default time zone. set replaces every field except
                    // milliseconds and sets seconds to 0, so picking 9:30 gives 9:30:00 plus the
                    // current milliseconds.
                    Calendar date = Calendar.getInstance();
                    date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                    // The copy lets the request code and other arguments reach the callback
                    // without changing the dialog's own arguments.
                    Bundle args = new Bundle(requireArguments());
                    args.putInt(KEY_BUTTON, button);
                    args.putLong(KEY_DATE, date.getTimeInMillis());
                    // When the host is gone or was never set, OK just closes the dialog.
                    if (host != null && host.isAdded()) {
                        callback.onDialogButtonPressed(args);
                    }
                })
                .create();
    }
}
