/*
 * Routes a click on its view to onBackPressed of the EquipmentListActivity given at construction.
 */
package com.galvedex.shooting;

import android.view.View;

class EquipmentBackClickListener implements View.OnClickListener {
    final EquipmentListActivity activity;

    EquipmentBackClickListener(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
