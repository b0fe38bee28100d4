/*
 * Holds a plain Activity rather than a specific subclass, so any activity can use it to route a
 * click to onBackPressed.
 */
package com.galvedex.shooting;

import android.app.Activity;
import android.view.View;

class ViewChartBackClickListener implements View.OnClickListener {
    final Activity activity;

    ViewChartBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
