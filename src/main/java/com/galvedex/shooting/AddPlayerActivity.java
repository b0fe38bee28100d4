/*
 * Screen for adding or editing a player, built on the activity_menu layout. onCreate creates the
 * static extras Bundle first, then sets the toolbar title from PlayerListActivity.selectedPlayer,
 * the back icon and the status bar colour. onResume asks FragmentNavigator for the AddPlayer
 * fragment each time the activity comes to the front. Back presses and the overflow item also
 * route through FragmentNavigator.
 */
package com.galvedex.shooting;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.ui.AddPlayerFragment;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.util.FragmentNavigator;

public class AddPlayerActivity extends DatabaseSetupActivity
{
  /**
   * Static Bundle shared across instances. It is replaced on each onCreate and cleared, not
   * nulled, in onDestroy, so it is never null once the first onCreate has run.
   */
  public static Bundle extras;

  public AddPlayerActivity()
  {
    super(R.layout.activity_menu);
  }

  public void onBackPressed()
  {
    // Back closes the activity only when the action bar is showing; otherwise the AddPlayer type is shown
    // instead.
    if (!this.getSupportActionBar().isShowing())
    {
      FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.AddPlayer, MenuFragment.class, false);
      return;
    }
    super.onBackPressed();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    extras = new Bundle();
    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_menu);
    TextView titleView = (TextView)toolbar.findViewById(R.id.tv_toolbar_title);
    setSupportActionBar(toolbar);
    // An existing player (positive id) is being edited
    if(PlayerListActivity.selectedPlayer.getId()>0) {
        titleView.setText("Edit Player");
    } else {
        titleView.setText("Add Player");
    }
    ImageView closeView = (ImageView)toolbar.findViewById(R.id.iv_close);
    closeView.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
    closeView.setOnClickListener(new PlayerBackClickListener(this));
    // setStatusBarColor is available only from API 21.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      Window window = getWindow();
      window.setStatusBarColor(getResources().getColor(R.color.black));
    }
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.app_menu, menu);
    // Hides the add action, which this form does not use.
    menu.findItem(R.id.action_add).setVisible(false);
    return true;
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (!extras.isEmpty())
      extras.clear();
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    super.onOptionsItemSelected(item);
    // action_overflow falls out of the switch to the showFragment call; home acts as back, and any
    // other id returns false.
    switch (item.getItemId())
    {
    default:
      return false;
    case android.R.id.home:
      onBackPressed();
      return true;
    case R.id.action_overflow:
    }
    FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.Menu, AddPlayerFragment.class, false);
    return true;
  }

  public void onResume()
  {
    super.onResume();
    // Re-shows the AddPlayer fragment on every resume.
    FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.AddPlayer, null, false);
  }
}
