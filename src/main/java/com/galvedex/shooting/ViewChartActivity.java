/*
 * Shows one shooting session as a graph of shots, with spinners that filter by series, shot number
 * or point value, a table of each series' best shot, and export of the shots to a shared PDF score
 * sheet. onCreate wires the views in setupActionBar, fills the spinners and the first shot list in
 * loadData, draws them through ShotGraph and then builds the table. setupActionBar has to run
 * first because the later steps use the views and chart it creates. All loading is keyed to
 * SessionListActivity.currentSession, which must be set before this screen opens. Sharing goes
 * from the menu through a storage permission check to initializeAds, and the string that write
 * later receives is used as the PDF path to share.
 */
package com.galvedex.shooting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.adapters.RoundSpinnerAdapter;
import com.galvedex.shooting.adapters.ShotCountSpinnerAdapter;
import com.galvedex.shooting.adapters.ValueSpinnerAdapter;
import com.galvedex.shooting.data.SeriesStore;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.MessageSink;
import com.galvedex.shooting.model.ShootingCache;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.util.ShotGraph;
import com.galvedex.shooting.util.ScoreSheetPdf;
import com.galvedex.shooting.util.Dialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageSink itself, so write is where report results arrive. The listener and
 * repository fields are built with this activity during field initialisation, before onCreate
 * runs.
 */
public class ViewChartActivity extends DatabaseSetupActivity  implements MessageSink {


    // key to store/retrieve the state to/from the instance state
    private static final String KEY_STATE = "SHOT_LIST";
    static boolean debugMode;
    public static int instanceCount;
    RadioButton seriesRadio;
    RadioButton shotRadio;
    Spinner seriesFromSpinner;
    Spinner shotFromSpinner;
    Spinner pointFromSpinner;
    Spinner seriesToSpinner;
    Spinner shotToSpinner;
    Spinner pointToSpinner;
    LinearLayout container;
    ShotGraph chartBuilder;
    Button orientationButton;
    /**
     * The shots currently drawn: set by loadData, replaced on state restore, and read by write,
     * initializeAds and onSaveInstanceState.
     */
    List<Shots> shotList;
    protected RadioGroup radioGroup;
    boolean loading = false;
    /**
     * setupActionBar attaches itemListener and touchListener to all six filter spinners, so one
     * instance of each serves every spinner.
     */
    RadioGroup.OnCheckedChangeListener checkedListener = new ViewChartSeriesListener(this);
    AdapterView.OnItemSelectedListener itemListener = new ViewChartSelectionListener(this);
    View.OnTouchListener touchListener = new ViewChartSpinnerTouchListener(this);
    SeriesStore seriesLoader = new SeriesRepository(this);
    ShotsStore shotRepository = new ShotsRepository(this);
    private TableRow shotNoRow;
    private TableRow seriesRow;
    private TableRow maxPointRow;
    private ProgressDialog progressDialog;
    private ActionBar actionBar;
    /**
     * Series of the current session as loaded by loadData; entry 1 supplies the first shot list
     * and entries whose id is 0 are left out of the table.
     */
    private List<Series> sessionList;
    /**
     * Distinct point values of the session, shown by both point spinners through one adapter.
     */
    private List<Double> pointList;

    public ViewChartActivity() {
        // onCreate never calls setContentView itself and looks views up right after
        // super.onCreate, so the views it finds come from this layout id.
        super(R.layout.activity_view_chart);

        Log.e("Constructor", "Constructor Called");
    }

    /**
     * Keeps one filter group in use at a time by putting both spinners of the other two groups
     * back to position 0. For example, a pick in spn_shot_to resets series from/to and point
     * from/to. Any other view id matches no case and changes nothing.
     */
    void resetSpinners(Spinner spinner) {
        // clear the selections of the two filter groups the given spinner does not belong to
        switch (spinner.getId()) {
            case R.id.spn_series_from:
            case R.id.spn_series_to:
                shotFromSpinner.setSelection(0);
                shotToSpinner.setSelection(0);
                pointFromSpinner.setSelection(0);
                pointToSpinner.setSelection(0);
                break;
            case R.id.spn_shot_from:
            case R.id.spn_shot_to:
                seriesFromSpinner.setSelection(0);
                seriesToSpinner.setSelection(0);
                pointFromSpinner.setSelection(0);
                pointToSpinner.setSelection(0);
                break;
            case R.id.spn_point_from:
            case R.id.spn_point_to:
                seriesFromSpinner.setSelection(0);
                seriesToSpinner.setSelection(0);
                shotFromSpinner.setSelection(0);
                shotToSpinner.setSelection(0);
                break;

        }

    }

