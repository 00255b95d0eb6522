package com.zenrotix.fitness.meknes.programme;

import android.support.v7.app.AppCompatActivity;

import com.zenrotix.fitness.meknes.programme.model.Exercise;

import java.util.ArrayList;

/**
 * Holds the exercises picked for a day; its own screen is not part of this code.
 */
public class ListCustomActivity extends AppCompatActivity {

    /**
     * Static, so it outlives the screen that fills it. The picking screen sets it before it
     * finishes with RESULT_OK, and it stays null until then.
     */
    public static ArrayList<Exercise> selectedExercises;
}
