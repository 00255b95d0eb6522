/*
 * Tests a list adapter for reminders under Robolectric. Before each test, one enabled reminder
 * with id 5, set for 07:30 on all seven days, is stored, scheduled and shown as the only row of a
 * ListView. Tests tap controls in that row, then check the stored columns, the AlarmManager's
 * scheduled alarms and the ids handed to the remove listener. Each click is followed by idling the
 * main looper so posted work runs. The last tests call ReminderUtils directly to check when the
 * next alarm falls and that firing it notifies only on a repeat day.
 */
package com.zenrotix.fitness.meknes.programme.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.zenrotix.fitness.meknes.programme.R;
import com.zenrotix.fitness.meknes.programme.data.ExerciseRepository;
import com.zenrotix.fitness.meknes.programme.model.Reminder;
import com.zenrotix.fitness.meknes.programme.util.ReminderUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderAdapterTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final ListView list = new ListView(activity);
    /**
     * Ids of reminders the adapter asked to remove, in call order; each test's assertions read it
     * after acting.
     */
    private final ArrayList<Integer> removed = new ArrayList<>();

    @Before
    public void listOneStoredArmedReminder() {
        ReminderUtils.setup(activity);
        // Values match the Reminder built below, so the stored row and the in-memory reminder
        // start out the same.
        Object[] row = {5, "07:30", 1, "", "1,2,3,4,5,6,7", "Default", null};
        try (ExerciseRepository db = new ExerciseRepository(activity)) {
            db.getWritableDatabase().execSQL("INSERT INTO reminder VALUES (?, ?, ?, ?, ?, ?, ?)", row);
        }
        Reminder reminder = new Reminder(5, "07:30", 1, "", "1,2,3,4,5,6,7", "Default", null);
        ReminderUtils.scheduleReminder(activity, reminder);
        ArrayList<Reminder> reminders = new ArrayList<>(List.of(reminder));
        ReminderAdapter adapter = new ReminderAdapter(activity, reminders);
        // The (int) cast picks the index overload of remove rather than remove(Object), so the
        // item at position p is dropped and its id recorded.
        adapter.setRemoveListener(p -> removed.add(reminders.remove((int) p).getId()));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs pending main-looper work so the row exists before tests reach it through
        // getChildAt(0).
        idle();
    }

    private static void idle() {
        // Runs only tasks already due; delayed ones wait, which is why the remove test advances
        // the clock with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        // Always acts on the first row, the only one listed.
        list.getChildAt(0).findViewById(id).performClick();
        idle();
    }

    private String stored(String column) {
        try (ExerciseRepository db = new ExerciseRepository(activity)) {
            // stringForQuery returns the first column of the first row as text, so the integer
            // enabled column reads as "1" or "0".
            return DatabaseUtils.stringForQuery(db.getReadableDatabase(), "SELECT " + column + " FROM reminder WHERE id = 5", null);
        }
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private String alarmTime() {
        // %tR formats the trigger milliseconds as 24-hour HH:MM in the default time zone, for
        // example 18:05.
        return String.format("%tR", alarms().get(0).triggerAtTime);
    }

    @Test
    public void aPickedTimeIsSavedAsHourAndMinuteAndReArmed() {
        tap(R.id.time);
        TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestDialog();
        // The picker opens on the stored hour, 7 from "07:30".
        assertEquals(7, shadowOf(picker).getHourOfDay());
        picker.updateTime(18, 5);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("18:05", stored("time"));
        assertEquals(1, alarms().size());
        assertEquals("18:05", alarmTime());
    }

    @Test
    public void pickedRepeatDaysSaveTheirTextAndDaysAndReArm() {
        tap(R.id.repeat_title);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // List positions are Calendar day numbers minus one, so Monday (2) is item 1 and Wednesday
        // (4) is item 3; the saved days "2,4" are the Calendar numbers.
        dialog.getListView().performItemClick(null, Calendar.MONDAY - 1, 0);
        dialog.getListView().performItemClick(null, Calendar.WEDNESDAY - 1, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Mon, Wed", stored("repeat_text"));
        assertEquals("2,4", stored("repeat_days"));
        assertEquals("2,4", shadowOf(alarms().get(0).operation).getSavedIntent().getStringExtra("days"));
    }

    @Test
    public void aPickedSoundIsSaved() {
        tap(R.id.sound_title);
        // Item 0 is the default notification sound, saved with the name "Default".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Default", stored("sound_name"));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString(), stored("sound_uri"));
    }

    @Test
    public void switchingOffSavesZeroAndDisarmsAndSwitchingOnArms() {
        // The switch toggles: off writes 0 and cancels the alarm, and a second tap writes 1 and
        // schedules it again.
        tap(R.id.swich);
        assertEquals("0", stored("enabled"));
        assertEquals(0, alarms().size());
        tap(R.id.swich);
        assertEquals("1", stored("enabled"));
        assertEquals(1, alarms().size());
    }

    @Test
    public void removeDisarmsAndTellsTheListenerOnceAfter300Milliseconds() {
        tap(R.id.remove);
        // A second tap before the delay elapses must not give a second callback.
        tap(R.id.remove);
        assertEquals(List.of(), removed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of(5), removed);
        assertEquals(0, alarms().size());
    }

    @Test
    public void aRecycledRowLeavesItsPreviousReminderAlone() {
        Reminder off = new Reminder(6, "08:00", 0, "", "", "", null);
        ReminderAdapter adapter = new ReminderAdapter(activity, new ArrayList<>(List.of(off)));
        // Binds a disabled reminder with id 6 into the row view that showed reminder 5; reminder
        // 5's stored flag and alarm must stay as they were.
        adapter.getView(0, list.getChildAt(0), list);
        assertEquals("1", stored("enabled"));
        assertEquals(1, alarms().size());
    }

    @Test
    public void theNextAlarmIsLaterTodayOrTomorrowAndNeverForADisabledReminder() {
        long now = System.currentTimeMillis(), hour = 3_600_000;
        String inAnHour = String.format("%tR", now + hour), anHourAgo = String.format("%tR", now - hour);
        ReminderUtils.scheduleReminder(activity, new Reminder(5, inAnHour, 1, "", "", "", null));
        long soon = alarms().get(0).triggerAtTime - now;
        // %tR drops seconds, so the trigger falls at the start of that minute, up to 60 seconds
        // short of a full hour.
        assertTrue(soon > hour - 60_000 && soon <= hour);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).interval);
        ReminderUtils.scheduleReminder(activity, new Reminder(5, anHourAgo, 1, "", "", "", null));
        long later = alarms().get(0).triggerAtTime - now;
        // A time already past today rolls to tomorrow, 23 hours ahead.
        assertTrue(later > 23 * hour - 60_000 && later <= 23 * hour);

        ReminderUtils.cancelReminder(activity, 5);
        // After the cancel, a disabled reminder must schedule nothing.
        ReminderUtils.scheduleReminder(activity, new Reminder(5, inAnHour, 0, "", "", "", null));
        assertEquals(0, alarms().size());
    }

    @Test
    public void theAlarmNotifiesOnARepeatDayOnly() throws Exception {
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The setup reminder repeats on all seven days, so firing it now posts one notification.
        alarms().get(0).operation.send();
        idle();
        assertEquals(1, shadowOf(notifications).size());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        notifications.cancelAll();
        // today % 7 + 1 is tomorrow's Calendar day, wrapping Saturday (7) to Sunday (1), so today
        // is not a repeat day.
        ReminderUtils.scheduleReminder(activity, new Reminder(5, "07:30", 1, "", String.valueOf(today % 7 + 1), "", null));
        alarms().get(0).operation.send();
        idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
