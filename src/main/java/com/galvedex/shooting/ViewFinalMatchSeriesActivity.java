/*
 * Shows the result summary of the final match held in the static
 * FinalMatchListActivity.pendingMatch, which must be set before this screen opens. onCreate loads
 * the match's discipline into matchSeries, and every onResume rebuilds the view. The rebuild fills
 * in the highest total and the player who holds it, then a table with one row per occupied lane:
 * shooters not yet eliminated come first, then eliminated ones, each group ordered by
 * UiUtils.sortMapByValue. The share menu item starts ShareReportTask, which writes a PDF score
 * sheet on a background thread and then passes it to a share chooser through a FileProvider URI.
 */
package com.galvedex.shooting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.ScoreSheetPdf;
import com.galvedex.shooting.util.UiUtils;
import com.lorvivia.target_lib.ArcheryTargetView;
import com.lorvivia.target_lib.CircleOverlay;
import com.lorvivia.target_lib.RingTarget;
import com.lorvivia.target_lib.RingTargetView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ViewFinalMatchSeriesActivity extends DatabaseSetupActivity {

    private TextView totalPointsLabel;
    private TextView highScoringPlayerLabel;
    private TableLayout detailsTable;
    private Discipline matchSeries;
    /**
     * Scores of rows whose shooter reached the last shot of the final, in the order those rows
     * were built. populateSummary clears it before each rebuild, so Gold and Silver are worked out
     * again from scratch every time.
     */
    private List<Double> goldRankScores = new ArrayList<Double>();

    /**
     * The stores are built with this activity as their argument when the object is constructed,
     * before onCreate runs. All score and player lookups on this screen go through them.
     */
    private PlayerStore laneInfoService = new PlayerRepository(this);
    private DisciplineStore disciplineStore = new DisciplineRepository(this);
    private FinalMatchShotStore scoreService = new FinalMatchShotRepository(this);

    /**
     * Passes this screen's layout to DatabaseSetupActivity, which is expected to inflate it before
     * the findViewById calls in onCreate and bindViews.
     */
    public ViewFinalMatchSeriesActivity() {
        super(R.layout.activity_view_final_match_series);
    }

    /**
     * Builds one table row. finalShotNo above 0 means the shooter went out after that shot. 0
     * means still in, and then the last shot number decides whether Gold or Silver is shown. Cell
     * weights 0.20 + 0.15 + 0.25 + 0.15 + 0.25 add up to 1.0, which matches the row's weight sum.
     */
    private TableRow createDataRow(long laneId, String laneName, long finalShotNo, double score, int tblBackground) {
        Equipment equipment = laneInfoService.findById(laneId);

        String playerName = equipment.getFirstName() + " " + equipment.getLastName() + " (Lane - " + laneName.trim() + ")";
        TextView playerNameView = createCell(playerName, Long.toString(laneId), 0.20f, true);

        // Cell value comes from scoreService.maxScore for this match and lane player, rounded to
        // one decimal for display.
        double shotScore = scoreService.maxScore(FinalMatchListActivity.pendingMatch.getId(), laneId);
        TextView maxShotView = createCell(Double.toString(UiUtils.roundToDecimals(shotScore, 1)), null, 0.15f, false);

        // Passes the match id as formatTotalTime's first argument, which it uses to fetch this
        // player's shots.
        String timeDuration = formatTotalTime(FinalMatchListActivity.pendingMatch.getId(), laneId);
        TextView totalTimeView = createCell(timeDuration, null, 0.25f, false);

        TextView totalScoreView = createCell(Double.toString(UiUtils.roundToDecimals(score, 1)), null, 0.15f, false);

        TextView positionView;
        // populateSummary passes 0 for shooters still in and the result of findEliminatedShotNo
        // for eliminated ones, so the label shown here depends on which loop called this method.
        if (finalShotNo > 0) {
            positionView = createCell("After shot no : " + Long.toString(finalShotNo), null, 0.25f, false);
        } else {
            positionView = createCell("Not eliminated", null, 0.25f, false);

            // Only still-in shooters reach this lookup. Their shot list decides whether they have
            // finished the final and so can be ranked.
            List<ShotDetail> shotDetails;
            shotDetails = scoreService.findByMatchAndPlayer(FinalMatchListActivity.pendingMatch.getId(), laneId);
            if (shotDetails.size() > 0) {
                long finalValue;
                // The last entry of the list is taken as the shooter's latest shot, so this check
                // depends on the order findByMatchAndPlayer returns.
                finalValue = shotDetails.get(shotDetails.size() - 1).getShotNo();
                // The shooter reached the end of the final (20, or 45 for series id 4)
                if ((finalValue == 20 && matchSeries.getId() != 4) || (finalValue == 45 && matchSeries.getId() == 4)) {
                    // The finisher's score is added before the checks below. Example: finishers
                    // arrive as 245.3 then 241.0. The first makes the list [245.3], equals get(0)
                    // and shows Gold. The second makes [245.3, 241.0], fails get(0), equals get(1)
                    // and shows Silver. A third finisher matches neither and keeps "Not
                    // eliminated". Two equal top scores both show Gold.
                    goldRankScores.add(score);
                    // The list can't be empty after the add above. When it holds one score, the
                    // get(0) test always matches, so get(1) is only read once at least two scores
                    // are present.
                    if (goldRankScores.size() > 0) {
                        if (score == goldRankScores.get(0)) {
                            positionView = createCell("Gold", null, 0.25f, false);
                            positionView.setTextColor(getResources().getColor(R.color.app_yellow));
                        } else if (score == goldRankScores.get(1)) {
                            positionView = createCell("Silver", null, 0.25f, false);
                        }
                    }
                }
            }
        }

        // The row spans the table's width with 10dp side margins and 2dp padding. The background
        // drawable is chosen by the caller.
        TableRow row = new TableRow(this);
        TableLayout.LayoutParams rowParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        rowParam.leftMargin = (int) UiUtils.dpToPixels(this, 10f);
        rowParam.rightMargin = (int) UiUtils.dpToPixels(this, 10f);
        row.setLayoutParams(rowParam);
        row.setBackgroundResource(tblBackground);
        row.setWeightSum(1.0f);
        int padding = (int) UiUtils.dpToPixels(this, 2f);
        row.setPadding(padding, padding, padding, padding);
        // The order of the addView calls sets the column order: player, max shot, total time,
        // total score, position.
        row.addView(playerNameView);
        row.addView(maxShotView);
        row.addView(totalTimeView);
        row.addView(totalScoreView);
        row.addView(positionView);

        return row;
    }

    /**
     * Width is 0 with a layout weight, so the weight alone decides the cell's share of the row.
     * Cells with underline set become the clickable player name: their tag carries the lane's
     * player id as text for FinalMatchPlayerClickListener.
     */
    private TextView createCell(String text, String tag, float weight, boolean underline) {
        TextView cell = new TextView(this);

        TableRow.LayoutParams param = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT,
                weight
        );

        // The typeface is loaded from assets again on every call, once for each cell of each row.
        Typeface fontOpenSansRegular = Typeface.createFromAsset(getAssets(), "open_sans_reg.ttf");

        if (underline) {
            cell.setTypeface(fontOpenSansRegular, Typeface.ITALIC);
            cell.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            cell.setClickable(true);
            cell.setTag(tag);
            cell.setOnClickListener(new FinalMatchPlayerClickListener(this));
        } else {
            cell.setTypeface(fontOpenSansRegular, Typeface.NORMAL);
        }

        cell.setLayoutParams(param);
        cell.setGravity(Gravity.CENTER);

        int cellPadding = (int) UiUtils.dpToPixels(this, 2f);
        cell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);

        cell.setTextSize(14);
        cell.setTextColor(getResources().getColor(R.color.font_gray));
        // The text is trimmed, so a value passed with padding shows no surrounding spaces.
        cell.setText(text.trim());

        return cell;
    }

    /**
     * Adds the value UiUtils.parseDurationSeconds returns for each shot's time string into one
     * int, then formats the sum with UiUtils.formatMillisAsTime. With no shots the sum stays 0. If
     * the formatter returns null, "00:00:00" is shown.
     */
    private String formatTotalTime(long detailId, long laneId) {
        int totalTimeInMilliseconds = 0;
        List<ShotDetail> list = scoreService.findByMatchAndPlayer(detailId, laneId);
        for (ShotDetail s : list) {
            totalTimeInMilliseconds += UiUtils.parseDurationSeconds(s.getShotTime());
        }

        String timeString = UiUtils.formatMillisAsTime(totalTimeInMilliseconds);

        if (timeString == null) {
            timeString = "00:00:00";
        }

        return timeString;
    }

    // Maps a lane letter to the player id assigned to that lane
    private long getLaneId(String laneName) {
        // Lane letters are checked from A to H and the first one the trimmed name contains wins.
        // Keys here are single letters, so "C" yields pendingMatch's lane C player id. A name with
        // none of the letters returns 0.
        long laneId = 0;
        if (laneName.trim().contains("A")) {
            laneId = FinalMatchListActivity.pendingMatch.getLaneAPlayerId();
        } else if (laneName.trim().contains("B")) {
            laneId = FinalMatchListActivity.pendingMatch.getLaneBPlayerId();
        } else if (laneName.trim().contains("C")) {
            laneId = FinalMatchListActivity.pendingMatch.getLaneCPlayerId();
        } else if (laneName.trim().contains("D")) {
            laneId = FinalMatchListActivity.pendingMatch.getLaneDPlayerId();
        } else if (laneName.trim().contains("E")) {
            laneId = FinalMatchListActivity.pendingMatch.getLaneEPlayerId();
        } else if (laneName.trim().contains("F")) {
            laneId = FinalMatchListActivity.pendingMatch.getLaneFPlayerId();
        } else if (laneName.trim().contains("G")) {
            laneId = FinalMatchListActivity.pendingMatch.getLaneGPlayerId();
        } else if (laneName.trim().contains("H")) {
            laneId = FinalMatchListActivity.pendingMatch.getLaneHPlayerId();
        }

        return laneId;
    }

    private void bindViews() {
        // Views are looked up again on each onResume, so the fields are always set before
        // populateSummary uses them.
        totalPointsLabel = findViewById(R.id.tv_lbl_highest_total_points);
        highScoringPlayerLabel = findViewById(R.id.tv_lbl_high_scoring_player);
        detailsTable = findViewById(R.id.tbl_final_match_series_details);
    }

    /**
     * Builds the whole summary from the database on each resume. The same block runs for each lane
     * from A to H whose player id is above 0, and empty lanes are skipped. The running maximum
     * begins at 0.0, so if every total is 0 or none is above it, the label shows 0.0 with an empty
     * player name.
     */
    private void populateSummary() {
        double highestTotalPoints = 0.0;

        HashMap<String, Double> onGoingRounds = new HashMap<String, Double>();
        HashMap<String, Double> finishedRounds = new HashMap<String, Double>();

        boolean isFinished = false;
        String playerName = "";
        double playerTotalScore = 0.0;
        // Each occupied lane gets its total from sumPoints, rounded to one decimal, and its
        // eliminated flag from isPlayerEliminated.
        if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0) {
            playerTotalScore = UiUtils.roundToDecimals(scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId()), 1);
            isFinished = scoreService.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId());

            // The test is strictly less than, so on a tie the earlier lane keeps the title.
            // Example: A and B both total 100.2; A sets the maximum and B's 100.2 is not greater,
            // so lane A's player is shown.
            if (highestTotalPoints < playerTotalScore) {
                highestTotalPoints = playerTotalScore;

                Equipment equipment = laneInfoService.findById(FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
                playerName = equipment.getFirstName() + " " + equipment.getLastName() + " (Lane - A)";
            }

            // Each lane goes into exactly one of the two maps, keyed by its letter, which later
            // becomes the row's lane name.
            if (isFinished) {
                finishedRounds.put("A", playerTotalScore);
            } else {
                onGoingRounds.put("A", playerTotalScore);
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0) {
            playerTotalScore = UiUtils.roundToDecimals(scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId()), 1);
            isFinished = scoreService.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId());

            if (highestTotalPoints < playerTotalScore) {
                highestTotalPoints = playerTotalScore;

                Equipment equipment = laneInfoService.findById(FinalMatchListActivity.pendingMatch.getLaneBPlayerId());
                playerName = equipment.getFirstName() + " " + equipment.getLastName() + " (Lane - B)";
            }

            if (isFinished) {
                finishedRounds.put("B", playerTotalScore);
            } else {
                onGoingRounds.put("B", playerTotalScore);
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0) {
            playerTotalScore = UiUtils.roundToDecimals(scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId()), 1);
            isFinished = scoreService.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId());

            if (highestTotalPoints < playerTotalScore) {
                highestTotalPoints = playerTotalScore;

                Equipment equipment = laneInfoService.findById(FinalMatchListActivity.pendingMatch.getLaneCPlayerId());
                playerName = equipment.getFirstName() + " " + equipment.getLastName() + " (Lane - C)";
            }

            if (isFinished) {
                finishedRounds.put("C", playerTotalScore);
            } else {
                onGoingRounds.put("C", playerTotalScore);
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0) {
            playerTotalScore = UiUtils.roundToDecimals(scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId()), 1);
            isFinished = scoreService.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId());

            if (highestTotalPoints < playerTotalScore) {
                highestTotalPoints = playerTotalScore;

                Equipment equipment = laneInfoService.findById(FinalMatchListActivity.pendingMatch.getLaneDPlayerId());
                playerName = equipment.getFirstName() + " " + equipment.getLastName() + " (Lane - D)";
            }

            if (isFinished) {
                finishedRounds.put("D", playerTotalScore);
            } else {
                onGoingRounds.put("D", playerTotalScore);
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0) {
            playerTotalScore = UiUtils.roundToDecimals(scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId()), 1);
            isFinished = scoreService.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId());

            if (highestTotalPoints < playerTotalScore) {
                highestTotalPoints = playerTotalScore;

                Equipment equipment = laneInfoService.findById(FinalMatchListActivity.pendingMatch.getLaneEPlayerId());
                playerName = equipment.getFirstName() + " " + equipment.getLastName() + " (Lane - E)";
            }

            if (isFinished) {
                finishedRounds.put("E", playerTotalScore);
            } else {
                onGoingRounds.put("E", playerTotalScore);
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0) {
            playerTotalScore = UiUtils.roundToDecimals(scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId()), 1);
            isFinished = scoreService.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId());

            if (highestTotalPoints < playerTotalScore) {
                highestTotalPoints = playerTotalScore;

                Equipment equipment = laneInfoService.findById(FinalMatchListActivity.pendingMatch.getLaneFPlayerId());
                playerName = equipment.getFirstName() + " " + equipment.getLastName() + " (Lane - F)";
            }

            if (isFinished) {
                finishedRounds.put("F", playerTotalScore);
            } else {
                onGoingRounds.put("F", playerTotalScore);
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0) {
            playerTotalScore = UiUtils.roundToDecimals(scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId()), 1);
            isFinished = scoreService.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId());

            if (highestTotalPoints < playerTotalScore) {
                highestTotalPoints = playerTotalScore;

                Equipment equipment = laneInfoService.findById(FinalMatchListActivity.pendingMatch.getLaneGPlayerId());
                playerName = equipment.getFirstName() + " " + equipment.getLastName() + " (Lane - G)";
            }

            if (isFinished) {
                finishedRounds.put("G", playerTotalScore);
            } else {
                onGoingRounds.put("G", playerTotalScore);
            }
        }

        if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0) {
            playerTotalScore = UiUtils.roundToDecimals(scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId()), 1);
            isFinished = scoreService.isPlayerEliminated(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId());

            if (highestTotalPoints < playerTotalScore) {
                highestTotalPoints = playerTotalScore;

                Equipment equipment = laneInfoService.findById(FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
                playerName = equipment.getFirstName() + " " + equipment.getLastName() + " (Lane - H)";
            }

            if (isFinished) {
                finishedRounds.put("H", playerTotalScore);
            } else {
                onGoingRounds.put("H", playerTotalScore);
            }
        }

        // The highest total is rounded again for display. It is already a one-decimal value, since
        // every lane's total was rounded before it was compared.
        totalPointsLabel.setText(Double.toString(UiUtils.roundToDecimals(highestTotalPoints, 1)));
        highScoringPlayerLabel.setText(playerName.trim());

        // The sorted maps are LinkedHashMaps, so their key order is the row order used below.
        LinkedHashMap<String, Double> sortedOngoingRounds = UiUtils.sortMapByValue(onGoingRounds);
        LinkedHashMap<String, Double> sortedCompletedRounds = UiUtils.sortMapByValue(finishedRounds);

        List<String> playerOngoingList = new ArrayList<String>(sortedOngoingRounds.keySet());
        List<String> playerCompletedList = new ArrayList<String>(sortedCompletedRounds.keySet());
        long laneId;
        long shotId;
        // Clearing both the table and goldRankScores keeps repeated onResume calls from stacking
        // duplicate rows or carrying earlier Gold and Silver scores into this pass.
        detailsTable.removeAllViews();
        goldRankScores.clear();
        // Still-in shooters are added first, with 0 as finalShotNo. Only these rows can reach the
        // Gold and Silver check.
        for (String n : playerOngoingList) {
            laneId = getLaneId(n);
            detailsTable.addView(createDataRow(laneId, n, 0, sortedOngoingRounds.get(n), R.drawable.tbl_row_details_bg));
        }

        for (String n : playerCompletedList) {
            laneId = getLaneId(n);
            // Eliminated shooters get the shot number they went out after, which createDataRow
            // shows in place of a medal.
            shotId = scoreService.findEliminatedShotNo(FinalMatchListActivity.pendingMatch.getId(), laneId);
            detailsTable.addView(createDataRow(laneId, n, shotId, sortedCompletedRounds.get(n), R.drawable.tbl_row_details_bg));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar shootingActionBar = findViewById(R.id.toolbar_view_final_match_series);
        TextView titleLabel = shootingActionBar.findViewById(R.id.tv_toolbar_title);
        // The toolbar must be set as the action bar so that onCreateOptionsMenu's share item
        // appears on it.
        setSupportActionBar(shootingActionBar);

        ImageView backButton = shootingActionBar.findViewById(R.id.iv_close);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
        backButton.setOnClickListener(new ViewFinalMatchSeriesBackListener(this));

        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }

        // matchSeries is needed later by createDataRow, for the series id 4 shot count, and by
        // generatePdf, for the target type, so it has to be loaded before onResume builds the
        // table.
        matchSeries = disciplineStore.findById(FinalMatchListActivity.pendingMatch.getDisciplineId());
        titleLabel.setText("Final Match");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_series, menu);

        List<ShotDetail> shotDetails;
        shotDetails = scoreService.findByMatchId(FinalMatchListActivity.pendingMatch.getId());
        MenuItem shareButton = menu.findItem(R.id.action_share);
        // Sharing is enabled only when the match has at least one recorded shot. The check runs
        // when the menu is created, not each time the item is tapped.
        shareButton.setEnabled(shotDetails != null && !shotDetails.isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            // An AsyncTask runs only once, so a new task is created on every tap.
            ShareReportTask task = new ShareReportTask();
            task.execute();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding and then populating on every resume means returning to this screen shows
        // up-to-date scores.
        bindViews();
        populateSummary();
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground writes the PDF, and
     * onPostExecute closes the dialog and either shares the file or shows a failure message.
     */
    class ShareReportTask extends AsyncTask<Void, Void, String> {

        /**
         * Created in onPreExecute and cancelled and set to null in onPostExecute.
         */
        private ProgressDialog progressDialog;

        private String generatePdf() {
            // Returns the PDF path, or null when no target view matches the discipline or no lane
            // has a player.
            ScoreSheetPdf scoreSheetPdf = new ScoreSheetPdf(ViewFinalMatchSeriesActivity.this);
            CircleOverlay targetView = null;
            // The discipline name is compared, trimmed and ignoring case, with entries 0 to 3 of
            // arr_wds_target_type. Entry 0 selects ArcheryTargetView, entry 1 selects RingTarget,
            // and entries 2 or 3 select RingTargetView. Any other name leaves the view null, and
            // no report is written.
            if (matchSeries.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[0].trim())) {
                targetView = new ArcheryTargetView(ViewFinalMatchSeriesActivity.this);
            } else if (matchSeries.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[1].trim())) {
                targetView = new RingTarget(ViewFinalMatchSeriesActivity.this);
            } else if (matchSeries.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[2].trim()) ||
                    matchSeries.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[3].trim())) {
                targetView = new RingTargetView(ViewFinalMatchSeriesActivity.this);
            }
            // Lane letters in sorted score order, each mapped to that lane's player id.
            LinkedHashMap<String, Long> laneScores = collectLaneScores();
            if (targetView != null && laneScores != null && !laneScores.isEmpty()) {
                scoreSheetPdf.writeSummaryReport(
                        targetView,
                        laneScores,
                        FinalMatchListActivity.pendingMatch.getId(),
                        matchSeries.getName(),
                        getResources(),
                        FinalMatchListActivity.pendingMatch.getDate().trim());

                // The path is rebuilt from the external storage directory and the trimmed match
                // date. It has to match the file the writer produces, or sharing will point at a
                // missing file.
                return Environment.getExternalStorageDirectory().toString() + "/" + FinalMatchListActivity.pendingMatch.getDate().trim() + ".pdf";
            }

            // A null here leads onPostExecute to show the "Sharing failed" dialog.
            return null;
        }

        private LinkedHashMap<String, Long> collectLaneScores() {
            // Totals here come straight from sumPoints with no rounding, unlike the on-screen
            // summary. The same A to H guard skips lanes without a player.
            HashMap<String, Double> laneTotalMap = new HashMap<>();
            if (FinalMatchListActivity.pendingMatch.getLaneAPlayerId() > 0) {
                laneTotalMap.put("A", scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneAPlayerId()));
            }

            if (FinalMatchListActivity.pendingMatch.getLaneBPlayerId() > 0) {
                laneTotalMap.put("B", scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneBPlayerId()));
            }

            if (FinalMatchListActivity.pendingMatch.getLaneCPlayerId() > 0) {
                laneTotalMap.put("C", scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneCPlayerId()));
            }

            if (FinalMatchListActivity.pendingMatch.getLaneDPlayerId() > 0) {
                laneTotalMap.put("D", scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneDPlayerId()));
            }

            if (FinalMatchListActivity.pendingMatch.getLaneEPlayerId() > 0) {
                laneTotalMap.put("E", scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneEPlayerId()));
            }

            if (FinalMatchListActivity.pendingMatch.getLaneFPlayerId() > 0) {
                laneTotalMap.put("F", scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneFPlayerId()));
            }

            if (FinalMatchListActivity.pendingMatch.getLaneGPlayerId() > 0) {
                laneTotalMap.put("G", scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneGPlayerId()));
            }

            if (FinalMatchListActivity.pendingMatch.getLaneHPlayerId() > 0) {
                laneTotalMap.put("H", scoreService.sumPoints(FinalMatchListActivity.pendingMatch.getId(), FinalMatchListActivity.pendingMatch.getLaneHPlayerId()));
            }

            // The order of the sorted map is kept by the LinkedHashMap below, so the report lists
            // lanes in that order.
            LinkedHashMap<String, Double> sortedLaneScore = UiUtils.sortMapByValue(laneTotalMap);
            LinkedHashMap<String, Long> laneSortedIdScore = new LinkedHashMap<>();
            List<String> laneList = new ArrayList<String>(sortedLaneScore.keySet());
            // Each value stored is the player id from getLaneId, not the score. The score only
            // sets the order.
            for (String laneName : laneList) {
                laneSortedIdScore.put(laneName, getLaneId(laneName));
            }

            // Never null: with no occupied lane it returns an empty map, which generatePdf treats
            // as nothing to report.
            return laneSortedIdScore;
        }

        private void shareFile(String filename) {
            // Sends one PDF attachment with the app name as subject and a fixed message body,
            // opened through a chooser.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_CLEAR_TASK
            // alone.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // FileProvider.getUriForFile needs this authority to match a provider declared for the
            // app, and the file must lie under one of its configured paths. Otherwise it throws
            // IllegalArgumentException.
            shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                            ViewFinalMatchSeriesActivity.this,
                            "com.galvedex.app.shootingpro.fileprovider",
                            new File(filename.trim())
                    )
            );
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "Hello,\n" +
                            "This message is from Shooting Analyzer.\n" +
                            "Thank you!\n" +
                            "For using Shooting Analyzer");
            startActivity(Intent.createChooser(shareIntent, "Share"));
        }

        @Override
        protected String doInBackground(Void... params) {
            String pdfFile = null;
            // Any exception from PDF writing is caught and logged, and null is returned, so the
            // failure is reported to the user in onPostExecute rather than crashing the background
            // thread.
            try {
                pdfFile = generatePdf();
            } catch (Exception ex) {
                Log.e("Fail to generate PDF", String.valueOf(ex.getMessage()));
            }

            return pdfFile;
        }

        @Override
        protected void onPostExecute(String fileLocation) {
            super.onPostExecute(fileLocation);
            // The dialog may already be gone, so it is checked first. Setting it to null leaves
            // nothing for a later pass to cancel.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog = null;
            }

            // A null or blank path means generatePdf produced nothing to share.
            if (fileLocation != null && !(fileLocation.trim().isEmpty())) {
                shareFile(fileLocation.trim());
            } else {
                Dialogs.showMessageDialog(ViewFinalMatchSeriesActivity.this, "Sharing failed", "Fail to generate the report");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ViewFinalMatchSeriesActivity.this);
            progressDialog.setMessage("Generating report...");
            progressDialog.setIndeterminate(true);
            // The dialog can't be dismissed by back or by an outside touch, so it stays up until
            // onPostExecute cancels it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
