/*
 * Screen that lists sessions in the activity_menu layout, with a toolbar title, a close listener
 * and a black status bar. Each resume requests the SessionList fragment. The add item starts
 * AddSessionActivity with request code 3 after placing a new Session in the static currentSession.
 * The overflow item shows SessionListFragment under the Menu type. Result 100 for request 3 posts
 * an EmptyActivityRunnable.
 */
package com.galvedex.shooting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.ui.SessionListFragment;
import com.galvedex.shooting.util.FragmentNavigator;
import com.galvedex.shooting.util.UiUtils;

public class SessionListActivity extends DatabaseSetupActivity {
    /**
     * Static, and shared with SessionDetailsActivity, which reads its id and status and replaces
     * it after an edit. It is null until some code assigns it.
     */
    public static Session currentSession;

    public SessionListActivity() {
        super(R.layout.activity_menu, "load");
    }

    public void onBackPressed() {
        // Leaves only when getSupportActionBar().isShowing() is true. Otherwise it shows MenuFragment under the SessionList
        // type.
        if (getSupportActionBar().isShowing()) {
            super.onBackPressed();
        } else {
            FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.SessionList, MenuFragment.class, false);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_menu);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);
        textView.setText("Session List");
        toolbar.findViewById(R.id.iv_close).setOnClickListener(new SessionListBackListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.black));
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.action_add) {
            // The previous session is replaced with an empty one before the add screen starts. So
            // after an add, currentSession no longer points at the session that was shown before.
            currentSession = new Session();
            UiUtils.startActivityWith(this, AddSessionActivity.class, null, 0, 3);
            return true;
        } else if (id != R.id.action_overflow) {
            return false;
        } else {
            FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.Menu, SessionListFragment.class, false);
            return true;
        }
    }

    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from AddSessionActivity, so the list
        // fragment is requested again each time.
        FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.SessionList, null, false);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must match. A result other than 100 for request 3, or any other request
        // code, posts nothing.
        if (requestCode == 3 && resultCode == 100) {
            runOnUiThread(new EmptyActivityRunnable(this));
        }
    }
}
