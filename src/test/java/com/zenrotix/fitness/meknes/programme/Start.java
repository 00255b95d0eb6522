/*
 * Starts whichever activity the manifest marks as launcher and prints its class name, its title
 * and every row of its listView, with headers prefixed "== " and exercise rows indented. Each row
 * is built through the adapter rather than taken from the list's children, so rows off screen
 * print too. The launcher's layout needs a listView with that id.
 */
package com.zenrotix.fitness.meknes.programme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrotix.fitness.meknes.programme.util.ReminderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the manifest's launcher activity under Robolectric and prints its title and rows.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void main() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The same wait as ExerciseScreensTest's start(): drain the executor, then run what it
        // posted to the main looper.
        ReminderUtils.getExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listView);
        System.out.println("Screen: " + launcher.getSimpleName() + ", title: " + activity.getTitle());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.txtText);
            System.out.println(name == null ? "== " + ((TextView) row).getText() : "   " + name.getText());
        }
    }
}
