/*
 * Settles a tie-break shot once the confirmation is accepted, using the per-lane scores in
 * TieBrokerFragment.shotScores. Each path needs a score for every lane in laneHolder; otherwise an
 * error dialog shows and the next series button is re-enabled. When one lane is decided, it is
 * passed to sessionState.onSeriesComplete and the activity finishes. When lanes are still tied,
 * laneHolder is narrowed to them, shotNo goes up and the same activity restarts for another shot.
 * Series 8 with the switch button visible orders lanes through sortByValue, while every other case
 * acts on the lowest score.
 */
package com.galvedex.shooting.ui;

import android.view.View;
import android.widget.Toast;

import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class TieBreakClickListener implements View.OnClickListener {
    final TieBrokerFragment owner;

    TieBreakClickListener(TieBrokerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmDialog.dismiss();
// This branch runs only while the switch button shows and seriesNo is 8.
if(FinalMatchShootingFragment.switchPositionButton.getVisibility()==View.VISIBLE && TieBrokerFragment.seriesNo == 8L){

    if (TieBrokerFragment.shotScores != null && !TieBrokerFragment.shotScores.isEmpty() && TieBrokerFragment.shotScores.size() == TieBrokerFragment.laneHolder.getLongValues().size()) {
        // Entries follow the order sortByValue returns, and the checks below compare only the
        // first two values.
        Map<Long, Double> sortedShotScores = FinalMatchShootingFragment.sortByValue(TieBrokerFragment.shotScores);
        // When the first two values differ, the first lane goes to onSeriesComplete and leaves the
        // map. Example in that order: {A 9.5, B 10.1, C 10.1} completes A, leaving B and C for the
        // tie step below unless two players are already eliminated.
        if (!sortedShotScores.values().toArray()[0].equals(sortedShotScores.values().toArray()[1])) {
            TieBrokerFragment.sessionState.onSeriesComplete((Long) sortedShotScores.keySet().toArray()[0], TieBrokerFragment.activity);
            sortedShotScores.remove(sortedShotScores.keySet().toArray()[0]);
            // Series 8 puts two lanes out in all. Once two are out, the other tied lanes stay in.
            if (FinalMatchShootingFragment.shotStore.findEliminatedPlayerIds(FinalMatchListActivity.pendingMatch.getId()).size() >= 2) {
                TieBrokerFragment.shotScores.clear();
                sortedShotScores.clear();
            }
            // With one lane or none left there is nothing to break, so the activity finishes.
            if (sortedShotScores.size() < 2) {
                TieBrokerFragment.activity.finish();
            }
        }
        if (sortedShotScores.size() >= 2) {
            for (Map.Entry<Long, Double> entry : sortedShotScores.entrySet()) {
                if (entry.getValue().equals(sortedShotScores.values().toArray()[0]) && entry.getValue().equals(sortedShotScores.values().toArray()[1]) && !sortedShotScores.values().toArray()[0].equals(sortedShotScores.values().toArray()[1])) {

                    TieBrokerFragment.sessionState.checkSeries((Long) sortedShotScores.keySet().toArray()[0]);
                    TieBrokerFragment.sessionState.checkSeries((Long) sortedShotScores.keySet().toArray()[1]);
                    TieBrokerFragment.shotScores.clear();
                    TieBrokerFragment.activity.finish();
                }
            }
        }
        if (sortedShotScores.size() >= 2) {
            if (sortedShotScores.values().toArray()[0].equals(sortedShotScores.values().toArray()[1])) {
                // Lanes sharing the lowest remaining score form the next tie-break. laneHolder and
                // shotNo are static, so their new values stay set when the copy started from
                // getIntent() opens, and zero transitions make the restart look like an in-place
                // reload.
                double minimumScore = Collections.min(sortedShotScores.values());
                ArrayList<Long> players = new ArrayList<>();
                for (Map.Entry<Long, Double> tie : sortedShotScores.entrySet()) {
                    if (tie.getValue().equals(minimumScore)) {
                        players.add(tie.getKey());
                    }
                }
                TieBrokerFragment.laneHolder.setLongValues(players);
                TieBrokerFragment.activity.finish();
                Toast.makeText(TieBrokerFragment.activity, "Again Tie", Toast.LENGTH_LONG).show();
                TieBrokerFragment.shotNo++;
                TieBrokerFragment.shotScores.clear();
                TieBrokerFragment.activity.overridePendingTransition(0, 0);
                TieBrokerFragment.activity.startActivity(TieBrokerFragment.activity.getIntent());
                TieBrokerFragment.activity.overridePendingTransition(0, 0);
            } else {
                // The first two values differ here, so the first lane in sorted order is
                // completed.
                TieBrokerFragment.sessionState.onSeriesComplete((Long) sortedShotScores.keySet().toArray()[0], TieBrokerFragment.activity);
                TieBrokerFragment.shotScores.clear();
                TieBrokerFragment.activity.finish();
            }
        }

    } else {
        Dialogs.showMessageDialog(this.owner.getActivity(), "Error", "Please complete all player shots");
        TieBrokerFragment.nextSeriesButton.setEnabled(true);
        UiUtils.startAnimation(FinalMatchShootingFragment.blinkAnimation, TieBrokerFragment.nextSeriesButton);
    }
}
else {
        if (TieBrokerFragment.shotScores != null && !TieBrokerFragment.shotScores.isEmpty() && TieBrokerFragment.shotScores.size() == TieBrokerFragment.laneHolder.getLongValues().size()) {
            // players holds at least one id, because minimumScore comes from the same values.
            // Example: {1 10.2, 2 9.8, 3 9.8} gives [2, 3] and another tie-break shot, while {1
            // 10.2, 2 9.8} gives [2], which is completed.
            double minimumScore = Collections.min(TieBrokerFragment.shotScores.values());
            ArrayList<Long> players = new ArrayList<>();
            for (Map.Entry<Long, Double> tie : TieBrokerFragment.shotScores.entrySet()) {
                if (tie.getValue().equals(minimumScore)) {
                    players.add(tie.getKey());
                }
            }

            if (players.size() < 2) {
                TieBrokerFragment.sessionState.onSeriesComplete(players.get(0), TieBrokerFragment.activity);
                TieBrokerFragment.shotScores.clear();
                TieBrokerFragment.activity.finish();
            } else {
                TieBrokerFragment.laneHolder.setLongValues(players);
                TieBrokerFragment.activity.finish();
                Toast.makeText(TieBrokerFragment.activity, "Again Tie", Toast.LENGTH_LONG).show();
                TieBrokerFragment.shotNo++;
                TieBrokerFragment.shotScores.clear();
                TieBrokerFragment.activity.overridePendingTransition(0, 0);
                TieBrokerFragment.activity.startActivity(TieBrokerFragment.activity.getIntent());
                TieBrokerFragment.activity.overridePendingTransition(0, 0);
            }
        } else {
            Dialogs.showMessageDialog(this.owner.getActivity(), "Error", "Please complete all player shots");
            TieBrokerFragment.nextSeriesButton.setEnabled(true);
            UiUtils.startAnimation(FinalMatchShootingFragment.blinkAnimation, TieBrokerFragment.nextSeriesButton);
        }
    }
        // Runs on every path, including after finish and after the error dialog.
        this.owner.loadExtras();

    }

}
