package com.galvedex.shooting;

import android.view.View;

import com.galvedex.shooting.util.UiUtils;

/**
 * Opens the time chart of the current session from {@link ViewSeriesActivity}.
 */
class ViewSeriesChartListener implements View.OnClickListener {
    final ViewSeriesActivity activity;

    ViewSeriesChartListener(ViewSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.startActivityWith(activity, ViewChartActivity.class, null, 0, -1);
    }
}
