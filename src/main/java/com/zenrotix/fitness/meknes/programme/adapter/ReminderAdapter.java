/*
 * Lists alarm reminders in editable rows and keeps each edit in step with storage and the system
 * alarm. getView binds a reminder to a recycled row and attaches fresh handlers for the time,
 * repeat, sound, switch and remove controls. The time and repeat handlers cancel the reminder's
 * alarm, change the reminder, save it through ExerciseRepository, schedule it again and refresh
 * the list. Removal is only requested: the adapter cancels the alarm and passes the reminder's
 * current index to the listener set with setRemoveListener, which owns the actual removal.
 */
package com.zenrotix.fitness.meknes.programme.adapter;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenrotix.fitness.meknes.programme.R;
import com.zenrotix.fitness.meknes.programme.data.ExerciseRepository;
import com.zenrotix.fitness.meknes.programme.model.DayOption;
import com.zenrotix.fitness.meknes.programme.model.Reminder;
import com.zenrotix.fitness.meknes.programme.model.SoundChoice;
import com.zenrotix.fitness.meknes.programme.util.ReminderUtils;
import com.zenrotix.fitness.meknes.programme.widget.RepeatDialog;
import com.zenrotix.fitness.meknes.programme.widget.SoundDialog;

import java.util.ArrayList;

public class ReminderAdapter extends ArrayAdapter<Reminder> {

    private Activity activity;
    private ArrayList<Reminder> reminders;
    /**
     * May stay null, in which case a remove press only cancels the alarm.
     */
    private ReminderRemoveListener removeListener;

    private ExerciseRepository database;

    public ReminderAdapter(Context context, ArrayList<Reminder> reminders) {
        super(context, R.layout.listview_item, reminders);
        this.reminders = reminders;
        // The context must be an Activity, since it is cast here and later used to show the
        // dialogs and to cancel and schedule alarms.
        activity = (Activity) context;
        database = new ExerciseRepository(context);
    }

    public void setRemoveListener(ReminderRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getCount() {
        return reminders.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (position < reminders.size()) {
            final Reminder reminder = reminders.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.reminder_list_item_layout, parent, false);
                holder.time = convertView.findViewById(R.id.time);
                holder.reminderSwitch = convertView.findViewById(R.id.swich);
                holder.repeatTitle = convertView.findViewById(R.id.repeat_title);
                holder.repeat = convertView.findViewById(R.id.repeat);
                holder.removeButton = convertView.findViewById(R.id.remove);
                holder.soundTitle = convertView.findViewById(R.id.sound_title);
                holder.sound = convertView.findViewById(R.id.sound);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.time.setText(reminder.getTime());
            // The previous reminder's listener must not see this bind's state change.
            holder.reminderSwitch.setOnCheckedChangeListener(null);
            holder.reminderSwitch.setChecked(reminder.getEnabled() == 1);
            holder.repeat.setText(reminder.getRepeatText());
            holder.sound.setText(reminder.getSoundName());

            // Handlers are set again on every bind because a recycled row's views would otherwise
            // keep acting on the reminder they were first bound to.
            holder.time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These defaults give 07:00 when the stored time cannot be parsed; a stored
                    // time of "18:05" splits on ':' into hour 18 and minute 5.
                    int hour = 7;
                    int minute = 0;

                    try {
                        hour = Integer.valueOf(reminder.getTime().split(":")[0]);
                        minute = Integer.valueOf(reminder.getTime().split(":")[1]);
                    } catch (Exception e) {
                    }

                    new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                            // The alarm is cancelled by id before the change and scheduled again
                            // from the saved reminder afterwards; the new time is zero-padded, so
                            // hour 9 and minute 5 become "09:05", the same form the parsing above
                            // splits on ':'.
                            ReminderUtils.cancelReminder(activity, reminder.getId());
                            reminder.setTime(String.format("%02d:%02d", hourOfDay, minuteOfHour));
                            database.updateReminder(reminder);
                            ReminderUtils.scheduleReminder(activity, reminder);
                            notifyDataSetChanged();
                        }
                    }, hour, minute, true).show();
                }
            });

            holder.repeatTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RepeatDialog(activity, new RepeatDialog.OnRepeatSelectedListener() {
                        @Override
                        public void onRepeatSelected(ArrayList<DayOption> options) {
                            // The display text and the stored days are both built from the same
                            // selected options, so the row label and the schedule come from one
                            // choice.
                            ReminderUtils.cancelReminder(activity, reminder.getId());
                            reminder.setRepeatText(ReminderUtils.buildRepeatText(options, activity));
                            reminder.setRepeatDays(ReminderUtils.buildRepeatDays(options, activity));
                            database.updateReminder(reminder);
                            ReminderUtils.scheduleReminder(activity, reminder);
                            notifyDataSetChanged();
                        }
                    }).show();
                }
            });

            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel the alarm and notify the listener after a short delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The alarm is cancelled even when no listener is set or the reminder
                            // is no longer in the list.
                            ReminderUtils.cancelReminder(activity, reminder.getId());
                            // This adapter never removes the item from its list itself. The
                            // listener has to do it, at the reminder's position now, if still listed.
                            int current = reminders.indexOf(reminder);
                            if (removeListener != null && current >= 0) {
                                removeListener.onRemove(current);
                            }
                        }
                    }, 300);
                }
            });

            holder.soundTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SoundDialog(activity, new SoundDialog.OnSoundSelectedListener() {
                        @Override
                        public void onSoundSelected(SoundChoice soundChoice) {
                            // Only the sound fields change and are saved here; the alarm is
                            // neither cancelled nor scheduled, so its time and repeat days stay as
                            // they were.
                            reminder.setSoundName(soundChoice.name);
                            reminder.setSoundUri(soundChoice.uri);
                            database.updateReminder(reminder);
                            notifyDataSetChanged();
                        }
                    }).show();
                }
            });

            // Attached after the switch state has been set, so it runs only for user toggles; it
            // cancels in both cases and schedules again only when switched on, so switching off
            // just cancels and switching on starts from a cancel.
            holder.reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    reminder.setEnabled(isChecked ? 1 : 0);
                    database.updateReminder(reminder);
                    ReminderUtils.cancelReminder(activity, reminder.getId());

                    if (isChecked) {
                        ReminderUtils.scheduleReminder(activity, reminder);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation and stored as the row's tag.
     */
    private class ViewHolder {
        private SwitchCompat reminderSwitch;
        private TextView time;
        private TextView repeat;
        private TextView repeatTitle;
        private View removeButton;
        private TextView soundTitle;
        private TextView sound;
    }

    /**
     * Receives the current position of the reminder whose remove button was pressed.
     */
    public interface ReminderRemoveListener {
        /**
         * Called from a Handler created in the click handler, after the alarm is cancelled, with
         * an index valid for the adapter's list at that moment.
         */
        void onRemove(int position);
    }
}
