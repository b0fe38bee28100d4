/*
 * Drives the add/edit shooting-session form. It builds nine data stores from the hosting
 * activity's context, binds the form's text fields, spinners and buttons, and fills the spinners
 * from those stores. When SessionListActivity.currentSession has a positive id, the form loads
 * that session and a save updates its row; otherwise a save inserts a new session, and either
 * success finishes the activity with a result code. Form state crosses screens in three ways:
 * values written into the activity's intent before opening the add-player screen, a static Bundle
 * on AddSessionActivity written in onPause and reread in onResume, and static spinner positions
 * recorded at save time.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.galvedex.shooting.AddPlayerActivity;
import com.galvedex.shooting.AddSessionActivity;
import com.galvedex.shooting.PlayerListActivity;
import com.galvedex.shooting.SessionListActivity;
import com.galvedex.shooting.adapters.AmmunitionDefaultAdapter;
import com.galvedex.shooting.adapters.ConditionAdapter;
import com.galvedex.shooting.adapters.DisciplineDefaultAdapter;
import com.galvedex.shooting.adapters.EquipmentDefaultAdapter;
import com.galvedex.shooting.adapters.PlayerDefaultAdapter;
import com.galvedex.shooting.adapters.RangeAdapter;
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
import com.galvedex.shooting.datepicker.DatePickerDialog;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Ammunition;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.EquipmentType;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.model.ShootingCondition;
import com.galvedex.shooting.model.ShootingRange;
import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.util.DateFormats;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 *         class of add_new session screen.
 */
