/*
 * Shows the series of the session held in SessionListActivity.currentSession as a table with each
 * series' average, time and score, plus session totals and averages. It also lets the user open a
 * match graph or share a PDF score sheet. onCreate loads the discipline, player, series and shots
 * once and sets seriesMode. onResume then binds the summary views and rebuilds the summary and
 * table, so totals are queried fresh on each resume while the series and shot lists used for
 * counts are not. Sharing passes a storage permission check on Android M and later, then
 * ReportTask writes the PDF off the UI thread and hands its path to a share chooser.
 */
package com.galvedex.shooting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.SeriesStore;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.ScoreSheetPdf;
import com.galvedex.shooting.util.UiUtils;
import com.lorvivia.target_lib.ArcheryTargetView;
import com.lorvivia.target_lib.CircleOverlay;
import com.lorvivia.target_lib.RingTarget;
import com.lorvivia.target_lib.RingTargetView;
import com.lorvivia.target_lib.TargetView2;
import com.lorvivia.target_lib.TargetView3;

import java.io.File;
import java.util.List;

public class ViewSeriesActivity extends DatabaseSetupActivity
{
    Button graphButton;
    private TextView totalPointsText;
    private TextView avgPointsText;
    private TextView totalTimeText;
    private TextView avgTimeText;
    private TextView subtotalText;
    private TableLayout seriesTable;
    /**
     * Loaded once in onCreate; refreshSummary uses the sizes of both lists and populateTable
     * iterates series, but neither is reloaded on resume.
     */
    private List<Series> series;
    private List<Shots> shots;
    /**
     * Static so the static totalPoints can reach it; each constructor call replaces it, so
     * totalPoints works only after an activity has been constructed.
     */
    private static ShotsStore shotsRepository;
    private Equipment shooter;
    private Discipline session;
    /**
     * Number shown for rows whose stored series number is 0; stays 0 unless updateSeriesMode
     * matches the discipline, and can become -1, 2, 4 or 6.
     */
    private int seriesMode = 0;
    /**
     * Built in a field initializer, which runs before the constructor body, so this repository
     * also gets the activity before onCreate.
     */
    private SeriesStore seriesRepo = new SeriesRepository(this);
    DisciplineStore disciplineRepo;
    private PlayerStore shooterRepo;

    /**
     * Runs before onCreate, so the repositories exist before any lookup; the static
     * shotsRepository is reassigned on every construction.
     */
    public ViewSeriesActivity() {
        super(R.layout.activity_view_series);
        shotsRepository = new ShotsRepository(this);
        disciplineRepo = new DisciplineRepository(this);
        shooterRepo = new PlayerRepository(this);

    }

    /**
     * Returns the average of the current series in double values, rounded to one decimal
     */
    private double averageScore(Series _series) {
        double avg = 0.0;
        try {
            List<Shots> shots = shotsRepository.findBySessionAndSeriesNo(_series.getSessionId(), _series.getSeriesNo());
            for (Shots score : shots) {
                avg = avg + (score.getShotPoints());
            }

            // Division happens only when the sum is positive, so an empty list returns 0.0 without
            // dividing by zero.
            if (avg > 0.0) {
                avg = avg / shots.size();
            }
        } catch (Exception e) {
            // A failed query is only printed; whatever avg holds at that point is still rounded
            // and returned.
            e.printStackTrace();
        }

        // Rounds to one decimal: shots 10.4, 9.8 and 9.1 sum to 29.3, average 9.7667, times ten is
        // 97.667, which rounds to 98, giving 9.8.
        avg = Math.round(avg * 10.0) / 10.0;

        return avg;
    }

