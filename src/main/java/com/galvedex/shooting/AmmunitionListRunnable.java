/*
 * Runnable that, each time it runs, has FragmentNavigator show the AmmunitionList fragment inside
 * the given AmunationListActivity.
 */
package com.galvedex.shooting;

import com.galvedex.shooting.util.FragmentNavigator;

class AmmunitionListRunnable implements Runnable {
    /*****************************
     MEMBER VARIABLES
     *****************************/
    final AmunationListActivity activity;

    /**
     * Constructor: Class initializer
     *
     * @param activity - ammunition activity
     */
    AmmunitionListRunnable(final AmunationListActivity activity) {
        this.activity = activity;
    }

    /***********************************
     * Runnable Methods
     ***********************************/
    @Override
    public void run() {
        // The activity is the host handed to showFragment; the null and false arguments are passed
        // on as they stand.
        FragmentNavigator.showFragment(activity, FragmentNavigator.FragmentType.AmmunitionList, null, false);
    }
}
