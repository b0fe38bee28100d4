package com.galvedex.shooting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Round;
import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.model.ShootingCache;
import com.galvedex.shooting.ui.TieBrokerFragment;
import com.galvedex.shooting.util.UiUtils;
import com.galvedex.target_lib.adapter.LaneAdapter;
import com.galvedex.target_lib.adapter.TargetType;
import com.galvedex.target_lib.model.Salvo;
import com.galvedex.target_lib.model.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Tie-break screen for up to eight players, held in slots A to H of
 * FinalMatchListActivity.pendingMatch. The drawer lists one entry per filled slot, and the content
 * area holds a TieBrokerFragment.
 */
public class TieBrokerActivity extends DatabaseSetupActivity implements AdapterView.OnItemClickListener {
	/*
	 * Set up the navigation drawer all shot on that series
	 */

	private static ShootingCache appState = ShootingCache.getInstance();
	/**
	 * Static and read only once, when the class is first initialized, from the first entry of the
	 * cache's long values. onCreate and drawer clicks overwrite it with a player id.
	 */
	public static long currentMatchId = appState.getLongValues().get(0);
	public static DrawerLayout drawerLayout;
	/**
	 * Static, and every constructor call replaces it, so the most recently constructed instance's
	 * repository is the one in use.
	 */
	private static FinalMatchShotStore matchService;
	private FinalMatchShotStore ownMatchService;
	TieBrokerFragment scoreFragment;
	private RelativeLayout drawerContainer;
	private ListView drawerList;
	private LaneAdapter drawerAdapter = null;
	private Discipline targetConfig;
	private PlayerStore dataSource;
	private DisciplineStore disciplineRepository;
	AlertDialog confirmDialog;
	public TextView titleText;

	/**
	 * The repositories get this activity as context here, before onCreate has run.
	 */
	public TieBrokerActivity() {
		super(R.layout.activity_tie_match);
		matchService = ownMatchService = new FinalMatchShotRepository(this);
		dataSource = new PlayerRepository(this);
		disciplineRepository = new DisciplineRepository(this);
	}

	/**
	 * Turns each stored shot of this match and player into a Target. One eliminated shot marks the
	 * whole salvo complete, and nothing here sets it back to false.
	 */
	private void loadShotsInto(long sessionIdLocal, long profileIdLocal, Salvo salvo) {
		List<ShotDetail> shots = matchService.findByMatchAndPlayer(sessionIdLocal, profileIdLocal);
		List<Target> targets = new ArrayList<>();
		if (shots != null && !shots.isEmpty()) {
			for (ShotDetail shot : shots) {
				Target target = new Target(shot.getPoints(), shot.getAngle());
				target.setIdent(shot.getShotNo());
				target.setTimestamp(shot.getWindFlagAngle());
				target.setVisible(shot.isWindOn());
				if (shot.isEliminated())
					salvo.setComplete(true);
				targets.add(target);
			}
		}
		// Set even when no shots were found, so a null or empty result leaves the salvo with an
		// empty list.
		salvo.setTargets(targets);
	}

