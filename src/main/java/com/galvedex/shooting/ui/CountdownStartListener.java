package com.galvedex.shooting.ui;

import android.view.View;

import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.util.UiUtils;

class CountdownStartListener implements View.OnClickListener {
    final TieBrokerFragment owner;

    CountdownStartListener(TieBrokerFragment owner) {
        this.owner = owner;
    }

    /**
     * Leaves edit mode and restarts the series timer from the pending match's saved series time.
     * Then closes the edit dialog.
     */
    @Override
    public void onClick(View v) {
        TieBrokerFragment.editMode = false;
        TieBrokerFragment.seriesTimer.startFrom(UiUtils
                .parseDurationSeconds(FinalMatchListActivity.pendingMatch.getElapsedTime()));
        this.owner.editShotDialog.dismiss();
    }
}
