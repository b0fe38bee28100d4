/*
 * Shows the details of the session held in SessionListActivity.currentSession and routes its
 * finish, match, sighter and view buttons to other activities. onCreateView makes sure activity
 * and the nine repositories exist. It then loads the session's discipline into session and the
 * player into the static SessionDetailsActivity.player before binding views, computing
 * analysisResult and filling the form, since both of those steps read the player. Clicks are
 * throttled through the static DatabaseSetupActivity.lastClickTime. Finishing saves status 2,
 * which fillForm treats as done by hiding the analyze buttons and showing only View.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.DatabaseSetupActivity;
import com.galvedex.shooting.SessionDetailsActivity;
import com.galvedex.shooting.SessionListActivity;
import com.galvedex.shooting.ShootingActivity;
import com.galvedex.shooting.SighterActivity;
import com.galvedex.shooting.ViewSeriesActivity;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.SeriesStore;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.data.ShootingConditionRepository;
import com.galvedex.shooting.data.ShootingConditionStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.data.AmmunitionRepository;
import com.galvedex.shooting.data.AmmunitionStore;
import com.galvedex.shooting.data.ShootingRangeRepository;
import com.galvedex.shooting.data.ShootingRangeStore;
import com.galvedex.shooting.data.EquipmentRepository;
import com.galvedex.shooting.data.EquipmentStore;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.data.SessionStore;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.util.DateFormats;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

/**
 * Shows the session held in SessionListActivity.currentSession. Offers finish, match, sighter and
 * view actions. Most fields are read from the static currentSession and
 * SessionDetailsActivity.player.
 */
public class SessionDetailsFragment extends Fragment implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener {
    private TextView sessionNameLabel;
    private TextView playerLabel;
    private TextView dateLabel;
    private TextView sessionTypeLabel;
    private TextView shootingRangeLabel;
    private TextView disciplineLabel;
    private TextView conditionLabel;
    private TextView equipmentTypeLabel;
    private TextView ammunitionLabel;
    private TextView equipmentNotesLabel;
    private TextView otherNotesLabel;
    private TextView elapsedTimeLabel;
    private LinearLayout analyzeLayout;
    private Button viewButton;
    private Button sighterButton;
    private Button finishButton;
    private Button matchButton;
    // reference from activity
    private Activity activity;
    /**
     * Holds the Discipline looked up by the session's discipline id; computeAnalysisResult
     * compares its name with entries of arr_wds_target_type.
     */
    private Discipline session;
    /**
     * Set by computeAnalysisResult from the discipline name, the last shot and the last series.
     */
    private int analysisResult;
    // repositories
    private SessionStore sessionRepo;
    private SeriesStore seriesRepo;
    private ShootingConditionStore conditionRepo;
    private ShootingRangeStore rangeRepo;
    private PlayerStore playerRepo;
    private DisciplineStore disciplineRepo;
    private EquipmentStore equipmentRepo;
    private AmmunitionStore ammunitionRepo;
    private ShotsStore shotRepo;

    /**
     * Leaves activity and every repository null. They are set up from the host activity in
     * onCreateView.
     */
    public SessionDetailsFragment() {
    }

    /**
     * The activity is known here, so the repositories are built at once and onCreateView skips its
     * own setup.
     */
    @SuppressLint("ValidFragment")
    public SessionDetailsFragment(Activity activity) {
        this.activity = activity;
        initRepositories();
    }

    /**
     * activity must be set first, because every repository is built from its application context;
     * called from the constructor or from onCreateView.
     */
    private void initRepositories() {
        // init repositories
        sessionRepo = new SessionRepository(this.activity.getApplicationContext());
        seriesRepo = new SeriesRepository(this.activity.getApplicationContext());
        conditionRepo = new ShootingConditionRepository(this.activity.getApplicationContext());
        rangeRepo = new ShootingRangeRepository(this.activity.getApplicationContext());
        playerRepo = new PlayerRepository(this.activity.getApplicationContext());
        disciplineRepo = new DisciplineRepository(this.activity.getApplicationContext());
        equipmentRepo = new EquipmentRepository(this.activity.getApplicationContext());
        ammunitionRepo = new AmmunitionRepository(this.activity.getApplicationContext());
        shotRepo = new ShotsRepository(this.activity.getApplicationContext());
    }

