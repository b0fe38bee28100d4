/*
 * Confirms a shot picked in a spinner dialog and puts the ShootingActivity into shot-editing mode.
 * A click writes the chosen shot and edit flags into the activity's fields and sets the next-shot
 * button according to the current session's timer. It then refreshes the shot labels, direction
 * icon and target, and closes the dialog.
 */
package com.galvedex.shooting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.util.UiUtils;

/**
 * The type Spinner confirm click listener.
 */
class SpinnerConfirmClickListener implements View.OnClickListener {
    final ShootingActivity shootingActivity;
    final Spinner positionSpinner;
    final Dialog dialog;

    /**
     * Instantiates a new Spinner confirm click listener.
     *
     * @param _activity the activity
     * @param spinner   the shot spinner
     * @param _dialog   the dialog
     */
    SpinnerConfirmClickListener(ShootingActivity _activity, Spinner spinner, Dialog _dialog) {
        shootingActivity = _activity;
        positionSpinner = spinner;
        dialog = _dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Position 0 leaves every field unchanged and keeps the dialog open, so the user must pick
        // a real shot.
        if (positionSpinner.getSelectedItemPosition() != 0) { // if position zero mean not selected
            shootingActivity.isEditingShot = true;
            shootingActivity.editShotButton.setEnabled(false);
            UiUtils.stopAnimation(shootingActivity.scaleAnimation, shootingActivity.editShotButton);
            // Items at non-zero positions must be Shots, or this cast throws.
            shootingActivity.editingShot = (Shots) positionSpinner.getSelectedItem();
            shootingActivity.pendingNextShot = false;
            // Reads the static current session, which must be set before any click.
            if (SessionListActivity.currentSession.isTimerOn()) { // if going by auto mode
                shootingActivity.btnNextShot.setEnabled(true);
                UiUtils.startAnimation(shootingActivity.scaleAnimation, shootingActivity.btnNextShot);
            } else {
                shootingActivity.resetShotState();
            }
            shootingActivity.shotNumberLabel.setText("Shot number : " + shootingActivity.editingShot.getShotNo());
            // Points above 10.9 are capped before rounding, so a stored 11.2 shows as 10.9.
            shootingActivity.tvPoints.setText("Points : " + Double.toString(UiUtils.roundToDecimals(shootingActivity.editingShot.getShotPoints() > 10.9 ? 10.9 : shootingActivity.editingShot.getShotPoints(), 1)));
            shootingActivity.directionImage.setImageResource(UiUtils.getDirectionIconRes(shootingActivity.editingShot.getAngle(), true));
            shootingActivity.configureTarget();

            // Dismissal comes last, so an exception in any update above leaves the dialog open.
            dialog.dismiss();
        }
    }
}
