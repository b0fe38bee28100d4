/*
 * Shows the stored sessions in a list, but first moves records from the old tables into the
 * current ones when the current ones return nothing. A tap stores the session in
 * SessionListActivity.currentSession and opens SessionDetailsActivity. A long press builds a
 * confirmation dialog whose buttons use DeleteConfirmListener and CancelClickListener. Those
 * listeners reach back into this fragment for the dialog and the three stores, so showDeleteDialog
 * must assign dialog before either button can be pressed.
 */
package com.galvedex.shooting.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.SessionDetailsActivity;
import com.galvedex.shooting.SessionListActivity;
import com.galvedex.shooting.adapters.SessionListAdapter;
import com.galvedex.shooting.data.SeriesRepository;
import com.galvedex.shooting.data.SeriesStore;
import com.galvedex.shooting.data.ShotsRepository;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.data.SessionRepository;
import com.galvedex.shooting.data.SessionStore;
import com.galvedex.shooting.model.Series;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.model.Shots;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

/**
 * Lists sessions, opens the details screen on tap and asks to confirm deletion on long
 * press.
 */
public class SessionListFragment extends Fragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Package-visible so the listener classes can use activity, dialog and the stores directly;
	 * dialog holds the latest confirmation dialog and is replaced on each long press.
	 */
	Activity activity;
	AlertDialog dialog;
	SessionStore sessionStore;
	SeriesStore pendingStore;
	ShotsStore shotsStore;
	private ListView listView;
	private TextView emptyView;

	/**
	 * Leaves activity and all stores null; the null checks in refreshList and the restore methods
	 * then skip all store work.
	 */
	public SessionListFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public SessionListFragment(Activity ctx) {
		super();
		activity = ctx;
		sessionStore = new SessionRepository(activity.getApplicationContext());
		pendingStore = new SeriesRepository(activity.getApplicationContext());
		shotsStore = new ShotsRepository(activity.getApplicationContext());
	}

	private View buildDeleteView(long sessionId) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.dialog_confirmation_view,
				null);

		UiUtils.applyFontRecursively(activity, customView,
				"open_sans_reg.ttf".trim());

		TextView titleView = (TextView) customView
				.findViewById(R.id.tv_conf_dialog_title);
		TextView msgView = (TextView) customView
				.findViewById(R.id.tv_confirmation_msg);

		Button negativeBtn = (Button) customView
				.findViewById(R.id.btn_negative_res);
		Button positiveBtn = (Button) customView
				.findViewById(R.id.btn_positive_res);

		Session session = sessionStore.findById(sessionId);
		// Type 2 is shown as Live and any other value as Practice, so a session named Morning with
		// type 2 gets the title Morning - Live. findById must return a session here, since its
		// fields are read without a null check.
		String sessionMode = ((session.getSessionType() == 2L) ? "Live"
				: "Practice");
		titleView.setText(session.getName() + " - " + sessionMode);
		msgView.setText("Do you want to delete this \nsession?");

		// The id travels as the button's tag in text form; DeleteConfirmListener trims it and
		// parses it back with Long.parseLong.
		positiveBtn.setTag(Long.toString(sessionId));
		positiveBtn.setText(R.string.btn_delete);
		positiveBtn.setOnClickListener(new DeleteConfirmListener(this));

		negativeBtn.setText(R.string.btn_cancel);
		negativeBtn.setOnClickListener(new CancelClickListener(this));
		return customView;
	}

	/**
	 * The three restore steps run before the query, so restored sessions already appear. With no
	 * sessions, the empty text replaces the list.
	 */
	final void refreshList() {
		this.restoreSessions();
		this.restorePendingSessions();
		this.restoreTargets();
		// Without a session store, the list and empty views keep their current visibility.
		if (sessionStore != null) {
			List<Session> sessions = sessionStore.findAll();
			if (sessions == null || sessions.isEmpty()) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				SessionListAdapter sessionAdapter = new SessionListAdapter(
						activity, R.layout.row_session, sessions);
				listView.setAdapter(sessionAdapter);
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The old series from findAllOld are moved over with moveOldToNew only when findAll returns
	 * nothing.
	 */
	private void restorePendingSessions() {
		// findAllOld and the moves run only while the current series store is empty, so once a
		// pass has stored series, later refreshes skip this step.
		if (pendingStore != null
				&& pendingStore.findAll().size() == 0) {
			List<Series> seriesList = pendingStore.findAllOld();
			if (seriesList.size() > 0) {
				for (Series series : seriesList) {
					pendingStore.moveOldToNew(series);
				}
			}
		}
	}

	/**
	 * Shots follow the same rule: old shots are moved over only while findAll returns nothing.
	 */
	private void restoreTargets() {
		if (shotsStore != null && shotsStore.findAll().size() == 0) {
			List<Shots> targetRecords = shotsStore.findAllOld();
			if (targetRecords.size() > 0) {
				for (Shots target : targetRecords) {
					shotsStore.moveOldToNew(target);
				}
			}
		}
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.lv_sessions);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.tv_session_list_empty);
		// emptyView must be found before refreshList, because refreshList toggles its visibility
		// against the list.
		refreshList();
	}

	private void restoreSessions() {
		// Runs only when findAll returns no session and findAllOld still returns some.
		if (sessionStore != null && sessionStore.findAll().size() == 0) {
			List<Session> sessions = sessionStore.findAllOld();
			if (sessions.size() > 0) {
				for (Session session : sessions) {
					// Ranges and conditions are copied on every pass of the loop, before each
					// session is moved; with three old sessions, each copy method runs three
					// times.
					sessionStore.copyRangesFromOldSessions();
					sessionStore.copyConditionsFromOldSessions();
					sessionStore.moveOldToNew(session);
				}
			}
		}
	}

	private void showDeleteDialog(long sessionId) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		View customView = buildDeleteView(sessionId);
		// Not cancelable, so back presses and outside touches leave it open; only the Delete and
		// Cancel buttons close it, through dialog.cancel().
		dialogBuilder.setView(customView).setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_session_list,
				container, false);
		UiUtils.applyFontRecursively(activity, view, "open_sans_reg.ttf");
		initViews(view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen session is kept in a static field of SessionListActivity before the details
		// activity starts.
		SessionListActivity.currentSession = (Session) listView
				.getItemAtPosition(position);
		UiUtils.startActivityWith(activity, SessionDetailsActivity.class, null,
				0, -1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Session session = (Session) listView.getItemAtPosition(position);
		if (session != null) {
			showDeleteDialog(session.getId());
		}
		// Returning true consumes the long press, so the list does not also report a click and
		// open the details screen.
		return true;
	}
}
