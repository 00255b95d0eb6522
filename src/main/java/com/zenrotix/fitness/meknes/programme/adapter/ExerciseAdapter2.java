/*
 * Shows a list of exercises, each row giving the exercise name and a picture loaded from the app's
 * assets through Universal Image Loader. The constructor sets up the shared loader and one set of
 * display options. getView reuses inflated rows through a ViewHolder kept in the row's tag, so
 * each bind only sets the text and starts an image load into the row's ImageView.
 */
package com.zenrotix.fitness.meknes.programme.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenrotix.fitness.meknes.programme.R;
import com.zenrotix.fitness.meknes.programme.model.Exercise;

import java.util.ArrayList;

public class ExerciseAdapter2 extends ArrayAdapter<Exercise> {
    private Activity activity;
    private ArrayList<Exercise> exercises;

    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    public ExerciseAdapter2(Context context, ArrayList<Exercise> exercises) {
        super(context, R.layout.listview_item, exercises);
        this.exercises = exercises;
        activity = (Activity) context;

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // One placeholder covers loading, an empty path and a failed load, and results are cached
        // in memory and on disk, so a row scrolled back into view can show without loading the
        // file again.
        Drawable defaultImage = activity.getResources().getDrawable(R.drawable.ic_default);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (position < exercises.size()) {
            Exercise exercise = exercises.get(position);
            // Rows are inflated only when the list has no view to recycle, and a recycled view
            // already carries its holder, so findViewById runs once per row view rather than once
            // per bind.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_select_exercise_item, parent, false);
                holder.titleText = convertView.findViewById(R.id.txtText);
                holder.image = convertView.findViewById(R.id.imgBook);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleText.setText(exercise.getName());
            try {
                imageLoader.displayImage("assets://" + exercise.getImagePath(), holder.image, imageOptions);
            } catch (Exception e) {
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView titleText;
        private ImageView image;
    }
}
