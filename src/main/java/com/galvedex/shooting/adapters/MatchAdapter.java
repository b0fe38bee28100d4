package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.FinalMatchShotRepository;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.DisciplineRepository;
import com.galvedex.shooting.data.DisciplineStore;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.SeriesResult;
import com.galvedex.shooting.util.DateFormats;
import com.galvedex.shooting.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds each SeriesResult into a match row with a tag, discipline, date parts, player count and
 * status icon.
 */
public class MatchAdapter extends BaseAdapter {

   private List<SeriesResult> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;
   private DisciplineStore disciplineStore;
   private FinalMatchShotStore shotStore;

   public MatchAdapter(Context context, int layoutResourceId, List<SeriesResult> listItems) {
      items = listItems;
      layoutResId = layoutResourceId;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;
      // Both stores are created once per adapter, not once per row.
      disciplineStore = new DisciplineRepository(context);
      shotStore = new FinalMatchShotRepository(context);
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public SeriesResult getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The row id is the match id, the same value used below to look up shots for the pause
      // icon.
      return items.get(position).getMatchId();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      View row = convertView;
      if (row==null) {
         // inflate the layout
         row = inflater.inflate(layoutResId, null);
      }

      UiUtils.applyFontRecursively(context, row, "open_sans_reg.ttf");
      TextView tv_match_tag = (TextView) row.findViewById(R.id.tv_match_tag);
      TextView tv_match_discipline = (TextView) row.findViewById(R.id.tv_match_discipline);
      TextView tv_match_month = (TextView) row.findViewById(R.id.tv_match_month);
      TextView tv_match_day = (TextView) row.findViewById(R.id.tv_match_day);
      TextView tv_match_year = (TextView) row.findViewById(R.id.tv_match_year);
      TextView tv_no_of_players = (TextView) row.findViewById(R.id.tv_no_of_players);
      ImageView iv_status = (ImageView) row.findViewById(R.id.iv_status);
      LinearLayout ll_match_data = (LinearLayout) row.findViewById(R.id.ll_match_data);
      LinearLayout ll_match_date_container = (LinearLayout) row.findViewById(R.id.ll_match_date_container);

      // Parity here is the reverse of the other lists. Even rows get cell_3/cell_4 and odd rows
      // get cell_1/cell_2.
      if (position%2==0) {
         ll_match_data.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_3));
         ll_match_date_container.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_4));
      } else {
         ll_match_data.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_1));
         ll_match_date_container.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_2));
      }

      SeriesResult str = items.get(position);

      // A null or blank name shows "-".
      if(str.getName()!=null && !str.getName().trim().isEmpty()) {
         tv_match_tag.setText(str.getName().trim());
      } else {
         tv_match_tag.setText("-");
      }

      // This counts how many of the eight fields below are above zero, so the result is 0 to 8. If
      // only laneAPlayerId and laneFPlayerId are positive, it shows 2.
      int noOfPlayers = 0;

      if (str.getLaneAPlayerId()>0) {
         noOfPlayers = noOfPlayers + 1;
      }
      if (str.getLaneBPlayerId()>0) {
         noOfPlayers = noOfPlayers + 1;
      }
      if (str.getLaneCPlayerId()>0) {
         noOfPlayers = noOfPlayers + 1;
      }
      if (str.getLaneDPlayerId()>0) {
         noOfPlayers = noOfPlayers + 1;
      }
      if (str.getLaneEPlayerId()>0) {
         noOfPlayers = noOfPlayers + 1;
      }
      if (str.getLaneFPlayerId()>0) {
         noOfPlayers = noOfPlayers + 1;
      }
      if (str.getLaneGPlayerId()>0) {
         noOfPlayers = noOfPlayers + 1;
      }
      if (str.getLaneHPlayerId()>0) {
         noOfPlayers = noOfPlayers + 1;
      }

      tv_no_of_players.setText("No of players : " + Integer.toString(noOfPlayers));

      // The date is parsed as an ISO date. For null or blank text, the three date views keep whatever
      // the recycled row last showed; unparseable text clears them.
      if(str.getDate()!=null && !str.getDate().trim().isEmpty()) {
         try {
            Date date = DateFormats.isoDateFormat.parse(str.getDate().trim());
            String day = new SimpleDateFormat("dd", Locale.getDefault()).format(date);
            day = day.trim();
            // MMM uses the default locale, so the month is a localized short name.
            String month = new SimpleDateFormat("MMM", Locale.getDefault()).format(date);
            month = month.trim();
            String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(date);
            year = year.trim();

            tv_match_month.setText(day.trim() + "-");
            tv_match_day.setText(month.trim() + "-");
            tv_match_year.setText(year.trim());
         } catch (Exception e) {
            e.printStackTrace();
            tv_match_month.setText("");
            tv_match_day.setText("");
            tv_match_year.setText("");
         }
      }

      // The discipline is looked up by discipline id. A null result from findById throws on the next
      // line.
      Discipline discipline = disciplineStore.findById(str.getDisciplineId());
      tv_match_discipline.setText(discipline.getName());

      // 0 shows start and 2 shows complete. 1 shows pause only when shots exist for this row's
      // match id, otherwise start. Any other value leaves the recycled icon in place.
      switch(str.getStatus()) {
         case 0:
            iv_status.setImageResource(R.drawable.ic_start);
            break;
         case 1:
            List<?> levels = shotStore.findByMatchId(items.get(position).getMatchId());
            if (levels.size()!=0) {
               iv_status.setImageResource(R.drawable.ic_pause);
            } else {
               iv_status.setImageResource(R.drawable.ic_start);
            }
            break;
         case 2:
            iv_status.setImageResource(R.drawable.ic_complete);
            break;
      }

      return row;

   }
}
