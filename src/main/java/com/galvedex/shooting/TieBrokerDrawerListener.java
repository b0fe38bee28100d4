package com.galvedex.shooting;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * One view callback refreshes the drawer adapter and the other calls scoreFragment. Both then
 * rebuild the options menu.
 */
class TieBrokerDrawerListener implements DrawerLayout.c_2 {
    final TieBrokerActivity activity;

    TieBrokerDrawerListener(TieBrokerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View drawerView) {
        activity.refreshDrawerAdapter();
        activity.invalidateOptionsMenu();
    }

    @Override
    public void b(View drawerView) {
        activity.scoreFragment.m();
        activity.invalidateOptionsMenu();
    }

    @Override
    public void a(View drawerView, float slideOffset) {

    }

    @Override
    public void a(int newState) {

    }
}
