/*
 * Saves the name typed in the name dialog into one of four stores, with the target chosen by the
 * mode that showNameDialog put in the clicked button's tag. Equipment and ammunition support both
 * editing by itemId and adding with a duplicate-name check, while shooting conditions and ranges
 * are always inserted as new rows. After a store changes, onDone is posted with runOnUiThread, so
 * the context must be an Activity. Blank or rejected text keeps the dialog open with an error on
 * the field.
 */
package com.galvedex.shooting.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.AmmunitionStore;
import com.galvedex.shooting.data.EquipmentStore;
import com.galvedex.shooting.data.ShootingConditionStore;
import com.galvedex.shooting.data.ShootingRangeStore;
import com.galvedex.shooting.model.Ammunition;
import com.galvedex.shooting.model.EquipmentType;
import com.galvedex.shooting.model.ShootingCondition;
import com.galvedex.shooting.model.ShootingRange;

import java.util.List;

/**
 * Listener to attach to the positive button of the name dialog.
 * Saves the entered name according to the mode stored
 * in the button tag.
 *
 */
final class SaveNameListener implements View.OnClickListener {

    //Dependencies
    final EquipmentStore equipmentDb;
    final ShootingConditionStore conditionDb;
    final AmmunitionStore ammunitionDb;
    final ShootingRangeStore rangeDb;

    //Input field holding the entered name
    final EditText input;

    //Dialog instace to cancel/dimiss
    final Dialog dialog;

    //Context in which this operation is operating
    final Context context;

    //Item identifier
    final long itemId;

    //Task to be run on completion
    final Runnable onDone;


    //Inject dependencies
    SaveNameListener(EditText input,
                     Context context,
                     long itemId,
                     EquipmentStore equipmentDb,
                     Runnable onDone,
                     Dialog dialog,
                     AmmunitionStore ammunitionDb,
                     ShootingConditionStore conditionDb,
                     ShootingRangeStore rangeDb) {
        this.input = input;
        this.context = context;
        this.itemId = itemId;
        this.equipmentDb = equipmentDb;
        this.onDone = onDone;
        this.dialog = dialog;
        this.ammunitionDb = ammunitionDb;
        this.conditionDb = conditionDb;
        this.rangeDb = rangeDb;
    }

    @Override
    public void onClick(View v) {

        // The tag is the mode string from showNameDialog; a missing or non-numeric tag throws
        // here, before anything is saved.
        int btnId = Integer.parseInt(v.getTag().toString().trim());

        final String val = input.getText().toString().trim();

        // Trimmed input is tested, so whitespace-only text counts as empty.
        if (!val.isEmpty()) {
            // Validate the entered value
            if (UiUtils.isAllowedText(val)) {
                List<EquipmentType> listOfEquips = null;
                List<Ammunition> listOfAmunations = null;
                boolean isTrue = false;
                Ammunition amunation;
                switch (btnId) {
                    case 0:
                    	EquipmentType entity;
                        // Editing an existing item
                        if (itemId > 0) {
                            // The entity for itemId is expected to exist. If the trimmed name is
                            // unchanged nothing is written and onDone is not run, but the dialog
                            // still closes below.
                            entity = equipmentDb.findById(itemId);
                            if (!entity.getName().trim().equals(val.trim())) {
                                entity.setName(val.trim());
                                equipmentDb.update(entity);
                                ((Activity) context).runOnUiThread(onDone);
                            }
                        } else {
                            // Add path: names are compared trimmed and case-sensitive, so typing "
                            // Rifle A " matches a stored "Rifle A", while "rifle a" does not.
                            listOfEquips = equipmentDb.findAll();
                            entity = new EquipmentType();
                            entity.setName(input.getText().toString().trim());
                            for (EquipmentType equip : listOfEquips) {
                                if (equip.getName().trim().equals(val.trim()) && equip.getId() != itemId) {
                                    isTrue = true;
                                    break;
                                }
                            }

                            if (!isTrue) {                               
                                equipmentDb.save(entity);
                            } else {
                                // On a duplicate the dialog closes and a message is shown; onDone
                                // below still runs.
                                dialog.dismiss();
                                Dialogs.showMessageDialog(context, context.getResources().getString(R.string.app_name),
                                        "Equipment already exist");
                            }

                            ((Activity) context).runOnUiThread(onDone);
                        }
                        break;


                    case 1:
                        if (itemId > 0) {
                            // Same edit-or-add flow as equipment, against the ammunition store.
                            amunation = ammunitionDb.findById(itemId);
                            if (!amunation.getName().trim().equals(val.trim())) {
                                amunation.setName(val.trim());
                                ammunitionDb.update(amunation);
                                ((Activity) context).runOnUiThread(onDone);
                            }
                        } else {
                            listOfAmunations = ammunitionDb.findAll();
                            amunation = new Ammunition();
                            amunation.setName(input.getText().toString().trim());

                            for (Ammunition ammunition : listOfAmunations) {
                                if (ammunition.getName().trim().equals(val.trim()) && ammunition.getId() != itemId) {
                                    isTrue = true;
                                    break;
                                }
                            }

                            if (!isTrue) {                                
                                ammunitionDb.save(amunation);
                            } else {
                                dialog.cancel();
                                Dialogs.showMessageDialog(context, context.getResources().getString(R.string.app_name),
                                        "Ammunition already exist");
                            }
                            ((Activity) context).runOnUiThread(onDone);
                        }
                        break;

                    // Conditions and ranges ignore itemId and have no duplicate check, so each OK
                    // inserts a new row.
                    case 3:
                        ShootingCondition cond = new ShootingCondition();
                        cond.setCondition(input.getText().toString().trim());
                        conditionDb.save(cond);
                        ((Activity) context).runOnUiThread(onDone);
                        break;

                    case 2:
                        ShootingRange range = new ShootingRange();
                        range.setName(input.getText().toString().trim());
                        rangeDb.save(range);
                        ((Activity) context).runOnUiThread(onDone);
                        break;

                }

                // Every accepted, non-empty entry closes the dialog, including a mode that matches
                // no case, which saves nothing.
                dialog.cancel();

            } else {
                //Reset UI
                input.setText("");
                //Display error
                input.setError(context.getResources().getString(R.string.err_invalid_value));
                // Rejected text is cleared and flagged, and the dialog stays open so the user can
                // retry.
                input.requestFocus();
            }
        } else {
            //Reset UI
            input.setText("");
            //Display error
            input.setError(context.getResources().getString(R.string.err_enter_name));
            input.requestFocus();
        }
    }

}