    /**
     * Returns the sum of the scores of the given series in integer values
     */
    public static int totalPoints(List<com.galvedex.shooting.model.Series> series) {
        int total = 0;
        double tot = 0.0;
        // A null or empty list returns 0 without touching the repository.
        if (series != null && !series.isEmpty()) {
            for (com.galvedex.shooting.model.Series currSeries : series) {
                tot += shotsRepository.sumPointsBySeries(currSeries.getId());
            }

            // The sum is kept as a double and rounded once at the end: series of 95.4 and 96.7
            // give 192.1 and return 192.
            total = (int) Math.round(tot);
        }

        return total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_view_series);
        TextView title =(TextView) toolbar.findViewById(R.id.tv_toolbar_title);

        setSupportActionBar(toolbar);

        ImageView mCloseImageView = (ImageView) toolbar.findViewById(R.id.iv_close);
        mCloseImageView.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));
        mCloseImageView.setOnClickListener(new ViewChartBackClickListener(this));

        // The status bar color can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }

        /*the discipline and the player of the current session*/
        session = disciplineRepo.findById(SessionListActivity.currentSession.getDisciplineId());
        // The discipline and player must be loaded before updateSeriesMode below, which reads
        // both; the discipline also picks the target in generatePdf.
        shooter = shooterRepo.findById(SessionListActivity.currentSession.getPlayerId());

        this.graphButton = (Button) findViewById(R.id.btn_view_graph);
        this.graphButton.setOnClickListener(new ViewSeriesChartListener(this));
        /*the series details of the current session*/
        this.series = seriesRepo.findBySession(SessionListActivity.currentSession.getId());

        /*shot details*/
        this.shots = shotsRepository.findForSession(SessionListActivity.currentSession.getId());

        this.graphButton.setText("View match graph");
        // The graph is enabled only for sessions of type 2 that have at least one shot.
        this.graphButton.setEnabled(SessionListActivity.currentSession.getSessionType() == 2L && this.shots.size() != 0);

        this.updateSeriesMode();

        title.setText("View Series");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /*inflating the menu's xml to the toolbar*/
        getMenuInflater().inflate(R.menu.view_series, menu);
        // Share is disabled when the session has no series, so no report is started for an empty
        // session.
        menu.findItem(R.id.action_share).setEnabled(this.series != null && !this.series.isEmpty());

        return true;
    }

    @Override
    /**
     * Generates and shares the session report when the share item is clicked
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_share) {
            // From Android M on, storage permission is checked at run time; when missing, read and
            // write are requested with code 1 and the report starts only from
            // onRequestPermissionsResult. Earlier versions start it at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWrite != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    ActivityCompat.requestPermissions(this, permissions, 1);
                } else {
                    new ReportTask().execute();
                }
            } else {
                new ReportTask().execute();
            }
            // The share item is consumed whether the report started or a permission request went
            // out.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is READ_EXTERNAL_STORAGE in the requested array;
        // a different request code, an empty result or a denial shows the toast and no report.
        if (requestCode != 1 || grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this,
                    "Failed to generate report!!Please provide permission to save and read reports from the storage", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        new ReportTask().execute();
    }


    /**
     * Creates row cells for the series table
     */
    private TableRow buildSeriesRow(final Series _series, int background) {
        // The discipline is re-read for every row; its name decides whether a position suffix is
        // added.
        Discipline s = disciplineRepo.findById(SessionListActivity.currentSession.getDisciplineId());

        String title = "";
        long seriesNumber = _series.getSeriesNo();

        // A stored series number of 0 is labelled with seriesMode instead: with seriesMode 6 the
        // title reads Series 6, and with the default 0 it stays Series 0.
        if (seriesNumber == 0) {
            title = "Series " + Long.toString(this.seriesMode);
        } else {
            title = "Series " + Long.toString(seriesNumber);
        }

        // A position suffix is added only for disciplines named like entry 3 or 8 of
        // arr_wds_target_type, and only in sessions of type 2; series types 1, 2 and 3 add
        // Standing, Kneeling or Prone, any other type adds nothing.
        if (s.getName().equalsIgnoreCase(
                getResources().getStringArray(R.array.arr_wds_target_type)[3])
                || s.getName().equalsIgnoreCase(
                getResources().getStringArray(R.array.arr_wds_target_type)[8])) {
            if (SessionListActivity.currentSession.getSessionType() == 2) {
                switch ((int) _series.getSeriesType()) {
                    case 1:
                        title += " (Standing)";
                        break;

                    case 2:
                        title += " (Kneeling)";
                        break;

                    case 3:
                        title += " (Prone)";
                        break;
                }
            }
        }

        // Only the title cell is clickable; its tag holds the raw stored series number as text,
        // not the seriesMode label.
        TextView txtSeriesTitle = createCell(title,
                Long.toString(_series.getSeriesNo()), true, false);
        TextView txtAvgScore = createCell(
                Double.toString(this.averageScore(_series)), null, false,
                false);
        TextView txtTotalTime = createCell(
                UiUtils.formatMillisAsTime(this.shotsRepository.sumElapsedTimeBySeries(_series.getId())),
                null, false, false);
        // The score is the repository sum for the series rounded to one decimal, so it can differ
        // from the integer subtotal from totalPoints.
        TextView txtTotalScore = createCell(Double.toString(UiUtils.roundToDecimals(
                this.shotsRepository.sumPointsBySeries(_series.getId()), 1)), null,
                false, false);
        TableRow mRow = new TableRow(this);
        TableLayout.LayoutParams trLayout = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The chained assignment sets both side margins to 10dp.
        trLayout.leftMargin = (trLayout.rightMargin = (int) UiUtils
                .dpToPixels(this, 10));
        mRow.setLayoutParams(trLayout);
        mRow.setBackgroundResource(background);
        // Weight sum 1 matches the four 0.25-weight cells from createCell, so each column takes a
        // quarter of the row.
        mRow.setWeightSum(1);

        int px = (int) UiUtils.dpToPixels(this, 2);
        mRow.setPadding(px, px, px, px);
        mRow.addView(txtSeriesTitle);
        mRow.addView(txtAvgScore);
        mRow.addView(txtTotalTime);
        mRow.addView(txtTotalScore);

        return mRow;
    }

    /**
     * Builds a cell with attributes to set how it looks and as well as to make it clickable.
     */
    private TextView createCell(String title, String tag, boolean clickable,
                                boolean isNetwork) {
        TextView mTextView = new TextView(this);
        // Width 0 with weight 0.25 makes the row split its width by weight, not by text length.
        TableRow.LayoutParams mParams = new TableRow.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 0.25F);
        // The font is loaded from assets on every call, so each cell of each row creates its own
        // Typeface.
        Typeface font = Typeface.createFromAsset(getAssets(),
                "open_sans_reg.ttf");

        // Clickable cells are set apart by italic, underline and a tag; isNetwork is only passed
        // through to SeriesItemClickListener.
        if (clickable) {
            mTextView.setTypeface(font, Typeface.ITALIC);
            mTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTextView.setClickable(true);
            mTextView.setTag(tag);
            mTextView.setOnClickListener(new SeriesItemClickListener(this,
                    isNetwork));
        } else {
            mTextView.setTypeface(font, Typeface.NORMAL);
        }

        mTextView.setLayoutParams(mParams);
        mTextView.setGravity(Gravity.CENTER);

        int px = (int) UiUtils.dpToPixels(this, 2);
        int px10dp = (int) UiUtils.dpToPixels(this, 10);

        mTextView.setPadding(px, px10dp, px, px10dp);
        mTextView.setTextSize(14f);
        mTextView.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
        mTextView.setText(title.trim());

        return mTextView;
    }

    /**
     * Shares the generated PDF report
     */
    private void sharePdf(String pdfPath) {
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        intentShareFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentShareFile.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intentShareFile.setType("application/pdf");
        // The file is exposed as a FileProvider content URI under this authority, and the read
        // grant added next lets the receiving app open it; getUriForFile throws
        // IllegalArgumentException if pdfPath lies outside the paths that provider serves.
        intentShareFile.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.galvedex.app.shootingpro.fileprovider", new File(pdfPath)));
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentShareFile.putExtra(Intent.EXTRA_TEXT, "Hello,\nThis message is from Shooting Analyzer.\nThank you!\nFor using Shooting Analyzer");
        startActivity(Intent.createChooser(intentShareFile, "Share"));
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to the screen; views are bound before
        // refreshSummary because it writes to them.
        super.onResume();

        /*binding the summary widgets*/
        this.bindViews();
        /*refreshing the summary details*/
        this.refreshSummary();
    }

    /*********************
     * Private Functions
     **********************/
    /**
     * Calculate the summary data of the current session
     */
    private void refreshSummary() {
        // Totals come fresh from the repository, while shot and series counts come from the lists
        // loaded in onCreate.
        double totalPoints = shotsRepository.sumPointsBySession(SessionListActivity.currentSession.getId());
        // A zero or negative total is shown as 0.0.
        this.totalPointsText.setText(totalPoints > 0.0 ? String.valueOf(totalPoints) : "0.0");

        int totalTime = shotsRepository.sumElapsedTimeBySession(SessionListActivity.currentSession.getId());
        // Both branches show a formatted time, so a zero count shows as formatMillisAsTime(0).
        this.totalTimeText.setText((totalTime != 0) ? UiUtils.formatMillisAsTime(totalTime) : UiUtils.formatMillisAsTime(0));

        double avgPoints = 0.0;
        if (this.shots.size() > 0) {
            // Average points per shot: 97.5 points over 10 shots gives 9.75, shown rounded to one
            // decimal.
            avgPoints = totalPoints / shots.size();
        }
        this.avgPointsText.setText(String.valueOf(UiUtils.roundToDecimals(avgPoints, 1)));

        int avgTime = 0;
        if (this.shots.size() > 0) {
            // Time is averaged per series, unlike points: 600000 ms over 2 series gives 300000 ms,
            // and integer division truncates, so 1000 ms over 3 series gives 333.
            avgTime = totalTime / series.size();
        }
        this.avgTimeText.setText(UiUtils.formatMillisAsTime(avgTime));
        // The subtotal is the integer-rounded sum from totalPoints, so it can differ from the
        // decimal total above.
        this.subtotalText.setText("Session subtotal : " + totalPoints(this.series));
        this.populateTable();
    }

    /**
     * Writes the session report with the target of the session's discipline and returns its path
     */
    private String generatePdf() {
        // Called from ReportTask.doInBackground, so it runs off the UI thread.
        CircleOverlay targetView;

        ScoreSheetPdf targetGen = new ScoreSheetPdf(this);
        // The trimmed discipline name selects the target drawing; several names share one view
        // class, and any other name leaves targetView null.
        switch (this.session.getName().trim()) {
            case "10m Air Rifle":
                targetView = new ArcheryTargetView(this);
                break;
            case "10m Air Pistol":
                targetView = new RingTarget(this);
                break;
            case "25m Precision":
                targetView = new TargetView2(this);
                break;
            case "25m Rapid Fire Pistol":
                targetView = new TargetView3(this);
                break;
            case "50m Free Pistol":
                targetView = new TargetView2(this);
                break;
            case "50m Rifle Prone":
                targetView = new RingTargetView(this);
                break;
            case "50m Rifle 3 Position":
                targetView = new RingTargetView(this);
                break;
            case "300m Rifle Prone":
                targetView = new RingTargetView(this);
                break;
            case "300m Rifle 3 Position":
                targetView = new RingTargetView(this);
                break;
            default:
                targetView = null;
                break;
        }

        // With no matching target no report is written and null is returned, which ReportTask
        // shows as a sharing failure.
        if (targetView != null) {
            targetGen.writeSessionReport(SessionListActivity.currentSession, targetView, this.getResources());
            // The returned path is built from the external storage directory and the session name;
            // sharePdf passes it to FileProvider.
            return Environment.getExternalStorageDirectory().toString() + "/" + SessionListActivity.currentSession.getName() + ".pdf";
        } else {
            return null;
        }
    }

    /**
     * Sets the series number shown for series rows that have none
     */
    private void updateSeriesMode() {
        // Since && binds tighter than ||, each half of the condition has its own null check on the
        // name. Entries 2 and 7 of arr_wds_target_type set -1 for session type 1 and 6 for type 2;
        // other types, or no match at all, leave seriesMode as it was.
        if (session.getName() != null && session.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[2]) ||
                session.getName() != null && session.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_target_type)[7])) {
            if (SessionListActivity.currentSession.getSessionType() == 1) {
                this.seriesMode = -1;
            } else if (SessionListActivity.currentSession.getSessionType() == 2) {
                this.seriesMode = 6;
            }
        } else if (session.getName() != null && session.getName().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_discipline_type)[1])) {
            // For entry 1 of arr_wds_discipline_type, the shooter's gender is matched against
            // arr_wds_gender: entry 0 gives 4 and entry 1 gives 2.
            if (shooter.getGender().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_gender)[0])) {
                this.seriesMode = 4;
            } else if (shooter.getGender().trim().equalsIgnoreCase(getResources().getStringArray(R.array.arr_wds_gender)[1])) {
                this.seriesMode = 2;
            }
        }
    }

    /**
     * Looks up the summary labels and the series table; onResume calls it before refreshSummary
     * writes to any of them.
     */
    private void bindViews() {
        this.totalPointsText = (TextView) findViewById(R.id.tv_lbl_session_total_points);
        this.avgPointsText = (TextView) findViewById(R.id.tv_lbl_session_avg_points);
        this.totalTimeText = (TextView) findViewById(R.id.tv_lbl_session_total_time);
        this.avgTimeText = (TextView) findViewById(R.id.tv_lbl_session_avg_time);
        this.subtotalText = (TextView) findViewById(R.id.tv_lbl_session_total_subtotal);
        this.seriesTable = (TableLayout) findViewById(R.id.tbl_series_details);
    }

    /**
     * Populate series details in the table
     */
    private void populateTable() {
        // Clearing first keeps rows from piling up, since this runs on every resume.
        this.seriesTable.removeAllViews();

        if (this.series != null && !this.series.isEmpty()) {
            for (int i = 0; i < series.size(); i++) {
                // Each series is re-read by session and id, so the row shows the stored record
                // rather than the copy loaded in onCreate.
                Series ser = seriesRepo.findBySessionAndId(SessionListActivity.currentSession.getId(), series.get(i).getId());
                TableRow tR = buildSeriesRow(ser, R.drawable.tbl_row_details_bg);
                this.seriesTable.addView(tR);
            }
        }
    }

    /**
     * Generates the session report in the background and shares it
     */
    class ReportTask extends AsyncTask<Void, Void, String> {
        /**
         * Created in onPreExecute and cancelled in onPostExecute, both on the UI thread.
         */
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Any exception while writing the report is logged and becomes a null result.
                return generatePdf();
            } catch (Exception e) {
                Log.e("Fail to generate PDF", String.valueOf(e.getMessage()));
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
                this.progressDialog = null;
            }

            // A null or blank path, from an exception or an unmatched discipline, shows the
            // failure dialog instead of sharing.
            if (result != null && !result.trim().isEmpty()) {
                sharePdf(result.trim());
            } else {
                Dialogs.showMessageDialog(ViewSeriesActivity.this, "Sharing failed", "Fail to generate the report");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            this.progressDialog = new ProgressDialog(ViewSeriesActivity.this);
            this.progressDialog.setMessage("Generating report...");
            this.progressDialog.setIndeterminate(true);
            // Back and outside touches cannot dismiss the dialog, so it stays up until
            // onPostExecute.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }
    }
}
