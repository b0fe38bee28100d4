/*
 * Shows a form for a player's first name, last name and gender, and saves it as a new record or as
 * an edit of an existing one. Edit mode is chosen when PlayerListActivity.selectedPlayer has an id
 * above 0, and in that case the fields are prefilled when the view is created. On save,
 * validateInput marks bad fields; the repository is then searched for the same trimmed full name
 * to block duplicates before update or save, and the host activity finishes with a result code.
 * Typed values are kept across pause and resume in the static AddPlayerActivity.extras bundle.
 */
package com.galvedex.shooting.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.AddPlayerActivity;
import com.galvedex.shooting.PlayerListActivity;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;

public class AddPlayerFragment extends Fragment {

	private EditText etFirstName;
	private EditText etLastName;
	private Spinner spnGender;
	private ImageButton ibtnSave;

	/**
	 * Created in the one-argument constructor, or in onCreateView after the no-argument
	 * constructor; every save, update and duplicate lookup goes through it.
	 */
	private com.galvedex.shooting.data.PlayerStore playerRepo;
	/**
	 * Host activity used for spinner setup, the result code and finish; it stays null after the
	 * no-argument constructor until onCreateView fills it from getActivity().
	 */
	Activity activity;

	/**
	 * Leaves activity and playerRepo null; onCreateView sets both before any view work needs them.
	 */
	public AddPlayerFragment() {
	}

	/**
	 * Builds the repository at once from the given activity's application context, so onCreateView
	 * skips its own setup.
	 */
	public AddPlayerFragment(Activity activity) {
		this.activity = activity;
		playerRepo = new com.galvedex.shooting.data.PlayerRepository(this.activity.getApplicationContext());
	}

	/**
	 * Copies the selected record's firstName, lastName and gender into the first name, last name and
	 * gender fields. It is only called when the id is above 0.
	 */
	private void populateFields() {
		etFirstName.setText(PlayerListActivity.selectedPlayer.getFirstName());
		etLastName.setText(PlayerListActivity.selectedPlayer.getLastName());
		UiUtils.selectItemByText(spnGender, PlayerListActivity.selectedPlayer.getGender());
	}

	private void initViews(View v) {
		etFirstName = (EditText) v.findViewById(R.id.et_first_name);
		etLastName = (EditText) v.findViewById(R.id.et_last_name);

		// Both name fields accept only what the ALPHABETS filter lets through, capped at 20
		// characters by the length filter.
		etFirstName.setFilters(new InputFilter[]{UiUtils.createInputFilter("ALPHABETS"), new InputFilter.LengthFilter(20)});
		etLastName.setFilters(new InputFilter[]{UiUtils.createInputFilter("ALPHABETS"), new InputFilter.LengthFilter(20)});

		ibtnSave = (ImageButton) v.findViewById(R.id.ibtn_save_player);
		spnGender = (Spinner) v.findViewById(R.id.spn_gender);
		// The gender spinner is filled from the arr_wds_gender array; validateInput treats a blank
		// selected entry as no gender chosen.
		UiUtils.fillSpinner(activity, spnGender, getResources().getStringArray(R.array.arr_wds_gender));
		spnGender.setOnTouchListener(new FragmentTouchListener(this));

		UiUtils.attachTextWatcher(etFirstName);
		UiUtils.attachTextWatcher(etLastName);
		UiUtils.setSelectionMenuCallback(etFirstName);
		UiUtils.setSelectionMenuCallback(etLastName);

		ibtnSave.setOnClickListener(new ShootingClickListener(this));
	}

	/**
	 * Checks first name, last name and gender in that order, setting an error on each bad field
	 * and counting failures. Focus goes only to the first failing field, because later fields
	 * request focus only while errorCount is 0. Example: blank first and last names set both
	 * errors, focus stays on the first name, errorCount ends at 2 and the method returns false.
	 */
	private boolean validateInput() {
		String firstName;
		String lastName;

		int errorCount = 0;
		firstName = etFirstName.getText().toString();
		// A blank or all-space name gets the required-field error. A non-blank one is checked in
		// trimmed form with UiUtils.isAllowedText and gets the invalid-value error if it is
		// refused.
		if (firstName != null && !firstName.trim().isEmpty()) {
			if (!UiUtils.isAllowedText(firstName.trim())) {
				etFirstName.setError(getResources().getString(R.string.err_invalid_value));
				etFirstName.requestFocus();
				errorCount++;
			}
		} else {
			etFirstName.setError(getResources().getString(R.string.err_first_name));
			etFirstName.requestFocus();
			++errorCount;
		}

		lastName = etLastName.getText().toString();
		if (lastName != null && !lastName.trim().isEmpty()) {
			if (!UiUtils.isAllowedText(lastName.trim())) {
				etLastName.setError(getResources().getString(R.string.err_invalid_value));
				if (errorCount == 0)
					etLastName.requestFocus();
				errorCount++;
			}
		} else {
			etLastName.setError(getResources().getString(R.string.err_last_name));
			if (errorCount == 0)
				etLastName.requestFocus();
			errorCount++;
		}

		// A blank selected spinner entry counts as no gender chosen.
		if (spnGender.getSelectedItem().toString() == null
				|| spnGender.getSelectedItem().toString().trim().isEmpty()) {
			// The hint is shown by rewriting the spinner's first child view; this step is skipped
			// when the spinner has no child views yet.
			View selectedView = spnGender.getChildAt(0);
			if (selectedView != null) {
				TextView tv = (TextView) spnGender.getChildAt(0);
				tv.setText(R.string.hint_gender);
				tv.setTextColor(Color.RED);
			}
			if (errorCount == 0) {
				spnGender.requestFocus();
			}
			errorCount++;
		}
		return errorCount == 0;
	}