    /**
     * Sets and saves the sighter-finished flag only when it is not already set, then opens the
     * shooting screen in either case.
     */
    private void startMatch() {
        if (!SessionListActivity.currentSession.isSighterFinish()) {
            SessionListActivity.currentSession.setSighterFinish(true);
            sessionRepo.update(SessionListActivity.currentSession);
        }
        openShootingScreen();
    }

    private void bindViews(View parent) {
        sessionNameLabel = parent.findViewById(R.id.tv_lbl_session_name);
        playerLabel = parent.findViewById(R.id.tv_lbl_player);
        dateLabel = parent.findViewById(R.id.tv_lbl_date);
        sessionTypeLabel = parent.findViewById(R.id.tv_lbl_session_type);
        shootingRangeLabel = parent.findViewById(R.id.tv_lbl_shooting_range);
        disciplineLabel = parent.findViewById(R.id.tv_lbl_dicipline);
        conditionLabel = parent.findViewById(R.id.tv_lbl_shooting_condition);
        equipmentTypeLabel = parent.findViewById(R.id.tv_lbl_equipment_type);
        ammunitionLabel = parent.findViewById(R.id.tv_lbl_amunation);
        equipmentNotesLabel = parent.findViewById(R.id.tv_lbl_equipment_notes);
        otherNotesLabel = parent.findViewById(R.id.tv_lbl_other_notes);
        elapsedTimeLabel = parent.findViewById(R.id.tv_lbl_elapsed_time);
        analyzeLayout = parent.findViewById(R.id.ll_finish_analyze);
        viewButton = parent.findViewById(R.id.btn_view);
        sighterButton = parent.findViewById(R.id.btn_sighter);
        finishButton = parent.findViewById(R.id.btn_finish);
        matchButton = parent.findViewById(R.id.btn_match);
        // binding events
        viewButton.setOnClickListener(this);
        sighterButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        matchButton.setOnClickListener(this);
    }

