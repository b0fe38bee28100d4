/*
 * Lists final matches, moves old records over before each display, and sends taps to the matching
 * activity. Nearly all state is static: the Activity constructor or onAttach set activity and the
 * four stores, and bindViews and refreshList set the views and adapter. The button listeners and
 * RefreshMatchListRunnable read these without a fragment instance. refreshList passes old matches,
 * series and shots through moveOldToNew before loading findAll into a new MatchAdapter. Tap and
 * long press both first store the chosen match in FinalMatchListActivity.pendingMatch, which later
 * steps read.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.FinalMatch3PSighterActivity;
import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.FinalMatchShootingActivity;
import com.galvedex.shooting.ViewFinalMatchSeriesActivity;
import com.galvedex.shooting.adapters.MatchAdapter;
import com.galvedex.shooting.data.FinalMatchRepository;
import com.galvedex.shooting.data.FinalMatchStore;
import com.galvedex.shooting.data.FinalMatchDataRepository;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.TieBrokerRepository;
import com.galvedex.shooting.data.TieBrokerStore;
import com.galvedex.shooting.data.FinalMatchSeriesRepository;
import com.galvedex.shooting.data.FinalMatchSeriesStore;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Round;
import com.galvedex.shooting.model.SeriesResult;
import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

/**
 * Suppresses the lint check against fragments with non-default constructors, which the Activity
 * constructor below would otherwise trigger.
 */
@SuppressLint("ValidFragment")
public class FinalMatchListFragment extends Fragment implements OnItemClickListener, OnItemLongClickListener{

    /**
     * These static view references outlive any one fragment instance; onDestroyView clears them
     * only when they still point at this fragment's views.
     */
    public static ListView listView;
    private static TextView emptyView;
    /**
     * The one confirmation dialog, replaced by each showDeleteDialog call and cancelled by all
     * three button listeners.
     */
    static AlertDialog dialog;
    private static MatchAdapter adapter;
    static Activity activity;
    /**
     * The stores are rebuilt from the application context on each constructor call and each
     * onAttach, replacing any earlier instances.
     */
    static FinalMatchStore matchStore;
    static FinalMatchSeriesStore seriesStore;
    static FinalMatchShotStore shotStore;
    static TieBrokerStore tieBrokerStore;

    /**
     * Set in onItemClick just before startShooting, which sends it as series_type; it belongs to
     * the instance and keeps its last value between taps.
     */
    private int seriesType;

    /**
     * Used when the system re-creates the fragment; the activity and stores are set in onAttach.
     */
    public FinalMatchListFragment() {
    }

    /**
     * Fills the statics at construction, so they exist before the fragment is attached; onAttach
     * later replaces them.
     */
    public FinalMatchListFragment(Activity activity) {
        FinalMatchListFragment.activity = activity;
        matchStore = new FinalMatchRepository(activity.getApplicationContext());
        seriesStore = new FinalMatchSeriesRepository(activity.getApplicationContext());
        shotStore = new FinalMatchShotRepository(activity.getApplicationContext());
        tieBrokerStore = new TieBrokerRepository(activity.getApplicationContext());
    }

