package com.zenrotix.fitness.meknes.programme.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served pinned-section list, in the app's package so that layouts name it here.
 */
public class PinnedSectionListView extends de.halfbit.pinnedsection.PinnedSectionListView {

    /**
     * Only the XML constructor is declared, so this view can be built from layouts but not from a
     * Context alone.
     */
    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
