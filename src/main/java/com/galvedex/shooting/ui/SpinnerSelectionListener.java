/*
 * Reacts to selections on the match setup spinners, with one listener per spinner, all sharing the
 * fragment's lanePlayerIds map and its error flags. Position 0 is the hint entry: its displayed
 * view is relabelled with that spinner's hint and coloured red or gray from the matching error
 * flag. Any other position clears the flag. For lane spinners it also records the chosen player
 * under the lane letter, unless another entry already holds that player; then a message is shown
 * and the lane is reset to its earlier pick. Every selection ends by calling removeUnselectedLanes
 * on the fragment.
 */
package com.galvedex.shooting.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.util.Dialogs;

/**
 * The spinner passed in is the one this listener is attached to; its id picks the switch branch,
 * so one instance handles only its own spinner.
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final Spinner spinner;
	/**
	 * Fragment whose lanePlayerIds map, error flags and lane spinners this listener reads and
	 * changes.
	 */
	final AddFinalMatchFragment matchSetup;
	
	SpinnerSelectionListener(AddFinalMatchFragment matchSetup, Spinner spinner) {
		super();
		this.matchSetup = matchSetup;
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 counts as no choice made, so no player id is stored and the map is left as it
		// is before removeUnselectedLanes runs.
		if (position == 0) {
			// The spinner's first child is the view it draws for the current selection; before
			// layout it can be null, and the hint is then not redrawn.
			View selected = spinner.getChildAt(position);
			if (selected != null) {
				TextView tv = (TextView) selected;
				// The hint text replaces whatever the first entry displays; the colour shows
				// whether this spinner's error flag is set, red when it is and gray otherwise.
				if (tv.getText() != null) {
					switch (spinner.getId()) {
					case R.id.spn_match_dicipline:
						tv.setText(R.string.hint_dicipline);
						// The flags are read from the fragment at each callback, so a flag changed
						// elsewhere only shows once position 0 is reported again.
						if (matchSetup.disciplineError) {
							tv.setTextColor(Color.RED);
						} else {
							tv.setTextColor(matchSetup.getResources().getColor(
									R.color.gray));
						}
						break;
					case R.id.spn_lane_a_player:
						tv.setText(R.string.hint_lane_a_player);
						if (matchSetup.laneAError) {
							tv.setTextColor(Color.RED);
						} else {
							tv.setTextColor(matchSetup.getResources().getColor(
									R.color.gray));
						}
						break;
					case R.id.spn_lane_b_player:
						tv.setText(R.string.hint_lane_b_player);
						if (matchSetup.laneBError) {
							tv.setTextColor(Color.RED);
						} else {
							tv.setTextColor(matchSetup.getResources().getColor(
									R.color.gray));
						}
						break;
					case R.id.spn_lane_c_player:
						tv.setText(R.string.hint_lane_c_player);
						if (matchSetup.laneCError) {
							tv.setTextColor(Color.RED);
						} else {
							tv.setTextColor(matchSetup.getResources().getColor(
									R.color.gray));
						}
						break;
					case R.id.spn_lane_d_player:
						tv.setText(R.string.hint_lane_d_player);
						if (matchSetup.laneDError) {
							tv.setTextColor(Color.RED);
						} else {
							tv.setTextColor(matchSetup.getResources().getColor(
									R.color.gray));
						}
						break;
					case R.id.spn_lane_e_player:
						tv.setText(R.string.hint_lane_e_player);
						if (matchSetup.laneEError) {
							tv.setTextColor(Color.RED);
						} else {
							tv.setTextColor(matchSetup.getResources().getColor(
									R.color.gray));
						}
						break;
					case R.id.spn_lane_f_player:
						tv.setText(R.string.hint_lane_f_player);
						if (matchSetup.laneFError) {
							tv.setTextColor(Color.RED);
						} else {
							tv.setTextColor(matchSetup.getResources().getColor(
									R.color.gray));
						}
						break;
					case R.id.spn_lane_g_player:
						tv.setText(R.string.hint_lane_g_player);
						if (matchSetup.laneGError) {
							tv.setTextColor(Color.RED);
						} else {
							tv.setTextColor(matchSetup.getResources().getColor(
									R.color.gray));
						}
						break;
					case R.id.spn_lane_h_player:
						tv.setText(R.string.hint_lane_h_player);
						if (matchSetup.laneHError) {
							tv.setTextColor(Color.RED);
						} else {
							tv.setTextColor(matchSetup.getResources().getColor(
									R.color.gray));
						}
						break;
					// Spinners with any other id keep their displayed text and colour.
					default:
						break;
					}
				}
			}
		} else {
			// removedId stays 0L when the lane had no earlier player, and that 0L is what is then
			// passed to findSpinnerPositionById.
			long removedId = 0L;
			Equipment equip = null;
			switch (spinner.getId()) {
			// The discipline spinner has no duplicate rule; a real choice only clears its error
			// flag.
			case R.id.spn_match_dicipline:
				matchSetup.disciplineError = false;
				break;
			case R.id.spn_lane_a_player:
				// The cast means every non-hint entry of a lane spinner must hold an Equipment
				// object.
				equip = (Equipment) matchSetup.laneAPlayerSpinner
						.getSelectedItem();
				// A player id already in the map under any lane, this one included, counts as a
				// duplicate. Example: lane A holds 7 and lane B holds 9; picking 9 in lane A shows
				// the message, removes A, takes removedId 7 and reselects player 7 in lane A.
				if (matchSetup.lanePlayerIds.values().contains(equip.getId())) {
					Dialogs.showMessageDialog(matchSetup.activity,
							"Duplicate player error", equip.getFirstName()
									+ " " + equip.getLastName()
									+ " is already selected");
					// Lane A's entry is removed before reselecting, so when the reselection of the
					// earlier player is reported back to this listener, that id is no longer in
					// the map and is stored under A again.
					if (matchSetup.lanePlayerIds.containsKey("A")) {
						removedId = matchSetup.lanePlayerIds.get("A");
						matchSetup.lanePlayerIds.remove("A");
					}
					matchSetup.laneAPlayerSpinner
							.setSelection(matchSetup.findSpinnerPositionById(
									matchSetup.laneAPlayerSpinner, removedId));
				} else {
					// A unique pick clears the lane error, and put overwrites any earlier id under
					// A, so each lane letter keeps at most one player.
					matchSetup.laneAError = false;
					if (!matchSetup.lanePlayerIds.containsKey("A")) {
						matchSetup.lanePlayerIds.remove("A");
					}
					matchSetup.lanePlayerIds.put("A", equip.getId());
				}
				break;
			// Lanes B to H repeat the lane A steps, each with its own spinner, error flag and map
			// key.
			case R.id.spn_lane_b_player:
				equip = (Equipment) matchSetup.laneBPlayerSpinner
						.getSelectedItem();
				if (matchSetup.lanePlayerIds.values().contains(equip.getId())) {
					Dialogs.showMessageDialog(matchSetup.activity,
							"Duplicate player error", equip.getFirstName()
									+ " " + equip.getLastName()
									+ " is already selected");
					if (matchSetup.lanePlayerIds.containsKey("B")) {
						removedId = matchSetup.lanePlayerIds.get("B");
						matchSetup.lanePlayerIds.remove("B");
					}
					matchSetup.laneBPlayerSpinner
							.setSelection(matchSetup.findSpinnerPositionById(
									matchSetup.laneBPlayerSpinner, removedId));
				} else {
					matchSetup.laneBError = false;
					if (!matchSetup.lanePlayerIds.containsKey("B")) {
						matchSetup.lanePlayerIds.remove("B");
					}
					matchSetup.lanePlayerIds.put("B", equip.getId());
				}
				break;
			case R.id.spn_lane_c_player:
				equip = (Equipment) matchSetup.laneCPlayerSpinner
						.getSelectedItem();
				if (matchSetup.lanePlayerIds.values().contains(equip.getId())) {
					Dialogs.showMessageDialog(matchSetup.activity,
							"Duplicate player error", equip.getFirstName()
									+ " " + equip.getLastName()
									+ " is already selected");
					if (matchSetup.lanePlayerIds.containsKey("C")) {
						removedId = matchSetup.lanePlayerIds.get("C");
						matchSetup.lanePlayerIds.remove("C");
					}
					matchSetup.laneCPlayerSpinner
							.setSelection(matchSetup.findSpinnerPositionById(
									matchSetup.laneCPlayerSpinner, removedId));
				} else {
					matchSetup.laneCError = false;
					if (!matchSetup.lanePlayerIds.containsKey("C")) {
						matchSetup.lanePlayerIds.remove("C");
					}
					matchSetup.lanePlayerIds.put("C", equip.getId());
				}
				break;
			case R.id.spn_lane_d_player:
				equip = (Equipment) matchSetup.laneDPlayerSpinner
						.getSelectedItem();
				if (matchSetup.lanePlayerIds.values().contains(equip.getId())) {
					Dialogs.showMessageDialog(matchSetup.activity,
							"Duplicate player error", equip.getFirstName()
									+ " " + equip.getLastName()
									+ " is already selected");
					if (matchSetup.lanePlayerIds.containsKey("D")) {
						removedId = matchSetup.lanePlayerIds.get("D");
						matchSetup.lanePlayerIds.remove("D");
					}
					matchSetup.laneDPlayerSpinner
							.setSelection(matchSetup.findSpinnerPositionById(
									matchSetup.laneDPlayerSpinner, removedId));
				} else {
					matchSetup.laneDError = false;
					if (!matchSetup.lanePlayerIds.containsKey("D")) {
						matchSetup.lanePlayerIds.remove("D");
					}
					matchSetup.lanePlayerIds.put("D", equip.getId());
				}
				break;
			case R.id.spn_lane_e_player:
				equip = (Equipment) matchSetup.laneEPlayerSpinner
						.getSelectedItem();
				if (matchSetup.lanePlayerIds.values().contains(equip.getId())) {
					Dialogs.showMessageDialog(matchSetup.activity,
							"Duplicate player error", equip.getFirstName()
									+ " " + equip.getLastName()
									+ " is already selected");
					if (matchSetup.lanePlayerIds.containsKey("E")) {
						removedId = matchSetup.lanePlayerIds.get("E");
						matchSetup.lanePlayerIds.remove("E");
					}
					matchSetup.laneEPlayerSpinner
							.setSelection(matchSetup.findSpinnerPositionById(
									matchSetup.laneEPlayerSpinner, removedId));
				} else {
					matchSetup.laneEError = false;
					if (!matchSetup.lanePlayerIds.containsKey("E")) {
						matchSetup.lanePlayerIds.remove("E");
					}
					matchSetup.lanePlayerIds.put("E", equip.getId());
				}
				break;
			case R.id.spn_lane_f_player:
				equip = (Equipment) matchSetup.laneFPlayerSpinner
						.getSelectedItem();
				if (matchSetup.lanePlayerIds.values().contains(equip.getId())) {
					Dialogs.showMessageDialog(matchSetup.activity,
							"Duplicate player error", equip.getFirstName()
									+ " " + equip.getLastName()
									+ " is already selected");
					if (matchSetup.lanePlayerIds.containsKey("F")) {
						removedId = matchSetup.lanePlayerIds.get("F");
						matchSetup.lanePlayerIds.remove("F");
					}
					matchSetup.laneFPlayerSpinner
							.setSelection(matchSetup.findSpinnerPositionById(
									matchSetup.laneFPlayerSpinner, removedId));
				} else {
					matchSetup.laneFError = false;
					if (!matchSetup.lanePlayerIds.containsKey("F")) {
						matchSetup.lanePlayerIds.remove("F");
					}
					matchSetup.lanePlayerIds.put("F", equip.getId());
				}
				break;
			case R.id.spn_lane_g_player:
				equip = (Equipment) matchSetup.laneGPlayerSpinner
						.getSelectedItem();
				if (matchSetup.lanePlayerIds.values().contains(equip.getId())) {
					Dialogs.showMessageDialog(matchSetup.activity,
							"Duplicate player error", equip.getFirstName()
									+ " " + equip.getLastName()
									+ " is already selected");
					if (matchSetup.lanePlayerIds.containsKey("G")) {
						removedId = matchSetup.lanePlayerIds.get("G");
						matchSetup.lanePlayerIds.remove("G");
					}
					matchSetup.laneGPlayerSpinner
							.setSelection(matchSetup.findSpinnerPositionById(
									matchSetup.laneGPlayerSpinner, removedId));
				} else {
					matchSetup.laneGError = false;
					if (!matchSetup.lanePlayerIds.containsKey("G")) {
						matchSetup.lanePlayerIds.remove("G");
					}
					matchSetup.lanePlayerIds.put("G", equip.getId());
				}
				break;
			// Lane H is the last branch; a spinner with any other id leaves the map and the flags
			// unchanged.
			case R.id.spn_lane_h_player:
				equip = (Equipment) matchSetup.laneHPlayerSpinner
						.getSelectedItem();
				if (matchSetup.lanePlayerIds.values().contains(equip.getId())) {
					Dialogs.showMessageDialog(matchSetup.activity,
							"Duplicate player error", equip.getFirstName()
									+ " " + equip.getLastName()
									+ " is already selected");
					if (matchSetup.lanePlayerIds.containsKey("H")) {
						removedId = matchSetup.lanePlayerIds.get("H");
						matchSetup.lanePlayerIds.remove("H");
					}
					matchSetup.laneHPlayerSpinner
							.setSelection(matchSetup.findSpinnerPositionById(
									matchSetup.laneHPlayerSpinner, removedId));
				} else {
					matchSetup.laneHError = false;
					if (!matchSetup.lanePlayerIds.containsKey("H")) {
						matchSetup.lanePlayerIds.remove("H");
					}
					matchSetup.lanePlayerIds.put("H", equip.getId());
				}
				break;
			}
		}
		// Runs after both branches, including the hint position and the duplicate case, so
		// removeUnselectedLanes always sees the map as this callback left it.
		matchSetup.removeUnselectedLanes();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Only the discipline spinner is relabelled here: when it still reports position 0, its
		// shown view gets the hint and error colour as in onItemSelected. Lane spinners are left
		// unchanged, and removeUnselectedLanes is not called.
		int pos = spinner.getSelectedItemPosition();
		if (pos == 0) {
			View selected = spinner.getChildAt(pos);
			if (selected != null) {
				TextView tv = (TextView) selected;
				switch (spinner.getId()) {
				case R.id.spn_match_dicipline:
					tv.setText(R.string.hint_dicipline);
					if (matchSetup.disciplineError) {
						tv.setTextColor(Color.RED);
					} else {
						tv.setTextColor(matchSetup.getResources().getColor(
								R.color.gray));
					}
					break;
				}
			}
		}
	}
}
