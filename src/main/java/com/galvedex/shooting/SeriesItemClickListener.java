package com.galvedex.shooting;

import android.os.Bundle;
import android.view.View;

import com.galvedex.shooting.util.UiUtils;

/**
 * Click listener for the series title cells of {@link ViewSeriesActivity}; opens
 * {@link ViewShotActivity} for the series number held in the cell's tag.
 */
class SeriesItemClickListener implements View.OnClickListener {
    final ViewSeriesActivity activity;
    final boolean isSighter;

    SeriesItemClickListener(ViewSeriesActivity activity, boolean isSighter) {
        this.activity = activity;
        this.isSighter = isSighter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("series_no", Long.parseLong(v.getTag().toString().trim()));
        bundle.putBoolean("is_sighter", isSighter);
        UiUtils.startActivityWith(activity, ViewShotActivity.class, bundle, 0, -1);
    }
}
