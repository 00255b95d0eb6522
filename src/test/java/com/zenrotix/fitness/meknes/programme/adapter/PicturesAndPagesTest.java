/*
 * Checks two adapters with plain views in a bare AppCompatActivity. ExerciseAdapter2 must show a
 * row's picture from the assets, or a default picture when the asset is missing, judged by the
 * colour at each picture's centre. TabPagerAdapter must build pages that show their names and
 * report which pages a ViewPager should recreate. The activity field is built afresh for each
 * test, since JUnit makes a new instance per test method.
 */
package com.zenrotix.fitness.meknes.programme.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrotix.fitness.meknes.programme.R;
import com.zenrotix.fitness.meknes.programme.model.Exercise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicturesAndPagesTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    // The colour at the middle of the row's picture
    private static int middle(View row) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgBook)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void picturesComeFromTheAssetsOrFallBackToTheDefault() throws Exception {
        ListView list = new ListView(activity);
        list.setAdapter(new ExerciseAdapter2(activity, new ArrayList<>(List.of(
                new Exercise(0, "Squat", null, "images/squat.png"),
                new Exercise(0, "Missing", null, "images/missing.png")))));
        activity.setContentView(list);
        int grey = Color.rgb(158, 158, 158), green = Color.rgb(67, 160, 71);
        // The picture may appear only after setContentView returns, so this polls up to 100 times
        // with 50 ms sleeps, about five seconds, idling the main looper on each pass until the
        // first row turns green. The i == 0 check skips reading a row before the first idle has
        // laid the list out.
        for (int i = 0; i < 100 && (i == 0 || middle(list.getChildAt(0)) != green); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Squat", ((TextView) list.getChildAt(0).findViewById(R.id.txtText)).getText().toString());
        assertEquals(green, middle(list.getChildAt(0)));
        assertEquals(grey, middle(list.getChildAt(1)));
    }

    private List<String> shownPages() {
        List<String> names = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments())
            names.add(((TextView) page.getView()).getText().toString());
        return names;
    }

    @Test
    public void tabPagesShowTheirNamesAndOnlyHeldPagesAreRecreated() {
        ViewPager pager = new ViewPager(activity);
        // The pager's page fragments are added into a container looked up by id, so the pager
        // needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager(),
                new ArrayList<>(List.of("Monday", "Tuesday", "Wednesday")));
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getCount());
        // With the default offscreen limit of one, only the current page and its neighbour exist.
        assertEquals(List.of("Monday", "Tuesday"), shownPages());

        Fragment monday = activity.getSupportFragmentManager().getFragments().get(0);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Tuesday", "Wednesday"), shownPages());
        // After the jump to page 2, Monday is dropped: a page still held, here Tuesday, gets
        // POSITION_NONE, while the dropped Monday fragment gets POSITION_UNCHANGED.
        assertEquals(TabPagerAdapter.POSITION_NONE, adapter.getItemPosition(activity.getSupportFragmentManager().getFragments().get(0)));
        assertEquals(TabPagerAdapter.POSITION_UNCHANGED, adapter.getItemPosition(monday));
    }
}
