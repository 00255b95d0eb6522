/*
 * Shows the exercises of one workout day in a PinnedSectionListView, loaded from
 * ExerciseRepository by the "workout" and "day" extras on ReminderUtils' executor and bound
 * through WorkOutAdapter. The list mixes regular items with other item types, and only rows whose
 * itemType is 0 react to taps, opening DetailsActivity with that exercise's detail and then an
 * interstitial. A banner is always shown, and the only menu action handled is Up, which acts like
 * back. The workOuts field stays null until the loader finishes.
 */
package com.zenrotix.fitness.meknes.programme;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.zenrotix.fitness.meknes.programme.model.Exercise;
import com.zenrotix.fitness.meknes.programme.util.ReminderUtils;
import com.zenrotix.fitness.meknes.programme.util.AdManager;
import com.zenrotix.fitness.meknes.programme.adapter.WorkOutAdapter;
import com.zenrotix.fitness.meknes.programme.data.ExerciseRepository;
import com.zenrotix.fitness.meknes.programme.widget.PinnedSectionListView;

import java.util.ArrayList;

public class ListWorkOutActivity extends AppCompatActivity {


    /**
     * Filled by the loader's background thread; holds regular entries and entries of other item
     * types in display order.
     */
    private ArrayList<Exercise> workOuts;
    private PinnedSectionListView workOutList;
    private ProgressBar progressBar;
    private WorkOutAdapter adapter;
    /**
     * Both are 1 when their extras are absent.
     */
    private int day, workOutId;
    private AdManager adManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ListWorkOutActivity.this.overridePendingTransition(R.anim.stay,R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReminderUtils.setup(this);
        // Reuses the activity_list_custom layout, which supplies the toolbar, ad view, progress
        // bar and list ids looked up below.
        setContentView(R.layout.activity_list_custom);
        workOutId = getIntent().getIntExtra("workout", 1);
        day = getIntent().getIntExtra("day", 1);
        setupToolbar();
        setupListView();
    }


    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.setTitle(getIntent().getStringExtra("title"));
    }


    private void setupListView(){
        // Kept in a field because item taps show an interstitial after opening details.
        adManager = new AdManager(this,false,true);
        adManager.showBanner(findViewById(R.id.view_ad));
        progressBar = findViewById(R.id.progressBar);
        workOutList = findViewById(R.id.listView);
        workOutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only regular items open details; section headers are ignored
                if(workOuts.get(position).itemType == 0){

                    // position indexes workOuts directly because the adapter is built from the
                    // same list, headers included.
                    Intent intent = new Intent(ListWorkOutActivity.this,DetailsActivity.class);
                    intent.putExtra("detail", workOuts.get(position).getDetail());
                    startActivity(intent);
                    ListWorkOutActivity.this.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                    adManager.showInterstitial();
                }
            }
        });
        workOutList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Marks the adapter as scrolled on any scroll state change.
                adapter.scrolled = true;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        (new LoadWorkOutsTask()).executeOnExecutor(ReminderUtils.getExecutor());
    }

    private class LoadWorkOutsTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object... params) {
            ExerciseRepository exerciseRepository = new ExerciseRepository(ListWorkOutActivity.this);
            // Writes the shared field from the background thread; onPostExecute reads it
            // afterwards on the UI thread.
            workOuts = exerciseRepository.getWorkOutExercises(workOutId, day);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // prepare runs before the adapter is attached, then the list replaces the progress
            // bar.
            adapter = new WorkOutAdapter(ListWorkOutActivity.this, workOuts);
            adapter.prepare();
            workOutList.setAdapter(adapter);
            workOutList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(o);
        }

        @Override
        protected void onPreExecute() {
            // Keeps the list hidden while the workout loads.
            progressBar.setVisibility(View.VISIBLE);
            workOutList.setVisibility(View.GONE);
            super.onPreExecute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes through onBackPressed so it gets the same slide-out animation as the back key.
        if (id == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
