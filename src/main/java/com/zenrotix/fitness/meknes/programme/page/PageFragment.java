package com.zenrotix.fitness.meknes.programme.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tab page that shows the name it was given under the argument "name".
 */
public class PageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView name = new TextView(getActivity());
        name.setGravity(Gravity.CENTER);
        // Needs arguments holding "name" before the view is created. Without arguments,
        // getArguments() is null.
        name.setText(getArguments().getString("name"));
        return name;
    }
}