    /**
     * Offers the generated PDF to other apps through a chooser, as a content URI rather than a raw
     * file path.
     */
    private void shareReport(String filePath) {


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("application/pdf");

        // setFlags replaces any flags already on the intent, leaving FLAG_ACTIVITY_CLEAR_TASK as
        // the only one.
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);


        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name));


        // The authority must match a FileProvider declared for the app whose paths cover this
        // file, otherwise getUriForFile throws instead of returning a URI.
        Uri fileLocation = FileProvider.getUriForFile(
                ViewChartActivity.this,
                "com.galvedex.app.shootingpro.fileprovider",
                new File(filePath.trim()));



        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileLocation);

        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hello,\nThis message is from Shooting Analyzer.\n" +
                "Thank you!\n" +
                "For using Shooting Analyzer");

        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }


    /**
     * Treats a non-empty string as the path of the finished PDF. Only then is the progress dialog
     * dismissed, so null or empty input leaves it showing.
     */
    @Override
    public void write(final String error) {

        Log.i("result", error);


        if (error != null && !error.isEmpty()) {


            Dialogs.dismissProgress(progressDialog);
            // The outer test already excluded null and empty, so only whitespace-only text such as
            // "  " reaches the failure dialog here.
            if (error == null || error.trim().isEmpty()) {
                Dialogs.showMessageDialog(ViewChartActivity.this,
                        "Sharing failed",
                        "Fail to generate the report"

                );
            } else {
                shareReport(error.trim());
            }
        }


        // Runs whatever string arrived, so the chart is redrawn from shotList after every report
        // attempt.
        chartBuilder.showGraph(shotList);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Log.e("onConfigurationChanged", "onConfigurationChanged Called");

        // Inflates the layout anew before passing the change on. setupActionBar, loadData and
        // populateTable are not run again here.
        setContentView(R.layout.activity_view_chart);
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_view_chart);
        TextView tv = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);
        ImageView closeButton = (ImageView) toolbar.findViewById(R.id.iv_close);
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));

        closeButton.setOnClickListener(new ViewChartBackClickListener(this));
        tv.setText("View Series");
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // change the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        // Must come before loadData, which sets adapters on the spinners found here, and before
        // showGraph, which uses the ShotGraph created here.
        setupActionBar();

        loadData();
        chartBuilder.showGraph(shotList);
        // Runs last because it walks the sessionList that loadData filled.
        populateTable();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu and display it in the action bar
        getMenuInflater().inflate(R.menu.view_series, menu);

        MenuItem item = menu.findItem(R.id.action_share);
        // Returning true below is what makes the inflated menu appear.
        item.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_share:
                // Only the write permission is checked, but read and write are requested together
                // under request code 1, the code onRequestPermissionsResult looks for. Below API
                // 23 no runtime check is made and the report starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ContextCompat.checkSelfPermission(ViewChartActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE

                        ) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
                } else {
                    initializeAds();

                }

        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);

    }






    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts as denied for a null or empty array; the loop then ANDs every entry, so {GRANTED,
        // DENIED} ends as false.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        // Any other outcome, including a different request code, falls to the failure toast.
        if (requestCode == 1 && granted) {

            initializeAds();

        } else {
            Toast.makeText(this, "Failed to generate report!!" +
                    "Please provide permission to save and read reports from the " +
                    "storage", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after onStart when saved state exists, so onCreate has already drawn the first series.
     * The shots saved under KEY_STATE replace it; with none, series 1 of the current session is
     * fetched instead, and the graph is redrawn.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore state members from saved instance
        super.onRestoreInstanceState(savedInstanceState);
        // get the ShootingCache instance from the bundle
        ShootingCache cache =
                (ShootingCache) savedInstanceState.getSerializable(KEY_STATE);
        // retrieve the shots from the ShootingCache
        shotList = cache.getShots();
        if (shotList == null || shotList.isEmpty())
            shotList = shotRepository.findBySessionAndSeriesNo(
                    SessionListActivity.currentSession.getId(), 1L);
        chartBuilder.showGraph(shotList);
        Log.e("onRestoreInstanceState", "onRestoreInstanceState Called");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The ShootingCache singleton itself goes into the bundle after shotList is set on it, so
        // it and its shots must be Serializable for putSerializable.
        super.onSaveInstanceState(outState);
        // get the ShootingCache instance
        ShootingCache cache = ShootingCache.getInstance();
        // set the shots
        cache.setShots(shotList);
        // put the ShootingCache instance into the bundle
        outState.putSerializable(KEY_STATE, cache);
        Log.e("onSaveInstanceState", "onSaveInstanceState Called");
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart", "onStart");
        // Portrait shows the action bar and landscape hides it; any other orientation value leaves
        // it as it is. actionBar is set by setupActionBar in onCreate, which runs before onStart,
        // and is used here without a null check.
        int currentOrientation = getResources().getConfiguration().orientation;


        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            actionBar.show();
        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionBar.hide();

        }


    }


    /**
     * Builds the PDF score sheet for the current shots, with the progress dialog shown first. It
     * is dismissed here on an exception or when no report is started; on success write()
     * dismisses it once a path comes back. With a null or empty shotList no report is started.
     */
    public void initializeAds() {

        // Shown before anything can fail, so every exit path below either dismisses it or leaves
        // that to write.
        Dialogs.showProgress(progressDialog, "", "Generating report...");

        try {
           // The second argument is this same activity, the MessageSink whose write handles the
           // report result.
           ScoreSheetPdf pdf = new ScoreSheetPdf(
                    this, ViewChartActivity.this);
            if (shotList != null && !shotList.isEmpty()) {

                // The report lands at the root of external storage, named after the trimmed
                // session name: a session "Match 1 " gives <external root>/Match 1.pdf, and any
                // later export of that session gives the same path.
                String path = Environment.getExternalStorageDirectory().toString()
                        + "/"
                        + SessionListActivity.currentSession.getName().trim() + ".pdf";

                pdf.showShotsOnUiThread(shotList, path);

            } else {
                Dialogs.dismissProgress(progressDialog);
            }
        } catch (Exception e) {
            // Any exception while building or starting the report is logged and the dialog closed;
            // the user sees no message.
            Log.e("Fail to generate PDF", "doInBackground-" + e.getMessage());
            Dialogs.dismissProgress(progressDialog);
        }
    }

    /**
     * Finds the radio group, the six filter spinners and the three table rows, attaches the shared
     * listeners, and creates the ShotGraph on mContainer and the progress dialog used by the
     * report.
     */
    public void setupActionBar() {


        radioGroup = (RadioGroup) findViewById(R.id.rdo_group);
        radioGroup.setOnCheckedChangeListener(checkedListener);
        seriesRadio = (RadioButton) findViewById(R.id.rdo_series);
        shotRadio = (RadioButton) findViewById(R.id.rdo_shot);
        seriesFromSpinner = (Spinner) findViewById(R.id.spn_series_from);
        seriesToSpinner = (Spinner) findViewById(R.id.spn_series_to);
        shotFromSpinner = (Spinner) findViewById(R.id.spn_shot_from);
        shotToSpinner = (Spinner) findViewById(R.id.spn_shot_to);
        pointFromSpinner = (Spinner) findViewById(R.id.spn_point_from);
        pointToSpinner = (Spinner) findViewById(R.id.spn_point_to);


        seriesFromSpinner.setOnItemSelectedListener(itemListener);
        seriesToSpinner.setOnItemSelectedListener(itemListener);

        shotFromSpinner.setOnItemSelectedListener(itemListener);
        shotToSpinner.setOnItemSelectedListener(itemListener);
        pointFromSpinner.setOnItemSelectedListener(itemListener);
        pointToSpinner.setOnItemSelectedListener(itemListener);

        seriesFromSpinner.setOnTouchListener(touchListener);
        seriesToSpinner.setOnTouchListener(touchListener);
        shotFromSpinner.setOnTouchListener(touchListener);
        shotToSpinner.setOnTouchListener(touchListener);
        pointFromSpinner.setOnTouchListener(touchListener);
        pointToSpinner.setOnTouchListener(touchListener);
        // The shot-number spinners start disabled, leaving the series and point spinners usable at
        // first.
        shotFromSpinner.setEnabled(false);
        shotToSpinner.setEnabled(false);

        seriesRow = (TableRow) findViewById(R.id.tbl_row_series);
        shotNoRow = (TableRow) findViewById(R.id.tbl_row_shot_no);
        maxPointRow = (TableRow) findViewById(R.id.tbl_row_max_point);

        container
                = (LinearLayout) findViewById(R.id.mContainer);


        // Empty lists keep both fields non-null until loadData replaces them.
        sessionList = new ArrayList<>();
        pointList = new ArrayList<>();

        // The chart draws into mContainer and must exist before onCreate's first showGraph call.
        chartBuilder = new ShotGraph(this, container);
        progressDialog = new ProgressDialog(ViewChartActivity.this);

        //setup actionBar
        actionBar = getSupportActionBar();

        orientationButton = (Button) findViewById(R.id.btn_orientation);
        orientationButton.setOnClickListener(new ViewChartOrientationClickListener(this));

        // getSupportActionBar returns the toolbar that onCreate installed with
        // setSupportActionBar, so the title is set on it.
        if (actionBar != null) {


            actionBar.setTitle("Graph View");
        }


    }

    /**
     * Loads the current session's series into both series spinners, all its shots into both shot
     * spinners and its distinct point values into both point spinners; each pair shares one
     * adapter.
     */
    public void loadData() {

        sessionList = seriesLoader.findBySession(
                SessionListActivity.currentSession.getId());

        RoundSpinnerAdapter roundSpinnerAdapter = new RoundSpinnerAdapter(this,
                sessionList, 0);


        seriesFromSpinner.setAdapter(roundSpinnerAdapter);
        seriesToSpinner.setAdapter(roundSpinnerAdapter);
        // Uses the series at index 1, so sessionList needs at least two entries or get(1) throws
        // IndexOutOfBoundsException; populateTable likewise skips entries whose id is 0.
        shotList = shotRepository.findFirstWithSeriesShots(
                SessionListActivity.currentSession.getId(),
                sessionList.get(1).getSeriesNo()
        ).getLstSeries();
        List<Shots> shots = shotRepository.findForSession(
                SessionListActivity.currentSession.getId());
        BaseAdapter shotCountSpinnerAdapter =
                new ShotCountSpinnerAdapter(this,
                        shots,
                        0);

        shotFromSpinner.setAdapter(shotCountSpinnerAdapter);
        shotToSpinner.setAdapter(shotCountSpinnerAdapter);

        shotCountSpinnerAdapter.notifyDataSetChanged();
        pointList = shotRepository.findDistinctPointsBySession(SessionListActivity.currentSession.getId());
        ValueSpinnerAdapter valueSpinnerAdapter = new ValueSpinnerAdapter(this,
                pointList);

        pointFromSpinner.setAdapter(valueSpinnerAdapter);
        pointToSpinner.setAdapter(valueSpinnerAdapter);


    }

    /**
     * Appends one column per series to the three rows: the series number, the points of that
     * series' best shot and that shot's number. If series 3's best shot is shot 7, the column
     * reads 3, its points, 7. The rows are never cleared first, so calling this again adds a
     * second set of columns.
     */
    public void populateTable() {


        // The constructor takes pixels, so each cell is 100 px wide with 2 px margins, and all
        // cells share this one params object.
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(100,
                TableRow.LayoutParams.MATCH_PARENT);
        rowParams.setMargins(2, 2, 2, 2);
        for (Series se : sessionList) {
            if (se.getId() == 0)
                continue;
            // findBestBySessionAndSeriesNo must return a non-null Shots for every listed series, or the
            // getters below throw NullPointerException.
            Shots shots = shotRepository
                    .findBestBySessionAndSeriesNo(SessionListActivity.currentSession.getId(), se.getSeriesNo());


            TextView tv = new TextView(this);
            TextView tv2 = new TextView(this);
            TextView tv3 = new TextView(this);
            tv.setLayoutParams(rowParams);
            tv2.setLayoutParams(rowParams);
            tv3.setLayoutParams(rowParams);
            tv.setBackgroundColor(ContextCompat.getColor(this, R.color.color_session_list_cell_1));
            tv2.setBackgroundColor(ContextCompat.getColor(this, R.color.color_session_list_cell_1));
            tv3.setBackgroundColor(ContextCompat.getColor(this, R.color.color_session_list_cell_1));

            tv.setText(String.valueOf(se.getSeriesNo()));
            tv2.setText(String.valueOf(shots.getShotPoints()));
            tv3.setText(String.valueOf(shots.getShotNo()));

            tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv2.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv3.setTextColor(ContextCompat.getColor(this, R.color.white));

            tv.setPadding(10, 10, 10, 10);
            tv2.setPadding(10, 10, 10, 10);
            tv3.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            tv2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            tv3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

            seriesRow.addView(tv);
            maxPointRow.addView(tv2);
            shotNoRow.addView(tv3);

        }

    }

}
