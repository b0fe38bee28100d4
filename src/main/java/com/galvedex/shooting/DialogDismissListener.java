package com.galvedex.shooting;

import android.app.Dialog;
import android.view.View;

import com.galvedex.shooting.util.UiUtils;

/**
 * Close action for a ShootingActivity dialog. It clears the edit flag, re-enables and animates
 * the next-shot button, and resets shooting, all before dismissing the dialog.
 */
class DialogDismissListener implements View.OnClickListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;
    final Dialog           dialog;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     * @param dialog - dialog to be dismissed
     */
    DialogDismissListener(final ShootingActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /*********************************
     * Listener Methods
     *********************************/
    @Override
    public void onClick(View v) {
        activity.isEditingShot = false;
        activity.btnNextShot.setEnabled(true);
        UiUtils.startAnimation(activity.scaleAnimation, activity.btnNextShot);

        activity.resetShotState();
        dialog.dismiss();

    }
}
