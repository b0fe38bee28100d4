/*
 * Final match list screen. onCreate sets up the toolbar and every onResume shows the final match
 * list through FragmentNavigator. The add action puts a new SeriesResult into the static
 * pendingMatch and then starts AddFinalMatchActivity. When a started screen finishes with result
 * code 100 or 200, FinalMatchListOpener is run through runOnUiThread.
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
import com.galvedex.shooting.model.SeriesResult;
import com.galvedex.shooting.ui.FinalMatchListFragment;
import com.galvedex.shooting.ui.MenuFragment;
import com.galvedex.shooting.util.FragmentNavigator;
import com.galvedex.shooting.util.UiUtils;

public class FinalMatchListActivity extends DatabaseSetupActivity {
    /**
     * The final match chosen in the list, read by the add, shooting, tie-break and result screens.
     * It is replaced with a new SeriesResult before the add screen opens.
     */
    public static SeriesResult pendingMatch;

    public FinalMatchListActivity() {
        super(R.layout.activity_menu);
    }

    public void onBackPressed() {
        // This checks the opposite condition from the other list screens but does the same thing.
        // A visible action bar leaves the activity, and a hidden one shows the final match list
        // again.
        if (getSupportActionBar().isShowing()) {
            super.onBackPressed();
        } else {
            FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.FinalMatchList, MenuFragment.class, false);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_menu);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);
        textView.setText("Final Match List");
        ImageView closeView = (ImageView) toolbar.findViewById(R.id.iv_close);
        closeView.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
        closeView.setOnClickListener(new FinalMatchListBackClickListener(this));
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
            pendingMatch = new SeriesResult();
            UiUtils.startActivityWith(this, AddFinalMatchActivity.class, null, 0, 3);
            return true;
        } else if (id != R.id.action_overflow) {
            return false;
        } else {
            FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.Menu, FinalMatchListFragment.class, false);
            return true;
        }
    }

    public void onResume() {
        super.onResume();
        FragmentNavigator.showFragment(this, FragmentNavigator.FragmentType.FinalMatchList, null, false);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, cancel among them, skip the opener. onActivityResult runs before
        // onResume on return, and onResume shows the list as well.
        if (resultCode == 100 || resultCode == 200) {
            runOnUiThread(new FinalMatchListOpener(this));
        }
    }
}
