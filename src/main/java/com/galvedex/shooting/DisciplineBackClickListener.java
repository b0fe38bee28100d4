/*
 * Sends any click on its view to the held DisciplineListActivity's onBackPressed, the same as the
 * system back key.
 */
package com.galvedex.shooting;

import android.view.View;

class DisciplineBackClickListener implements View.OnClickListener {
    final DisciplineListActivity activity;

    DisciplineBackClickListener(DisciplineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
