/*
 * Runs the final-match shooting screen, going through the eight slot ids of the shared
 * pendingMatch for every lookup. onCreate sets up the toolbar, the locked drawer and the optional
 * position spinner, records the first used slot id, then puts a FinalMatchShootingFragment into
 * the content frame. The drawer list is rebuilt from stored shots through buildTargetItems,
 * loadShotsIntoItem and toTargetItem, with positionFilter limiting which shot numbers appear. The
 * static helpers use the database and matchStore fields set by the most recently constructed
 * instance, so an instance must exist before they are called. Finishing stores status 2; backing
 * out stores status 1.
 */
package com.galvedex.shooting;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.adapters.StringListAdapter;
import com.galvedex.shooting.data.FinalMatchRepository;
import com.galvedex.shooting.data.FinalMatchStore;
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
import com.galvedex.shooting.ui.FinalMatchShootingFragment;
import com.galvedex.shooting.util.UiUtils;
import com.galvedex.target_lib.adapter.LaneAdapter;
import com.galvedex.target_lib.adapter.TargetType;
import com.galvedex.target_lib.model.Salvo;
import com.galvedex.target_lib.model.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Screen for shooting a final match. All match data comes from the static
 * FinalMatchListActivity.pendingMatch, whose eight slot getters (getLaneAPlayerId through
 * getLaneHPlayerId) are handled in that fixed order
 * as slots A to H. A slot is used only when its id is greater than zero.
 */
public class FinalMatchShootingActivity extends DatabaseSetupActivity implements AdapterView.OnItemClickListener {
    /**
     * Title text view from the toolbar. It is looked up in onCreate and stays null until then.
     */
    public TextView titleView;
    /**
     * Id of the first used slot in A to H order, or 0 when no slot is used. Because it is static,
     * it holds the value from the most recent onCreate.
     */
    public static long firstSeriesId;
    /**
     * Static, and reassigned by every initViews call, so it always points at the drawer of the
     * latest screen that ran initViews.
     */
    public static DrawerLayout drawerLayout;
    public static Spinner positionSpinner;
    /**
     * Both static stores are replaced by each constructor call. The static methods
     * saveAndOpenSeries, fillResultTable and updateSeriesState read them, so they are null before
     * any instance is built.
     */
    private static FinalMatchShotStore database;
    private static FinalMatchStore matchStore;
    private RelativeLayout drawerContainer;
    private ListView drawerList;
    /**
     * Discipline loaded in initViews. Its name decides whether the position spinner is shown and
     * which lane target type populateDrawer uses.
     */
    private Discipline targetInfo;
    private PlayerStore playerStore;
    private DisciplineStore targetStore;
    private ArrayList<String> positionOptions;
    /**
     * Position name tested in loadShotsIntoItem. The default "All" matches none of Kneeling, Prone
     * or Standing, so every shot passes until this field is changed.
     */
    String positionFilter = "All";

    /**
     * Passes the drawer layout id to the superclass and creates all four stores with this
     * activity, before onCreate has run.
     */
    public FinalMatchShootingActivity() {
        super(R.layout.activity_final_match_drawer);
        database = new FinalMatchShotRepository(this);
        matchStore = new FinalMatchRepository(this);
        playerStore = new PlayerRepository(this);
        targetStore = new DisciplineRepository(this);
    }


    /**
     * Converts one stored shot into a Target. An eliminated shot marks the whole salvo complete as a
     * side effect. Nothing here sets it back to false, so one eliminated shot is enough.
     */
    private Target toTargetItem(ShotDetail shotDetail, Salvo targetItem) {
        Target shot = new Target(shotDetail.getPoints(), shotDetail.getAngle());

        // Target fields are filled from differently named ShotDetail values: ident from the shot
        // number, timestamp from the wind-flag angle, and visibility from isWindOn.
        shot.setIdent(shotDetail.getShotNo());
        shot.setTimestamp(shotDetail.getWindFlagAngle());
        shot.setVisible(shotDetail.isWindOn());
        if (shotDetail.isEliminated()) targetItem.setComplete(true);

        return shot;
    }

