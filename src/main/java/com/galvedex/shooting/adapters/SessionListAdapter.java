/*
 * Binds each session to a row that shows its name with a practice or live suffix, the player's
 * name, the discipline name and a split date, with backgrounds alternating by position. The
 * constructor builds discipline and player repositories from the context, and getView looks up the
 * session's player and discipline through them each time a row is bound. Fonts are applied to the
 * whole row on every bind.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.PlayerRepository;
import com.galvedex.shooting.data.PlayerStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Session;
import com.galvedex.shooting.util.DateFormats;
import com.galvedex.shooting.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for sessions. Each row shows name and type, player first and last name, discipline
 * name and date.
 */
public class SessionListAdapter extends
		BaseAdapter {

	private List<Session> sessions;
	private DisciplineStore disciplines;
	private PlayerStore shooters;
	private int layoutId;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Both container fields are overwritten on every getView call, so they only refer to the most
	 * recently bound row.
	 */
	private LinearLayout containerLeft;
	private LinearLayout containerRight;

	public SessionListAdapter(Context context, int layoutId, List<Session> sessions) {

		this.sessions = sessions;
		this.disciplines = new DisciplineRepository(context);
		this.shooters = new PlayerRepository(context);
		this.layoutId = layoutId;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.context = context;
	}

	@Override
	public int getCount() {
		return sessions.size();
	}

	@Override
	public Session getItem(int location) {
		return sessions.get(location);
	}

	@Override
	public long getItemId(int location) {
		// Row ids are the sessions' own ids.
		return sessions.get(location).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;

		if (view == null) {
			// The layout must contain the two containers and six text views looked up below, or
			// the calls made on them fail.
			view = inflater.inflate(layoutId, null);
		}
		
		UiUtils.applyFontRecursively(this.context, view, "open_sans_reg.ttf");
		
		// GET LINEAR LAYOUTS 
		containerLeft = (LinearLayout)view.findViewById(R.id.ll_container_1);
		containerRight = (LinearLayout)view.findViewById(R.id.ll_container_2);
		
		// GET TEXTVIEWS
		TextView tvNameType = (TextView) view.findViewById(R.id.tv_session_name_type);
		TextView tvPlayerName = (TextView) view.findViewById(R.id.tv_session_player_name);
		TextView tvSessionDiscipline = (TextView) view.findViewById(R.id.tv_session_dicipline);
		
		TextView tvSessionMonth = (TextView) view.findViewById(R.id.tv_session_month);
		TextView tvSessionDay = (TextView)view.findViewById(R.id.tv_session_day);
		TextView tvSessionYear = (TextView)view.findViewById(R.id.tv_session_year);
		
		// DEFINE THE ALTERNATING COLORS
		if(position % 2 == 0) {
			// DEFINE DARK COLORS
			containerLeft.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_3)); 
			containerRight.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_4)); 
		} 
		else {
			// DEFINE BRIGTH COLORS
			containerLeft.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_1)); 
			containerRight.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_2)); 
		}
		
		// get the data objects
		Session session = sessions.get(position);
		
		// Type 1 adds " - Practice", type 2 adds " - Live", and any other type leaves the name
		// text unchanged.
		if (session.getSessionType() == 1) {
			tvNameType.setText(session.getName().trim() + " - Practice");
		} else if (session.getSessionType() == 2) {
			tvNameType.setText(session.getName().trim() + " - Live");
		}
		
		// A missing record or a null first name leaves the player text unchanged. When the first name is
		// set, the last name must be non-null.
		Equipment s = shooters.findById(session.getPlayerId());
		if (s != null) {
			
			if (s.getFirstName() != null) {
				tvPlayerName.setText((s.getFirstName().trim() + " " + s.getLastName().trim()).trim());
			}
		}
		
		// The discipline lookup must return a record with a non-null name, since its result is
		// dereferenced directly.
		tvSessionDiscipline.setText(disciplines.findById(session.getDisciplineId()).getName().trim());
				
		// A null or blank date leaves the three date views unchanged.
		if (session.getDate() != null && !session.getDate().trim().isEmpty()){

			try {				
				// A parse failure is caught and printed, and the date views are cleared.
				Date date = DateFormats.isoDateFormat.parse(session.getDate().trim());
				
				// Each part is formatted separately in the default locale: "dd" gives a two-digit
				// day, "MMM" a short month name in that locale and "yyyy" a four-digit year.
				String sessionDay = new SimpleDateFormat("dd", Locale.getDefault()).format(date).trim();
				String sessionMonth = new SimpleDateFormat("MMM", Locale.getDefault()).format(date).trim();
				String sessionYear = new SimpleDateFormat("yyyy", Locale.getDefault()).format(date).trim();

				tvSessionMonth.setText(sessionDay.trim() + "-");
				tvSessionDay.setText(sessionMonth.trim() + "-");
				tvSessionYear.setText(sessionYear.trim());
				
			} catch (Exception e) {					
				e.printStackTrace();					
				tvSessionMonth.setText("");
				tvSessionDay.setText("");
				tvSessionYear.setText("");
			} 
		}
		
		return view;
	}
}
