/*
 * Dismisses the held TieBrokerActivity's confirmDialog on click; nothing else in the activity is
 * changed.
 */
package com.galvedex.shooting;

import android.view.View;

class TieBrokerDismissClickListener implements View.OnClickListener {
    final TieBrokerActivity activity;

    TieBrokerDismissClickListener(TieBrokerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