    /**
     * Replaces targetItem's targets with the shots stored for this match and slot id, keeping only
     * those in positionFilter's band. Because filtered-out shots never reach toTargetItem, an
     * eliminated shot outside the band does not mark the salvo complete.
     */
    private void loadShotsIntoItem(long seriesId, long shotsId, Salvo targetItem) {
        List<ShotDetail> shots = database.findByMatchAndPlayer(seriesId, shotsId);

        List<Target> shotItems = new ArrayList<>();
        // A null or empty result from findByMatchAndPlayer still ends in setTargets with an empty
        // list, so the salvo never keeps targets from an earlier load.
        if (shots != null && shots.isEmpty() == false) {
            for (ShotDetail detail : shots) {

                // Shot number bands per position are Kneeling up to 15, Prone above 15 up to 30,
                // and Standing above 30 up to 45. For example, a shot with shot number 20 appears
                // only under Prone or with no filter. Values above 45 appear only when no position
                // filter applies.
                if (positionFilter.equals("Kneeling")) {
                    // Any shot number of 15 or below passes here, so zero or negative shot numbers
                    // also appear under Kneeling.
                    if (detail.getShotNo() > 15)
                        continue;
                } else if (positionFilter.equals("Prone")) {
                    if (detail.getShotNo() <= 15 || detail.getShotNo() > 30)
                        continue;
                } else if (positionFilter.equals("Standing")) {
                    if (detail.getShotNo() <= 30 || detail.getShotNo() > 45)
                        continue;
                }

                shotItems.add(toTargetItem(detail, targetItem));
            }
        }
        targetItem.setTargets(shotItems);
    }

