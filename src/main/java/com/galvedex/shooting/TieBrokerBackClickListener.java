/*
 * Click listener that triggers onBackPressed on the held TieBrokerActivity.
 */
package com.galvedex.shooting;

import android.view.View;

class TieBrokerBackClickListener implements View.OnClickListener {
    final TieBrokerActivity activity;

    TieBrokerBackClickListener(TieBrokerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
