/*
 * Confirms the shot mode dialog on the final match shooting screen. It dismisses the dialog,
 * reloads the shot list, and then either works out the next expected shot or sends the shooter
 * back to the sighter before refreshing the screen. All the state it changes is held in static
 * fields of FinalMatchShootingFragment, such as currentShot, fromSighter, seriesType and
 * expectedShot.
 */
package com.galvedex.shooting.ui;

import android.app.Dialog;
import android.view.View;

import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.FinalMatchShootingActivity;
import com.galvedex.shooting.model.ShotDetail;

import java.util.List;

import static com.galvedex.shooting.ui.FinalMatchShootingFragment.currentShot;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.expectedShot;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.fromSighter;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.nextSeriesPending;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.refreshScreen;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.currentSeriesNo;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.seriesType;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.shotStore;
import static com.galvedex.shooting.ui.FinalMatchShootingFragment.switchPositionButton;

class ShotModeConfirmListener implements View.OnClickListener {
    final FinalMatchShootingFragment owner;
    final Dialog dialog;

    ShotModeConfirmListener(FinalMatchShootingFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean stop_mode = false;
        dialog.dismiss();
        owner.refreshShotList();
        // When the switch position button is visible and shots are stored, current shot 15 or 30
        // returns to the sighter with series type 3 or 1. Arriving from the sighter instead clears
        // fromSighter and only updates the expected shot. A null or empty shot list leaves
        // expectedShot unchanged.
        if (switchPositionButton.getVisibility() == View.VISIBLE) {
            List<ShotDetail> shotList = shotStore.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(),
                    FinalMatchShootingActivity.firstSeriesId);
            if (shotList != null && !shotList.isEmpty()) {
                if (currentShot == 15L) {
                    if (!fromSighter) {
                        seriesType = 3;
                        owner.returnToSighter();
                        stop_mode = true;
                    } else {
                        fromSighter = false;
                        owner.updateExpectedShot();
                    }
                } else if (currentShot == 30L) {
                    if (!fromSighter) {
                        seriesType = 1;
                        owner.returnToSighter();
                        stop_mode = true;
                    } else {
                        fromSighter = false;
                        owner.updateExpectedShot();
                    }
                } else {
                    owner.updateExpectedShot();
                }
            }
        } else {
            // Derived from the series number: series 0 gives 3, series 1 gives 6, series 2 gives 7
            // and series 5 gives 10.
            expectedShot = (currentSeriesNo < 2) ? ((currentSeriesNo + 1) * 3) : (currentSeriesNo + 4) + 1;
        }
        // Skipped after a return to the sighter, so no next series is flagged and the screen is
        // not refreshed.
        if (!stop_mode) {
            nextSeriesPending = true;
            refreshScreen();
        }
    }
}