	/**
	 * Package-private so listener classes in this package can call it. Builds an Equipment record
	 * from the trimmed inputs and looks up any existing record with the same trimmed first and
	 * last name.
	 */
	final void savePlayer() {
		if (!validateInput())
			return;
		Equipment player = new Equipment();
		player.setFirstName(etFirstName.getText().toString().trim());
		player.setLastName(etLastName.getText().toString().trim());
		player.setGender(spnGender.getSelectedItem().toString().trim());

		Equipment playerFromDb = null;
		if (!etFirstName.getText().toString().trim().isEmpty()
				&& !etLastName.getText().toString().trim().isEmpty()) {
			playerFromDb = playerRepo.findByFullName(
					etFirstName.getText().toString().trim(),
					etLastName.getText().toString().trim());
		}

		// Edit path: the record takes the selected id and is updated only when no other record has
		// this full name, that is, no match or a match with the same id. Result code 200 marks an
		// update.
		if (PlayerListActivity.selectedPlayer.getId() > 0) {
			player.setId(PlayerListActivity.selectedPlayer.getId());
			if (playerFromDb == null || player.getId() == playerFromDb.getId()) {
				// If update reports failure, the screen stays open and no message is shown.
				if (!playerRepo.update(player)) {
					return;
				}
				activity.setResult(200);
				activity.finish();
				return;
			}
		} else {
			// New path: the record is saved only when no record has this full name, and result
			// code 100 marks a new record.
			if (playerFromDb == null) {
				playerRepo.save(player);
				// The record must have an id above 0 after save. If it does not, the activity
				// stays open with no message.
				if (player.getId() <= 0) {
					return;
				}
				activity.setResult(100);
				activity.finish();
				return;
			}
		}
		// Reached only when a different record already has the same full name, in either mode.
		Dialogs.showMessageDialog(getActivity(), "Error", "Player already exists");
		return;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// After the no-argument constructor activity is still null, so the host and the repository
		// are taken from getActivity() here.
		if (activity == null) {
			activity = getActivity();
			playerRepo = new com.galvedex.shooting.data.PlayerRepository(activity.getApplicationContext());
		}
		View view = inflater.inflate(R.layout.fragment_add_player, container, false);
		UiUtils.applyFontRecursively(activity, view, "open_sans_reg.ttf");
		initViews(view);

		if (PlayerListActivity.selectedPlayer.getId() > 0) {
			populateFields();
		}
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The static bundle is cleared first so that a name the user erased is not restored from
		// an older pause. Blank names are left out, while the gender position is always stored.
		AddPlayerActivity.extras.clear();

		String firstName = etFirstName.getText().toString().trim();
		String lastName = etLastName.getText().toString().trim();
		if (firstName != null && !firstName.isEmpty()) {
			AddPlayerActivity.extras.putString("FIRST_NAME", firstName);
		}
		if (lastName != null && !lastName.isEmpty()) {
			AddPlayerActivity.extras.putString("LAST_NAME", lastName);
		}
		AddPlayerActivity.extras.putInt("GENDER", spnGender.getSelectedItemPosition());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView, so values stored in extras replace any fields prefilled by
		// populateFields. A blank stored name leaves its field as it is, and the gender position
		// is always applied, reading 0 when no GENDER key exists.
		if (AddPlayerActivity.extras != null && !AddPlayerActivity.extras.isEmpty()) {
			String firstName = AddPlayerActivity.extras.getString("FIRST_NAME");
			String lastName = AddPlayerActivity.extras.getString("LAST_NAME");

			if (firstName != null && !firstName.isEmpty()) {
				etFirstName.setText(firstName);
			}
			if (lastName != null && !lastName.isEmpty()) {
				etLastName.setText(lastName);
			}
			spnGender.setSelection(AddPlayerActivity.extras.getInt("GENDER"));
		}
	}
}