    /**
     * Needs bindViews to have run and SessionDetailsActivity.player to be loaded; a status other
     * than 2 shows the analyze buttons and hides View, and status 2 does the reverse.
     */
    private void fillForm() {
        // enable/disable sighter and analyze
        if (SessionListActivity.currentSession.getSessionStatus() != 2) {
            analyzeLayout.setVisibility(View.VISIBLE);
            viewButton.setVisibility(View.GONE);
            List<Series> shotList = seriesRepo.findBySession(SessionListActivity.currentSession.getId());
            shotRepo.findSightersBySession(SessionListActivity.currentSession.getId());
            // Sighter stays enabled only while the session has no series; after the first series
            // it is disabled. findBySession must return a list here, not null.
            sighterButton.setEnabled(shotList.isEmpty());
        } else {
            analyzeLayout.setVisibility(View.GONE);
            viewButton.setVisibility(View.VISIBLE);
        }
        // fill fields
        sessionNameLabel.setText(SessionListActivity.currentSession.getName().trim());
        String player = SessionDetailsActivity.player.getFirstName().trim() + " " + SessionDetailsActivity.player
                .getLastName().trim();
        playerLabel.setText(player.trim());
        dateLabel.setText(UiUtils.reformatDate(SessionListActivity.currentSession.getDate().trim()
                , DateFormats.isoDateFormat, DateFormats.displayDateFormat));
        // Type 1 shows Practice and type 2 shows Live; any other type leaves the label as the
        // layout set it.
        if (SessionListActivity.currentSession.getSessionType() == 1) {
            sessionTypeLabel.setText("Practice");
        } else if (SessionListActivity.currentSession.getSessionType() == 2) {
            sessionTypeLabel.setText("Live");
        }
        // A range or condition id of 0 skips the lookup and leaves the label unchanged; the
        // discipline lookup has no such check.
        if (SessionListActivity.currentSession.getShootingRange() != 0) {
            String range = rangeRepo.findById(SessionListActivity.currentSession.
                    getShootingRange()).getName().trim();
            shootingRangeLabel.setText(range);
        }
        String target = disciplineRepo.findById(SessionListActivity.currentSession.getDisciplineId()).getName()
                .trim();
        disciplineLabel.setText(target);
        if (SessionListActivity.currentSession.getShootingCondition() != 0) {
            String condition = conditionRepo.findById(SessionListActivity.currentSession.
                    getShootingCondition()).getCondition().trim();
            conditionLabel.setText(condition);
        }
        if (SessionListActivity.currentSession.getEquipmentNote() != null) {
            equipmentNotesLabel.setText(SessionListActivity.currentSession.getEquipmentNote().trim());
        }
        if (SessionListActivity.currentSession.getOtherInformation() != null) {
            otherNotesLabel.setText(SessionListActivity.currentSession.getOtherInformation().trim());
        }
        // The equipment and ammunition lookups are wrapped, so a failed lookup, such as a null
        // result, only logs and leaves its label as it was while the rest of the form still fills.
        try {
            String equipment = equipmentRepo.findById(SessionListActivity.currentSession.getEquipmentTypeId())
                    .getName().trim();
            equipmentTypeLabel.setText(equipment);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SessionDetailsFragment", "fillForm - equipment");
        }
        try {
            String ammunition = ammunitionRepo.findById(SessionListActivity.currentSession
                    .getAmmunitionId()).getName();
            ammunitionLabel.setText(ammunition);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SessionDetailsFragment", "fillForm - amunation");
        }
        // Elapsed time calculation
        int elapsedTime = shotRepo.sumElapsedTimeBySession(SessionListActivity.currentSession.getId());
        if (elapsedTime != 0) {
            String elapsedTimeStr = UiUtils.formatMillisAsTime(elapsedTime);
            elapsedTimeLabel.setText(elapsedTimeStr);
        } else {
            elapsedTimeLabel.setText(UiUtils.formatMillisAsTime(0));
        }
    }

