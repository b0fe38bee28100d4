/*
 * Shows one centered TextView row per Series2 entry. Each row is labelled by its position as a tie
 * shot number rather than by any field of the entry. The row layout is fixed to row_spinner
 * instead of being passed in, and the row id is the entry's id.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class TieShotAdapter extends BaseAdapter {

   private List<com.galvedex.shooting.model.Series2> items;
   private LayoutInflater inflater;
   private Context context;

   public TieShotAdapter(Context context, List<com.galvedex.shooting.model.Series2> listItems) {
      items = listItems;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Object getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The row id is the item's id.
      return items.get(position).getId();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      if (convertView==null) {
         // inflate the layout
         convertView = inflater.inflate(R.layout.row_spinner, null);
      }

      UiUtils.applyFontRecursively(context, convertView, "open_sans_reg.ttf");
      TextView tv = ((TextView)convertView);
      tv.setGravity(Gravity.CENTER);
      // These values are raw pixels, with no dp conversion as in the other adapters, so the
      // spacing varies with screen density.
      tv.setPadding(10, 10, 10, 10);
      // Position 0 shows "Tie Shot No : 1" and position 2 shows "Tie Shot No : 3".
      tv.setText("Tie Shot No : " + (position+1));

      return convertView;
   }
}
