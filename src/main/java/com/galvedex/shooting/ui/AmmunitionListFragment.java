/*
 * Lists every ammunition record from the repository, showing an empty-state text instead of the
 * list when there are none. A tap opens Dialogs.showNameDialog for that record with a runnable
 * that reloads the list. A long press opens a delete confirmation whose buttons are handled by
 * DeleteClickListener and CancelDeleteClickListener. Those listeners reach back into this
 * fragment's dialog, activity, ammunitionRepo and loadList, which is why those members are
 * package-private.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.DatabaseSetupActivity;
import com.galvedex.shooting.adapters.AmmunitionAdapter;
import com.galvedex.shooting.data.AmmunitionStore;
import com.galvedex.shooting.model.Ammunition;
import com.galvedex.shooting.util.Dialogs;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

/**
 * Lint's ValidFragment check is silenced because of the extra constructor that takes an Activity;
 * on the no-argument path, onCreateView sets up activity and repository instead.
 */
@SuppressLint("ValidFragment")
public class AmmunitionListFragment extends Fragment implements
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private TextView TVNoDataFound;
	/**
	 * The open delete confirmation, held here so the listener classes can cancel it.
	 */
	AlertDialog dialog;
	Activity activity;

	public AmmunitionListFragment() {
	}

	public AmmunitionListFragment(Activity activity) {
		this.activity = activity;
		ammunitionRepo = new com.galvedex.shooting.data.AmmunitionRepository(this.activity.getApplicationContext());
	}

	/**
	 * Read by DeleteClickListener to delete records and by getLayoutView to load the name shown in
	 * the dialog.
	 */
	AmmunitionStore ammunitionRepo;

	/**
	 * Builds the confirmation content for one record: its name as the title, the delete prompt,
	 * and the id stored as text in the Delete button's tag, which DeleteClickListener parses back
	 * to a long.
	 */
	private View getLayoutView(long id) {
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_confirmation_view, null);
		UiUtils.applyFontRecursively(activity, view, "open_sans_reg.ttf");
		TextView tvName = (TextView) view
				.findViewById(R.id.tv_conf_dialog_title);
		TextView tvMsg = (TextView) view
				.findViewById(R.id.tv_confirmation_msg);
		Button btnNo = (Button) view.findViewById(R.id.btn_negative_res);
		Button btnYes = (Button) view.findViewById(R.id.btn_positive_res);

		Ammunition type = ammunitionRepo.findById(id);
		tvName.setText(type.getName());
		tvMsg.setText("Do you want to delete this \nammunition?");
		btnYes.setTag(Long.toString(id));
		btnYes.setText(R.string.btn_delete);
		btnYes.setOnClickListener(new DeleteClickListener(this));
		btnNo.setText(R.string.btn_cancel);
		btnNo.setOnClickListener(new CancelDeleteClickListener(this));
		return view;
	}

	/**
	 * Rebuilds the adapter from findAll on every call, so a reload after an edit or a delete shows
	 * current data. A null or empty result hides the list and shows the empty text.
	 */
	final void loadList() {
		List<Ammunition> list = ammunitionRepo.findAll();
		if (list == null || list.isEmpty()) {
			TVNoDataFound.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			AmmunitionAdapter adapter = new AmmunitionAdapter(
					this.activity, R.layout.row_data, list);
			listView.setAdapter(adapter);
			TVNoDataFound.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.lv_amunation);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		TVNoDataFound = (TextView) v.findViewById(R.id.tv_amunation_list_empty);
		loadList();
	}

	/**
	 * Not cancelable, so the back key or an outside touch does not close it; only the two buttons
	 * do.
	 */
	private void showDeleteDialog(long ammunitionId) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this.activity);
		ad.setView(getLayoutView(ammunitionId)).setCancelable(false);
		this.dialog = ad.create();
		this.dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (activity == null) {
			activity = getActivity();
			ammunitionRepo = new com.galvedex.shooting.data.AmmunitionRepository(activity.getApplicationContext());
		}
		View view = inflater.inflate(R.layout.fragment_amunation_list,
				container, false);
		UiUtils.applyFontRecursively(activity, view, "open_sans_reg.ttf");
		initViews(view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps within 1000 ms of the last recorded click are ignored, using the clock shared
		// through DatabaseSetupActivity.lastClickTime. Example: with a last click at 5000 ms, a
		// tap at 5600 gives 600 and is dropped, while a tap at 6100 passes and becomes the new
		// last click.
		if (SystemClock.elapsedRealtime() - DatabaseSetupActivity.lastClickTime < 1000) {
			return;
		}
		DatabaseSetupActivity.lastClickTime = SystemClock.elapsedRealtime();
		Ammunition data = (Ammunition) listView.getItemAtPosition(position);
		Runnable refreshTask = new RefreshListRunnable(this);
		Dialogs.showNameDialog(this.activity, 1, data.getId(),
				data.getName(), refreshTask);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Ammunition type = (Ammunition) listView.getItemAtPosition(position);
		if (type != null) {
			showDeleteDialog(type.getId());
		}
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}
}
