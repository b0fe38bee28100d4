/*
 * Shows a list of Ammunition as single TextView rows, striped by position parity. getView colors
 * the background, applies the font, and then takes one of two paths. An entry with an empty name
 * gets a centered dark gray "Please select ammunition" prompt. Any other entry gets its trimmed
 * name with the layout's own gravity and text colors. Those defaults are read once from the first
 * freshly inflated row and kept in fields, so a recycled view that last showed the prompt can be
 * put back.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.util.UiUtils;

import java.util.List;

public class AmmunitionAdapter extends BaseAdapter {

   private List<com.galvedex.shooting.model.Ammunition> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;
   private ColorStateList defaultTextColors;
   private int defaultGravity;

   public AmmunitionAdapter(Context context, int layoutResourceId, List<com.galvedex.shooting.model.Ammunition> listItems) {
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
   public com.galvedex.shooting.model.Ammunition getItem(int position) {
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
         // The defaults are captured only from a freshly inflated view, before any prompt styling
         // touches it. The layout root must be a TextView or this cast throws.
         if (defaultTextColors == null) {
            TextView fresh = (TextView) convertView;
            defaultTextColors = fresh.getTextColors();
            defaultGravity = fresh.getGravity();
         }
      }

      // Even positions use cell_1 and odd positions use cell_3, so position 4 is cell_1 and
      // position 5 is cell_3.
      if (position%2 == 0) {
         convertView.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_1));
      } else {
         convertView.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_3));
      }

      UiUtils.applyFontRecursively(context, convertView, "open_sans_reg.ttf");
      TextView tv = ((TextView)convertView);
      com.galvedex.shooting.model.Ammunition ammunition = items.get(position);
      // A null name throws here, outside the try; only the empty string selects the prompt.
      if (ammunition.getName().isEmpty()) {
         tv.setText("Please select ammunition");
         int pixels = (int) UiUtils.dpToPixels(context, 20);
         tv.setPadding(pixels, pixels, pixels, pixels);
         tv.setGravity(Gravity.CENTER);
         tv.setTextColor(context.getResources().getColor(R.color.mod_dk_gray));
      } else {
         try {
            tv.setText(ammunition.getName().trim());
            // Restores the layout's gravity and colors, since a recycled view may still carry the
            // prompt's centering and gray.
            tv.setGravity(defaultGravity);
            tv.setTextColor(defaultTextColors);
            int pixels = (int) UiUtils.dpToPixels(context, 20);
            tv.setPadding(pixels, pixels, pixels, pixels);
            tv.setTag(Long.toString(ammunition.getId()));
         } catch (NullPointerException e) {
            e.printStackTrace();
         }
      }
      return convertView;
   }
}
