/*
 * Drives the exercise screens under Robolectric against the seeded database. It covers browsing a
 * type and opening a row's details, picking exercises in selection mode, a workout day with
 * section headers, and the details screen itself. Every screen is started through start(), and
 * rows are read and tapped by list position, so the positions checked must be among the list's
 * laid-out children.
 */
package com.zenrotix.fitness.meknes.programme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrotix.fitness.meknes.programme.data.ExerciseRepository;
import com.zenrotix.fitness.meknes.programme.util.ReminderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExerciseScreensTest {

    private static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume; the class is set on the
        // intent here, so callers pass only the extras.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // The empty task waits behind any work the screen submitted to the single-thread executor,
        // and idling the main looper then runs whatever that work posted back to the UI.
        ReminderUtils.getExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String row(Activity activity, int position) {
        View row = ((ListView) activity.findViewById(R.id.listView)).getChildAt(position);
        TextView name = row.findViewById(R.id.txtText);
        // Exercise rows hold a txtText view, while header rows are themselves the TextView.
        return (name != null ? name : (TextView) row).getText().toString();
    }

    private static Intent tap(Activity activity, int position) {
        shadowOf((ListView) activity.findViewById(R.id.listView)).performItemClick(position);
        // Gives null when the tap starts no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void browsingShowsTheTypesRowsAndOpensARowsDetails() throws Exception {
        // Closing the helper leaves the inserted row on disk; having no id, it sorts after the
        // three seeded type 1 rows, giving four rows with Wall sit at position 3.
        try (ExerciseRepository db = new ExerciseRepository(RuntimeEnvironment.getApplication())) {
            db.getWritableDatabase().execSQL("INSERT INTO exercise (type, name, detail, image) VALUES (?, ?, ?, ?)",
                    new Object[]{1, "Wall sit", "Back flat against the wall.", "images/none.png"});
        }
        Activity activity = start(ListExcerciseActivity.class, new Intent().putExtra("type", 1));
        assertEquals(4, ((ListView) activity.findViewById(R.id.listView)).getCount());
        assertEquals("Push-up", row(activity, 0));
        assertEquals("Wall sit", row(activity, 3));
        // Outside selection mode the ad container holds one view; the picking test expects it
        // empty.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.view_ad)).getChildCount());

        Intent details = tap(activity, 3);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Back flat against the wall.", details.getStringExtra("detail"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingHandsBackTheTickedExercisesStampedWithTheDay() throws Exception {
        Activity activity = start(ListExcerciseActivity.class,
                new Intent().putExtra("type", 2).putExtra("selected", true).putExtra("day", 3));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.view_ad)).getChildCount());
        // The taps tick Jumping jacks, Burpee and Lunge, then untick Lunge, so two remain, in list
        // order.
        for (int position : new int[]{0, 2, 1, 1}) tap(activity, position);

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_select, 0);
        // The select action leaves the ticked exercises in ListCustomActivity.selectedExercises,
        // each stamped with the day extra.
        assertEquals(2, ListCustomActivity.selectedExercises.size());
        assertEquals("Jumping jacks", ListCustomActivity.selectedExercises.get(0).getName());
        assertEquals("Burpee", ListCustomActivity.selectedExercises.get(1).getName());
        assertEquals(3, ListCustomActivity.selectedExercises.get(1).getDay());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWorkoutsDayShowsHeadersAndOpensOnlyExercises() throws Exception {
        Activity activity = start(ListWorkOutActivity.class, new Intent().putExtra("workout", 1).putExtra("day", 2));
        // Day 2 of workout 1 reads Warm-up, Jumping jacks, Core, Plank, Burpee; a tap on the Core
        // header starts nothing.
        assertEquals(5, ((ListView) activity.findViewById(R.id.listView)).getCount());
        assertEquals("Warm-up", row(activity, 0));
        assertEquals("Jumping jacks", row(activity, 1));
        assertEquals("Core", row(activity, 2));
        assertEquals("Plank", row(activity, 3));
        assertNull(tap(activity, 2));
        assertTrue(tap(activity, 3).getStringExtra("detail").startsWith("Rest on the forearms"));
    }

    @Test
    public void detailsShowTheirText() throws Exception {
        Activity activity = start(DetailsActivity.class, new Intent().putExtra("detail", "Keep the back straight."));
        assertEquals("Keep the back straight.", ((TextView) activity.findViewById(R.id.txtDetail)).getText().toString());
    }
}
