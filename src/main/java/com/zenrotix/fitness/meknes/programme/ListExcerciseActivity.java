/*
 * Shows the exercises of one type, loaded from ExerciseRepository on ReminderUtils' executor and
 * bound through ExerciseAdapter, in one of two modes chosen by the "selected" extra. In browse
 * mode a banner is shown, and tapping a row opens DetailsActivity with that exercise's detail
 * followed by an interstitial. In selection mode a tap toggles the row's checkbox, and the select
 * menu action copies the checked exercises, stamped with the "day" extra, into
 * ListCustomActivity.selectedExercises before finishing with RESULT_OK. The exercises field stays
 * null until the loader task finishes.
 */
package com.zenrotix.fitness.meknes.programme;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrotix.fitness.meknes.programme.model.Exercise;
import com.zenrotix.fitness.meknes.programme.util.ReminderUtils;
import com.zenrotix.fitness.meknes.programme.util.AdManager;
import com.zenrotix.fitness.meknes.programme.adapter.ExerciseAdapter;
import com.zenrotix.fitness.meknes.programme.data.ExerciseRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ListExcerciseActivity extends AppCompatActivity {

    private int exerciseType;
    private ListView exerciseList;
    private ExerciseAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Written by the loader's doInBackground and read on the UI thread afterwards; null until
     * loading completes.
     */
    private ArrayList<Exercise> exercises;
    /**
     * True when the caller asked to pick exercises; it decides the banner, what a tap does, the
     * menu and the adapter's mode.
     */
    private boolean selectedMode;
    /**
     * Day stamped onto each picked exercise; 1 when the extra is absent.
     */
    private int day;
    private AdManager adManager;


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.setTitle(getIntent().getStringExtra("title"));

        // Make the toolbar title scroll as a marquee when it is too long
        try {
            // Reads the toolbar's private title view by reflection; if that field is missing or
            // inaccessible, the exceptions are swallowed and the title keeps the toolbar's default
            // look.
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView barTitleView = (TextView) titleField.get(toolbar);
            barTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            barTitleView.setFocusable(true);
            barTitleView.setFocusableInTouchMode(true);
            // A marquee only scrolls while its view is focused and selected, hence these calls; a
            // repeat limit of -1 keeps it scrolling without end.
            barTitleView.requestFocus();
            barTitleView.setSingleLine(true);
            barTitleView.setSelected(true);
            barTitleView.setMarqueeRepeatLimit(-1);
            barTitleView.setText(getIntent().getStringExtra("title"));

        } catch (NoSuchFieldException e) { } catch (IllegalAccessException e) { }

    }

    private void setupListView(){
        // Created in both modes because browse-mode taps use it for the interstitial, but the
        // banner is only shown outside selection mode.
        adManager = new AdManager(this,false,true);
        if(!selectedMode)
        adManager.showBanner(findViewById(R.id.view_ad));
        progressBar = findViewById(R.id.progressBar);
        exerciseList = findViewById(R.id.listView);
        exerciseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes exercises directly because the adapter is built from that same
                // list.
                if(!selectedMode){
                    Intent intent = new Intent(ListExcerciseActivity.this,DetailsActivity.class);
                    intent.putExtra("detail", exercises.get(position).getDetail());
                    startActivity(intent);
                    ListExcerciseActivity.this.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    adManager.showInterstitial();
                } else{
                    // In selection mode a tap only flips the checkbox; nothing is handed back
                    // until the select menu action runs.
                    AppCompatCheckBox checkBox = view.findViewById(R.id.btnChecked);
                    if(checkBox!=null)
                        checkBox.setChecked(!checkBox.isChecked());
                }

            }
        });
        // Any scroll state change marks the adapter as scrolled; once the listeners are set, the
        // loader task is started.
        exerciseList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                adapter.scrolled = true;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        (new LoadExercisesTask()).executeOnExecutor(ReminderUtils.getExecutor());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so the slide-out animation replaces the default
        // exit transition.
        this.overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReminderUtils.setup(this);
        // The layout must be set first because both setup methods look up views from it.
        setContentView(R.layout.activity_list_excercise);
        // Without extras this means type 1, browse mode and day 1; they are read before
        // setupListView because selectedMode decides whether the banner is shown.
        exerciseType = getIntent().getIntExtra("type", 1);
        selectedMode = getIntent().getBooleanExtra("selected", false);
        day = getIntent().getIntExtra("day", 1);
        setupToolbar();
        setupListView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only selection mode gets the select action; browse mode adds no menu items.
        if (selectedMode)
            getMenuInflater().inflate(R.menu.select_exercise_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) onBackPressed();
        else if (id == R.id.action_select) {
            // The shared static list is created on first use and cleared on every pick, so it
            // holds only this selection.
            if (ListCustomActivity.selectedExercises == null)
                ListCustomActivity.selectedExercises = new ArrayList<>();
            ListCustomActivity.selectedExercises.clear();
            // Before loading finishes there is nothing checked to hand back.
            if (exercises != null) for (Exercise e : exercises) {
                // For example, with day 3 and two of five exercises checked, the list ends up with
                // those two, each set to day 3.
                if (e.isChecked()) {
                    e.setDay(day);
                    ListCustomActivity.selectedExercises.add(e);
                }
            }
            // The caller learns of the pick only through RESULT_OK; the exercises travel in the
            // static list, not in a result intent.
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class LoadExercisesTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object... params) {
            ExerciseRepository exerciseRepository = new ExerciseRepository(ListExcerciseActivity.this);
            // Runs off the UI thread and writes straight into the activity field that
            // onPostExecute then reads.
            exercises = exerciseRepository.getExercisesByType(exerciseType);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The adapter exists only from here on; its mode is set and prepare called before it
            // is attached to the list.
            adapter = new ExerciseAdapter(ListExcerciseActivity.this, exercises);
            adapter.setSelectionMode(selectedMode);
            adapter.prepare();
            exerciseList.setAdapter(adapter);
            exerciseList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(o);
        }

        @Override
        protected void onPreExecute() {
            // The list stays hidden behind the progress bar until onPostExecute swaps them back.
            progressBar.setVisibility(View.VISIBLE);
            exerciseList.setVisibility(View.GONE);
            super.onPreExecute();
        }
    }
}
