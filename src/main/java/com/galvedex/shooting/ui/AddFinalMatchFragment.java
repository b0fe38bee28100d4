/*
 * Builds an Android form that creates a new final match or edits the one held in
 * FinalMatchListActivity.pendingMatch. onCreateView builds the views and fills the spinners from
 * the player and discipline stores. It then fills the form in three layers: first from the pending
 * match, then from the host activity's intent extras, and on resume from the static
 * AddFinalMatchActivity.extras bundle. Each later layer overrides the earlier one. The save button
 * runs validateInput and then either updates or inserts a SeriesResult through the final-match
 * store. The add-player button first copies the form into the intent so it can be restored after
 * AddPlayerActivity returns.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.AddFinalMatchActivity;
import com.galvedex.shooting.AddPlayerActivity;
import com.galvedex.shooting.FinalMatchListActivity;
import com.galvedex.shooting.PlayerListActivity;
import com.galvedex.shooting.adapters.DisciplineDefaultAdapter;
import com.galvedex.shooting.adapters.PlayerDefaultAdapter;
import com.galvedex.shooting.data.FinalMatchRepository;
import com.galvedex.shooting.data.FinalMatchStore;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.datepicker.DatePickerDialog;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.SeriesResult;
import com.galvedex.shooting.util.DateFormats;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Form for adding or editing a final match. It has a discipline, eight lane player spinners (A to
 * H), a tag and a date. The edit mode is chosen by FinalMatchListActivity.pendingMatch being
 * non-null with getMatchId() > 0.
 */
public class AddFinalMatchFragment extends Fragment implements View.OnClickListener {

    /**
     * Built and shown by showDatePicker; a new dialog is created on every call.
     */
    private Dialog datePickerDialog;
    /**
     * Set by showDatePicker to the date in the field, or to now if the field is empty or
     * unparsable.
     */
    Calendar calendar;

    private ImageButton saveMatchButton;
    private ImageButton addPlayerButton;

    Spinner disciplineSpinner;
    Spinner laneAPlayerSpinner, laneBPlayerSpinner, laneCPlayerSpinner, laneDPlayerSpinner,
            laneEPlayerSpinner, laneFPlayerSpinner, laneGPlayerSpinner, laneHPlayerSpinner;

    /**
     * validateInput sets a flag to true when it paints that spinner's label red; nothing in this
     * class sets them back to false.
     */
    boolean laneAError, laneBError, laneCError, laneDError, laneEError, laneFError, laneGError, laneHError, disciplineError;

    private EditText matchTagInput;
    EditText matchDateInput;

    /**
     * These three stores are created in the one-argument constructor, or in onCreateView when the
     * no-argument constructor was used.
     */
    private PlayerStore playerDao;
    private DisciplineStore disciplineDao;
    private FinalMatchStore finalMatchDao;

    /**
     * Extras of the host activity's intent, read in onCreateView; may be null, in which case
     * restoreFromBundle is skipped.
     */
    private Bundle matchExtras;
    /**
     * Static, yet replaced with a new repository on every bindViews call; setLaneEnabled uses it
     * to look up shot rows for the pending match.
     */
    private static FinalMatchShotStore dbHelper;

    /**
     * Host activity, needed for contexts, the action bar, the intent and finishing; set by the
     * constructor or taken from getActivity() in onCreateView.
     */
    android.support.v7.app.AppCompatActivity activity;

    /**
     * Linear search over the adapter's item ids. Returns 0 both for id <= 0 and when no row
     * matches, so "not found" cannot be told apart from the first row. Example: ids [0, 5, 9] with
     * id 9 gives 2, and id 7 gives 0.
     */
    final int findSpinnerPositionById(Spinner spinner, long id) {
        int p = 0;
        if (id > 0) {
            for (int i = 0; i < spinner.getCount(); i++) {
                long curId = spinner.getItemIdAtPosition(i);
                if (curId == id) {
                    p = i;
                    break;
                }
            }
        }
        return p;
    }

