/*
 * Drawer listener for SighterActivity. It calls invalidateOptionsMenu once the drawer has fully
 * opened or closed, so the options menu reflects the drawer state; sliding and state changes are
 * ignored.
 */
package com.galvedex.shooting;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class SighterDrawerListener implements DrawerLayout.DrawerListener {
    final SighterActivity activity;

    SighterDrawerListener(SighterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
