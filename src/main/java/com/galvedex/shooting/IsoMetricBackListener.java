package com.galvedex.shooting;

import android.view.View;

/**
 * Handles the toolbar back icon by routing it through the activity's onBackPressed.
 */
class IsoMetricBackListener implements View.OnClickListener {
    final IsoMetricTrainingActivity activity;

    IsoMetricBackListener(IsoMetricTrainingActivity isoMetricTrainingActivity) {
        this.activity = isoMetricTrainingActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
