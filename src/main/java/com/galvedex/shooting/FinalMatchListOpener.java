/*
 * Runnable that, when run, asks FragmentNavigator to show the final match list fragment in the
 * held activity, passing null and false as the last two arguments.
 */
package com.galvedex.shooting;

import com.galvedex.shooting.util.FragmentNavigator;

/**
 * Shows the final match list in {@link FinalMatchListActivity}.
 */

class FinalMatchListOpener implements Runnable
{
    final FinalMatchListActivity activity;

    FinalMatchListOpener(FinalMatchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        FragmentNavigator.showFragment(activity, FragmentNavigator.FragmentType.FinalMatchList, null, false);
    }
}
