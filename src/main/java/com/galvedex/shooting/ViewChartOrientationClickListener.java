/*
 * Flips ViewChartActivity between portrait and landscape on click by requesting the opposite of
 * the current configuration orientation. Requesting a fixed orientation pins the activity to it,
 * and an undefined orientation leaves the request unchanged.
 */
package com.galvedex.shooting;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

class ViewChartOrientationClickListener implements View.OnClickListener {
    final ViewChartActivity activity;

    ViewChartOrientationClickListener(ViewChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
    }
}
