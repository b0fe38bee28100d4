/*
 * Cancels the activity's finishDialog when its view is clicked, leaving
 * FinalMatch3PSighterActivity open and shotRecords untouched.
 */
package com.galvedex.shooting;

import android.view.View;

class FinalMatch3PCancelClickListener implements View.OnClickListener {
    final FinalMatch3PSighterActivity activity;

    FinalMatch3PCancelClickListener(FinalMatch3PSighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishDialog.cancel();
    }
}
