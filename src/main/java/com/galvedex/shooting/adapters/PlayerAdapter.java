/*
 * Shows a list of Equipment records as player rows, each with a name view and a gender view found
 * by id in the inflated layout. getView stripes rows by position parity and applies the font. It
 * then writes the trimmed first and last names joined by a space, and the trimmed gender in
 * parentheses. There is no prompt entry and no row tag.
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

import java.util.ArrayList;

public class PlayerAdapter extends BaseAdapter {

   /**
    * This is the caller's list, read by position and never changed here.
    */
   private ArrayList<com.galvedex.shooting.model.Equipment> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;

   public PlayerAdapter(Context context, int layoutResourceId, ArrayList<com.galvedex.shooting.model.Equipment> listItems) {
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
   public com.galvedex.shooting.model.Equipment getItem(int position) {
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

      UiUtils.applyFontRecursively(context, convertView, "open_sans_reg.ttf");
      // These ids must exist in the layout, or findViewById returns null and the setText calls
      // below throw.
      TextView tv_player_name = (TextView) convertView.findViewById(R.id.tv_player_name);
      TextView tv_gender = (TextView) convertView.findViewById(R.id.tv_gender);

      // Position 0 gets cell_1, position 1 gets cell_3, and so on.
      if (position%2==0) {
         convertView.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_1));
      } else {
         convertView.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_3));
      }

      com.galvedex.shooting.model.Equipment str = items.get(position);

      // The outer trim drops the joining space when lastName is empty, so firstName "A" with lastName ""
      // gives "A". A null firstName, lastName or gender throws.
      tv_player_name.setText((str.getFirstName().trim() + " " + str.getLastName().trim()).trim());
      // A gender of " F " is shown as "(F)".
      tv_gender.setText("(" + str.getGender().trim() + ")");

      return convertView;

   }
}
