/*
 * Switches ViewChartActivity's range selection between series and shots. Exactly one pair of
 * from/to spinners is enabled for either radio id, the chosen radio's text turns black and the
 * other white, and resetSpinners is called on the newly active pair's from-spinner.
 */
package com.galvedex.shooting;

import android.support.v4.content.ContextCompat;
import android.widget.RadioGroup;

import com.galvedex.app.shooting.R;

class ViewChartSeriesListener implements RadioGroup.OnCheckedChangeListener {
    final ViewChartActivity activity;

    ViewChartSeriesListener(ViewChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than these two radio buttons leaves every spinner, color and selection as
        // it was.
        switch (checkedId) {
            case R.id.rdo_series:
                activity.seriesFromSpinner.setEnabled(true);
                activity.seriesToSpinner.setEnabled(true);
                activity.shotFromSpinner.setEnabled(false);
                activity.shotToSpinner.setEnabled(false);

                activity.seriesRadio.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
                activity.shotRadio.setTextColor(ContextCompat.getColor(activity, android.R.color.white));

                // Only the from-spinner of the active pair is passed; the to-spinner is left for
                // resetSpinners or later selection to handle.
                activity.resetSpinners(activity.seriesFromSpinner);
                break;
            case R.id.rdo_shot:
                // The shot branch mirrors the series branch, with enabled states and text colors
                // swapped.
                activity.seriesFromSpinner.setEnabled(false);
                activity.seriesToSpinner.setEnabled(false);
                activity.shotFromSpinner.setEnabled(true);
                activity.shotToSpinner.setEnabled(true);

                activity.seriesRadio.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
                activity.shotRadio.setTextColor(ContextCompat.getColor(activity, android.R.color.black));

                activity.resetSpinners(activity.shotFromSpinner);
                break;
        }
    }
}