	/**
	 * Marks the match complete, then for each filled slot fetches a count and calls eliminatePlayerAtShot only when that count is below 20.
	 * Then it opens ViewFinalMatchSeriesActivity and finishes the given activity.
	 */
	public static void finishTieMatch(Activity activity) {
		FinalMatchShotStore matchService = new FinalMatchShotRepository(activity);
		FinalMatchShootingActivity.updateSeriesState(true);
		// An id of zero or less marks an empty slot, which is skipped.
		if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0) {
			long totalScore = matchService.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
			if (totalScore < 20)
				matchService.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId(), totalScore);
		}
		if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0) {
			long totalScore = matchService.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId());
			if (totalScore < 20)
				matchService.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId(), totalScore);
		}
		if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0) {
			long totalScore = matchService.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId());
			if (totalScore < 20)
				matchService.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId(), totalScore);
		}
		if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0) {
			long totalScore = matchService.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId());
			if (totalScore < 20)
				matchService.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId(), totalScore);
		}
		if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0) {
			long totalScore = matchService.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId());
			if (totalScore < 20)
				matchService.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId(), totalScore);
		}
		if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0) {
			long totalScore = matchService.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId());
			if (totalScore < 20)
				matchService.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId(), totalScore);
		}
		if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0) {
			long totalScore = matchService.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId());
			if (totalScore < 20)
				matchService.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId(), totalScore);
		}
		if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0) {
			long totalScore = matchService.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
			if (totalScore < 20)
				matchService.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId(), totalScore);
		}
		// The given activity is finished only after the next screen has been started.
		UiUtils.startActivityWith(activity, ViewFinalMatchSeriesActivity.class, null, 0, -1);
		activity.finish();
	}

	/**
	 * Builds a one-button dialog body. The negative button is hidden, and the positive one closes
	 * through a listener that holds this activity.
	 */
	private View buildConfirmationView() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_confirmation_view, null);
		String font = "open_sans_reg.ttf";
		UiUtils.applyFontRecursively(this, dialogView, font.trim());
		TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tv_conf_dialog_title);
		TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_confirmation_msg);
		Button btnNegative = (Button) dialogView.findViewById(R.id.btn_negative_res);
		btnNegative.setVisibility(View.GONE);
		Button btnPositive = (Button) dialogView.findViewById(R.id.btn_positive_res);
		// modify button layout look
		LinearLayout.LayoutParams btnPositiveLayoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
		// With the negative button gone, a weight of 1 lets the positive button take the whole
		// row.
		btnPositiveLayoutParams.weight = 1.0f;
		btnPositiveLayoutParams.gravity = Gravity.CENTER;
		btnPositive.setLayoutParams(btnPositiveLayoutParams);
		tvDialogTitle.setText("Tie Match");
		tvMessage.setText("Please finish match");
		btnPositive.setText("OK");
		btnPositive.setOnClickListener(new TieBrokerDismissClickListener(this));
		return dialogView;
	}

	/**
	 * Builds one Salvo per filled slot in fixed A to H order, with no gaps, so drawer positions
	 * follow this order. setTime stores the player id, which onItemClick reads back. A filled
	 * slot needs an equipment record with non-null firstName and lastName, since both are trimmed.
	 */
	private List<Salvo> buildTargetList() {
		List<Salvo> salvos = new ArrayList<>();
		long sessionIdLocal = FinalMatchListActivity.pendingMatch.getMatchId();
		long profileIdLocal = FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
		if (profileIdLocal > 0) {
			Equipment equipment = dataSource.findById(profileIdLocal);
			Salvo salvo = new Salvo();
			salvo.setNote("A");
			salvo.setTime(profileIdLocal);
			salvo.setLabel(equipment.getFirstName().trim() + " " + equipment.getLastName().trim());
			loadShotsInto(sessionIdLocal, profileIdLocal, salvo);
			salvos.add(salvo);
		}
		profileIdLocal = FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
		if (profileIdLocal > 0) {
			Equipment equipment = dataSource.findById(profileIdLocal);
			Salvo salvo = new Salvo();
			salvo.setNote("B");
			salvo.setTime(profileIdLocal);
			salvo.setLabel(equipment.getFirstName().trim() + " " + equipment.getLastName().trim());
			loadShotsInto(sessionIdLocal, profileIdLocal, salvo);
			salvos.add(salvo);
		}
		profileIdLocal = FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
		if (profileIdLocal > 0) {
			Equipment equipment = dataSource.findById(profileIdLocal);
			Salvo salvo = new Salvo();
			salvo.setNote("C");
			salvo.setTime(profileIdLocal);
			salvo.setLabel(equipment.getFirstName().trim() + " " + equipment.getLastName().trim());
			loadShotsInto(sessionIdLocal, profileIdLocal, salvo);
			salvos.add(salvo);
		}
		profileIdLocal = FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
		if (profileIdLocal > 0) {
			Equipment equipment = dataSource.findById(profileIdLocal);

			Salvo salvo = new Salvo();
			salvo.setNote("D");
			salvo.setTime(profileIdLocal);
			salvo.setLabel(equipment.getFirstName().trim() + " " + equipment.getLastName().trim());
			loadShotsInto(sessionIdLocal, profileIdLocal, salvo);
			salvos.add(salvo);
		}
		profileIdLocal = FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
		if (profileIdLocal > 0) {
			Equipment equipment = dataSource.findById(profileIdLocal);
			Salvo salvo = new Salvo();
			salvo.setNote("E");
			salvo.setTime(profileIdLocal);
			salvo.setLabel(equipment.getFirstName().trim() + " " + equipment.getLastName().trim());
			loadShotsInto(sessionIdLocal, profileIdLocal, salvo);
			salvos.add(salvo);
		}
		profileIdLocal = FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
		if (profileIdLocal > 0) {
			Equipment equipment = dataSource.findById(profileIdLocal);
			Salvo salvo = new Salvo();
			salvo.setNote("F");
			salvo.setTime(profileIdLocal);
			salvo.setLabel(equipment.getFirstName().trim() + " " + equipment.getLastName().trim());
			loadShotsInto(sessionIdLocal, profileIdLocal, salvo);
			salvos.add(salvo);
		}
		profileIdLocal = FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
		if (profileIdLocal > 0) {
			Equipment equipment = dataSource.findById(profileIdLocal);
			Salvo salvo = new Salvo();
			salvo.setNote("G");
			salvo.setTime(profileIdLocal);
			salvo.setLabel(equipment.getFirstName().trim() + " " + equipment.getLastName().trim());
			loadShotsInto(sessionIdLocal, profileIdLocal, salvo);
			salvos.add(salvo);
		}
		profileIdLocal = FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
		if (profileIdLocal > 0) {
			Equipment equipment = dataSource.findById(profileIdLocal);
			Salvo salvo = new Salvo();
			salvo.setNote("H");
			salvo.setTime(profileIdLocal);
			salvo.setLabel(equipment.getFirstName().trim() + " " + equipment.getLastName().trim());
			loadShotsInto(sessionIdLocal, profileIdLocal, salvo);
			salvos.add(salvo);
		}
		return salvos;
	}

	/**
	 * Returns the first filled slot in A to H order, which is the same player as the first drawer
	 * entry. Returns 0 when every slot is empty.
	 */
	private long findFirstMatchId() {
		if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0)
			return FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
		else if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0)
			return FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
		else if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0)
			return FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
		else if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0)
			return FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
		else if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0)
			return FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
		else if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0)
			return FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
		else if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0)
			return FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
		else if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0)
			return FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
		return 0;
	}

	/**
	 * Loads targetConfig from the match's discipline id, and setupDrawerAdapter depends on it, so this
	 * must run before any adapter is built.
	 */
	private void initDrawer() {
		long rankId = FinalMatchListActivity.pendingMatch.getDisciplineId();
		targetConfig = disciplineRepository.findById(rankId);
		drawerLayout = (DrawerLayout) findViewById(R.id.dl_final_match);
		drawerList = (ListView) findViewById(R.id.lv_final_match_drawer);
		drawerContainer = (RelativeLayout) findViewById(R.id.rl_final_match_drawer);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		drawerLayout.setDrawerListener(new TieBrokerDrawerListener(this));
		// Locked closed, so a swipe cannot open the drawer.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerList.setOnItemClickListener(this);
	}

	/**
	 * Chooses the target type by comparing the discipline name, trimmed and ignoring case, with entries
	 * 0 to 3 of arr_wds_target_type. Entries 2 and 3 both give Rifle50M. If no entry matches,
	 * drawerAdapter keeps its earlier value, which is null on the first call, and the list
	 * receives that.
	 */
	private void setupDrawerAdapter() {
		List<Salvo> targets = buildTargetList();
		if (targetConfig.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[0].trim())) {
			drawerAdapter = new LaneAdapter(this, TargetType.AirRifle10M, R.layout.row_drawer_item, targets);
		} else if (targetConfig.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[1].trim())) {
			drawerAdapter = new LaneAdapter(this, TargetType.AirPistol10M, R.layout.row_drawer_item, targets);
		} else if (targetConfig.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[2].trim())
				|| targetConfig.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[3].trim())) {
			drawerAdapter = new LaneAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, targets);
		}
		drawerList.setAdapter(drawerAdapter);
	}

	/**
	 * Not cancelable, so back or an outside touch cannot close it; only the OK button's listener
	 * can.
	 */
	private void showConfirmDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setView(buildConfirmationView()).setCancelable(false);
		confirmDialog = adb.create();
		confirmDialog.show();
	}

	/**
	 * Reloads the salvos from storage and swaps in a fresh adapter.
	 */
	final void refreshDrawerAdapter() {
		setupDrawerAdapter();
	}

	@Override
	public void onBackPressed() {
		// Back does not leave this screen; it only shows the dialog.
		showConfirmDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tie_match);
		titleText = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
		setSupportActionBar(toolbar);

		titleText.setText("Tie Match");
		ImageView backButton = (ImageView) toolbar.findViewById(R.id.iv_close);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
		backButton.setOnClickListener(new TieBrokerBackClickListener(this));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.black));
		}
		// This instance is kept for onWindowFocusChanged. copyDatabase replaces it with the
		// instance it puts into the layout.
		scoreFragment = new TieBrokerFragment(this);
		initDrawer();
		// Set before copyDatabase builds the first fragment, so that fragment is created with the
		// first filled slot selected.
		currentMatchId = findFirstMatchId();
		copyDatabase();
	}

	@Override
	public void onDestroy() {
		if (matchService == ownMatchService)
			matchService = null;
		if (drawerLayout == findViewById(R.id.dl_final_match))
			drawerLayout = null;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tie_match, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Salvo salvo = (Salvo) drawerAdapter.getItem(position);
		// getTime holds the player id set in buildTargetList. Position indexes that list.
		currentMatchId = salvo.getTime();
		copyDatabase();
		drawerLayout.closeDrawer(drawerContainer);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				showConfirmDialog();
				return true;
			case R.id.action_finish_final_match:
				finishTieMatch(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, including after a dialog closes. It acts on the scoreFragment
		// field, which copyDatabase sets to the instance placed in fl_contents.
		if (hasFocus) {
			// create target after view is ready
			scoreFragment.createTarget();
		}
	}

	/**
	 * Each call creates a new TieBrokerFragment and replaces whatever fl_contents holds. The field
	 * is set to the new instance. commit only schedules the transaction, so
	 * the swap happens later.
	 */
	public void copyDatabase() {
		FragmentManager fragmentManager = getFragmentManager();
		scoreFragment = new TieBrokerFragment(this);
		fragmentManager.beginTransaction().replace(R.id.fl_contents, scoreFragment).commit();
	}

}
