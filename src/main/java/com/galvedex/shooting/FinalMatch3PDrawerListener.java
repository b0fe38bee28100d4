package com.galvedex.shooting;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Rebuilds the final-match options menu from both view callbacks.
 */
class FinalMatch3PDrawerListener implements DrawerLayout.c_2 {
    final FinalMatch3PSighterActivity activity;

    FinalMatch3PDrawerListener(FinalMatch3PSighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void b(View drawerView) {
        activity.invalidateOptionsMenu();
    }

    /**
     * Slide offset and state changes are ignored.
     */
    @Override
    public void a(View drawerView, float slideOffset) {

    }

    @Override
    public void a(int newState) {

    }
}
