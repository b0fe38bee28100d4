/*
 * Equipment list screen, set up like the discipline list but with an add action. onCreate prepares
 * the toolbar and onResume shows the equipment list through FragmentNavigator. Option selections
 * either go back, open the name dialog with EquipmentListLauncher, or show the menu fragment. A
 * static click time in DatabaseSetupActivity, shared by every instance, throttles those
 * selections.
 */
package com.galvedex.shooting;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.ui.EquipmentListFragment;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.FragmentNavigator;

public class EquipmentListActivity extends DatabaseSetupActivity
{
  public EquipmentListActivity()
  {
    super(R.layout.activity_menu);
  }

  public void onBackPressed()
  {
    // When the action bar is hidden, back shows the equipment list again without finishing. Only a
    // visible action bar lets the default back handling close the screen.
    if (!this.getSupportActionBar().isShowing())
    {
      FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.EquipmentList, MenuFragment.class, false);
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
    closeView.setOnClickListener(new EquipmentBackClickListener(this));
    titleView.setText("Equipment List");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      getWindow().setStatusBarColor(getResources().getColor(R.color.black));
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.app_menu, menu);
    return true;
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    super.onOptionsItemSelected(item);
    // A selection within 1000 ms of the last accepted one is dropped and returns false, and the
    // stored time is not moved. For example, taps at 5000 ms and 5400 ms: the second is ignored
    // and a tap at 6100 ms is accepted.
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
      Dialogs.showNameDialog(this, 0, 0L, "", new EquipmentListLauncher(this));
      return true;
    // The overflow case has no body, so it falls through to show the menu fragment with
    // EquipmentListFragment. Ids not listed return false from the default case.
    case R.id.action_overflow:
    }
    FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.Menu, EquipmentListFragment.class, false);
    return true;
  }

  public void onResume()
  {
    super.onResume();
    FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.EquipmentList, null, false);
  }
}
