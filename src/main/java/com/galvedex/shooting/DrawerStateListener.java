/*
 * Drawer listener for FinalMatchShootingActivity. Opening the drawer refreshes its contents
 * through the activity, and closing it calls the static FinalMatchShootingFragment.initTargetView.
 * Both events then invalidate the options menu so it is rebuilt for the new drawer state, and
 * slide and state-change events are ignored.
 */
package com.galvedex.shooting;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.galvedex.shooting.ui.FinalMatchShootingFragment;

class DrawerStateListener implements DrawerLayout.DrawerListener
{
	final FinalMatchShootingActivity activity;

	DrawerStateListener(FinalMatchShootingActivity sPA)
	{
		this.activity = sPA;
	}

	@Override
	public void onDrawerStateChanged(int newState)
	{
	}

	@Override
	public void onDrawerOpened(View view)
	{
		this.activity.refreshDrawer();
		this.activity.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerSlide(View view, float slideOffset)
	{
	}

	@Override
	public void onDrawerClosed(View view)
	{
		FinalMatchShootingFragment.initTargetView();
		this.activity.invalidateOptionsMenu();
	}
}