    /**
     * Copies the pending match into the widgets. The spinners must already have adapters, so this
     * runs only after bindViews.
     */
    private void fillFormFromMatch() {
        matchTagInput.setText(FinalMatchListActivity.pendingMatch.getName().trim());

        // The match date is stored as an ISO date in getDate() and shown in the display format;
        // saveFinalMatch converts it back.
        String date = UiUtils.reformatDate(FinalMatchListActivity.pendingMatch.getDate().trim(), DateFormats.isoDateFormat, DateFormats.displayDateFormat);
        matchDateInput.setText(date);

        // The discipline is chosen by discipline id, and each lane by passing that lane's player
        // id to UiUtils.selectItemByCode.
        UiUtils.selectItemById(disciplineSpinner, FinalMatchListActivity.pendingMatch.getDisciplineId());
        UiUtils.selectItemByCode(laneAPlayerSpinner, FinalMatchListActivity.pendingMatch.getLaneAPlayerId());
        UiUtils.selectItemByCode(laneBPlayerSpinner, FinalMatchListActivity.pendingMatch.getLaneBPlayerId());
        UiUtils.selectItemByCode(laneCPlayerSpinner, FinalMatchListActivity.pendingMatch.getLaneCPlayerId());
        UiUtils.selectItemByCode(laneDPlayerSpinner, FinalMatchListActivity.pendingMatch.getLaneDPlayerId());
        UiUtils.selectItemByCode(laneEPlayerSpinner, FinalMatchListActivity.pendingMatch.getLaneEPlayerId());
        UiUtils.selectItemByCode(laneFPlayerSpinner, FinalMatchListActivity.pendingMatch.getLaneFPlayerId());
        UiUtils.selectItemByCode(laneGPlayerSpinner, FinalMatchListActivity.pendingMatch.getLaneGPlayerId());
        UiUtils.selectItemByCode(laneHPlayerSpinner, FinalMatchListActivity.pendingMatch.getLaneHPlayerId());
    }

