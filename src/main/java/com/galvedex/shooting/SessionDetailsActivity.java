/*
 * Screen for one session, hosted in the activity_menu layout with a toolbar title, a back image
 * and a black status bar. It builds series, session and shot repositories that the menu and result
 * handling use. Each resume rebuilds the options menu, so edit visibility is checked again, and
 * the SessionDetails fragment is requested. A return from the edit screen with request code 1 and
 * result 200 reloads the static current session by id. It then posts a
 * SessionDetailsRefreshRunnable.
 */
package com.galvedex.shooting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.SeriesStore;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.data.SessionStore;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.ui.SessionDetailsFragment;
import com.galvedex.shooting.util.FragmentNavigator;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

/**
 * Shows the session held in SessionListActivity.currentSession. That static must be set before this screen
 * opens, because the menu and the result handling read its id.
 */
public class SessionDetailsActivity extends DatabaseSetupActivity {

    public static Equipment player;
    private SeriesStore seriesRepository;
    private SessionStore sessionRepository;
    private ShotsStore shotRepository;

    public SessionDetailsActivity() {
        super(R.layout.activity_menu);
        // The repositories are created in the constructor with this activity as their argument. So
        // they exist before onCreate or any menu callback runs.
        this.seriesRepository = new SeriesRepository(this);
        this.sessionRepository = new SessionRepository(this);
        this.shotRepository = new ShotsRepository(this);
    }

    public void onBackPressed() {
        if (getSupportActionBar().isShowing()) {
            super.onBackPressed();
        } else {
            FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.SessionDetails, MenuFragment.class, false);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_menu);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);
        textView.setText("Session Details");
        ImageView backView = (ImageView) toolbar.findViewById(R.id.iv_close);
        backView.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
        backView.setOnClickListener(new SessionDetailsBackListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.black));
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.session_details, menu);
        MenuItem editSessionImageView = menu.findItem(R.id.action_edit_session);
        // Null lists count as empty. Edit stays visible only while the session has no sighter shots, no
        // series and a status other than 2.
        List<Shots> shotList = this.shotRepository.findSightersBySession(SessionListActivity.currentSession.getId());
        List<Series> penaltyList = this.seriesRepository.findBySession(SessionListActivity.currentSession.getId());
        boolean isVisible = true;
        // Example trace: no sighter shots, one series and status 0 gives a non-empty series list,
        // so isVisible becomes false.
        if ((shotList != null && !shotList.isEmpty()) || ((penaltyList != null && !penaltyList.isEmpty()) || SessionListActivity.currentSession.getSessionStatus() == 2)) {
            isVisible = false;
        }
        editSessionImageView.setVisible(isVisible);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps that come less than 1000 ms after the previous accepted tap return false without
        // updating lastClickTime. For example, an accepted tap at 5000 ms makes a tap at 5600 ms
        // ignored, and a tap at 6000 ms accepted.
        if (SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime < 1000) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        int id = item.getItemId();
        if (id == R.id.action_edit_session) {
            // Request code 1 here matches the value onActivityResult checks before it reloads the
            // session.
            UiUtils.startActivityWith(this, AddSessionActivity.class, null, 0, 1);
            return true;
        } else if (id != R.id.action_overflow) {
            return false;
        } else {
            FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.Menu, SessionDetailsFragment.class, false);
            return true;
        }
    }

    public void onResume() {
        super.onResume();
        // This forces onCreateOptionsMenu to run again. Shots or series added while away can then
        // hide the edit item.
        invalidateOptionsMenu();
        FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.SessionDetails, null, false);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 200) {
            // The static is replaced by a fresh repository read using the old object's id. Other
            // screens that read SessionListActivity.currentSession see the updated copy.
            SessionListActivity.currentSession = this.sessionRepository.findById(SessionListActivity.currentSession.getId());
            runOnUiThread(new SessionDetailsRefreshRunnable(this));
        }
    }
}
