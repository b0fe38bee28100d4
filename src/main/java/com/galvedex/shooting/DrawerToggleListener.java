package com.galvedex.shooting;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Two of the four callbacks, opened and closed, rebuild the options menu. The other two do
 * nothing.
 */
class DrawerToggleListener implements DrawerLayout.DrawerListener {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final ShootingActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - shooting activity
     */
    DrawerToggleListener(final ShootingActivity activity) {
        this.activity = activity;
    }

    /***********************************
     * Drawer Listener Methods
     ***********************************/
    @Override
    public void onDrawerStateChanged(final int newState) {
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerSlide(final View drawerView, final float slideOffset) {
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        activity.invalidateOptionsMenu();
    }
}
