/*
 * Click listener whose only effect is calling onBackPressed on the FinalMatch3PSighterActivity it
 * was built with.
 */
package com.galvedex.shooting;

import android.view.View;

class FinalMatch3PBackClickListener implements View.OnClickListener {
    final FinalMatch3PSighterActivity activity;

    FinalMatch3PBackClickListener(FinalMatch3PSighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
