/*
 * Shows EquipmentType entries as single TextView rows, striped by position parity. getView colors
 * the background, applies the font, and then takes one of two paths. An entry with an empty name
 * gets a centered dark gray "Please select equipment" prompt. Any other entry gets its trimmed
 * name with the layout's own gravity and colors. Those defaults are captured once from the first
 * freshly inflated row, so a recycled row that last showed the prompt is restored.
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

public class EquipmentAdapter extends BaseAdapter {

   private List<com.galvedex.shooting.model.EquipmentType> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;
   private int defaultGravity;
   /**
    * This field is null until the first inflation, which also sets defaultGravity, so the null
    * check on this field stands for both.
    */
   private ColorStateList defaultTextColors;

   public EquipmentAdapter(Context context, int layoutResourceId, List<com.galvedex.shooting.model.EquipmentType> listItems) {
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
   public com.galvedex.shooting.model.EquipmentType getItem(int position) {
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
         convertView = inflater.inflate(layoutResId, parent, false);
         if (defaultTextColors == null) {
            defaultGravity = ((TextView) convertView).getGravity();
            defaultTextColors = ((TextView) convertView).getTextColors();
         }
      }

      // Even positions use cell_1 and odd positions use cell_3, so position 2 is cell_1.
      if (position%2 == 0) {
         convertView.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_1));
      } else {
         convertView.setBackgroundColor(context.getResources().getColor(R.color.color_session_list_cell_3));
      }

      UiUtils.applyFontRecursively(context, convertView, "open_sans_reg.ttf");
      TextView tv = ((TextView)convertView);
      com.galvedex.shooting.model.EquipmentType equipment = items.get(position);
      // A null name throws here, outside the try.
      if (equipment.getName().isEmpty()) {
         tv.setText("Please select equipment");
         int pixels = (int) UiUtils.dpToPixels(context, 20);
         tv.setPadding(pixels, pixels, pixels, pixels);
         tv.setGravity(Gravity.CENTER);
         tv.setTextColor(context.getResources().getColor(R.color.mod_dk_gray));
      } else {
         try {
            tv.setText(equipment.getName().trim());
            tv.setGravity(defaultGravity);
            tv.setTextColor(defaultTextColors);
            int pixels = (int) UiUtils.dpToPixels(context, 20);
            tv.setPadding(pixels, pixels, pixels, pixels);
            // The tag holds the id as a string; for example, id 7 gives "7".
            tv.setTag(Long.toString(equipment.getId()));
         } catch (NullPointerException e) {
            e.printStackTrace();
         }
      }
      return convertView;
   }
}