    /**
     * Must run before any code that reads the widgets. The adapters are set before the listeners
     * are attached and before any selection is restored, because setSelection needs loaded items.
     */
    private void bindViews(View fragmentContent) {
        matchTagInput = (EditText) fragmentContent.findViewById(R.id.et_match_tag);
        matchDateInput = (EditText) fragmentContent.findViewById(R.id.et_match_date);

        // Tag input goes through the UiUtils filter built with "PAN" and is capped at 20
        // characters.
        matchTagInput.setFilters(new InputFilter[]{UiUtils.createInputFilter("PAN"), new InputFilter.LengthFilter(20)});
        saveMatchButton = (ImageButton) fragmentContent.findViewById(R.id.ibtn_save_match);
        addPlayerButton = (ImageButton) fragmentContent.findViewById(R.id.btn_add_player);
        disciplineSpinner = (Spinner) fragmentContent.findViewById(R.id.spn_match_dicipline);
        laneAPlayerSpinner = (Spinner) fragmentContent.findViewById(R.id.spn_lane_a_player);
        laneBPlayerSpinner = (Spinner) fragmentContent.findViewById(R.id.spn_lane_b_player);
        laneCPlayerSpinner = (Spinner) fragmentContent.findViewById(R.id.spn_lane_c_player);
        laneDPlayerSpinner = (Spinner) fragmentContent.findViewById(R.id.spn_lane_d_player);
        laneEPlayerSpinner = (Spinner) fragmentContent.findViewById(R.id.spn_lane_e_player);
        laneFPlayerSpinner = (Spinner) fragmentContent.findViewById(R.id.spn_lane_f_player);
        laneGPlayerSpinner = (Spinner) fragmentContent.findViewById(R.id.spn_lane_g_player);
        laneHPlayerSpinner = (Spinner) fragmentContent.findViewById(R.id.spn_lane_h_player);

        dbHelper = new FinalMatchShotRepository(activity.getApplicationContext());

        // Only disciplines with id up to 4 are offered; see loadDisciplineSpinner.
        loadDisciplineSpinner(disciplineSpinner);

        loadLaneSpinner(laneAPlayerSpinner);
        loadLaneSpinner(laneBPlayerSpinner);
        loadLaneSpinner(laneCPlayerSpinner);
        loadLaneSpinner(laneDPlayerSpinner);
        loadLaneSpinner(laneEPlayerSpinner);
        loadLaneSpinner(laneFPlayerSpinner);
        loadLaneSpinner(laneGPlayerSpinner);
        loadLaneSpinner(laneHPlayerSpinner);

        // All nine spinners, the discipline one included, share the same kind of touch listener,
        // each built with this fragment.
        setLaneTouchListener(disciplineSpinner);
        setLaneTouchListener(laneAPlayerSpinner);
        setLaneTouchListener(laneBPlayerSpinner);
        setLaneTouchListener(laneCPlayerSpinner);
        setLaneTouchListener(laneDPlayerSpinner);
        setLaneTouchListener(laneEPlayerSpinner);
        setLaneTouchListener(laneFPlayerSpinner);
        setLaneTouchListener(laneGPlayerSpinner);
        setLaneTouchListener(laneHPlayerSpinner);

        // Each spinner gets its own SpinnerSelectionListener that knows both the fragment and the
        // spinner it watches.
        setLaneItemSelectedListener(disciplineSpinner);
        setLaneItemSelectedListener(laneAPlayerSpinner);
        setLaneItemSelectedListener(laneBPlayerSpinner);
        setLaneItemSelectedListener(laneCPlayerSpinner);
        setLaneItemSelectedListener(laneDPlayerSpinner);
        setLaneItemSelectedListener(laneEPlayerSpinner);
        setLaneItemSelectedListener(laneFPlayerSpinner);
        setLaneItemSelectedListener(laneGPlayerSpinner);
        setLaneItemSelectedListener(laneHPlayerSpinner);

        UiUtils.attachTextWatcher(matchTagInput);
        UiUtils.attachTextWatcher(matchDateInput);

        UiUtils.setSelectionMenuCallback(matchTagInput);
        UiUtils.setSelectionMenuCallback(matchDateInput);

        saveMatchButton.setOnClickListener(this);
        addPlayerButton.setOnClickListener(this);

        // A null key listener stops typing in the date field, so the date changes only through the
        // picker or setText.
        matchDateInput.setKeyListener(null);
        matchDateInput.setOnFocusChangeListener(new KeyboardHideFocusListener(this));
        matchDateInput.setOnTouchListener(new MatchDateTouchListener(this));

        // The date defaults to today in display format; edit mode, intent extras or onResume may
        // overwrite it later.
        Date d = Calendar.getInstance().getTime();
        String date = DateFormats.displayDateFormat.format(d);
        matchDateInput.setText(date);
    }

    /**
     * Used when the system recreates the fragment; activity and the stores stay null until
     * onCreateView fills them.
     */
    public AddFinalMatchFragment() {
    }

    /**
     * The DAOs are built from the activity's application context here, before any view exists.
     */
    @SuppressLint("ValidFragment")
    public AddFinalMatchFragment(android.support.v7.app.AppCompatActivity activity) {
        this.activity = activity;
        playerDao = new PlayerRepository(this.activity.getApplicationContext());
        disciplineDao = new DisciplineRepository(this.activity.getApplicationContext());
        finalMatchDao = new FinalMatchRepository(this.activity.getApplicationContext());
    }

