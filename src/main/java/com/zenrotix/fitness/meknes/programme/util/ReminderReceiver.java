/*
 * Runs each time a reminder's daily alarm fires and acts only if today is one of the reminder's
 * repeat days. It then posts a notification that opens ListWorkOutActivity and plays the
 * reminder's sound itself, because the channel that ReminderUtils.setup creates has its sound
 * turned off.
 */
package com.zenrotix.fitness.meknes.programme.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.zenrotix.fitness.meknes.programme.ListWorkOutActivity;
import com.zenrotix.fitness.meknes.programme.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Reached by a reminder's daily alarm: on one of its repeat days it posts the reminder's
 * notification and plays its chosen sound.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        String days = intent.getStringExtra("days");
        // Calendar numbers days from Sunday as 1, so with days "2,4" a Monday (2) passes and a
        // Tuesday (3) returns early; entries are compared exactly, so a spaced list such as "2, 4"
        // would not match its " 4".
        if (days == null || !Arrays.asList(days.split(",")).contains(today)) return;

        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, ListWorkOutActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The reminder id as notification id makes a later firing replace that reminder's earlier
        // notification rather than add another.
        context.getSystemService(NotificationManager.class).notify(intent.getIntExtra("id", 0),
                new NotificationCompat.Builder(context, ReminderUtils.CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_default)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.reminder_text))
                        .setContentIntent(open)
                        .setAutoCancel(true)
                        .build());

        String sound = intent.getStringExtra("sound");
        // A null sound extra falls back to the default notification sound; a ringtone that cannot
        // be loaded comes back null and is skipped.
        Ringtone ringtone = RingtoneManager.getRingtone(context, sound != null ? Uri.parse(sound)
                : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) ringtone.play();
    }
}
