/*
 * Click listener that calls onBackPressed on the FinalMatchListActivity given at construction.
 */
package com.galvedex.shooting;

import android.view.View;

class FinalMatchListBackClickListener implements View.OnClickListener {
    final FinalMatchListActivity activity;

    FinalMatchListBackClickListener(FinalMatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