    /**
     * Loads every discipline, then removes those with id greater than 4 through the iterator,
     * which is the only way to remove while iterating. Example: ids 1 to 6 leave 1 to 4 in the
     * spinner.
     */
    private void loadDisciplineSpinner(Spinner spinner) {
        List<Discipline> disciplines = disciplineDao.findAll();

        Iterator<Discipline> iterator = disciplines.iterator();
        while (iterator.hasNext()) {
            Discipline d = iterator.next();

            if (d.getId() > 4) {
                iterator.remove();
            }
        }

        if (disciplines == null || disciplines.isEmpty()) {
            disciplines = new ArrayList<>();
        }

        DisciplineDefaultAdapter dataAdapter = new DisciplineDefaultAdapter(activity, R.layout.row_spinner_final, disciplines);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Reads the keys written by putFormToIntent. Spinners are restored by position, not id; a
     * missing key selects position 0 and a missing tag becomes "".
     */
    private void restoreFromBundle() {
        matchTagInput.setText(matchExtras.getString("match_tag", ""));
        matchDateInput.setText(matchExtras.getString("match_date"));

        disciplineSpinner.setSelection(matchExtras.getInt("match_discipline", 0));
        laneAPlayerSpinner.setSelection(matchExtras.getInt("lane_a_player", 0));
        laneBPlayerSpinner.setSelection(matchExtras.getInt("lane_b_player", 0));
        laneCPlayerSpinner.setSelection(matchExtras.getInt("lane_c_player", 0));
        laneDPlayerSpinner.setSelection(matchExtras.getInt("lane_d_player", 0));
        laneEPlayerSpinner.setSelection(matchExtras.getInt("lane_e_player", 0));
        laneFPlayerSpinner.setSelection(matchExtras.getInt("lane_f_player", 0));
        laneGPlayerSpinner.setSelection(matchExtras.getInt("lane_g_player", 0));
        laneHPlayerSpinner.setSelection(matchExtras.getInt("lane_h_player", 0));
    }

    /**
     * Each lane calls findAll separately, so each of the eight spinners has its own adapter over
     * its own player list.
     */
    private void loadLaneSpinner(Spinner spinner) {
        ArrayList<Equipment> players = playerDao.findAll();

        PlayerDefaultAdapter dataAdapter = new PlayerDefaultAdapter(activity, R.layout.row_spinner_final, players);
        spinner.setAdapter(dataAdapter);
    }

    private void setLaneItemSelectedListener(final Spinner spinner) {
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, spinner));
    }

    /**
     * Counts every failing field but moves focus only to the first one, because later checks call
     * requestFocus only while errors is still 0. Example: valid tag, empty date and lane C at
     * position 0 give errors = 2, with focus on the date field.
     */
    private boolean validateInput() {
        int errors = 0;

        String mt = matchTagInput.getText().toString();
        // An empty tag is reported before the character check; the check runs on the trimmed text,
        // so a tag of only spaces reaches UiUtils.isAllowedText as "".
        if (mt.isEmpty()) {
            matchTagInput.setError("Match tag cannot be empty");
            matchTagInput.requestFocus();
            errors++;
        } else if (!UiUtils.isAllowedText(mt.trim())) {
            matchTagInput.setError(getResources().getString(R.string.err_invalid_value));
            matchTagInput.requestFocus();
            errors++;
        }

        String md = matchDateInput.getText().toString();
        if (md == null || md.trim().isEmpty()) {
            matchDateInput.setError(getResources().getString(R.string.hint_match_date));
            if (errors == 0) {
                matchDateInput.requestFocus();
            }
            errors++;
        }

        // Position 0 of every spinner counts as "nothing chosen".
        if (disciplineSpinner.getSelectedItemPosition() == 0) {
            // The spinner's first child is the closed spinner's displayed row, cast to TextView.
            // If the spinner has not been laid out it is null: no red label is drawn and the flag
            // stays false, but the error is still counted.
            View v = disciplineSpinner.getChildAt(0);
            if (v != null) {
                TextView prLabel = (TextView) v;
                prLabel.setText(R.string.hint_match_discipline);
                prLabel.setTextColor(Color.RED);
                disciplineError = true;
            }
            if (errors == 0) {
                disciplineSpinner.requestFocus();
            }
            errors++;
        }

        if (laneAPlayerSpinner.getSelectedItemPosition() == 0) {
            View v = laneAPlayerSpinner.getChildAt(0);
            if (v != null) {
                TextView prLabel = (TextView) v;
                prLabel.setText(R.string.hint_lane_a_player);
                prLabel.setTextColor(Color.RED);
                laneAError = true;
            }
            if (errors == 0) {
                laneAPlayerSpinner.requestFocus();
            }
            errors++;
        }

        if (laneBPlayerSpinner.getSelectedItemPosition() == 0) {
            View v = laneBPlayerSpinner.getChildAt(0);
            if (v != null) {
                TextView prLabel = (TextView) v;
                prLabel.setText(R.string.hint_lane_b_player);
                prLabel.setTextColor(Color.RED);
                laneBError = true;
            }
            if (errors == 0) {
                laneBPlayerSpinner.requestFocus();
            }
            errors++;
        }

        if (laneCPlayerSpinner.getSelectedItemPosition() == 0) {
            View v = laneCPlayerSpinner.getChildAt(0);
            if (v != null) {
                TextView prLabel = (TextView) v;
                prLabel.setText(R.string.hint_lane_c_player);
                prLabel.setTextColor(Color.RED);
                laneCError = true;
            }
            if (errors == 0) {
                laneCPlayerSpinner.requestFocus();
            }
            errors++;
        }

        if (laneDPlayerSpinner.getSelectedItemPosition() == 0) {
            View v = laneDPlayerSpinner.getChildAt(0);
            if (v != null) {
                TextView prLabel = (TextView) v;
                prLabel.setText(R.string.hint_lane_d_player);
                prLabel.setTextColor(Color.RED);
                laneDError = true;
            }
            if (errors == 0) {
                laneDPlayerSpinner.requestFocus();
            }
            errors++;
        }

        if (laneEPlayerSpinner.getSelectedItemPosition() == 0) {
            View v = laneEPlayerSpinner.getChildAt(0);
            if (v != null) {
                TextView prLabel = (TextView) v;
                prLabel.setText(R.string.hint_lane_e_player);
                prLabel.setTextColor(Color.RED);
                laneEError = true;
            }
            if (errors == 0) {
                laneEPlayerSpinner.requestFocus();
            }
            errors++;
        }

        if (laneFPlayerSpinner.getSelectedItemPosition() == 0) {
            View v = laneFPlayerSpinner.getChildAt(0);
            if (v != null) {
                TextView prLabel = (TextView) v;
                prLabel.setText(R.string.hint_lane_f_player);
                prLabel.setTextColor(Color.RED);
                laneFError = true;
            }
            if (errors == 0) {
                laneFPlayerSpinner.requestFocus();
            }
            errors++;
        }

        if (laneGPlayerSpinner.getSelectedItemPosition() == 0) {
            View v = laneGPlayerSpinner.getChildAt(0);
            if (v != null) {
                TextView prLabel = (TextView) v;
                prLabel.setText(R.string.hint_lane_g_player);
                prLabel.setTextColor(Color.RED);
                laneGError = true;
            }
            if (errors == 0) {
                laneGPlayerSpinner.requestFocus();
            }
            errors++;
        }

        if (laneHPlayerSpinner.getSelectedItemPosition() == 0) {
            View v = laneHPlayerSpinner.getChildAt(0);
            if (v != null) {
                TextView prLabel = (TextView) v;
                prLabel.setText(R.string.hint_lane_h_player);
                prLabel.setTextColor(Color.RED);
                laneHError = true;
            }
            if (errors == 0) {
                laneHPlayerSpinner.requestFocus();
            }
            errors++;
        }

        return errors == 0;
    }

    /**
     * Builds a SeriesResult from the form. It edits when pendingMatch has a match id > 0 and
     * inserts otherwise, and closes the activity with result 200 after an edit or 100 after an
     * insert.
     */
    private void saveFinalMatch() {
        // Nothing is saved when validation fails; the error marks set by validateInput are all the
        // user sees.
        if (validateInput()) {

            SeriesResult fm = new SeriesResult();
            fm.setName(matchTagInput.getText().toString().trim());
            // The date is shown in display format, but the match stores the ISO form.
            String d = UiUtils.reformatDate(matchDateInput.getText().toString().trim(), DateFormats.displayDateFormat, DateFormats.isoDateFormat);
            fm.setDate(d);

            // validateInput has required a discipline position above 0, so the selected item is a
            // real Discipline row.
            fm.setDisciplineId(((Discipline) disciplineSpinner.getSelectedItem()).getId());

            // After validation every lane is past position 0, so each of these guards holds here
            // and all eight player ids are set.
            if (laneAPlayerSpinner.getSelectedItemPosition() > 0)
                fm.setLaneAPlayerId(((Equipment) laneAPlayerSpinner.getSelectedItem()).getId());

            if (laneBPlayerSpinner.getSelectedItemPosition() > 0)
                fm.setLaneBPlayerId(((Equipment) laneBPlayerSpinner.getSelectedItem()).getId());

            if (laneCPlayerSpinner.getSelectedItemPosition() > 0)
                fm.setLaneCPlayerId(((Equipment) laneCPlayerSpinner.getSelectedItem()).getId());

            if (laneDPlayerSpinner.getSelectedItemPosition() > 0)
                fm.setLaneDPlayerId(((Equipment) laneDPlayerSpinner.getSelectedItem()).getId());

            if (laneEPlayerSpinner.getSelectedItemPosition() > 0)
                fm.setLaneEPlayerId(((Equipment) laneEPlayerSpinner.getSelectedItem()).getId());

            if (laneFPlayerSpinner.getSelectedItemPosition() > 0)
                fm.setLaneFPlayerId(((Equipment) laneFPlayerSpinner.getSelectedItem()).getId());

            if (laneGPlayerSpinner.getSelectedItemPosition() > 0)
                fm.setLaneGPlayerId(((Equipment) laneGPlayerSpinner.getSelectedItem()).getId());

            if (laneHPlayerSpinner.getSelectedItemPosition() > 0)
                fm.setLaneHPlayerId(((Equipment) laneHPlayerSpinner.getSelectedItem()).getId());

            fm.setStatus(0); // Fix status is 0

            // The pending match id is copied onto fm so the store acts on the existing record.
            if (FinalMatchListActivity.pendingMatch != null && FinalMatchListActivity.pendingMatch.getMatchId() > 0) {
                fm.setId(FinalMatchListActivity.pendingMatch.getMatchId());

                // The boolean from update(fm) alone decides between closing with 200 and the
                // update failure dialog.
                boolean success = finalMatchDao.update(fm);
                if (success) {
                    activity.setResult(200);
                    activity.finish();
                } else {
                    Dialogs.showMessageDialog(activity, "Update failed", "Fail to update final match");
                }

            } else{
                // Insert path: success is judged by the id that save(fm) leaves on fm, not by a
                // return value.
                finalMatchDao.save(fm);

                // The insert counts as successful only if fm carries a match id > 0 after
                // save(fm).
                if(fm.getMatchId() > 0){
                    activity.setResult(100);
                    activity.finish();
                }else{
                    Dialogs.showMessageDialog(activity, "Insertion failed", "Fail to insert final match");
                }
            }
        }
    }

    /**
     * The spinner parameter is not passed on; SpinnerTouchListener receives only the fragment.
     */
    private void setLaneTouchListener(final Spinner spinner) {
        spinner.setOnTouchListener(new SpinnerTouchListener(this));
    }

    /**
     * Drops the map entry for every lane whose spinner is at position 0. lanePlayerIds must
     * already exist, which is true only after onCreateView. Example: lanes A and C unset remove
     * keys "A" and "C"; removing a key that is absent has no effect.
     */
    final void removeUnselectedLanes() {
        if (laneAPlayerSpinner.getSelectedItemPosition() == 0) {
            lanePlayerIds.remove("A");
        }
        if (laneBPlayerSpinner.getSelectedItemPosition() == 0) {
            lanePlayerIds.remove("B");
        }
        if (laneCPlayerSpinner.getSelectedItemPosition() == 0) {
            lanePlayerIds.remove("C");
        }
        if (laneDPlayerSpinner.getSelectedItemPosition() == 0) {
            lanePlayerIds.remove("D");
        }
        if (laneEPlayerSpinner.getSelectedItemPosition() == 0) {
            lanePlayerIds.remove("E");
        }
        if (laneFPlayerSpinner.getSelectedItemPosition() == 0) {
            lanePlayerIds.remove("F");
        }
        if (laneGPlayerSpinner.getSelectedItemPosition() == 0) {
            lanePlayerIds.remove("G");
        }
        if (laneHPlayerSpinner.getSelectedItemPosition() == 0) {
            lanePlayerIds.remove("H");
        }
    }

    /**
     * Writes into the host activity's own intent so that restoreFromBundle can read the form back
     * when the view is rebuilt. The keys must match restoreFromBundle, and spinners are stored as
     * positions, not ids.
     */
    private void putFormToIntent() {
        Intent fIntent = activity.getIntent();
        fIntent.putExtra("match_tag", matchTagInput.getText().toString());
        fIntent.putExtra("match_date", matchDateInput.getText().toString());
        fIntent.putExtra("match_discipline", disciplineSpinner.getSelectedItemPosition());

        fIntent.putExtra("lane_a_player", laneAPlayerSpinner.getSelectedItemPosition());
        fIntent.putExtra("lane_b_player", laneBPlayerSpinner.getSelectedItemPosition());
        fIntent.putExtra("lane_c_player", laneCPlayerSpinner.getSelectedItemPosition());
        fIntent.putExtra("lane_d_player", laneDPlayerSpinner.getSelectedItemPosition());
        fIntent.putExtra("lane_e_player", laneEPlayerSpinner.getSelectedItemPosition());
        fIntent.putExtra("lane_f_player", laneFPlayerSpinner.getSelectedItemPosition());
        fIntent.putExtra("lane_g_player", laneGPlayerSpinner.getSelectedItemPosition());
        fIntent.putExtra("lane_h_player", laneHPlayerSpinner.getSelectedItemPosition());
    }

    /**
     * In edit mode only, locks all lanes and the discipline when the match has a non-zero status
     * and findByMatchId returns any rows for its match id. In add mode the spinners are left as
     * they are.
     */
    private void setLaneEnabled() {
        // Add mode returns without touching the spinners.
        if (FinalMatchListActivity.pendingMatch != null && FinalMatchListActivity.pendingMatch.getMatchId() > 0) {
            boolean enabled = true;
            int mPosition = FinalMatchListActivity.pendingMatch.getStatus();

            // Locks the form only when both hold: status is non-zero and at least one shot row
            // exists. Example: status 1 with 3 rows disables all nine spinners; status 0 keeps
            // them enabled whatever the row count.
            if (mPosition != 0 && dbHelper.findByMatchId(FinalMatchListActivity.pendingMatch.getMatchId()).size() > 0) {
                enabled = false;
            }

            laneAPlayerSpinner.setEnabled(enabled);
            laneBPlayerSpinner.setEnabled(enabled);
            laneCPlayerSpinner.setEnabled(enabled);
            laneDPlayerSpinner.setEnabled(enabled);
            laneEPlayerSpinner.setEnabled(enabled);
            laneFPlayerSpinner.setEnabled(enabled);
            laneGPlayerSpinner.setEnabled(enabled);
            laneHPlayerSpinner.setEnabled(enabled);

            disciplineSpinner.setEnabled(enabled);
        }
    }

    /**
     * Maps a lane letter ("A" to "H") to a player id; a new empty map is created in every
     * onCreateView.
     */
    HashMap<String, Long> lanePlayerIds;

    /**
     * Opens the picker at the date currently in the field. If parsing fails, the stack trace is
     * printed and the picker opens at today.
     */
    final void showDatePicker() {
        calendar = Calendar.getInstance();
        String tmpDate = matchDateInput.getText().toString().trim();

        if (!tmpDate.trim().isEmpty()) {
            try {
                Date d = DateFormats.displayDateFormat.parse(tmpDate);
                calendar.setTime(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based, so January is passed as 0. The dialog also receives the
        // date field and a DatePickedListener tied to this fragment.
        datePickerDialog = new DatePickerDialog(activity, matchDateInput, new DatePickedListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the save and add-player buttons have this
        // fragment as listener.
        switch (v.getId()) {
            case R.id.ibtn_save_match:
                saveFinalMatch();
                break;

            case R.id.btn_add_player:
                // The form is saved into the intent before leaving, so it survives the trip to
                // AddPlayerActivity.
                putFormToIntent();

                // selectedPlayer is set to a new, empty Equipment before the add-player screen
                // starts.
                PlayerListActivity.selectedPlayer = new Equipment();
                UiUtils.startActivityWith(activity, AddPlayerActivity.class, null, 0, 1);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // activity is null when the no-argument constructor was used, so the host and the three
        // stores are set up here.
        if (activity == null) {
            activity = (android.support.v7.app.AppCompatActivity) getActivity();
            playerDao = new PlayerRepository(activity.getApplicationContext());
            disciplineDao = new DisciplineRepository(activity.getApplicationContext());
            finalMatchDao = new FinalMatchRepository(activity.getApplicationContext());
        }
        View view = inflater.inflate(R.layout.fragment_add_final_match, container, false);
        UiUtils.applyFontRecursively(activity, view, "open_sans_reg.ttf");

        bindViews(view);

        // Created before any code calls removeUnselectedLanes.
        lanePlayerIds = new HashMap<>();
        matchExtras = activity.getIntent().getExtras();

        // Edit mode means a pending match with id > 0; its values are filled in before the intent
        // extras.
        if (FinalMatchListActivity.pendingMatch != null && FinalMatchListActivity.pendingMatch.getMatchId() > 0) {
            activity.getSupportActionBar().setTitle("Edit Final Match");

            fillFormFromMatch();
        } else {
            activity.getSupportActionBar().setTitle("Add Final Match");
        }

        // Any intent extras, even ones without form keys, run restoreFromBundle, whose defaults
        // (position 0, empty tag) then replace the pending match's values.
        if (matchExtras != null) {
            restoreFromBundle();
        }

        // Runs last, after the form holds its final values.
        setLaneEnabled();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.e("onPause", "onPause Call");

        // The shared static bundle is cleared first so no stale values from an earlier pause
        // remain.
        AddFinalMatchActivity.extras.clear();
        AddFinalMatchActivity.extras.putString("MATCH_DATE", matchDateInput.getText().toString());

        // An empty or blank tag is not stored, so onResume keeps whatever the tag field already
        // holds.
        String tag = matchTagInput.getText().toString().trim();
        if(tag != null && !tag.isEmpty()){
            AddFinalMatchActivity.extras.putString("MATCH_TAG", tag);
        }

        // Spinner positions, not ids, are saved; getInt returns 0 for any key that is missing in
        // onResume.
        AddFinalMatchActivity.extras.putInt("DISCIPLINE", disciplineSpinner.getSelectedItemPosition());
        AddFinalMatchActivity.extras.putInt("LANE_A", laneAPlayerSpinner.getSelectedItemPosition());
        AddFinalMatchActivity.extras.putInt("LANE_B", laneBPlayerSpinner.getSelectedItemPosition());
        AddFinalMatchActivity.extras.putInt("LANE_C", laneCPlayerSpinner.getSelectedItemPosition());
        AddFinalMatchActivity.extras.putInt("LANE_D", laneDPlayerSpinner.getSelectedItemPosition());
        AddFinalMatchActivity.extras.putInt("LANE_E", laneEPlayerSpinner.getSelectedItemPosition());
        AddFinalMatchActivity.extras.putInt("LANE_F", laneFPlayerSpinner.getSelectedItemPosition());
        AddFinalMatchActivity.extras.putInt("LANE_G", laneGPlayerSpinner.getSelectedItemPosition());
        AddFinalMatchActivity.extras.putInt("LANE_H", laneHPlayerSpinner.getSelectedItemPosition());
    }

    @Override
    public void onResume() {
        // Runs after onCreateView, so these values override both the pending match and the intent
        // extras.
        super.onResume();

        Log.e("onResume", "onResume Call");

        Bundle extras = AddFinalMatchActivity.extras;
        if(extras != null && !extras.isEmpty()) {
            String tag = extras.getString("MATCH_TAG");
            if(tag != null && !tag.isEmpty()) {
                matchTagInput.setText(tag);
            }
            matchDateInput.setText(extras.getString("MATCH_DATE"));

            disciplineSpinner.setSelection(extras.getInt("DISCIPLINE"));
            laneAPlayerSpinner.setSelection(extras.getInt("LANE_A"));
            laneBPlayerSpinner.setSelection(extras.getInt("LANE_B"));
            laneCPlayerSpinner.setSelection(extras.getInt("LANE_C"));
            laneDPlayerSpinner.setSelection(extras.getInt("LANE_D"));
            laneEPlayerSpinner.setSelection(extras.getInt("LANE_E"));
            laneFPlayerSpinner.setSelection(extras.getInt("LANE_F"));
            laneGPlayerSpinner.setSelection(extras.getInt("LANE_G"));
            laneHPlayerSpinner.setSelection(extras.getInt("LANE_H"));
        }
    }
}
