/*
 * Closes the confirmation dialog without acting on the scores, then re-enables the next series
 * button and restarts its blink animation from FinalMatchShootingFragment.
 */
package com.galvedex.shooting.ui;

import android.view.View;

import com.galvedex.shooting.util.UiUtils;

class TieBreakCancelClickListener implements View.OnClickListener {
    final TieBrokerFragment owner;

    TieBreakCancelClickListener(TieBrokerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmDialog.dismiss();
        TieBrokerFragment.nextSeriesButton.setEnabled(true);
        UiUtils.startAnimation(FinalMatchShootingFragment.blinkAnimation, TieBrokerFragment.nextSeriesButton);
    }
}
