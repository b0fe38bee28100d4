/*
 * Handles the settings and start buttons of the training screen. Start goes ahead only when a
 * discipline is chosen. It then uses the spinner's shown label to build the spoken intro and the
 * mm:ss target strings before startTraining begins speaking.
 */
package com.galvedex.shooting;

import android.view.View;
import android.widget.TextView;

import com.galvedex.app.shooting.R;

class TrainingClickListener implements View.OnClickListener {

    final IsoMetricTrainingActivity activity;

    TrainingClickListener(IsoMetricTrainingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_setting:
                activity.showSettingsDialog();
                break;
            case R.id.btn_start:
                if (activity.isDisciplineSelected()) {
                    // The label selects the discipline; a label matching neither case keeps the
                    // earlier speechText and targets, and training still starts.
                    switch (((TextView)activity.disciplineSpinner.getSelectedView()).getText().toString()) {
                        case "10m Air Rifle":
                            activity.speechText = "Get ready for training " + IsoMetricTrainingActivity.looseSeconds + "second loose,"
                                    + IsoMetricTrainingActivity.tightSeconds + "seconds tight";
                            activity.looseTime = activity.formatTime(IsoMetricTrainingActivity.looseSeconds);
                            activity.tightTime = activity.formatTime(IsoMetricTrainingActivity.tightSeconds);
                            // Halt gets one extra second, so haltSeconds 5 gives target "00:06";
                            // the down target below works the same way.
                            activity.haltTime = activity.formatTime(IsoMetricTrainingActivity.haltSeconds + 1);
                            break;
                        case "10m Air Pistol":
                            activity.speechText = "Get ready for training " + IsoMetricTrainingActivity.upSeconds + "second up,"
                                    + IsoMetricTrainingActivity.downSeconds + "seconds down";
                            activity.upTime = activity.formatTime(IsoMetricTrainingActivity.upSeconds);
                            activity.downTime = activity.formatTime(IsoMetricTrainingActivity.downSeconds + 1);
                            break;
                    }
                    activity.startTraining();
                }
                break;
        }

    }
}
