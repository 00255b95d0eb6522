/*
 * Shows the string passed as the intent's "detail" extra in the txtDetail view of
 * activity_details; an absent extra gives null, which a TextView shows as empty text.
 */
package com.zenrotix.fitness.meknes.programme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the "detail" text of one exercise.
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ((TextView) findViewById(R.id.txtDetail)).setText(getIntent().getStringExtra("detail"));
    }
}