@SuppressLint("ValidFragment")
public class SessionFormFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Host activity, set by the one-argument constructor or, when still null, from getActivity()
	 * in onCreateView. Every store and adapter is built from it, so initStores cannot run before
	 * it is set.
	 */
	android.support.v7.app.AppCompatActivity activity;
	private EditText sessionNameInput, otherNotesInput, equipmentNoteInput;
	/**
	 * Package-private rather than private, so classes in this package, such as the listeners and
	 * runnables this fragment passes itself to, can reach these fields.
	 */
	EditText sessionDateInput;
	private ImageButton addPlayerButton, addEquipmentButton,
			shootingConditionButton, shootingRangeButton,
			addAmmunitionButton, saveButton;
	private Spinner playerSpinner, disciplineSpinner, sessionTypeSpinner;
	Spinner equipmentSpinner, ammunitionSpinner, shootingConditionSpinner, shootingRangeSpinner;
	private RangeAdapter shootingRangeAdapter;
	/**
	 * Calendar behind the date picker. showDatePicker replaces it on each call with today, or with
	 * the date parsed from the field.
	 */
	Calendar dateCalendar;
	private Dialog datePickerDialog;
	/**
	 * Extras of the hosting activity's intent, read in onCreateView. When the intent carries none
	 * this is null and restoreFromBundle is skipped.
	 */
	private Bundle intentExtras;

	private PlayerStore playerStore;
	private DisciplineStore disciplineStore;
	private EquipmentStore equipmentStore;
	private AmmunitionStore ammunitionStore;
	private SeriesStore seriesStore;
	private ShotsStore shotsStore;
	private SessionStore sessionStore;
	private ShootingConditionStore shootingConditionStore;
	private ShootingRangeStore shootingRangeStore;

	/**
	 * elapsedRealtime of the last accepted click, in milliseconds. onClick drops any click that
	 * arrives within 1000 ms of it.
	 */
	private long lastClickTime = 0;
	/**
	 * Static, so these positions are shared by every instance and outlive the fragment.
	 * saveSession records them, populateFromSession falls back to them when a stored item cannot
	 * be located, and all start at 0.
	 */
	private static int playerPosition, disciplinePosition, sessionTypePosition, equipmentPosition, ammunitionPosition, 
	shootingRangePosition, shootingConditionPosition;
	
	
	/**
	 * Leaves activity null; onCreateView then takes it from getActivity() and builds the stores
	 * there.
	 */
	public SessionFormFragment()
	{
	}

	/**
	 * Builds the stores immediately from the given activity, so onCreateView skips that step for
	 * instances made this way.
	 */
	public SessionFormFragment(android.support.v7.app.AppCompatActivity activity)
	{
		this.activity = activity;
		initStores();
	}

	/**
	 * Each repository gets the application context, not the activity itself. All nine must exist
	 * before bindViews, which reads players, disciplines, equipment types, ammunition, ranges and
	 * conditions from them.
	 */
	private void initStores()
	{
		playerStore = new PlayerRepository(activity.getApplicationContext());
		disciplineStore = new DisciplineRepository(activity.getApplicationContext());
		equipmentStore = new EquipmentRepository(activity.getApplicationContext());
		ammunitionStore = new AmmunitionRepository(activity.getApplicationContext());
		sessionStore = new SessionRepository(activity.getApplicationContext());
		seriesStore = new SeriesRepository(activity.getApplicationContext());
		shotsStore = new ShotsRepository(activity.getApplicationContext());
		shootingConditionStore = new ShootingConditionRepository(activity.getApplicationContext());
		shootingRangeStore = new ShootingRangeRepository(activity.getApplicationContext());
	}

	/**
	 * Initialize all the views from the activity resource file.
	 * 
	 * @param rootView
	 */
	private void bindViews(View rootView)
	{
		// Order matters in this method. Text fields are found and filtered first, then buttons and
		// spinners. Spinner adapters are filled before listeners are attached and before
		// onCreateView selects any positions in them.
		sessionNameInput = (EditText) rootView.findViewById(R.id.et_session_name);
		sessionDateInput = (EditText) rootView.findViewById(R.id.et_session_date);
		equipmentNoteInput = (EditText) rootView.findViewById(R.id.et_equipment_note);
		otherNotesInput = (EditText) rootView.findViewById(R.id.et_other_notes);
		
		// set filter on sessionNameInput, equipmentNoteInput, otherNotesInput
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
		// The name field and both note fields each get the same pair of filters: the UiUtils
		// filter first, then a 20-character LengthFilter that caps typed or pasted text at 20
		// characters.
		sessionNameInput.setFilters(new InputFilter[] { UiUtils.createInputFilter("PAN"), lengthFilter });
		equipmentNoteInput.setFilters(new InputFilter[] { UiUtils.createInputFilter("PAN"), lengthFilter });
		otherNotesInput.setFilters(new InputFilter[] {UiUtils.createInputFilter("PAN"), lengthFilter });
		
		// attachTextWatcher on sessionNameInput, sessionDateInput
		UiUtils.attachTextWatcher(sessionNameInput);
		UiUtils.attachTextWatcher(sessionDateInput);
		UiUtils.setSelectionMenuCallback(sessionNameInput);
		UiUtils.setSelectionMenuCallback(sessionDateInput);
		UiUtils.setSelectionMenuCallback(equipmentNoteInput);
		UiUtils.setSelectionMenuCallback(otherNotesInput);

		// Image buttons
		saveButton = (ImageButton) rootView.findViewById(R.id.ibtn_save);
		addPlayerButton = (ImageButton) rootView.findViewById(R.id.ibtn_add_player);
		addEquipmentButton = (ImageButton) rootView.findViewById(R.id.ibtn_add_equipment);
		addAmmunitionButton = (ImageButton) rootView.findViewById(R.id.ibtn_add_amunation);
		shootingConditionButton = (ImageButton) rootView.findViewById(R.id.ibtn_shooting_condition);
		shootingRangeButton = (ImageButton) rootView.findViewById(R.id.ibtn_shooting_range);

		// spinners
		playerSpinner = (Spinner) rootView.findViewById(R.id.spn_player);
		sessionTypeSpinner = (Spinner) rootView.findViewById(R.id.spn_session_type);
		disciplineSpinner = (Spinner) rootView.findViewById(R.id.spn_dicipline);
		equipmentSpinner = (Spinner) rootView.findViewById(R.id.spn_equipment);
		ammunitionSpinner = (Spinner) rootView.findViewById(R.id.spn_amunation);
		shootingRangeSpinner = (Spinner) rootView.findViewById(R.id.spn_shooting_range);
		shootingConditionSpinner = (Spinner) rootView.findViewById(R.id.spn_shooting_condition);
		// The player spinner uses its own helper. The other five database-backed spinners go
		// through loadSpinnerAdapter, and the session-type spinner is filled from a string array
		// resource.
		setupPlayerSpinner();
		loadSpinnerAdapter(disciplineSpinner);
		loadSpinnerAdapter(equipmentSpinner);
		loadSpinnerAdapter(ammunitionSpinner);
		loadSpinnerAdapter(shootingConditionSpinner);
		loadSpinnerAdapter(shootingRangeSpinner);
		UiUtils.fillSpinner(activity, sessionTypeSpinner,
				getResources().getStringArray(R.array.arr_wds_session_type));

		// attach touch listener
		attachSpinnerTouchListener(playerSpinner);
		attachSpinnerTouchListener(equipmentSpinner);
		attachSpinnerTouchListener(ammunitionSpinner);
		attachSpinnerTouchListener(disciplineSpinner);
		attachSpinnerTouchListener(shootingRangeSpinner);
		attachSpinnerTouchListener(shootingConditionSpinner);

		// attach the click listener
		saveButton.setOnClickListener(this);
		addPlayerButton.setOnClickListener(this);
		addEquipmentButton.setOnClickListener(this);
		addAmmunitionButton.setOnClickListener(this);
		shootingConditionButton.setOnClickListener(this);
		shootingRangeButton.setOnClickListener(this);

		// With a null key listener, the date field takes no typed input. Its focus and touch
		// behaviour comes from the two listener objects given this fragment.
		sessionDateInput.setKeyListener(null);
		sessionDateInput.setOnFocusChangeListener(new HideKeyboardFocusListener(this));
		sessionDateInput.setOnTouchListener(new SessionDateTouchListener(this));

		// set the current date in session date text field
		final Calendar c = Calendar.getInstance();
		Date date = c.getTime();
		String today = DateFormats.displayDateFormat.format(date);
		sessionDateInput.setText(today);
		sessionDateInput.clearFocus();
	}

	/**
	 * Chooses the data source by the spinner's view id; an id not listed here leaves the spinner
	 * untouched. Only the range adapter is kept in a field; the other adapters live only on their
	 * spinners.
	 */
	void loadSpinnerAdapter(Spinner spinner)
	{
		switch (spinner.getId())
		{
		case  R.id.spn_dicipline : List<Discipline> disciplines = disciplineStore.findAll();
									DisciplineDefaultAdapter disciplineAdapter = new DisciplineDefaultAdapter(activity, R.layout.row_spinner,
																														disciplines);
									spinner.setAdapter(disciplineAdapter);
									break;
			
		case  R.id.spn_equipment : List<EquipmentType> equipments = equipmentStore.findAll();
									EquipmentDefaultAdapter equipmentAdapter = new EquipmentDefaultAdapter(activity, R.layout.row_spinner, 
																																	equipments);
									spinner.setAdapter(equipmentAdapter);
									break;
					
		case R.id.spn_amunation	: List<Ammunition> ammunitions = ammunitionStore.findAll();
									AmmunitionDefaultAdapter ammunationAdapter = new AmmunitionDefaultAdapter(activity, R.layout.row_spinner,
																																	ammunitions);
									spinner.setAdapter(ammunationAdapter);
									break;			

		case R.id.spn_shooting_range	: List<ShootingRange> shootingRanges = shootingRangeStore.findAll();
											shootingRangeAdapter = new RangeAdapter(shootingRanges, R.layout.row_spinner, activity);
											spinner.setAdapter(shootingRangeAdapter);
											break;

		case R.id.spn_shooting_condition	: List<ShootingCondition> shootingConditions = shootingConditionStore.findAll();
											ConditionAdapter shootingConditionAdapter = new ConditionAdapter(shootingConditions, R.layout.row_spinner, activity);
											spinner.setAdapter(shootingConditionAdapter);
											break;								                  	
		}
	}

	/**
	 * Restore the form values passed in the intent extras.
	 */
	private void restoreFromBundle()
	{
		// A missing key falls back to an empty string or position 0, so a partly filled intent
		// blanks the other texts and resets their spinners to position 0. The keys must match
		// those written by putFormExtras.
		sessionNameInput.setText(intentExtras.getString("session_name", ""));
		sessionDateInput.setText(intentExtras.getString("session_date", ""));
		disciplineSpinner.setSelection(intentExtras.getInt("discipline", 0));
		playerSpinner.setSelection(intentExtras.getInt("player", 0));
		sessionTypeSpinner.setSelection(intentExtras.getInt("session_type", 0));
		shootingRangeSpinner.setSelection(intentExtras.getInt("shooting_range", 0));
		shootingConditionSpinner.setSelection(intentExtras.getInt("shooting_condition", 0));
		equipmentSpinner.setSelection(intentExtras.getInt("equipment_type", 0));
		equipmentNoteInput.setText(intentExtras.getString("equipment_note", ""));
		ammunitionSpinner.setSelection(intentExtras.getInt("ammunition", 0));
		otherNotesInput.setText(intentExtras.getString("note", ""));
	}

	/**
	 * Attach touch listener for the provided spinner.
	 */
	private void attachSpinnerTouchListener(final Spinner spinner	)
	{
		// Each database-backed spinner gets a HideKeyboardTouchListener bound to this fragment.
		// bindViews does not pass the session-type spinner here.
		spinner.setOnTouchListener(new HideKeyboardTouchListener(this));
	}

	/**
	 * check is Input filled and valid, marking the fields in error.
	 * 
	 * @return true if all inputs are valid
	 */
	private boolean validateInput()
	{
		// Each failed check increments errorSequence. A check requests focus only while
		// errorSequence is still 0, so focus lands on the first failing field in form order.
		// Example: an empty name plus no player gives errorSequence 2, focus on the name field,
		// and a return of false.
		boolean allFine = false;
		int errorSequence = 0; //used to track the error view where focus in be shifted.
		String name = sessionNameInput.getText().toString().trim();
		
		if (name.isEmpty())
		{
			
			// The name is cleared before the error is set, so a name of only spaces ends as an
			// empty field showing the error.
			sessionNameInput.setText("");
			sessionNameInput.setError(getResources().getString(R.string.err_empty_session_name));
			sessionNameInput.requestFocus();
			++errorSequence;
		}
		else if (!UiUtils.isAllowedText(name.trim()))
		{
			sessionNameInput.setText("");
			sessionNameInput.setError(getResources().getString(R.string.err_invalid_value));
			sessionNameInput.requestFocus();
			++errorSequence;
		}

		// The equipment note is flagged only when it is non-empty, so a blank note passes.
		String eNote = equipmentNoteInput.getText().toString();
		if (eNote != null && !UiUtils.isAllowedText(eNote.trim())
				&& !equipmentNoteInput.getText().toString()
						.equalsIgnoreCase(""))
		{
			equipmentNoteInput.setError(getResources().getString(R.string.err_invalid_value));
			if (errorSequence == 0)
			{
				equipmentNoteInput.requestFocus();
			}
			
			++errorSequence;
		}

		// Unlike the equipment note, there is no empty check here, so an empty note passes or
		// fails according to UiUtils.isAllowedText on the trimmed text.
		String oThers = otherNotesInput.getText().toString();
		if (oThers != null && !UiUtils.isAllowedText(oThers.trim()))
		{
			otherNotesInput.setError(getResources().getString(R.string.err_invalid_value));
			if (errorSequence == 0)
			{
				otherNotesInput.requestFocus();
			}
			
			++errorSequence;
		}

		// Position 0 counts as no choice made. When its first child view is laid out, it is
		// restyled as a red hint text instead of showing an error icon.
		if (playerSpinner.getSelectedItemPosition() == 0)
		{
			View view = playerSpinner.getChildAt(0);
			if (view != null)
			{
				((TextView) view).setText(R.string.hint_player);
				((TextView) view).setTextColor(Color.RED);
			}
			
			if (errorSequence == 0)
			{
				playerSpinner.requestFocus();
			}
			++errorSequence;
		}
		
		// The date check sets an error but never requests focus, even when it is the first
		// failure.
		String sessionDate = sessionDateInput.getText().toString();
		if (sessionDate == null || sessionDate.trim().isEmpty())
		{
			sessionDateInput.setError(
					getResources().getString(R.string.err_pick_session_date));
			++errorSequence;
		}

		if (sessionTypeSpinner.getSelectedItemPosition() == 0)
		{
			View view = sessionTypeSpinner.getChildAt(0);
			if (view != null)
			{
				((TextView) view).setText(R.string.hint_session_type);
				((TextView) view).setTextColor(Color.RED);
			}
			
			if (errorSequence == 0)
			{
				sessionTypeSpinner.requestFocus();
			}
			++errorSequence;
		}
		
		if (disciplineSpinner.getSelectedItemPosition() == 0)
		{
			View view = disciplineSpinner.getChildAt(0);
			if (view != null)
			{
				((TextView) view).setText(R.string.hint_discipline_name);
				((TextView) view).setTextColor(Color.RED);
			}
			
			if (errorSequence == 0)
			{
				disciplineSpinner.requestFocus();
			}
			++errorSequence;
		}
		
		if (errorSequence == 0)
		{
			allFine = true;
		}

		return allFine;
	}

	/**
	 * check validation and insert or update the session data in session table.
	 */
	private void saveSession()
	{
		// When validation fails, nothing is saved; the marks set by validateInput are the only
		// feedback.
		if (validateInput())
		{
			Session session = new Session();
			ShootingRange sh=new ShootingRange();
			ShootingCondition condi=new ShootingCondition();

			session.setName(sessionNameInput.getText().toString().trim());
			// The field holds the display format, and it is converted to the ISO format for
			// storage. populateFromSession converts it back.
			session.setDate(UiUtils.reformatDate(sessionDateInput.getText().toString().trim(), DateFormats.displayDateFormat, 
							DateFormats.isoDateFormat));

			// set session type
			if(sessionTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Practice"))
			session.setSessionType(1);
			else if (sessionTypeSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Live"))
			session.setSessionType(2);
			
			// The session type set just above comes from the selected label, compared
			// case-insensitively: "Practice" gives 1, "Live" gives 2, and any other label sets
			// nothing. Every save writes a status of 0.
			session.setSessionStatus(0L);
			
			// set Shooting Range
			if(((ShootingRange)shootingRangeSpinner.getSelectedItem()).getId() == 0)
			{
				// A selected range id of 0 is the placeholder entry, so the session's range field
				// is left unset in that case.
				sh.setName( ""); // Case for default select value=0
			}
			else
			{
				sh.setName( ((ShootingRange)shootingRangeSpinner.getSelectedItem()).getName());
				sh.setId(((ShootingRange)shootingRangeSpinner.getSelectedItem()).getId());
				session.setShootingRange(((ShootingRange)shootingRangeSpinner.getSelectedItem()).getId());
			}

			// Discipline is stored without a zero check because validateInput already rejects
			// position 0 on its spinner.
			session.setDisciplineId(((Discipline) disciplineSpinner.getSelectedItem()).getId());

			// set ShootingConditions
			if(((ShootingCondition)shootingConditionSpinner.getSelectedItem()).getId() == 0)
			{
				// As with the range, a condition id of 0 leaves the session's condition unset.
				condi.setCondition( "");// Case for default select value=0
			}
			else
			{
				condi.setCondition(((ShootingCondition)shootingConditionSpinner.getSelectedItem()).getCondition());
				condi.setId( ((ShootingCondition)shootingConditionSpinner.getSelectedItem()).getId());
				session.setShootingCondition(((ShootingCondition)shootingConditionSpinner.getSelectedItem()).getId());
			}

			session.setEquipmentNote(equipmentNoteInput.getText().toString().trim());
			// Equipment type and ammunition are stored from whatever entry is selected, with no
			// zero check, unlike range and condition.
			session.setEquipmentTypeId(((EquipmentType) equipmentSpinner.getSelectedItem()).getId());
			session.setAmmunitionId(((Ammunition) ammunitionSpinner.getSelectedItem()).getId());
			// Player spinner items are cast to Equipment, the type PlayerStore.findAll returns for
			// setupPlayerSpinner.
			session.setPlayerId(((Equipment) playerSpinner.getSelectedItem()).getId());
			session.setTimerOn(true);
			session.setOtherInformation(otherNotesInput.getText().toString().trim());

			// The chosen positions go into the static fields so that a later edit form can fall
			// back to them in populateFromSession.
			playerPosition = playerSpinner.getSelectedItemPosition();	disciplinePosition = disciplineSpinner.getSelectedItemPosition();
			ammunitionPosition = ammunitionSpinner.getSelectedItemPosition();
			sessionTypePosition = sessionTypeSpinner.getSelectedItemPosition();
			equipmentPosition = equipmentSpinner.getSelectedItemPosition();
			shootingConditionPosition = shootingConditionSpinner.getSelectedItemPosition();
			shootingRangePosition = shootingRangeSpinner.getSelectedItemPosition();

			// An id above 0 on currentSession means an existing row, so the save updates it. Otherwise
			// it inserts.
			if(SessionListActivity.currentSession != null && SessionListActivity.currentSession.getId() > 0)
			{
				// The update reuses the current session's id. On success the activity returns
				// result 200; on failure a dialog is shown and the form stays open.
				session.setId(SessionListActivity.currentSession.getId());
				if(sessionStore.update(session))
				{
					activity.setResult(200);
					activity.finish();
				}
				else
				{
					Dialogs.showMessageDialog(activity, "Update failed", 
							"Fail to update session");
				}
			}
			else
			{
				// Success is judged by session.getId() after save, so the store must set a
				// positive id on this object. A positive id returns result 100 and finishes the
				// activity; otherwise a failure dialog appears.
				sessionStore.save(session);
				if (session.getId() > 0)
				{
					activity.setResult(100);
					activity.finish();
				}
				else
				{
					Dialogs.showMessageDialog(activity,
							"Insertion failed", "Fail to insert session");
				}
			}
		}
	}

	/*
	 * Fill players to Player spinner
	 */
	private void setupPlayerSpinner()
	{
		// Player items come from PlayerStore as Equipment objects and use the same row layout as
		// the other spinners.
		ArrayList<Equipment> players = playerStore.findAll();
		PlayerDefaultAdapter playerAdapter = new PlayerDefaultAdapter(
				activity, R.layout.row_spinner, players);
		playerSpinner.setAdapter(playerAdapter);
	}

	/*
	 * Store the current values in all views to the intent extras
	 */
	private void putFormExtras()
	{
		// Values are written into the activity's own intent, so restoreFromBundle reads them back
		// from getIntent().getExtras() the next time onCreateView runs. Spinners are saved by
		// position, which restores the same item only while each list keeps its order.
		Intent intent = activity.getIntent();
		intent.putExtra("session_name", sessionNameInput.getText().toString());
		intent.putExtra("player", playerSpinner.getSelectedItemPosition());
		intent.putExtra("discipline", disciplineSpinner.getSelectedItemPosition());
		intent.putExtra("session_date", sessionDateInput.getText().toString());
		intent.putExtra("session_type", sessionTypeSpinner.getSelectedItemPosition());
		intent.putExtra("shooting_range", shootingRangeSpinner.getSelectedItemPosition());
		intent.putExtra("shooting_condition", shootingConditionSpinner.getSelectedItemPosition());
		intent.putExtra("equipment_type", equipmentSpinner.getSelectedItemPosition());
		intent.putExtra("equipment_note", equipmentNoteInput.getText().toString());
		intent.putExtra("ammunition", ammunitionSpinner.getSelectedItemPosition());
		intent.putExtra("note", otherNotesInput.getText().toString());
	}
	
	/**
	 * initialize spinner's by populate from currentSession object.
	 * When a stored item is no longer found by name, its spinner keeps its selection.
	 */
	private void populateFromSession()
	{
			// Requires currentSession to be non-null; onCreateView calls this only when its id is
			// positive. The stored ISO date is shown in display format.
			sessionNameInput.setText(SessionListActivity.currentSession.getName().trim());
			sessionDateInput.setText(UiUtils.reformatDate(SessionListActivity.currentSession.getDate().trim(), 
					DateFormats.isoDateFormat, DateFormats.displayDateFormat));
			//initialise shooting Range Spinner
			ShootingRange sr=shootingRangeStore.findById(SessionListActivity.currentSession.getShootingRange());
			if(sr!=null)
			{
				String shootingRangeName=sr.getName();
				List<ShootingRange> shootingRanges = shootingRangeStore.findAll();
				if((shootingRanges!=null)&&(!shootingRanges.isEmpty()))
				{
					ShootingRange matchedRange=null;
					for (ShootingRange sRange:shootingRanges)
					{
						if(sRange.getName().equals(shootingRangeName))
						{
							matchedRange=sRange;
							break;
						}
					}
					if(matchedRange!=null)
					{
						int shootingRangePosition = shootingRanges.indexOf(matchedRange);
						shootingRangeSpinner.setSelection(shootingRangePosition+1);
					}
				}
				else
				{
					shootingRangeSpinner.setSelection(shootingRangePosition);
				}
				
			}
			else
			{
				shootingRangeSpinner.setSelection(shootingRangePosition);
			}
			//initialise shooting Condition Spinner
			ShootingCondition sc=shootingConditionStore.findById(SessionListActivity.currentSession.getShootingCondition());
			if(sc!=null)
			{
				String shootingConditionName=sc.getCondition();
				List<ShootingCondition> shootingConditions = shootingConditionStore.findAll();
				if((shootingConditions!=null)&&(!shootingConditions.isEmpty()))
				{
					ShootingCondition matchedCondition=null;
					for (ShootingCondition sCondition:shootingConditions)
					{
						if(sCondition.getCondition().equals(shootingConditionName))
						{
							matchedCondition=sCondition;
							break;
						}
					}
					if(matchedCondition!=null)
					{
						int shootingConditionPosition = shootingConditions.indexOf(matchedCondition);
						shootingConditionSpinner.setSelection(shootingConditionPosition+1);
					}
					
				}
				else
				{
					shootingConditionSpinner.setSelection(shootingConditionPosition);
				}
			
			}	
			else
			{
				shootingConditionSpinner.setSelection(shootingConditionPosition);
			}
				
			if(SessionListActivity.currentSession.getEquipmentNote()!=null)
			{
				equipmentNoteInput.setText(SessionListActivity.currentSession.getEquipmentNote().trim());
			}
			if(SessionListActivity.currentSession.getOtherInformation()!=null)
			{
				otherNotesInput.setText(SessionListActivity.currentSession.getOtherInformation().trim());
			}
			//initialise player Spinner
			Equipment p=playerStore.findById( SessionListActivity.currentSession.getPlayerId());
			if(p!=null)
			{
				long id =p.getId();
				List<Equipment> players = playerStore.findAll();
				if((players!=null)&&(!players.isEmpty()))
				{
					Equipment matchedPlayer=null;
					for (Equipment player:players)
					{
						if(player.getId() == id)
						{
							matchedPlayer=player;
							break;
						}
					}
					if(matchedPlayer!=null)
					{
						int selectionPos = players.indexOf(matchedPlayer);
						playerSpinner.setSelection(selectionPos+1);
					}
				}
				else
				{
					playerSpinner.setSelection(playerPosition);
				}				
			}
			
			else
			{
				playerSpinner.setSelection(playerPosition);
			}
		
			//initialise discipline Spinner
			Discipline d=disciplineStore.findById(SessionListActivity.currentSession.getDisciplineId());
			if(d!=null)
			{
				String disciplineName=d.getName();
				List<Discipline> disciplines = disciplineStore.findAll();
				if((disciplines!=null)&&(!disciplines.isEmpty()))
				{
					Discipline matchedDiscipline=null;
					for (Discipline discipline:disciplines)
					{
						if(discipline.getName().equals(disciplineName))
						{
							matchedDiscipline=discipline;
							break;
						}
					}
					if(matchedDiscipline!=null)
					{
						int d_stage_pos = disciplines.indexOf(matchedDiscipline);
						disciplineSpinner.setSelection(d_stage_pos+1);
					}
				}
				else
				{
					disciplineSpinner.setSelection(disciplinePosition);
				}
			}
			else
			{
				disciplineSpinner.setSelection(disciplinePosition);
			}
			
			// set session type
			if (SessionListActivity.currentSession.getSessionType() == 2)
			{
					sessionTypeSpinner.setSelection(2);
			}
			else if (SessionListActivity.currentSession.getSessionType() == 1)
			{
				sessionTypeSpinner.setSelection(1);
			}
			else 
			{
				sessionTypeSpinner.setSelection(0);
			}
			
			//initialise Ammunition Spinner
			Ammunition a = ammunitionStore.findById(SessionListActivity.currentSession.getAmmunitionId() );
			if(a!=null)
			{
				String ammunitionName = a.getName();
				List<Ammunition> ammunitions = ammunitionStore.findAll();
				if((ammunitions!=null)&&(!ammunitions.isEmpty()))
				{
					Ammunition matchedAmmunition=null;
					for (Ammunition ammunition:ammunitions)
					{
						if(ammunition.getName().equals(ammunitionName))
						{
							matchedAmmunition=ammunition;
							break;
						}
					}
					if(matchedAmmunition!=null)
					{
						int selectionPos = ammunitions.indexOf(matchedAmmunition);
						ammunitionSpinner.setSelection(selectionPos+1);
					}
					
				}
				else
				{
					ammunitionSpinner.setSelection(ammunitionPosition);
				}
				
			}
			else
			{
				ammunitionSpinner.setSelection(ammunitionPosition);
			}
			
			//initialise Equipment Spinner
			EquipmentType e=equipmentStore.findById(SessionListActivity.currentSession.getEquipmentTypeId());
			if(e!=null)
			{
				String equipmentName=e.getName();
				List<EquipmentType> equipmentTypes = equipmentStore.findAll();
				if((equipmentTypes!=null)&&(!equipmentTypes.isEmpty()))
				{
					EquipmentType matchedEquipment=null;
					for (EquipmentType equipmentType:equipmentTypes)
					{
						if(equipmentType.getName().equals(equipmentName))
						{
							matchedEquipment=equipmentType;
							break;
						}
					}
					if(matchedEquipment!=null)
					{
						int equipment_pos = equipmentTypes.indexOf(matchedEquipment);
						equipmentSpinner.setSelection(equipment_pos+1);
					}
				}
				else
				{
					equipmentSpinner.setSelection(equipmentPosition);
				}
			}
			else
			{
				equipmentSpinner.setSelection(equipmentPosition);
			}		
	}
	
	/**
	 * check sessionEntry and shot so that we will disable playerSpinner ,
	 * disciplineSpinner, sessionTypeSpinner
	 */
	private void updateSpinnersEnabled()
	{
		
		// Only an existing session is checked, so a new one keeps all spinners enabled. Once any
		// series or any shot is recorded for the session, player, session type and discipline are
		// locked; with none, they are enabled.
		if(SessionListActivity.currentSession != null && SessionListActivity.currentSession.getId() > 0)
		{
			List<Series> sessionEntries = seriesStore.findBySession(SessionListActivity.currentSession.getId());
			List<Shots> shots = shotsStore.findForSession(SessionListActivity.currentSession.getId());

			boolean enable = false;
			if((sessionEntries == null || sessionEntries.isEmpty()) &&
					(shots == null || shots.isEmpty()))
			{
				enable = true;
			}
			playerSpinner.setEnabled(enable);
			sessionTypeSpinner.setEnabled(enable);
			disciplineSpinner.setEnabled(enable);
		}
	}
	
	 
		/**
	     * Show date picker dialog
	     */
	    final void showDatePicker()
	    {
	    	// Starts from today. If the field holds a date in display format, the calendar moves
	    	// to it; a parse failure is only printed, so the picker opens on today.
	    	dateCalendar = Calendar.getInstance();
	    	String date = sessionDateInput.getText().toString().trim();
	        if (!date.trim().isEmpty())
	        {
		        Date sessionDate;
		        try
		        {
		        	sessionDate = DateFormats.displayDateFormat
							.parse(date);
					dateCalendar.setTime(sessionDate);
				} catch (ParseException e)
		        {
					e.printStackTrace();
				}
	        }
	    	// Calendar.MONTH is zero-based, with January as 0, and is passed through unchanged.
	    	// The dialog is shown first and then made non-cancellable, so neither back nor an
	    	// outside touch dismisses it.
	    	datePickerDialog = new DatePickerDialog(activity, sessionDateInput,
	    													   new DatePickerListener(this), dateCalendar.get(Calendar.YEAR),
								dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
	    	datePickerDialog.show();
	    	datePickerDialog.setCancelable(false);
	    	datePickerDialog.setCanceledOnTouchOutside(false);
	    }

	/**
	 * Responsible for handling click of different buttons placed in the
	 * activity
	 * 
	 * @param view
	 *            for which the click happens
	 */
	@Override
	public void onClick(View view)
	{
		// A click within 1000 ms of the last accepted one is dropped; for example, a second tap
		// 400 ms after a save does not start a second save. elapsedRealtime is used because it
		// does not jump with wall-clock changes.
		if((SystemClock.elapsedRealtime() - lastClickTime) < 1000){
		    return;
		}
	
		lastClickTime=SystemClock.elapsedRealtime();
		// get the values of the entered items like Spinner values and send
		// these values to next screen after saving current value
		switch (view.getId())
		{
	
		case R.id.ibtn_save	: saveSession();
								break;
	
		// Form values go into the intent before leaving, so they come back when this screen's view
		// is rebuilt.
		case R.id.ibtn_add_player		: putFormExtras();
											// A fresh Equipment in PlayerListActivity.selectedPlayer
											// makes the player screen start from an empty record.
											PlayerListActivity.selectedPlayer = new Equipment();
											UiUtils.startActivityWith(activity, AddPlayerActivity.class, 
												null,0, 
												1);
											break;
	
		// Each add button opens the shared name dialog with its own integer kind and a runnable
		// bound to this fragment, passed to the dialog as its last argument.
		case R.id.ibtn_add_equipment		: ScrollToLastEquipmentRunnable r = new ScrollToLastEquipmentRunnable(this);
											Dialogs.showNameDialog(activity, 0, 0L, "", 
													r);
											break;
	
		case R.id.ibtn_add_amunation		: ScrollToLastAmmunitionRunnable runnable = new ScrollToLastAmmunitionRunnable(this);
											Dialogs.showNameDialog(activity, 1, 0L, 
													"", runnable);
											break;
	
		case R.id.ibtn_shooting_condition	: ScrollToLastConditionRunnable shootingConditionRunnable = new ScrollToLastConditionRunnable(this);
												Dialogs.showNameDialog(activity, 3, 0L, 
														"", shootingConditionRunnable);
												break;
	
		case R.id.ibtn_shooting_range		: ScrollToLastRangeRunnable shootingRangeRunnable = new ScrollToLastRangeRunnable(this);
												Dialogs.showNameDialog(activity, 2, 0L, 
														"", shootingRangeRunnable);
												break;
		}
	}
	
	/**
	 * Order of setup: stores exist, views are bound and adapters filled, then edit data comes from
	 * currentSession, then intent extras, so extras override stored session values. The spinner
	 * lock check runs last.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Covers creation through the no-argument constructor, where activity is still null at
		// this point.
		if (activity == null)
		{
			activity = (android.support.v7.app.AppCompatActivity) getActivity();
			initStores();
		}
		final View rootView = inflater.inflate(R.layout.fragment_add_session, container, false);
		UiUtils.applyFontRecursively(activity, rootView, "open_sans_reg.ttf");
		bindViews(rootView);
		
		intentExtras = activity.getIntent().getExtras();
		activity.getSupportActionBar().show();
		
		// The title follows the mode, which is edit when currentSession has a positive id and add
		// otherwise.
		if (SessionListActivity.currentSession != null && SessionListActivity.currentSession.getId() > 0)
		{
			activity.getSupportActionBar().setTitle("Edit Session");
			populateFromSession();
		}
		else
		{
			activity.getSupportActionBar().setTitle("Add Session");
			//setting by default in case of Add Session
			sessionTypeSpinner.setSelection(0);
			playerSpinner.setSelection(0);
		}
		
		if(intentExtras != null)
		{
			restoreFromBundle();
		}
		// Runs after every selection step above, so the lock applies whatever positions ended up
		// selected.
		updateSpinnersEnabled();
		
		
		return rootView;
	}
	
	/**
	 * Snapshots the form into the static AddSessionActivity.extras Bundle, clearing it first so
	 * values from an earlier pause do not linger. Texts are stored only when non-empty after
	 * trimming; spinner positions are always stored.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		Log.e("onPause", "onPause call");
		AddSessionActivity.extras.clear();
		String sessionName = sessionNameInput.getText().toString().trim();
		String equipmentNote = equipmentNoteInput.getText().toString().trim();
		String otherNote = otherNotesInput.getText().toString().trim();

	    if(sessionName != null && !sessionName.isEmpty())
	    	AddSessionActivity.extras.putString("SESSION_NAME", sessionName);

		if(equipmentNote != null && !equipmentNote.isEmpty())
			AddSessionActivity.extras.putString("EQUIPMENT_NOTE", equipmentNote);
		if(otherNote != null && !otherNote.isEmpty())
			AddSessionActivity.extras.putString("OTHER_NOTE", otherNote);

		AddSessionActivity.extras.putInt("PLAYER", playerSpinner.getSelectedItemPosition());
		AddSessionActivity.extras.putInt("SESSION_TYPE", sessionTypeSpinner.getSelectedItemPosition());
		AddSessionActivity.extras.putInt("DISCIPLINE", disciplineSpinner.getSelectedItemPosition());
		AddSessionActivity.extras.putInt("AMMUNITION", ammunitionSpinner.getSelectedItemPosition());
		// The key "Equipment" is mixed case, unlike the others; onResume reads the same spelling,
		// so both must change together.
		AddSessionActivity.extras.putInt("Equipment", equipmentSpinner.getSelectedItemPosition());
		AddSessionActivity.extras.putInt("SHOOTING_CONDITION", shootingConditionSpinner.getSelectedItemPosition());
		AddSessionActivity.extras.putInt("SHOOTING_RANGE", shootingRangeSpinner.getSelectedItemPosition());
	}
	
	/**
	 * Reapplies the Bundle written by onPause whenever it holds anything, after onCreateView's own
	 * setup. Texts are restored only when present and non-empty. getInt returns 0 for a missing
	 * position key, which selects the first entry.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		Log.e("onResume", "onResume call");
		if(AddSessionActivity.extras != null && !AddSessionActivity.extras.isEmpty())
		{
			String sessionName = AddSessionActivity.extras.getString("SESSION_NAME");
			@SuppressWarnings("unused")
			String shooting_range = AddSessionActivity.extras.getString("SHOOTING_RANGE");
			@SuppressWarnings("unused")
			String shooting_condition = AddSessionActivity.extras.getString("SHOOTING_CONDITION");
			String equipment_note = AddSessionActivity.extras.getString("EQUIPMENT_NOTE");
			String other_note = AddSessionActivity.extras.getString("OTHER_NOTE");

			
			if(sessionName != null && !sessionName.isEmpty())
				sessionNameInput.setText(sessionName);
			if(equipment_note != null && !equipment_note.isEmpty())
				equipmentNoteInput.setText(equipment_note);
			if(other_note != null && !other_note.isEmpty())
				otherNotesInput.setText(other_note);
			playerSpinner.setSelection(AddSessionActivity.extras.getInt("PLAYER"));
			sessionTypeSpinner.setSelection(AddSessionActivity.extras.getInt("SESSION_TYPE"));
			disciplineSpinner.setSelection(AddSessionActivity.extras.getInt("DISCIPLINE"));
			ammunitionSpinner.setSelection(AddSessionActivity.extras.getInt("AMMUNITION"));
			equipmentSpinner.setSelection(AddSessionActivity.extras.getInt("Equipment"));
			shootingConditionSpinner.setSelection(AddSessionActivity.extras.getInt("SHOOTING_CONDITION"));
			shootingRangeSpinner.setSelection(AddSessionActivity.extras.getInt("SHOOTING_RANGE"));
		}	
	}
}
