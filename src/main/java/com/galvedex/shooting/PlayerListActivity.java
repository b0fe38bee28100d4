/*
 * Screen that hosts the player list inside the shared activity_menu layout, with a toolbar title,
 * a back image and a black status bar. Each time it resumes it asks FragmentNavigator for the
 * PlayerList fragment. The toolbar menu either starts AddPlayerActivity with a fresh Equipment
 * held in the static selectedPlayer, or shows PlayerListFragment under the Menu type. When
 * AddPlayerActivity returns request code 0 with result 100, a PlayerListRefreshRunnable is posted
 * to the UI thread.
 */
package com.galvedex.shooting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.ui.PlayerListFragment;
import com.galvedex.shooting.util.FragmentNavigator;
import com.galvedex.shooting.util.UiUtils;

public class PlayerListActivity extends DatabaseSetupActivity {

    /**
     * Static, so the screen started from here can read the same Equipment; it is replaced with a
     * new instance on each add tap.
     */
    public static Equipment selectedPlayer;

    public PlayerListActivity() {
        super(R.layout.activity_menu);
    }

    /**
     * Closes normally only when the action bar is showing. Otherwise it shows MenuFragment under the
     * PlayerList type and stays open.
     */
    public void onBackPressed() {
        if (getSupportActionBar().isShowing()) {
            super.onBackPressed();
        } else {
            FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.PlayerList, MenuFragment.class, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_menu);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.iv_close);
        backView.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
        backView.setOnClickListener(new PlayerListBackListener(this));
        textView.setText("Player List");
        // Window.setStatusBarColor only exists from API 21 (Lollipop), so older devices keep their
        // default status bar colour.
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
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_add) {
            // A new empty Equipment is set before the add screen starts, so it never sees the
            // player from an earlier add. The request code 0 checked in onActivityResult is the
            // same value passed last here.
            selectedPlayer = new Equipment();
            UiUtils.startActivityWith(this, AddPlayerActivity.class, null, 0, 0);
            return true;
        } else if (id != R.id.action_overflow) {
            return false;
        } else {
            // The overflow item shows PlayerListFragment under the Menu type, which is the reverse
            // of onBackPressed, where MenuFragment is shown under the PlayerList type.
            FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.Menu, PlayerListFragment.class, false);
            return true;
        }
    }

    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from AddPlayerActivity, so the
        // PlayerList fragment is requested again each time.
        FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.PlayerList, null, false);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must match. For example, request 0 with any result other than 100 posts
        // nothing.
        if (requestCode == 0 && resultCode == 100) {
            runOnUiThread(new PlayerListRefreshRunnable(this));
        }
    }
}
