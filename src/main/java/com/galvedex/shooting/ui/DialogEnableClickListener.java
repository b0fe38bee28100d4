/*
 * Dismisses the dialog it was built with, then enables the next series button held statically by
 * FinalMatchShootingFragment and starts the shared blink animation on that same button.
 */
package com.galvedex.shooting.ui;

import android.app.Dialog;
import android.view.View;

import com.galvedex.shooting.util.UiUtils;

import static com.galvedex.shooting.ui.FinalMatchShootingFragment.blinkAnimation;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.nextSeriesButton;

class DialogEnableClickListener implements View.OnClickListener {
    final FinalMatchShootingFragment owner;
    final Dialog dialog;

    DialogEnableClickListener(FinalMatchShootingFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        nextSeriesButton.setEnabled(true);
        UiUtils.startAnimation(blinkAnimation, nextSeriesButton);
    }
}
