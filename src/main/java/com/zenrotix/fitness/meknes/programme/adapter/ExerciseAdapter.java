/*
 * Adds two things to ExerciseAdapter2's row views. The first is a per-row checkbox bound to the
 * row's Exercise checked flag, shown only while selection mode is on. The second is an entrance
 * animation, played on each row built while scrolled is false. prepare() must run first for the
 * animation to play: until it does, entrance is null and rows appear unanimated.
 */
package com.zenrotix.fitness.meknes.programme.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import com.zenrotix.fitness.meknes.programme.R;
import com.zenrotix.fitness.meknes.programme.model.Exercise;

import java.util.ArrayList;

/**
 * ExerciseAdapter2's rows, with a checkbox per row in selection mode and an entrance animation
 * until the list is first scrolled.
 */
public class ExerciseAdapter extends ExerciseAdapter2 {

    /**
     * Public so the list's owner can set it; once true, newly built rows stop animating.
     */
    public boolean scrolled;
    private boolean selectionMode;
    private Animation entrance;

    public ExerciseAdapter(Context context, ArrayList<Exercise> exercises) {
        super(context, exercises);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    // Loads the rows' entrance animation; call before the list is attached.
    public void prepare() {
        entrance = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        if (row == null) return null;
        final Exercise exercise = getItem(position);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) row.findViewById(R.id.btnChecked);
        // The previous listener is detached before setChecked because a recycled row still carries
        // the listener of the exercise it showed before, and setChecked would fire it and
        // overwrite that other exercise's flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(exercise.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                exercise.setChecked(isChecked);
            }
        });
        if (!scrolled && entrance != null) row.startAnimation(entrance);
        return row;
    }
}
