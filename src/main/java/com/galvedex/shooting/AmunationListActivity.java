/*
 * Screen listing ammunition, built on the activity_menu layout. onCreate sets up the toolbar and
 * status bar, and onResume asks FragmentNavigator for the AmmunitionList fragment on every resume.
 * Menu selections are debounced through the static lastClickTime shared with
 * DatabaseSetupActivity. The add action opens a name dialog with AmmunitionListRunnable as its
 * callback, and the overflow item routes to the menu fragment.
 */
package com.galvedex.shooting;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.ui.AmmunitionListFragment;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.FragmentNavigator;

public class AmunationListActivity extends DatabaseSetupActivity
{
  public AmunationListActivity()
  {
    super(R.layout.activity_menu);
  }

  public void onBackPressed()
  {
    // Back closes the activity only when the action bar is showing; otherwise the AmmunitionList type is
    // shown instead.
    if (!this.getSupportActionBar().isShowing())
    {
      FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.AmmunitionList, MenuFragment.class, false);
      return;
    }
    super.onBackPressed();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_menu);
    TextView titleView = (TextView)toolbar.findViewById(R.id.tv_toolbar_title);
    setSupportActionBar(toolbar);
    ImageView closeView = (ImageView)toolbar.findViewById(R.id.iv_close);
    closeView.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
    closeView.setOnClickListener(new AmmunitionBackClickListener(this));
    titleView.setText("Ammunition List");
    // setStatusBarColor requires API 21 or later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      Window window = getWindow();
      window.setStatusBarColor(getResources().getColor(R.color.black));
    }
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.app_menu, menu);
    // Unlike the form screens, the add action is left visible because this list uses it.
    return true;
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    super.onOptionsItemSelected(item);
    // The super call runs before the check. A selection within 1000 ms of the last accepted one is
    // dropped without updating the timestamp: with an accepted tap at 5000 ms, a tap at 5600 ms is
    // ignored and the next accepted tap must come at 6000 ms or later. Because the field is
    // static, a click on another screen that uses it also counts.
    if (SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime < 1000L)
      return false;
    DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();
    switch (item.getItemId())
    {
    default:
      return false;
    case android.R.id.home:
      onBackPressed();
      return true;
    case R.id.action_add:
      // The dialog is given AmmunitionListRunnable as its callback.
      Dialogs.showNameDialog(this, 1, 0L, "", new AmmunitionListRunnable(this));
      return true;
    // Falls out of the switch to the showFragment call below.
    case R.id.action_overflow:
    }
    FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.Menu, AmmunitionListFragment.class, false);
    return true;
  }

  public void onResume()
  {
    super.onResume();
    FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.AmmunitionList, null, false);
  }
}
