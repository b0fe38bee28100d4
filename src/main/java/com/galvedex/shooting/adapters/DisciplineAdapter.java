/*
 * Shows Discipline entries as single TextView rows, striped by position parity. getView colors the
 * background, applies the font and shows the trimmed name. An entry with id 0 also gets gray text,
 * while every other entry keeps whatever text color the view already has. No placeholder is added
 * here, so an id-0 entry appears only if the caller's list contains one.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class DisciplineAdapter extends BaseAdapter {

   private List<com.galvedex.shooting.model.Discipline> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;

   public DisciplineAdapter(Context context, int layoutResourceId, List<com.galvedex.shooting.model.Discipline> listItems) {
      items = listItems;
      layoutResId = layoutResourceId;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public com.galvedex.shooting.model.Discipline getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return items.get(position).getId();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      if (convertView==null) {
         // inflate the layout
         convertView = inflater.inflate(layoutResId, null);
      }

      // Position 0 gets cell_1 and position 1 gets cell_3, alternating down the list.
      if (position%2 == 0) {
         convertView.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_1));
      } else {
         convertView.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_3));
      }

      UiUtils.applyFontRecursively(context, convertView, "open_sans_reg.ttf");
      TextView tv = ((TextView)convertView);
      com.galvedex.shooting.model.Discipline discipline = items.get(position);
      // Both branches show the same trimmed name, so a null name throws in either one; only the
      // text color differs.
      if (discipline.getId()==0) {
         tv.setText(discipline.getName().trim());
         tv.setTextColor(context.getResources().getColor(R.color.gray));
      } else {
         tv.setText(discipline.getName().trim());
      }

      return convertView;
   }
}
