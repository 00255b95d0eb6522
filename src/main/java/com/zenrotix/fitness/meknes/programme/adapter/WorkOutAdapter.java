/*
 * Splits a workout day's rows into two view types: exercise rows built by ExerciseAdapter, and
 * header rows. The list then recycles each kind only into its own kind and pins the headers.
 */
package com.zenrotix.fitness.meknes.programme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrotix.fitness.meknes.programme.R;
import com.zenrotix.fitness.meknes.programme.model.Exercise;
import com.zenrotix.fitness.meknes.programme.widget.PinnedSectionListView;

import java.util.ArrayList;

/**
 * A workout day's rows: exercises (itemType 0) and section headers, which the list pins.
 */
public class WorkOutAdapter extends ExerciseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public WorkOutAdapter(Context context, ArrayList<Exercise> exercises) {
        super(context, exercises);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any itemType other than 0 counts as a header, so the type 1 rows from
        // getWorkOutExercises land here.
        return getItem(position).itemType == 0 ? 0 : 1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) return super.getView(position, convertView, parent);
        // ListView hands back only a convertView of the same view type, so a recycled header view
        // is already the TextView root of list_section_item.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_section_item, parent, false);
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