    /**
     * Matches the discipline name case-insensitively against arr_wds_target_type: entries 2 or 7
     * give 0, entries 3 or 8 look at the last shot and last series, and any other name gives 2.
     * For entries 3 or 8, no shots or a null last shot give 2. A practice session takes the last
     * series' type as the result, while a live session may return early.
     */
    private void computeAnalysisResult() {
        if (session.getName().trim().equalsIgnoreCase(getResources().getStringArray(
                R.array.arr_wds_target_type)[2]) || session.getName().trim().
                equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[7])) {
            analysisResult = 0;
        } else if (session.getName().trim().equalsIgnoreCase(getResources().getStringArray(
                R.array.arr_wds_target_type)[3]) || session.getName().trim().
                equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[8])) {
            List<Shots> shots = shotRepo.findBySession(SessionListActivity.currentSession.getId());
            List<Series> shotList = seriesRepo.findBySession(SessionListActivity.currentSession.getId());
            if (shots == null || shots.isEmpty()) {
                analysisResult = 2;
                return;
            }
            Shots lastShot = shots.get(shots.size() - 1);
            // At least one series must exist once shots exist, because get on an empty list throws
            // IndexOutOfBoundsException.
            Series lastSeries = shotList.get(shotList.size() - 1);
            if (lastShot == null) {
                analysisResult = 2;
                return;
            }
            // Only live sessions check for a series boundary. The gender is matched against
            // arr_wds_gender. Entry 0 needs a series number divisible by 4, entry 1 by 2, and both
            // need shot 10. So series 8 qualifies for either, series 6 only for entry 1.
            if (SessionListActivity.currentSession.getSessionType() == 2) {
                // Gender is trimmed and compared case-insensitively, first with entry 0 and then
                // with entry 1.
                if (SessionDetailsActivity.player.getGender().trim().equalsIgnoreCase(getResources()
                        .getStringArray(R.array.arr_wds_gender)[0])) {
                    if (lastSeries.getSeriesNo() % 4 == 0 && lastShot.getShotNo() == 10L) {
                        // At a boundary, series type 1 or 3 gives 1, type 2 gives 3, and any other
                        // type returns with the earlier value kept; for example, series 8, shot 10
                        // and type 2 give 3.
                        int match = (int) lastSeries.getSeriesType();
                        if (match != 1) {
                            if (match == 2) {
                                analysisResult = 3;
                                return;
                            } else {
                                if (match != 3) {
                                    return;
                                }
                            }
                        }
                        analysisResult = 1;
                        return;
                    }
                } else if (SessionDetailsActivity.player.getGender().trim().equalsIgnoreCase
                        (getResources().getStringArray(R.array.arr_wds_gender)[1])) {
                    if (lastSeries.getSeriesNo() % 2 == 0 && lastShot.getShotNo() == 10L) {
                        int match = (int) lastSeries.getSeriesType();
                        if (match != 1) {
                            if (match == 2) {
                                analysisResult = 3;
                                return;
                            } else {
                                if (match != 3) {
                                    return;
                                }
                            }
                        }
                        analysisResult = 1;
                        return;
                    }
                } else {
                    // A gender matching neither entry keeps the previous analysisResult, which is
                    // 0 on a fresh fragment.
                    return;
                }
            }
            // Reached for practice sessions and for live sessions not at a series boundary; the
            // series type becomes the result directly, so type 2 gives 2.
            analysisResult = (int) lastSeries.getSeriesType();
        } else {
            analysisResult = 2;
        }
    }

    /**
     * Saves status 2 before the series view opens; fillForm treats status 2 as finished.
     */
    private void finishSession() {
        SessionListActivity.currentSession.setSessionStatus(2);
        sessionRepo.update(SessionListActivity.currentSession);
        openViewSeries();
    }

    /**
     * Passes the last series' type as a string extra, or the string of 2 when the list is null or
     * empty.
     */
    private void openSighter() {
        Bundle bdl = new Bundle();
        List<Series> year = seriesRepo.findBySession(SessionListActivity.currentSession.getId());
        bdl.putString("series_type"
                , year != null && !year.isEmpty() ?
                        String.valueOf(year.get(year.size() - 1).getSeriesType())
                        : String.valueOf(2));
        UiUtils.startActivityWith(activity, SighterActivity.class
                , bdl, 0, -1);
    }

    private void openViewSeries() {
        UiUtils.startActivityWith(activity, ViewSeriesActivity.class, null, 0
                , -1);
    }

    private void openShootingScreen() {
        UiUtils.startActivityWith(activity, ShootingActivity.class
                , null, 0, -1);
    }

    // implementation
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets the timer flag on both the in-memory session and the stored row so the two stay in
        // step.
        SessionListActivity.currentSession.setTimerOn(isChecked);
        sessionRepo.setTimerOn(isChecked, SessionListActivity.currentSession.getId());
    }

    @Override
    public void onClick(View v) {
        // Preventing multiple clicks, using threshold of one second
        if (SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime < 1000) {
            return;
        }
        // Only accepted clicks update the time, so with taps every 300 ms the clicks at 0 and 1200
        // ms get through.
        DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();
        // check events
        switch (v.getId()) {
            case R.id.btn_finish:
                finishSession();
                break;
            case R.id.btn_match:
                startMatch();
                break;
            case R.id.btn_sighter:
                openSighter();
                break;
            case R.id.btn_view:
                openViewSeries();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
            initRepositories();
        }
        View root = inflater.inflate(R.layout.fragment_session_details, container, false);
        // applying font
        UiUtils.applyFontRecursively(activity, root, "open_sans_reg.ttf");
        // Must come before computeAnalysisResult and fillForm, which read session and
        // SessionDetailsActivity.player.
        session = disciplineRepo.findById(SessionListActivity.currentSession.getDisciplineId());
        SessionDetailsActivity.player = playerRepo.findById(SessionListActivity.currentSession.getPlayerId());
        bindViews(root);
        computeAnalysisResult();
        fillForm();
        return root;
    }
}