    /**
     * Static so it can be called without an instance; the non-cancelable dialog closes only
     * through its buttons, and the new dialog replaces the static reference.
     */
    public static void showDeleteDialog(long matchId){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(buildConfirmationView(matchId))
                .setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.lv_final_matches);
        emptyView = (TextView) view.findViewById(R.id.tv_final_match_list_empty);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Called after both views are found, since refreshList writes to listView and emptyView.
        refreshList();
    }

    private static View buildConfirmationView(long matchId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = inflater.inflate(R.layout.dialog_confirmation_view, null);

        UiUtils.applyFontRecursively(activity, dialogView, "open_sans_reg.ttf".trim());

        TextView mTextViewTitle = (TextView) dialogView.findViewById(R.id.tv_conf_dialog_title);
        TextView mTextViewMessage = (TextView) dialogView.findViewById(R.id.tv_confirmation_msg);

        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_negative_res);
        Button deleteButton = (Button) dialogView.findViewById(R.id.btn_positive_res);
        Button editButton = (Button) dialogView.findViewById(R.id.btn_edit);

        //Check whether match have series or not
        List<ShotDetail> lstShot = shotStore.findByMatchId(matchId);

        //If match have
        // series then disable the edit button otherwise enable it
        if((lstShot != null && !lstShot.isEmpty()) || FinalMatchListActivity.pendingMatch.getStatus() == 2){
            // Status 2 also hides Edit. That is the same value that makes a tap open
            // ViewFinalMatchSeriesActivity.
            editButton.setVisibility(View.GONE);
        }else{
            editButton.setVisibility(View.VISIBLE);
        }

        // The title is the match name from matchStore.findById, looked up with the same matchId
        // used for the shot lookup above.
        SeriesResult finalMatch = matchStore.findById(matchId);

        mTextViewTitle.setText(finalMatch.getName());
        mTextViewMessage.setText("Do you want to delete this \nmatch?");

        deleteButton.setTag(Long.toString(matchId));

        deleteButton.setText(R.string.btn_delete);
        // These listener instances hold no state; they act through the static dialog, stores and
        // activity.
        deleteButton.setOnClickListener(new DeleteMatchListener());

        cancelButton.setText(R.string.btn_cancel);
        cancelButton.setOnClickListener(new CancelMatchListener());

        editButton.setText(R.string.lbl_btn_edit);
        editButton.setOnClickListener(new EditMatchListener());

        return dialogView;
    }

    /**
     * With no shots from findSightersByMatchId the sighter activity opens; otherwise the shooting activity
     * opens. series_type is stored as a String, so the receiver must read it with getString.
     */
    private void startShooting() {
        List<ShotDetail> lstShots = shotStore.findSightersByMatchId(FinalMatchListActivity.pendingMatch.getMatchId());

        Bundle args = new Bundle();
        // The int is converted to text, so a seriesType of 3 travels as "3".
        args.putString("series_type", String.valueOf(seriesType));

        if (lstShots.isEmpty())
            UiUtils.startActivityWith(getActivity(), FinalMatch3PSighterActivity.class, args, 0, -1);
        else
            UiUtils.startActivityWith(getActivity(), FinalMatchShootingActivity.class, args, 0, -1);
    }

    /**
     * Returns the first positive value among eight pendingMatch fields, checked in this fixed
     * order, or 0 if none is positive. For example, with laneAPlayerId 0, laneBPlayerId 0 and laneCPlayerId 7 it
     * returns 7, and later fields are never read.
     */
    private long getActiveSeriesId() {
        // Declared final and assigned exactly once on every branch, so the compiler rejects a
        // branch that forgets to set it.
        final long id;

        if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0)
            id = FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
        else if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0)
            id = FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
        else if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0)
            id = FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
        else if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0)
            id = FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
        else if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0)
            id = FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
        else if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0)
            id = FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
        else if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0)
            id = FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
        else if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0)
            id = FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
        else
            id = 0;

        return id;
    }

    /**
     * Passes every record from shotStore.findAllOld to moveOldToNew, one at a time. An empty list does
     * nothing.
     */
    private static void deleteAllMatches() {
        List<ShotDetail> lstShots = shotStore.findAllOld();

        if (lstShots.size() > 0) {
            for (ShotDetail s : lstShots) {
                shotStore.moveOldToNew(s);
            }
        }
    }

    /**
     * Same pattern as deleteAllMatches, but for Round records from seriesStore: each old series
     * goes to moveOldToNew, and an empty list does nothing.
     */
    private static void deleteAllSeries() {
        List<Round> lstSeries = seriesStore.findAllOld();

        if (lstSeries.size() > 0) {
            for (Round t : lstSeries) {
                seriesStore.moveOldToNew(t);
            }
        }
    }

    /**
     * The order is fixed: old matches are moved over, then the series and shot records, and only then
     * are all matches read for display. The method is static so RefreshMatchListRunnable can
     * call it without an instance.
     */
    static void  refreshList() {
        List<SeriesResult> allMatches = matchStore.findAllOld();

        if (allMatches.size() > 0) {
            for (SeriesResult m : allMatches) {
                matchStore.moveOldToNew(m);
            }
        }

        deleteAllSeries();
        deleteAllMatches();
        List<SeriesResult> lstMatches = matchStore.findAll();

        if (lstMatches != null && !lstMatches.isEmpty()) {
            //load matches
            adapter = new MatchAdapter(activity, R.layout.row_final_match, lstMatches);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // Runs on both branches, so the list is registered for a context menu even while it is
        // hidden.
        activity.registerForContextMenu(listView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onAttach runs before onCreateView, so activity is already set when the font is applied.
        View rootView = inflater.inflate(R.layout.fragment_final_match_list, container, false);
        UiUtils.applyFontRecursively(activity, rootView, "open_sans_reg.ttf");
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FinalMatchListFragment.activity = activity;
        matchStore = new FinalMatchRepository(activity.getApplicationContext());
        seriesStore = new FinalMatchSeriesRepository(activity.getApplicationContext());
        shotStore = new FinalMatchShotRepository(activity.getApplicationContext());
        tieBrokerStore = new TieBrokerRepository(activity.getApplicationContext());
    }

    @Override
    public void onDestroyView() {
        // If another instance has run bindViews since, the static listView is that instance's
        // list, so this check fails and its references stay. Otherwise any showing dialog is
        // dismissed, and the static views and adapter are dropped along with this view.
        if (getView() != null && listView == getView().findViewById(R.id.lv_final_matches)) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            listView = null;
            emptyView = null;
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Only a finishing host clears the static activity; during a configuration change
        // isFinishing is false and the reference remains.
        if (activity == getActivity() && activity.isFinishing()) {
            activity = null;
        }
        super.onDetach();
    }

    //Click events
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before branching, because startShooting and getActiveSeriesId read the tapped match
        // from here.
        FinalMatchListActivity.pendingMatch = adapter.getItem(position);

        Class actClass;

        // Status 2 goes straight to ViewFinalMatchSeriesActivity, with no discipline lookup.
        if (FinalMatchListActivity.pendingMatch.getStatus() == 2) {
            actClass = ViewFinalMatchSeriesActivity.class;
            UiUtils.startActivityWith(activity, actClass, null, 0, -1);
        } else {
            DisciplineRepository disciplineStore = new DisciplineRepository(activity.getApplicationContext());
            Discipline discipline = disciplineStore.findById(FinalMatchListActivity.pendingMatch.getDisciplineId());
            Log.i("selectedDicipline",discipline.toString());
            List<ShotDetail> lstShots;
            // The discipline name is trimmed and compared case-insensitively with entry index 3 of
            // R.array.arr_wds_target_type; only that discipline checks existing shots.
            if (discipline.getName() != null && discipline.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[3])) {
                // The first positive lane player id serves as the player key for the shot lookup,
                // or 0 when none is set.
                long finalSeriesId = getActiveSeriesId();
                FinalMatchDataRepository shotRepository = new FinalMatchDataRepository(activity.getApplicationContext());
                lstShots = shotRepository.findShotSeriesByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getMatchId(), finalSeriesId);

                Log.e("lstShots",lstShots.toString());
                // The shot count picks seriesType: none gives 2, exactly 15 gives 3 and exactly 30
                // gives 1, each followed by startShooting and a return. Any other count, say 20,
                // falls through with seriesType unchanged from its previous value.
                if (lstShots == null || lstShots.isEmpty()) {
                    seriesType = 2;
                    startShooting();
                    return;
                }else if (lstShots.size() == 15) {
                    seriesType = 3;
                    startShooting();
                    return;
                }
                else if (lstShots.size() == 30) {
                    seriesType = 1;
                    startShooting();
                    return;
                }
            }else {
                // Other disciplines set seriesType to 2 but skip startShooting, so this value is
                // not sent anywhere on this path.
                seriesType = 2;
            }

            // Reached for other disciplines and for shot counts other than 0, 15 or 30; the
            // activity starts with no bundle, so no series_type is passed.
            actClass = FinalMatchShootingActivity.class;
            UiUtils.startActivityWith(activity, actClass, null, 0, -1);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
        // pendingMatch is set before the dialog is built, because buildConfirmationView reads its
        // status.
        SeriesResult selectedItem = (SeriesResult) listView.getItemAtPosition(position);
        if (selectedItem != null) {
            FinalMatchListActivity.pendingMatch = selectedItem;
            // The dialog's id is getMatchId(). It becomes the delete tag and is also the key for
            // shotStore.findByMatchId and matchStore.findById.
            showDeleteDialog(FinalMatchListActivity.pendingMatch.getMatchId());
        }
        // true consumes the long press, so no tap follows it.
        return true;
    }
}
