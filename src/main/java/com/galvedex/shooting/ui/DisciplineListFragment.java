/*
 * Lists the stored disciplines in a ListView, or shows an empty-state text when there are none.
 * The store is built from the application context, either in the activity constructor or, after
 * the no-argument constructor, in onCreateView from getActivity(). onCreateView inflates the
 * layout, applies the font, binds both views and loads the list, in that order.
 */
package com.galvedex.shooting.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.adapters.DisciplineAdapter;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

/*
 * 
 * This will react on create fragment
 */
public class DisciplineListFragment extends Fragment {

	private Activity activity;
	private ListView listView;
	private DisciplineStore repository;
	private TextView emptyView;


	/**
	 * Sets activity and repository at once, so onCreateView skips its own setup.
	 */
	public DisciplineListFragment(Activity activity) {
		this.activity = activity;
		repository = new DisciplineRepository(this.activity.getApplicationContext());
	}

	/**
	 * Leaves both fields null; Android calls this constructor when it re-creates a fragment, and
	 * onCreateView fills them in later.
	 */
	public DisciplineListFragment() {
	}

	/*
	 * load disciplines to listview
	 */
	private void loadDisciplines() {

		List<Discipline> disciplineList = repository.findAll();

		// A null result and an empty result are treated alike.
		if ((disciplineList == null) || (disciplineList.isEmpty())) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		} else {

			// A new adapter is built on every load, with row_data as the layout for each entry.
			DisciplineAdapter disciplineAdapter = new DisciplineAdapter(
					this.activity.getApplicationContext(), R.layout.row_data,
					disciplineList);
			listView.setAdapter(disciplineAdapter);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/* bind views from inflated view */
	private void bindViews(View inflatedLay) {
		listView = (ListView) inflatedLay.findViewById(R.id.lv_discipline);
		emptyView = (TextView) inflatedLay.findViewById(R.id.tv_discipline_list_empty);
		// Runs only after both views are assigned, because loadDisciplines writes to them.
		loadDisciplines();
	}

	/*
	 * this will react on create view of list fragment
	 * 
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (activity == null) {
			activity = getActivity();
			repository = new DisciplineRepository(activity.getApplicationContext());
		}
		View viewScopeLayout = inflater.inflate(
				R.layout.fragment_discipline_list, container, false);
		UiUtils.applyFontRecursively(activity, viewScopeLayout,"open_sans_reg.ttf");
		bindViews(viewScopeLayout);
		return viewScopeLayout;
	}
}