    /**
     * Marks the match complete, then for each used slot calls eliminatePlayerAtShot only while countShots is
     * below 20. After that it opens the series view and finishes this screen. If updateSeriesState
     * returns false, nothing else happens and the user stays here.
     */
    public static void saveAndOpenSeries(Activity activity) {
        boolean isSeriesComplete = updateSeriesState(true);
        if (isSeriesComplete == true) {
            // Each of the eight blocks below does the same thing for one slot. If a slot has fewer
            // than 20 stored shots, it is passed to eliminatePlayerAtShot with its own count. For
            // example, 14 stored shots give total 14 and the call is made with 14. A slot with 20
            // or more shots is skipped.
            if(FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0) {
                // The count comes straight from the store and does not go through positionFilter.
                long total = database.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
                if (total < 20) {
                    database.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId(), total);
                }
            }

            if(FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0) {
                long total = database.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId());
                if (total < 20) {
                    database.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId(), total);
                }
            }

            if(FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0) {
                long total = database.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId());
                if (total < 20) {
                    database.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId(), total);
                }
            }

            if(FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0) {
                long total = database.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId());
                if (total < 20) {
                    database.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId(), total);
                }
            }

            if(FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0) {
                long total = database.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId());
                if (total < 20) {
                    database.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId(), total);
                }
            }

            if(FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0) {
                long total = database.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId());
                if (total < 20) {
                    database.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId(), total);
                }
            }

            if(FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0) {
                long total = database.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId());
                if (total < 20) {
                    database.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId(), total);
                }
            }

            if(FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0) {
                long total = database.countShots(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
                if (total < 20) {
                    database.eliminatePlayerAtShot(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId(), total);
                }
            }
            // Navigation happens only after every used slot has been checked. finish then removes
            // this screen, so back does not return to it.
            UiUtils.startActivityWith(activity, ViewFinalMatchSeriesActivity.class, null, 0, -1);
            activity.finish();
        }
    }

    /**
     * Writes one row per used slot into the first rows of table, ordered by UiUtils.sortMapByValue
     * on the value sumPoints returns. The table must already hold at least as many TableRow
     * children as there are used slots, each with two TextView children. Rows past that count are
     * left unchanged. Row text is the slot letter, then " - " and the value passed through
     * roundToDecimals with 1 decimal.
     */
    public static void fillResultTable(Context context, TableLayout table) {
        HashMap<String, Double> allAvg = new HashMap<>();
        HashMap<String, Double> fullAvg = new HashMap<>();
        HashMap<String, Double> blankAvg = new HashMap<>();

        if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0) {
            // The value stored for each slot is whatever sumPoints returns for this match and slot
            // id.
            double avg = database.sumPoints(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
            // allAvg gets every used slot, while full gets only slots for which isPlayerEliminated holds.
            // full affects row colour only.
            if (database.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId())) {
                fullAvg.put("A", avg);
            }
            allAvg.put("A", avg);
        } else {
            // A slot with id 0 or less never enters allAvg, so it never gets a table row.
            blankAvg.put("A", 0.0);
        }

        if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0) {
            double avg = database.sumPoints(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId());
            if (database.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId())) {
                fullAvg.put("B", avg);
            }
            allAvg.put("B", avg);
        } else {
            blankAvg.put("B", 0.0);
        }

        if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0) {
            double avg = database.sumPoints(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId());
            if (database.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId())) {
                fullAvg.put("C", avg);
            }
            allAvg.put("C", avg);
        } else {
            blankAvg.put("C", 0.0);
        }

        if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0) {
            double avg = database.sumPoints(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId());
            if (database.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId())) {
                fullAvg.put("D", avg);
            }
            allAvg.put("D", avg);
        } else {
            blankAvg.put("D", 0.0);
        }

        if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0) {
            double avg = database.sumPoints(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId());
            if (database.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId())) {
                fullAvg.put("E", avg);
            }
            allAvg.put("E", avg);
        } else {
            blankAvg.put("E", 0.0);
        }

        if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0) {
            double avg = database.sumPoints(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId());
            if (database.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId())) {
                fullAvg.put("F", avg);
            }
            allAvg.put("F", avg);
        } else {
            blankAvg.put("F", 0.0);
        }


        if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0) {
            double avg = database.sumPoints(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId());
            if (database.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId())) {
                fullAvg.put("G", avg);
            }
            allAvg.put("G", avg);
        } else {
            blankAvg.put("G", 0.0);
        }

        if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0) {
            double avg = database.sumPoints(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
            if (database.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getMatchId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId())) {
                fullAvg.put("H", avg);
            }
            allAvg.put("H", avg);
        } else {
            blankAvg.put("H", 0.0);
        }

        // Both maps are reordered by value. The key lists keep that order, so a key's position in
        // wholeKeys becomes its row index.
        LinkedHashMap<String, Double> averae = UiUtils.sortMapByValue(allAvg), full = UiUtils.sortMapByValue(fullAvg);
        List<String> wholeKeys = new ArrayList<String>(averae.keySet()), fullKeys = new ArrayList<String>(full.keySet());
        Resources resources = context.getResources();
        for (String key : fullKeys) {
            key.equalsIgnoreCase("A");
        }
        // A new TouchConsumer is attached on every call and replaces any earlier touch listener on
        // the table.
        table.setOnTouchListener(new TouchConsumer());
        for (int index = 0; index < wholeKeys.size(); index++) {
            String key = wholeKeys.get(index);
            TableRow row = (TableRow) table.getChildAt(index);
            TextView txtLeft = (TextView) row.getChildAt(0);
            txtLeft.setText(key);
            TextView txtRight = (TextView) row.getChildAt(1);
            txtRight.setText(" - " + Double.toString(UiUtils.roundToDecimals(averae.get(key), 1)));

            // The top row is always green, even when its slot is in fullKeys. Only later rows
            // check fullKeys to choose between app_maroon and color_button_back_light.
            if (index == 0) {
                txtLeft.setTextColor(Color.GREEN);
            } else {
                if (fullKeys.contains(key)) {
                    txtLeft.setTextColor(resources.getColor(R.color.app_maroon));
                } else {
                    txtLeft.setTextColor(resources.getColor(R.color.color_button_back_light));
                }
            }
        }
    }

    /**
     * Stores state 2 for complete or 1 for incomplete as pendingMatch's status. It returns
     * whatever matchStore.update reports, and both callers continue only when that is true.
     */
    public static boolean updateSeriesState(boolean complete) {
        int state = 2;
        if (complete == false)
            state = 1;

        // The status is set on the shared pendingMatch before the store update, so it stays
        // changed in memory even when update returns false.
        FinalMatchListActivity.pendingMatch.setStatus(state);
        return matchStore.update(FinalMatchListActivity.pendingMatch);
    }

    /**
     * Builds one Salvo per used slot in order A to H. Each Salvo has the slot letter as its note,
     * the slot id as its time, and "firstName lastName" (each trimmed) as its label. Every used slot id
     * must resolve through playerStore.findById to equipment with non-null firstName and lastName, because
     * these are trimmed directly.
     */
    private List<Salvo> buildTargetItems() {
        List<Salvo> shotGroups = new ArrayList<Salvo>();

        // getMatchId is the match id passed to every shot lookup below.
        long matchId = FinalMatchListActivity.pendingMatch.getMatchId();
        // Each of the eight blocks below handles one slot. An unused slot adds no Salvo, so
        // positions in the returned list shift. For example, with B unused, C's Salvo sits at
        // index 1. The slot letter is kept only in the note.
        long openingChoke = FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
        if (openingChoke > 0L) {
            Equipment choke = playerStore.findById(openingChoke);
            Salvo item = new Salvo();
            item.setNote("A");
            item.setTime(openingChoke);
            item.setLabel(choke.getFirstName().trim() + " " + choke.getLastName().trim());
            // Shots are loaded with the current positionFilter, so a later filter change shows
            // only after the list is rebuilt through populateDrawer.
            loadShotsIntoItem(matchId, openingChoke, item);
            shotGroups.add(item);
        }

        long closingChoke = FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
        if (closingChoke > 0L) {
            Equipment choke = playerStore.findById(closingChoke);
            Salvo item = new Salvo();
            item.setNote("B");
            item.setTime(closingChoke);
            item.setLabel(choke.getFirstName().trim() + " " + choke.getLastName().trim());
            loadShotsIntoItem(matchId, closingChoke, item);
            shotGroups.add(item);
        }

        long otherBarrel1 = FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
        if (otherBarrel1 > 0L) {
            Equipment otherChoke = playerStore.findById(otherBarrel1);
            Salvo item = new Salvo();
            item.setNote("C");
            item.setTime(otherBarrel1);
            item.setLabel(otherChoke.getFirstName().trim() + " " + otherChoke.getLastName().trim());
            loadShotsIntoItem(matchId, otherBarrel1, item);
            shotGroups.add(item);
        }

        long otherBarrel2 = FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
        if (otherBarrel2 > 0L) {
            Equipment otherChoke = playerStore.findById(otherBarrel2);
            Salvo item = new Salvo();
            item.setNote("D");
            item.setTime(otherBarrel2);
            item.setLabel(otherChoke.getFirstName().trim() + " " + otherChoke.getLastName().trim());
            loadShotsIntoItem(matchId, otherBarrel2, item);
            shotGroups.add(item);
        }

        long otherBarrel3 = FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
        if (otherBarrel3 > 0L) {
            Equipment otherChoke = playerStore.findById(otherBarrel3);
            Salvo item = new Salvo();
            item.setNote("E");
            item.setTime(otherBarrel3);
            item.setLabel(otherChoke.getFirstName().trim() + " " + otherChoke.getLastName().trim());
            loadShotsIntoItem(matchId, otherBarrel3, item);
            shotGroups.add(item);
        }

        long otherBarrel4 = FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
        if (otherBarrel4 > 0L) {
            Equipment otherChoke = playerStore.findById(otherBarrel4);
            Salvo item = new Salvo();
            item.setNote("F");
            item.setTime(otherBarrel4);
            item.setLabel(otherChoke.getFirstName().trim() + " " + otherChoke.getLastName().trim());
            loadShotsIntoItem(matchId, otherBarrel4, item);
            shotGroups.add(item);
        }

        long otherBarrel5 = FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
        if (otherBarrel5 > 0L) {
            Equipment otherChoke = playerStore.findById(otherBarrel5);
            Salvo item = new Salvo();
            item.setNote("G");
            item.setTime(otherBarrel5);
            item.setLabel(otherChoke.getFirstName().trim() + " " + otherChoke.getLastName().trim());
            loadShotsIntoItem(matchId, otherBarrel5, item);
            shotGroups.add(item);
        }

        long otherBarrel6 = FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
        if (otherBarrel6 > 0L) {
            Equipment otherChoke = playerStore.findById(otherBarrel6);
            Salvo item = new Salvo();
            item.setNote("H");
            item.setTime(otherBarrel6);
            item.setLabel(otherChoke.getFirstName().trim() + " " + otherChoke.getLastName().trim());
            loadShotsIntoItem(matchId, otherBarrel6, item);
            shotGroups.add(item);
        }

        return shotGroups;
    }

    /**
     * Returns the id of the first slot, in A to H order, whose id is greater than zero, or 0 when
     * there is none. For example, with A and B at 0 and C at 17, it returns 17.
     */
    private long firstSeriesIdValue() {
        if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0L)
            return FinalMatchListActivity.pendingMatch.getLaneAPlayerId();

        if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0L)
            return FinalMatchListActivity.pendingMatch.getLaneBPlayerId();

        if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0L)
            return FinalMatchListActivity.pendingMatch.getLaneCPlayerId();

        if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0L)
            return FinalMatchListActivity.pendingMatch.getLaneDPlayerId();

        if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0L)
            return FinalMatchListActivity.pendingMatch.getLaneEPlayerId();

        if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0L)
            return FinalMatchListActivity.pendingMatch.getLaneFPlayerId();

        if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0L)
            return FinalMatchListActivity.pendingMatch.getLaneGPlayerId();

        if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0L)
            return FinalMatchListActivity.pendingMatch.getLaneHPlayerId();

        return 0;
    }

    /****************************************************************
     * Activity specific methods
     ****************************************************************/

    private void initViews() {
        // The discipline must be found for pendingMatch's discipline id, because its name is read
        // right below and again in populateDrawer.
        targetInfo = targetStore.findById(FinalMatchListActivity.pendingMatch.getDisciplineId());

        drawerLayout = (DrawerLayout) findViewById(R.id.dl_final_match);

        drawerList = (ListView) findViewById(R.id.lv_final_match_drawer);
        drawerContainer = (RelativeLayout) findViewById(R.id.rl_final_match_drawer);

        positionSpinner = (Spinner) findViewById(R.id.spn_3p_final_match_drawer);

        // The spinner is made visible and given options only when the trimmed discipline name
        // equals entry index 3 of arr_wds_target_type, ignoring case. Otherwise it keeps the
        // visibility set in the layout.
        if (targetInfo.getName() != null && targetInfo.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[3]) == true) {
            positionSpinner.setVisibility(View.VISIBLE);
            setupPositionSpinner();
        }
        // The selection listener is attached even when the spinner stays hidden and has no
        // adapter.
        positionSpinner.setOnItemSelectedListener(new FinalMatchShootingPositionListener(this));

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        drawerLayout.setDrawerListener(new DrawerStateListener(this));
        // Locked closed, the drawer cannot be opened by a swipe gesture. onBackPressed still
        // closes it when it is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Item clicks go to onItemClick, which has an empty body.
        drawerList.setOnItemClickListener(this);
    }

    /**
     * Rebuilds every salvo from storage, then installs a new LaneAdapter chosen by exact,
     * case-sensitive discipline name. Several names share TargetType.Rifle50M. An unlisted name
     * leaves adapter null, so the list gets no adapter. A null name makes the String switch throw
     * NullPointerException. Salvos are built before the switch, even for an unlisted name.
     */
    final void populateDrawer() {
        List<Salvo> shotGroups = buildTargetItems();

        LaneAdapter adapter = null;
        switch (targetInfo.getName()) {
            case "10m Air Rifle":
                adapter = new LaneAdapter(this, TargetType.AirRifle10M, R.layout.row_drawer_item, shotGroups);
                break;

            case "10m Air Pistol":
                adapter = new LaneAdapter(this, TargetType.AirPistol10M, R.layout.row_drawer_item, shotGroups);
                break;

            case "25m Precision":
                adapter = new LaneAdapter(this, TargetType.Precision25M, R.layout.row_drawer_item, shotGroups);
                break;

            case "25m Rapid Fire Pistol":
                adapter = new LaneAdapter(this, TargetType.RapidFirePistol25M, R.layout.row_drawer_item, shotGroups);
                break;

            case "50m Rifle Prone":
                adapter = new LaneAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, shotGroups);
                break;

            case "50m Rifle 3 Position":
                adapter = new LaneAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, shotGroups);
                break;

            case "50m Free Pistol":
                adapter = new LaneAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, shotGroups);
                break;
            case "300m Rifle Prone":
                adapter = new LaneAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, shotGroups);
                break;
            case "300m Rifle 3 Position":
                adapter = new LaneAdapter(this, TargetType.Rifle50M, R.layout.row_drawer_item, shotGroups);
                break;
            default:
                break;
        }

        drawerList.setAdapter(adapter);
    }

    /**
     * If positionFilter holds "All Positions", no band applies, because that text matches none of
     * the names loadShotsIntoItem tests. The other three option texts match those names exactly.
     */
    private void setupPositionSpinner() {
        positionOptions = new ArrayList<String>();
        positionOptions.add("All Positions");
        positionOptions.add("Kneeling");
        positionOptions.add("Prone");
        positionOptions.add("Standing");

        StringListAdapter spinnerAdapter = new StringListAdapter(this, R.layout.row_spinner, positionOptions);
        positionSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * A full rebuild that reloads every slot's shots from the store. It is the path that picks up
     * changes to positionFilter or to stored shots.
     */
    final void refreshDrawer() {
        populateDrawer();
    }

    /****************************************************************
     * Framework callbacks
     ****************************************************************/

    @Override
    public void onBackPressed() {
        // An open drawer is closed first and the screen stays. Otherwise status 1 is stored, and
        // the screen is left only when that update returns true.
        if (drawerLayout.isDrawerOpen(drawerContainer)) {
            drawerLayout.closeDrawer(drawerContainer);
        } else {
            boolean deleted = updateSeriesState(false);
            if (deleted == true)
                super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_final_match_drawer);
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);

        ImageView closeButton = (ImageView) toolbar.findViewById(R.id.iv_close);
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));

        closeButton.setOnClickListener(new FinalMatchShootingBackListener(this));

        // Window.setStatusBarColor exists only from Lollipop (API 21), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }

        // initViews runs before copyDatabase, so targetInfo and the drawer views are set before
        // the fragment is added.
        initViews();

        /****************************************************************
         * Activity specific
         ****************************************************************/
        firstSeriesId = firstSeriesIdValue();
        copyDatabase();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.final_match, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu taps within 1000 ms of the last accepted tap are dropped and return false. For
        // example, a tap at 5000 ms after one accepted at 4400 ms gives a gap of 600 and is
        // ignored. lastClickTime moves only on accepted taps.
        long now = SystemClock.elapsedRealtime();

        if ((now - lastClickTime) < 1000) {
            return false;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        int id = item.getItemId();

        // The finish action runs saveAndOpenSeries and reports the tap as handled, even when the
        // status update fails and the screen stays.
        if (id == R.id.action_finish_final_match) {
            saveAndOpenSeries( FinalMatchShootingActivity.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // This runs on every regain of window focus, not only the first one, so initTargetView
            // is called repeatedly over the screen's life.
            FinalMatchShootingFragment.initTargetView();
        }
    }

    /**
     * Each call creates a new FinalMatchShootingFragment bound to this activity and replaces
     * whatever fl_contents holds. commit schedules the change rather than applying it at once.
     */
    public void copyDatabase() {
        FragmentManager manager = getFragmentManager();

        FinalMatchShootingFragment mainFragment = new FinalMatchShootingFragment(this);

        manager.beginTransaction().replace(R.id.fl_contents, mainFragment).commit();
    }
}
