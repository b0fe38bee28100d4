/*
 * Runs a voice-guided isometric hold drill for two disciplines: rifle cycles of loose, tight and
 * halt, and pistol cycles of up and down. The start button speaks an intro, and each spoken cue's
 * completion starts the matching chronometer. ChronometerTickListener stops that chronometer at
 * its target, speaks the next cue and manages rounds and phases until finishTraining. Phase
 * lengths, counts and targets sit in package-private and static fields that the helper listeners
 * read and write directly, and utteranceParams is a single map cleared and refilled before each
 * speak call.
 */
package com.galvedex.shooting;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.app.shooting.R;
import com.galvedex.progress.DonutProgress;
import com.galvedex.shooting.adapters.DisciplineDefaultAdapter;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IsoMetricTrainingActivity extends DatabaseSetupActivity {

    Spinner disciplineSpinner;
    ImageButton settingsButton;

    private Button startButton;
    Chronometer looseChronometer, upChronometer, tightChronometer, downChronometer, haltChronometer;
    TextToSpeech speech;
    HashMap<String, String> utteranceParams;
    /**
     * Number of phases in a phased run; with totalRounds rounds each, a run lasts MAX_PHASES times
     * totalRounds cycles.
     */
    final static int MAX_PHASES = 3;
    /**
     * Target chronometer texts in mm:ss from formatTime, set when start is pressed; the tick
     * listener compares each chronometer's display against them.
     */
    String looseTime, tightTime, haltTime, upTime, downTime;
    DonutProgress looseDonut, tightDonut, haltDonut, upDonut, downDonut;
    /**
     * Phase lengths in seconds are static, so every instance shares them and they keep their
     * values across activity recreation; initViews sets 5, and resetDefaults sets 30 or 20.
     */
    static int looseSeconds;
    static int tightSeconds;
    static int haltSeconds;
    static int upSeconds;
    static int downSeconds;
    /**
     * Per-phase second counters feeding the donuts; static like the lengths, and zeroed by
     * startTraining, resetTraining and resetDefaults.
     */
    static int looseCount;
    static int tightCount;
    static int haltCount;
    static int upCount;
    static int downCount;
    /**
     * currentRound counts from 0 within a phase and currentPhase from 1.
     */
    int totalRounds, currentRound, currentPhase;
    String speechText = "";
    private long lastMenuTime = 0;
    /**
     * Elapsed-realtime of the last counted tick, shared by all chronometers for the one-second
     * throttle.
     */
    long lastTickTime = 0;
    /**
     * Selects phased rounds in the tick listener; both this initial value and resetDefaults set it
     * to true.
     */
    boolean phasesEnabled = true;

    private DisciplineStore disciplineStore;

    public IsoMetricTrainingActivity() {
        super(R.layout.activity_iso_metric_training);
        // The repository is built here with the activity as context, before onCreate runs.
        disciplineStore = new DisciplineRepository(this);
    }

    private void initViews() {

        // Keeps only disciplines with id 2 or less. The spinner then relies on positions:
        // isDisciplineSelected treats 0 as no choice, and showSettingsDialog maps 1 and 2 to the
        // rifle and pistol forms.
        List<Discipline> disciplines = disciplineStore.findAll();
        Iterator<Discipline> iterator = disciplines.iterator();
        while (iterator.hasNext()) {
            Discipline discipline = iterator.next();
            if (discipline.getId() > 2) {
                iterator.remove();
            }
        }
        DisciplineDefaultAdapter disciplineAdapter = new DisciplineDefaultAdapter(this, R.layout.row_spinner, disciplines);
        disciplineSpinner = (Spinner) findViewById(R.id.spn_discipline);
        disciplineSpinner.setAdapter(disciplineAdapter);
        disciplineSpinner.setSelection(0);
        disciplineSpinner.setOnItemSelectedListener(disciplineSelectedListener);

        settingsButton = (ImageButton) findViewById(R.id.imb_setting);
        settingsButton.setOnClickListener(clickListener);
        // Settings start disabled and half transparent; startTraining turns them off again and
        // finishTraining back on.
        settingsButton.setEnabled(false);
        settingsButton.setAlpha(.5f);

        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(clickListener);

        looseChronometer = (Chronometer) findViewById(R.id.chronometer_loose);
        upChronometer = (Chronometer) findViewById(R.id.chronometer_up);
        tightChronometer = (Chronometer) findViewById(R.id.chronometer_tight);
        downChronometer = (Chronometer) findViewById(R.id.chronometer_down);
        haltChronometer = (Chronometer) findViewById(R.id.chronometer_halt);

        looseChronometer.setVisibility(View.GONE);
        upChronometer.setVisibility(View.GONE);
        tightChronometer.setVisibility(View.GONE);
        downChronometer.setVisibility(View.GONE);
        haltChronometer.setVisibility(View.GONE);

        // One tick listener serves all five chronometers and tells them apart by id.
        looseChronometer.setOnChronometerTickListener(chronometerTickListener);
        upChronometer.setOnChronometerTickListener(chronometerTickListener);
        tightChronometer.setOnChronometerTickListener(chronometerTickListener);
        downChronometer.setOnChronometerTickListener(chronometerTickListener);
        haltChronometer.setOnChronometerTickListener(chronometerTickListener);

        // Utterance completion drives the drill, since each cue's completion starts its
        // chronometer; the params map is reused for every speak call.
        speech = new TextToSpeech(this, new SpeechInitListener(this));
        speech.setOnUtteranceCompletedListener(utteranceListener);
        utteranceParams = new HashMap<>();

        // Initial lengths of 5 seconds and 3 rounds; after a run finishes, resetDefaults replaces
        // them with longer ones.
        looseSeconds = 5;
        tightSeconds = 5;
        haltSeconds = 5;
        upSeconds = 5;
        downSeconds = 5;

        totalRounds = 3;
        currentPhase = 1;

        looseDonut = (DonutProgress) findViewById(R.id.donut_loose);
        tightDonut = (DonutProgress) findViewById(R.id.donut_tight);
        haltDonut = (DonutProgress) findViewById(R.id.donut_halt);
        upDonut = (DonutProgress) findViewById(R.id.donut_up);
        downDonut = (DonutProgress) findViewById(R.id.donut_down);
    }

    /**
     * Builds the mm:ss form the chronometer shows, dropping whole hours: 75 gives "01:15", and
     * 3665 leaves 65 seconds, so "01:05".
     */
    final String formatTime(int sec) {
        int localMinutes, localSeconds;
        String minutes, seconds, hoursWithColumn;
        localSeconds = sec % 3600 % 60;
        localMinutes = sec % 3600 / 60;
        minutes = Integer.toString(localMinutes);
        seconds = Integer.toString(localSeconds);
        hoursWithColumn = padTo(minutes, 2) + ":" + padTo(seconds, 2);
        return hoursWithColumn;
    }

    // Left-pads the trimmed text with zeros up to the given length
    private String padTo(String text, int length) {
        // Text that is already long enough is returned untrimmed, as is any text when length is 0
        // or less; otherwise "5" with length 2 becomes "05".
        if (text.trim().length() >= length) {
            return text;
        }
        while (true) {
            text = "0".concat(text.trim());
            if (text.trim().length() >= length) {
                break;
            }
        }
        return text.trim();
    }

    final void showSettingsDialog() {
        final Dialog settingsDialog = new Dialog(this);
        // The spinner position picks the form: 1 opens the loose, tight and halt form, and 2 the
        // up and down form.
        int disciplineId = disciplineSpinner.getSelectedItemPosition();
        if (disciplineId == 1) {
            View view = getLayoutInflater().inflate(R.layout.view_dialog_riffle, null);
            settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            settingsDialog.setContentView(view);
            UiUtils.applyFontRecursively(IsoMetricTrainingActivity.this, view, "open_sans_reg.ttf");

            final EditText edt_loose = (EditText) view.findViewById(R.id.edt_loose);
            final EditText edt_tight = (EditText) view.findViewById(R.id.edt_tight);
            final EditText edt_halt = (EditText) view.findViewById(R.id.edt_halt);
            final EditText edt_loop = (EditText) view.findViewById(R.id.edt_loop);

            Button btnPositive = (Button) settingsDialog.findViewById(R.id.btn_positive);
            Button btnCancel = (Button) settingsDialog.findViewById(R.id.btn_negative);

            settingsDialog.setCancelable(false);
            btnPositive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Loose, tight and halt are required in that order; the first empty one gets
                    // focus and a toast, and the dialog stays open.
                    if (edt_loose.getText().length() == 0) {
                        edt_loose.requestFocus();
                        Toast.makeText(IsoMetricTrainingActivity.this, "Please enter Loose Time", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (edt_tight.getText().length() == 0) {
                        edt_tight.requestFocus();
                        Toast.makeText(IsoMetricTrainingActivity.this, "Please enter Tight Time", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (edt_halt.getText().length() == 0) {
                        edt_halt.requestFocus();
                        Toast.makeText(IsoMetricTrainingActivity.this, "Please enter Halt Time", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    looseSeconds = Integer.parseInt(edt_loose.getText().toString());
                    tightSeconds = Integer.parseInt(edt_tight.getText().toString());
                    haltSeconds = Integer.parseInt(edt_halt.getText().toString());
                    // An empty loop field gives 0 rounds, which makes the tick listener finish
                    // after the first cycle.
                    totalRounds = edt_loop.getText().toString().isEmpty() ? 0 : Integer.parseInt(edt_loop.getText().toString());
                    // Saving restarts phase counting from 1.
                    currentPhase = 1;
                    settingsDialog.dismiss();

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingsDialog.dismiss();
                }
            });
        } else if (disciplineId == 2) {
            View view = getLayoutInflater().inflate(R.layout.view_dialog_pistol, null);
            settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            settingsDialog.setContentView(view);

            Button btnPositive = (Button) view.findViewById(R.id.btn_positive);
            Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
            final EditText edtUpTime = (EditText) view.findViewById(R.id.edt_up);
            final EditText edtDownTime = (EditText) view.findViewById(R.id.edt_down);
            final EditText edtLoopCount = (EditText) view.findViewById(R.id.edt_loop);

            settingsDialog.setCancelable(false);
            // Saving and cancelling on the pistol form are handled by separate listener classes.
            btnPositive.setOnClickListener(new TrainingSettingsSaveListener(this,
                    edtUpTime, edtDownTime, edtLoopCount, settingsDialog));
            btnNegative.setOnClickListener(new CancelDialogClickListener(this, settingsDialog));
        }
        settingsDialog.show();
    }

    final void startTraining() {
        startButton.setEnabled(false);
        settingsButton.setEnabled(false);
        settingsButton.setAlpha(.5f);
        disciplineSpinner.setEnabled(false);
        // Each donut's maximum equals its phase length, so a full circle is one full phase.
        looseDonut.setMax(looseSeconds);
        tightDonut.setMax(tightSeconds);
        haltDonut.setMax(haltSeconds);
        upDonut.setMax(upSeconds);
        downDonut.setMax(downSeconds);
        looseCount = 0;
        tightCount = 0;
        haltCount = 0;
        upCount = 0;
        downCount = 0;
        currentRound = 0;
        keepScreenOn();
        // QUEUE_FLUSH drops any speech still queued; the "init" id makes
        // UtteranceCompletedListener follow with "start" and then the first cue.
        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "init");
        speech.speak(speechText, TextToSpeech.QUEUE_FLUSH, utteranceParams);
    }

    final void resetTraining() {
        // Sleeps the calling thread for a second before clearing; the tick listener calls this at
        // the end of each halt or down phase.
        pause(1000);
        looseChronometer.setText("00:00");
        tightChronometer.setText("00:00");
        haltChronometer.setText("00:00");
        upChronometer.setText("00:00");
        downChronometer.setText("00:00");
        looseCount = 0;
        tightCount = 0;
        haltCount = 0;
        upCount = 0;
        downCount = 0;
        looseDonut.setProgress(looseCount);
        tightDonut.setProgress(tightCount);
        haltDonut.setProgress(haltCount);
        upDonut.setProgress(upCount);
        downDonut.setProgress(downCount);
    }

    final void finishTraining() {
        Dialogs.showMessageDialog(IsoMetricTrainingActivity.this, "Iso Metric Training", "Training Completed");
        disciplineSpinner.setEnabled(true);
        settingsButton.setEnabled(true);
        settingsButton.setAlpha(1.0f);
        startButton.setEnabled(true);
        // Defaults are restored after the message dialog, so the next start uses 30-second rifle
        // phases, 20-second pistol phases and 5 rounds unless settings are saved again.
        resetDefaults();
        allowScreenOff();
    }


    public void resetDefaults() {
        looseSeconds = 30;
        tightSeconds = 30;
        haltSeconds = 30;
        upSeconds = 20;
        downSeconds = 20;
        totalRounds = 5;
        currentPhase = 1;
        phasesEnabled = true;
        looseCount = 0;
        tightCount = 0;
        haltCount = 0;
        upCount = 0;
        downCount = 0;
        currentRound = 0;
    }

    public boolean isDisciplineSelected() {
        // Position 0 counts as nothing chosen: the shown row becomes a red hint and focus moves to
        // the spinner. getChildAt can return null before the spinner is laid out, and then only
        // the focus moves.
        if (disciplineSpinner.getSelectedItemPosition() == 0) {
            View selectedView = disciplineSpinner.getChildAt(0);
            if (selectedView != null) {
                TextView mTextView = (TextView) selectedView;
                mTextView.setText(R.string.hint_match_discipline);
                mTextView.setTextColor(Color.RED);
            }
            disciplineSpinner.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Listener fields like this one and those at the end are created with the instance, before the
     * constructor body runs, so they exist when initViews attaches them.
     */
    View.OnClickListener clickListener = new TrainingClickListener(this);

    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void allowScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Blocks the current thread with Thread.sleep; an interrupt ends the wait early and is only
     * printed.
     */
    public void pause(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void startChronometer(final Chronometer chronometer) {
        // Utterance callbacks may arrive off the UI thread, so the chronometer is restarted
        // through runOnUiThread.
        runOnUiThread(new ChronometerStartRunnable(this, chronometer));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar_scoreboard_header = (Toolbar) findViewById(R.id.toolbar_iso_metric);
        TextView tv_toolbar_title = (TextView) toolbar_scoreboard_header.findViewById(R.id.tv_toolbar_title);

        setSupportActionBar(toolbar_scoreboard_header);

        ImageView upArrow = (ImageView) toolbar_scoreboard_header.findViewById(R.id.iv_close);
        upArrow.setImageDrawable(getResources().getDrawable(R.drawable.action_bar_back_btn));

        upArrow.setOnClickListener(new ViewChartBackClickListener(this));
        tv_toolbar_title.setText("Isometric Training");


        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }

        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Within a second of the last inflation it returns false, which keeps the menu from
        // showing; otherwise it inflates the menu with every item hidden.
        if ((SystemClock.elapsedRealtime() - lastMenuTime) < 1000)
            return false;
        lastMenuTime = SystemClock.elapsedRealtime();

        getMenuInflater().inflate(R.menu.app_menu, menu);
        int i = 0;
        while (i < menu.size()) {
            menu.getItem(i).setVisible(false);
            i++;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops queued speech and releases the engine when the activity is destroyed.
        if(speech!=null) {
            speech.stop();
            speech.shutdown();
        }
    }

    AdapterView.OnItemSelectedListener disciplineSelectedListener = new TargetTypeSelectedListener(this);
    Chronometer.OnChronometerTickListener chronometerTickListener = new ChronometerTickListener(this);
    TextToSpeech.OnUtteranceCompletedListener utteranceListener = new UtteranceCompletedListener(this);

}
