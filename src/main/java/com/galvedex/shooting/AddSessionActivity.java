/*
 * Screen for adding or editing a session, built on the activity_menu layout. onCreate wires up the
 * toolbar, then picks its title from SessionListActivity.currentSession, sets the status bar
 * colour and creates the static extras Bundle. onResume asks FragmentNavigator for the AddSession
 * fragment each time the activity comes to the front. Back presses and the overflow item also
 * route through FragmentNavigator.
 */
package com.galvedex.shooting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.ui.SessionFormFragment;
import com.galvedex.shooting.util.FragmentNavigator;

public class AddSessionActivity extends DatabaseSetupActivity
{
  /**
   * Shared by all instances. onCreate assigns a new Bundle, and onDestroy nulls it only when it
   * holds entries.
   */
  public static Bundle extras;

  public AddSessionActivity()
  {
    super(R.layout.activity_menu);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the pair of request code 1 and result code 100 posts SessionNoOpRunnable; every other
    // result is left to the super call.
    if ((requestCode == 1) && (resultCode == 100))
    {
      runOnUiThread(new SessionNoOpRunnable(this));
      return;
    }
  }

  public void onBackPressed()
  {
    // Back closes the activity only when getSupportActionBar().isShowing() is true; otherwise the AddSession type is shown
    // instead.
    if (!this.getSupportActionBar().isShowing())
    {
      FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.AddSession, MenuFragment.class, false);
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
    closeView.setOnClickListener(new SessionBackClickListener(this));
	// A default of -1 means a missing current session takes the "Add Session" branch, just as a
	// session with a non-positive id does.
	long sessionId = -1;
    if(SessionListActivity.currentSession != null){
    	sessionId = SessionListActivity.currentSession.getId();
    }
    // For example, a current session with id 7 gives "Edit Session", while a null session or one
    // with id 0 gives "Add Session".
    String title = sessionId>0 ? "Edit Session" : "Add Session";
    titleView.setText(title);
    // The status bar colour can only be set from API 21.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      Window window = getWindow();
      window.setStatusBarColor(getResources().getColor(R.color.black));
    }
    extras = new Bundle();
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.app_menu, menu);
    // The add action is hidden on this form.
    menu.findItem(R.id.action_add).setVisible(false);
    return true;
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (!extras.isEmpty())
      extras = null;
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    super.onOptionsItemSelected(item);
    // action_overflow drops out of the switch to the showFragment call; any unlisted id returns
    // false.
    switch (item.getItemId())
    {
    default:
      return false;
    case android.R.id.home:
      onBackPressed();
      return true;
    case R.id.action_overflow:
    }
    FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.Menu, SessionFormFragment.class, false);
    return true;
  }

  public void onResume()
  {
    super.onResume();
    // Shows the AddSession fragment again on every resume.
    FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.AddSession, null, false);
  }
}
