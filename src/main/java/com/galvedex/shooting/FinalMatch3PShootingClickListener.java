/*
 * Starts FinalMatchShootingActivity with is_from_sighter set to true, then clears the static
 * shotRecords, finishes the sighter activity and cancels its finishDialog. shotRecords outlives
 * the finished activity, so this clear is what empties it.
 */
package com.galvedex.shooting;

import android.os.Bundle;
import android.view.View;

import com.galvedex.shooting.util.UiUtils;

class FinalMatch3PShootingClickListener implements View.OnClickListener {
    final FinalMatch3PSighterActivity activity;

    FinalMatch3PShootingClickListener(FinalMatch3PSighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putBoolean("is_from_sighter", true);
        UiUtils.startActivityWith(activity, FinalMatchShootingActivity.class, b, 0, -1);
        FinalMatch3PSighterActivity.shotRecords.clear();
        activity.finish();
        activity.finishDialog.cancel();
    }
}
