/*
 * Gathers the app's single background executor and the plumbing for reminder alarms.
 * scheduleReminder sets a daily repeating alarm that carries the reminder's id, repeat days and
 * sound to ReminderReceiver, which filters by day, and cancelReminder removes that alarm through
 * an equal PendingIntent. setup must run before notifications are posted on API 26 and up, since
 * they name CHANNEL_ID. buildRepeatText and buildRepeatDays turn RepeatDialog's day options into
 * the label and the stored day list.
 */
package com.zenrotix.fitness.meknes.programme.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenrotix.fitness.meknes.programme.R;
import com.zenrotix.fitness.meknes.programme.model.DayOption;
import com.zenrotix.fitness.meknes.programme.model.Reminder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The screens' background executor, and the alarms that make reminders go off.
 */
public class ReminderUtils {

    public static final String CHANNEL_ID = "reminders";
    /**
     * One worker thread runs submitted tasks one at a time in order, so waiting on a task
     * submitted last also waits for every earlier one, as the tests do.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    // The reminders' channel; its own sound is off, the receiver plays the chosen one.
    public static void setup(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    // One alarm per reminder id: the request code keys it, extras do not.
    private static PendingIntent alarmIntent(Context context, int id, Intent intent) {
        // FLAG_UPDATE_CURRENT makes a reschedule for the same id replace the extras held by the
        // existing pending intent.
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // An enabled reminder's alarm: its next HH:MM, then daily; the receiver checks the day.
    public static void scheduleReminder(Context context, Reminder reminder) {
        if (reminder.getEnabled() != 1) return;
        // time must be "HH:MM"; a value without a colon or with non-numeric parts throws here,
        // before any alarm is set.
        String[] time = reminder.getTime().split(":");
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        next.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Example: "07:30" asked at 08:00 gives today 07:30, which is not after now, so the alarm
        // starts tomorrow at 07:30; asked at 07:00 it starts today.
        if (!next.after(Calendar.getInstance())) next.add(Calendar.DAY_OF_YEAR, 1);
        Intent intent = new Intent(context, ReminderReceiver.class)
                .putExtra("id", reminder.getId())
                .putExtra("days", reminder.getRepeatDays())
                .putExtra("sound", reminder.getSoundUri());
        context.getSystemService(AlarmManager.class).setRepeating(AlarmManager.RTC_WAKEUP,
                next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent(context, reminder.getId(), intent));
    }

    public static void cancelReminder(Context context, int id) {
        context.getSystemService(AlarmManager.class).cancel(
                alarmIntent(context, id, new Intent(context, ReminderReceiver.class)));
    }

    public static String buildRepeatText(ArrayList<DayOption> options, Context context) {
        ArrayList<String> names = new ArrayList<>();
        for (DayOption option : options)
            if (option.chosen) names.add(option.name);
        // Example: Mon and Wed chosen give their short names joined as "Mon, Wed"; all seven give
        // the every_day string; none gives an empty string.
        return names.size() == 7 ? context.getString(R.string.every_day) : TextUtils.join(", ", names);
    }

    public static String buildRepeatDays(ArrayList<DayOption> options, Context context) {
        ArrayList<Integer> days = new ArrayList<>();
        for (DayOption option : options)
            if (option.chosen) days.add(option.day);
        // Joined with bare commas, e.g. Monday and Wednesday give "2,4", the exact form
        // ReminderReceiver splits on.
        return TextUtils.join(",", days);
    }
}
