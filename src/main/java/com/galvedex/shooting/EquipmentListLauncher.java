/*
 * When run, asks FragmentNavigator to show the EquipmentList fragment in the held activity, with
 * null arguments and the boolean flag set to false.
 */
package com.galvedex.shooting;

import com.galvedex.shooting.util.FragmentNavigator;

class EquipmentListLauncher implements Runnable {
    final EquipmentListActivity activity;

    EquipmentListLauncher(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FragmentNavigator.showFragment(activity, FragmentNavigator.FragmentType.EquipmentList, null, false);
    }
}
