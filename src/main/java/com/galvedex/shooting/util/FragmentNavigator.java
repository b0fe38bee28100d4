/*
 * Swaps the screen shown in the fl_menu_container view. showFragment builds a fresh fragment for
 * the requested screen type, passing the activity to its constructor, and replaces the container's
 * content in one committed transaction. Opening the menu hides the soft keyboard and the action
 * bar. Leaving the menu, or showing a screen when there is no current one, brings the action bar
 * back.
 */
package com.galvedex.shooting.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.ui.AddFinalMatchFragment;
import com.galvedex.shooting.ui.AddPlayerFragment;
import com.galvedex.shooting.ui.AmmunitionListFragment;
import com.galvedex.shooting.ui.DisciplineListFragment;
import com.galvedex.shooting.ui.EquipmentListFragment;
import com.galvedex.shooting.ui.FinalMatchListFragment;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.ui.PlayerListFragment;
import com.galvedex.shooting.ui.SessionDetailsFragment;
import com.galvedex.shooting.ui.SessionFormFragment;
import com.galvedex.shooting.ui.SessionListFragment;

public class FragmentNavigator {
	/**
	 * Screens that can be shown in the menu container.
	 */
	public enum FragmentType {
		/**
		 * Each constant has exactly one case in showFragment's switch, and each case builds a
		 * different fragment class.
		 */
		Menu, SessionList, AddSession, PlayerList, AddPlayer, DisciplineList, EquipmentList, AmmunitionList, SessionDetails, FinalMatchList, AddFinalMatch
	}

	/**
	 * Replaces the fl_menu_container content with the screen for nodeIdentifier; currentFragment
	 * only chooses the animation and the action bar call.
	 */
	public static void showFragment(android.support.v7.app.AppCompatActivity activity,
			FragmentType nodeIdentifier, Class<?> currentFragment,
			boolean newTask) {
		// This is the framework fragment manager, so every fragment built below must be an
		// android.app.Fragment subclass.
		FragmentManager fm = activity.getFragmentManager();
		Fragment newFragment = null;
		// check the element ID and start the corresponding screen
		switch (nodeIdentifier) {
		case SessionList:
			newFragment = new SessionListFragment(activity);
			break;
		case AddSession:
			newFragment = new SessionFormFragment(activity);
			break;
		case PlayerList:
			newFragment = new PlayerListFragment(activity);
			break;
		case AddPlayer:
			newFragment = new AddPlayerFragment(activity);
			break;
		case DisciplineList:
			newFragment = new DisciplineListFragment(activity);
			break;
		case EquipmentList:
			newFragment = new EquipmentListFragment(activity);
			break;
		case AmmunitionList:
			newFragment = new AmmunitionListFragment(activity);
			break;
		case SessionDetails:
			newFragment = new SessionDetailsFragment(activity);
			break;
		case FinalMatchList:
			newFragment = new FinalMatchListFragment(activity);
			break;
		case AddFinalMatch:
			newFragment = new AddFinalMatchFragment(activity);
			break;
		case Menu:
			newFragment = new MenuFragment(activity);
			break;
		}

		// replace the selected fragment based on the passed Enum
		if (newFragment != null) {
			FragmentTransaction fragTransxn = fm.beginTransaction();
			if (nodeIdentifier == FragmentType.Menu) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus is null when no view has focus, and then there is no window
				// token to hide the keyboard from.
				if (activity.getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The menu enters with slide_up, and the outgoing screen gets no exit animation,
				// since 0 means none.
				fragTransxn.setCustomAnimations(R.animator.slide_up, 0);
				activity.getSupportActionBar().hide();
			} else 
				if (currentFragment != null
					&& currentFragment == MenuFragment.class) {
				// When leaving the menu, the new screen enters without animation while the menu
				// exits with slide_down.
				fragTransxn.setCustomAnimations(0, R.animator.slide_down);
				activity.getSupportActionBar().show();
			} else if (currentFragment == null) {
				// With no current screen, the action bar is shown without animation. A move
				// between two non-menu screens leaves the animations and the action bar as they
				// were.
				activity.getSupportActionBar().show();
			}
			// replace removes whatever fragments were in the container, and commit schedules the
			// transaction instead of running it at once.
			fragTransxn.replace(R.id.fl_menu_container, newFragment).commit();
		}

	}
}
