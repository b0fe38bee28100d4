/*
 * Shows or hides the chronometer and donut views of IsoMetricTrainingActivity, and toggles its
 * settings button, whenever a discipline is selected. A branch on the selected position runs
 * first. A switch on the selected item's text then adjusts the ten views again, so the text
 * decides wherever both apply.
 */
package com.galvedex.shooting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

class TargetTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final IsoMetricTrainingActivity activity;

    TargetTypeSelectedListener(IsoMetricTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position is read from disciplineSpinner, not from the position argument. Any position
        // above 0 enables the settings button at full opacity without touching the views.
        if (activity.disciplineSpinner.getSelectedItemPosition() > 0) {
            activity.settingsButton.setEnabled(true);
            activity.settingsButton.setAlpha(1.0f);
        } else if (activity.disciplineSpinner.getSelectedItemPosition() == 0) {
            // Position 0 hides all five chronometers and all five donuts and dims the disabled
            // button to half opacity. A position below 0 matches neither branch.
            activity.looseChronometer.setVisibility(View.GONE);
            activity.tightChronometer.setVisibility(View.GONE);
            activity.haltChronometer.setVisibility(View.GONE);
            activity.upChronometer.setVisibility(View.GONE);
            activity.downChronometer.setVisibility(View.GONE);

            activity.looseDonut.setVisibility(View.GONE);
            activity.tightDonut.setVisibility(View.GONE);
            activity.haltDonut.setVisibility(View.GONE);
            activity.upDonut.setVisibility(View.GONE);
            activity.downDonut.setVisibility(View.GONE);

            activity.settingsButton.setEnabled(false);
            activity.settingsButton.setAlpha(0.5f);
        }


        // The selected view must be a non-null TextView, because it is cast and read directly.
        String choice = ((TextView) activity.disciplineSpinner.getSelectedView()).getText().toString();
        switch (choice) {
            // Air rifle shows the loose, tight and halt views and hides up and down. Air pistol
            // below does the reverse.
            case "10m Air Rifle":
                activity.looseChronometer.setVisibility(View.VISIBLE);
                activity.tightChronometer.setVisibility(View.VISIBLE);
                activity.haltChronometer.setVisibility(View.VISIBLE);
                activity.upChronometer.setVisibility(View.GONE);
                activity.downChronometer.setVisibility(View.GONE);

                activity.looseDonut.setVisibility(View.VISIBLE);
                activity.tightDonut.setVisibility(View.VISIBLE);
                activity.haltDonut.setVisibility(View.VISIBLE);
                activity.upDonut.setVisibility(View.GONE);
                activity.downDonut.setVisibility(View.GONE);
                break;
            case "10m Air Pistol":
                activity.looseChronometer.setVisibility(View.GONE);
                activity.tightChronometer.setVisibility(View.GONE);
                activity.haltChronometer.setVisibility(View.GONE);
                activity.upChronometer.setVisibility(View.VISIBLE);
                activity.downChronometer.setVisibility(View.VISIBLE);

                activity.looseDonut.setVisibility(View.GONE);
                activity.tightDonut.setVisibility(View.GONE);
                activity.haltDonut.setVisibility(View.GONE);
                activity.upDonut.setVisibility(View.VISIBLE);
                activity.downDonut.setVisibility(View.VISIBLE);
                break;
            // Any other text leaves the views as the branch above set them, so at a position above
            // 0 they keep their earlier visibility.
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
