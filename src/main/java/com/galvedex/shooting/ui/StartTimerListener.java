/*
 * Click handler that clears the static editMode flag, restarts seriesTimer from the pending match,
 * and dismisses the owner's editShotDialog last.
 */
package com.galvedex.shooting.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.util.UiUtils;

/**
 * Leaves edit mode and starts the series timer from the pending match's elapsedTime, parsed as milliseconds.
 */
class StartTimerListener implements OnClickListener {

    final FinalMatchShootingFragment owner;

    StartTimerListener(FinalMatchShootingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {

        FinalMatchShootingFragment.editMode = false;

        String csetTime = FinalMatchListActivity.pendingMatch.getElapsedTime();

        final long stwtime = UiUtils.parseDurationSeconds(csetTime);
        // The parsed long is cast to int, so a value above Integer.MAX_VALUE wraps; for example
        // 2147483648 becomes -2147483648.
        FinalMatchShootingFragment.seriesTimer.startFrom((int) stwtime);
        owner.editShotDialog.dismiss();
    }

}
