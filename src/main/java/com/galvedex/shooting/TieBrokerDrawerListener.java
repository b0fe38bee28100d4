/*
 * Drawer listener for TieBrokerActivity. Opening the drawer refreshes the activity's drawer
 * adapter, and closing it calls scoreFragment.createTarget; both then invalidate the options menu,
 * while slide and state changes are ignored.
 */
package com.galvedex.shooting;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class TieBrokerDrawerListener implements DrawerLayout.DrawerListener {
    final TieBrokerActivity activity;

    TieBrokerDrawerListener(TieBrokerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.refreshDrawerAdapter();
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.scoreFragment.createTarget();
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
