/*
 * Shows Equipment records as a single-TextView player picker behind a leading "Please select
 * player" prompt. The constructor inserts a placeholder with id 0 at the front of the caller's
 * list. getView builds the full name, shows the prompt for id 0 and the name otherwise, and tags
 * each row with its id as a string. The left padding grows to 50 dp when the adapter's Context is
 * an AddSessionActivity.
 */
package com.galvedex.shooting.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.shooting.AddSessionActivity;
import com.galvedex.shooting.util.UiUtils;

import java.util.ArrayList;

public class PlayerDefaultAdapter extends BaseAdapter {

   private ArrayList<com.galvedex.shooting.model.Equipment> items;
   private int layoutResId;
   private LayoutInflater inflater;
   private Context context;

   public PlayerDefaultAdapter(Context context, int layoutResourceId, ArrayList<com.galvedex.shooting.model.Equipment> listItems) {
      items = listItems;
      layoutResId = layoutResourceId;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;

      com.galvedex.shooting.model.Equipment dummyItem = new com.galvedex.shooting.model.Equipment();
      dummyItem.setId(0);
      // This modifies the caller's list, so real players begin at position 1, and repeated
      // construction adds repeated placeholders.
      items.add(0, dummyItem);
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

      UiUtils.applyFontRecursively(this.context, convertView, "open_sans_reg.ttf");

      TextView tv = ((TextView)convertView);
      com.galvedex.shooting.model.Equipment equipment = items.get(position);
      // This also runs for the prompt entry, so a new Equipment's firstName and lastName must be non-null
      // or position 0 throws.
      String name = equipment.getFirstName().trim() + " " + equipment.getLastName().trim();
      // A firstName of "Ann" with an empty lastName gives "Ann " before this trim and "Ann" after
      // it.
      name = name.trim();
      tv.setText(equipment.getId()==0 ? "Please select player" : name);
      // Other contexts get 20 dp on all four sides.
      if (this.context instanceof AddSessionActivity) {
         int pixels = (int) UiUtils.dpToPixels(this.context, 20);
         tv.setPadding((int) UiUtils.dpToPixels(this.context, 50), pixels, pixels, pixels);
      } else {
         int pixels = (int) UiUtils.dpToPixels(this.context, 20);
         tv.setPadding(pixels, pixels, pixels, pixels);
      }
      // The prompt row gets the tag "0".
      tv.setTag(Long.toString(equipment.getId()));

      return convertView;
   }

}
