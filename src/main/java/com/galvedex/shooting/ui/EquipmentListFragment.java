/*
 * Shows the stored equipment types in a list and lets the user rename or delete them. activity and
 * equipmentStore come from the Activity constructor, or from getActivity in onCreateView when
 * activity is null. bindViews then wires the list and fills it through refreshList. A tap opens
 * the name dialog after a one-second debounce. A long press builds a confirmation dialog whose
 * Delete and Cancel buttons reach back through the package-private activity, dialog and
 * equipmentStore fields.
 */
package com.galvedex.shooting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.DatabaseSetupActivity;
import com.galvedex.shooting.adapters.EquipmentAdapter;
import com.galvedex.shooting.data.EquipmentRepository;
import com.galvedex.shooting.data.EquipmentStore;
import com.galvedex.shooting.model.EquipmentType;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class EquipmentListFragment extends Fragment
        implements OnItemLongClickListener, OnItemClickListener {
    /**
     * Package-private so the button listeners can use it for the application context, message
     * dialogs and runOnUiThread.
     */
    Activity activity;
    private ListView equipmentList;
    private TextView emptyView;
    /**
     * Holds the most recent delete dialog; each long press replaces it, and both button listeners
     * cancel whatever it holds.
     */
    AlertDialog dialog;
    EquipmentStore equipmentStore;

    /**
     * Used by the framework when it re-creates the fragment; the activity and equipmentStore are
     * then set in onCreateView.
     */
    public EquipmentListFragment() {
    }

    /**
     * The activity is supplied here so that equipmentStore is built from its application context
     * before any view exists.
     */
    public EquipmentListFragment(Activity activity) {

        this.activity = activity;

        equipmentStore = new EquipmentRepository(this.activity.getApplicationContext());
    }

    private View buildConfirmationView(long equipmentId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = inflater.inflate(R.layout.dialog_confirmation_view, null);
        UiUtils.applyFontRecursively(activity, dialogView, "open_sans_reg.ttf".trim());

        TextView mTextViewTitle = (TextView) dialogView.findViewById(R.id.tv_conf_dialog_title);
        TextView mTextViewMessage = (TextView) dialogView.findViewById(R.id.tv_confirmation_msg);


        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_negative_res);
        Button deleteButton = (Button) dialogView.findViewById(R.id.btn_positive_res);

        EquipmentType equipmentType = equipmentStore.findById(equipmentId);
        String equipmentName = equipmentType.getName();

        mTextViewTitle.setText(equipmentName);
        mTextViewMessage.setText("Do you want to delete this \nequipment?");

        // The id travels as a decimal string tag, which DeleteEquipmentListener trims and parses
        // back with Long.parseLong; for example 42 becomes "42" and then 42 again.
        deleteButton.setTag(Long.toString(equipmentId));

        deleteButton.setText(R.string.btn_delete);
        deleteButton.setOnClickListener(new DeleteEquipmentListener(this));

        cancelButton.setText(R.string.btn_cancel);
        cancelButton.setOnClickListener(new CancelEquipmentListener(this));

        return dialogView;
    }

    /**
     * Builds a fresh EquipmentAdapter from findAll on every call; a null or empty result hides the
     * list and shows the empty-state text instead.
     */
    final void refreshList() {
        List<EquipmentType> lstEquipmentType = equipmentStore.findAll();

        if (lstEquipmentType != null && !lstEquipmentType.isEmpty()) {
            EquipmentAdapter adapter = new EquipmentAdapter(activity.getApplicationContext(), R.layout.row_data, lstEquipmentType);
            equipmentList.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            equipmentList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            equipmentList.setVisibility(View.GONE);
        }
    }

    private void bindViews(View convertView) {
        equipmentList = (ListView) convertView.findViewById(R.id.lv_equipments);
        equipmentList.setOnItemLongClickListener(this);
        equipmentList.setOnItemClickListener(this);
        emptyView = (TextView) convertView.findViewById(R.id.tv_equipment_list_empty);
        // Runs last because refreshList needs both equipmentList and emptyView already assigned.
        refreshList();
    }

    private void showDeleteDialog(long equipmentId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(buildConfirmationView(equipmentId))
                .setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is null when the no-argument constructor was used, so both fields are filled
        // here before any store access.
        if (activity == null) {
            activity = getActivity();
            equipmentStore = new EquipmentRepository(activity.getApplicationContext());
        }
        View rootView = inflater.inflate(R.layout.fragment_equipment_list, container, false);
        UiUtils.applyFontRecursively(activity, rootView, "open_sans_reg.ttf");
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps less than 1000 ms after the last accepted tap are dropped, and that time is shared
        // through DatabaseSetupActivity.lastClickTime. For example, with taps at 5000 and 5600 ms
        // the second is ignored, while a tap at 6100 ms is accepted and becomes the new reference.
        if ((SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime) < 1000L) {
            return;
        }
        DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();
        EquipmentType selectedItem = (EquipmentType) equipmentList.getItemAtPosition(position);
        RefreshRunnable runnable = new RefreshRunnable(this);
        Dialogs.showNameDialog(activity, 0, selectedItem.getId(), selectedItem.getName(), runnable);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        EquipmentType selectedItem = (EquipmentType) equipmentList.getItemAtPosition(position);
        if (selectedItem != null) {
            showDeleteDialog(selectedItem.getId());
        }
        // Returning true consumes the long press, so the list does not also deliver a tap for it.
        return true;
    }
}
