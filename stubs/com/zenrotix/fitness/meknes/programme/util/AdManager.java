// Stand-in for the app's ad service, which is not rebuilt here: the banner slot shows a plain
// placeholder and no interstitial is ever shown.
package com.zenrotix.fitness.meknes.programme.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotix.fitness.meknes.programme.R;

public class AdManager {

    private Activity activity;

    // The two flags are settings of the real service; the stand-in has none.
    public AdManager(Activity activity, boolean option1, boolean option2) {
        this.activity = activity;
    }

    public void showBanner(LinearLayout slot) {
        TextView banner = new TextView(activity);
        banner.setText(R.string.ad);
        banner.setGravity(Gravity.CENTER);
        banner.setPadding(0, 24, 0, 24);
        banner.setBackgroundColor(Color.LTGRAY);
        slot.addView(banner);
    }

    public void showInterstitial() {
    }
}
