package com.galvedex.shooting;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Two of the four callbacks, a(View) and b(View), rebuild the options menu. The other two do
 * nothing.
 */
class DrawerToggleListener implements DrawerLayout.c_2 {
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
    public void a(final int newState) {
    }

    @Override
    public void a(final View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void a(final View drawerView, final float slideOffset) {
    }

    @Override
    public void b(final View drawerView) {
        activity.invalidateOptionsMenu();
    }
}
