package com.galvedex.shooting.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.util.Dialogs;

import java.util.List;

/**
 * The tag holds the value passed to showDeleteDialog, which is the pending match's getMatchId().
 */
final class DeleteMatchListener implements OnClickListener {
    @Override
    public void onClick(View view) {
        ShotDetail shot = new ShotDetail();
        long shotId = Long.parseLong(view.getTag().toString().trim());

        List<Long> seriesIds = FinalMatchListFragment.shotStore.findSeriesIdsByMatchId(shotId);

        // deleteBySeriesIds runs only when findSeriesIdsByMatchId returns a non-empty list; otherwise
        // this step counts as false.
        boolean isSeriesDeleted = (seriesIds == null || seriesIds.isEmpty() ) ? false : FinalMatchListFragment.shotStore.deleteBySeriesIds(seriesIds);
        boolean isShotDeleted = FinalMatchListFragment.matchStore.deleteById(shotId);
        boolean isTargetDeleted = FinalMatchListFragment.seriesStore.deleteByMatchId(shotId);
        boolean isWaveDeleted = FinalMatchListFragment.tieBrokerStore.deleteByMatchId(shotId);

        // Failure is reported only when all four store calls return false. Any single true result
        // refreshes the list.
        if(!isShotDeleted && !isTargetDeleted && !isSeriesDeleted && !isWaveDeleted) {
            Dialogs.showMessageDialog(FinalMatchListFragment.activity, "Deletion failed", "Fail to delete the record.");
        }
        else{
            FinalMatchListFragment.activity.runOnUiThread(new RefreshMatchListRunnable(this));
        }
        // The dialog is closed on both outcomes.
        FinalMatchListFragment.dialog.cancel();
    }
}
