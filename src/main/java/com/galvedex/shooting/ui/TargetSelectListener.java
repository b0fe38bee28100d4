/*
 * Applies the shot picked in the edit dialog's spinner. It makes that shot the current shot in
 * FinalMatchShootingFragment's static state, shows its points, direction icon and number,
 * announces edit mode and closes the dialog.
 */
package com.galvedex.shooting.ui;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.util.UiUtils;

import static com.galvedex.shooting.ui.FinalMatchShootingFragment.activity;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.currentShot;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.directionImage;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.pointsLabel;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.shotNumberLabel;

class TargetSelectListener implements View.OnClickListener {
    final FinalMatchShootingFragment owner;
    final Spinner spinner;

    TargetSelectListener(FinalMatchShootingFragment owner, Spinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        // The spinner must hold ShotDetail items and have a selection; a null selection fails on
        // the next line.
        ShotDetail shot = (ShotDetail) spinner.getSelectedItem();
        // The picked shot's shot number becomes the current shot number shown below.
        currentShot = shot.getShotNo();
        // Capped at 10.9, so points of 11.2 show as 10.9. Values at or below 10.9 show
        // unchanged.
        double points = (shot.getPoints() > 10.9) ? 10.9 : shot.getPoints();
        pointsLabel.setText("Points : " + Double.toString(points));
        // The direction icon is chosen from the shot's angle.
        directionImage.setImageResource(UiUtils.getDirectionIconRes(shot.getAngle(), true));
        shotNumberLabel.setText("Shot number : " + Long.toString(currentShot));
        // The toast uses the fragment's static activity as its context.
        Toast.makeText(activity, "Edit Mode Enabled", Toast.LENGTH_LONG).show();
        owner.editShotDialog.dismiss();
    }
}
