/*
 * Builds the fixed flashcard main menu of six rows, each description text followed by its button:
 * start test, open settings, delete all. Description rows use their own layout and are never
 * clickable; button rows use a button layout with an optional icon. isEnabled combines one global
 * flag with the row type, and areAllItemsEnabled returns false so the list asks isEnabled for
 * every row.
 */
package com.jalnovex.dictionary.french.flashcard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.ui.InfoItem;
import com.jalnovex.dictionary.french.flashcard.ui.InfoItemType;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter
{

    /**
     * Order matters: positions 0, 2 and 4 are descriptions and 1, 3 and 5 are buttons.
     */
    private ArrayList items;
    private boolean enabled;
    private final Context context;
    private final LayoutInflater inflater;

    public MenuAdapter(Context context)
    {
        // Buttons start clickable.
        enabled = true;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList();
        items.add(new InfoItem(this.context.getString(R.string.flashcard_main_start_description), null, InfoItemType.DESCRIPTION));
        items.add(new InfoItem(this.context.getString(R.string.flashcard_main_start), Integer.valueOf(R.drawable.flashcard_detail_chevron), InfoItemType.BUTTON_START_TEST));
        items.add(new InfoItem(this.context.getString(R.string.flashcard_main_settings_description), null, InfoItemType.DESCRIPTION));
        items.add(new InfoItem(this.context.getString(R.string.flashcard_main_settings), Integer.valueOf(R.drawable.flashcard_detail_chevron), InfoItemType.BUTTON_OPEN_SETTINGS));
        items.add(new InfoItem(this.context.getString(R.string.flashcard_main_delete_all_description), null, InfoItemType.DESCRIPTION));
        // The delete-all button is built with no icon.
        items.add(new InfoItem(this.context.getString(R.string.flashcard_main_delete_all), null, InfoItemType.BUTTON_DELETE_ALL));
    }

    public final InfoItem getMenuItem(int i)
    {
        return (InfoItem)items.get(i);
    }

    /**
     * Changes what isEnabled reports. It does not refresh views by itself.
     */
    public final void setAllItemsEnabled(boolean flag)
    {
        enabled = flag;
    }

    public final boolean areAllItemsEnabled()
    {
        // Forces the list to check isEnabled per row, because description rows are never
        // clickable.
        return false;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return getMenuItem(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup viewgroup)
    {
        InfoItem infoitem = getMenuItem(position);
        View inflate;
        // A new view is inflated on every call; convertView is not reused.
        if(infoitem.type.equals(InfoItemType.DESCRIPTION))
            inflate = inflater.inflate(R.layout.mflashcard_menu_item_description, viewgroup, false);
        else {
            inflate = inflater.inflate(R.layout.mflashcard_menu_item_button, viewgroup, false);
            // With no icon, the layout's default image is left unchanged.
            if(infoitem.iconRes != null)
                ((ImageView)inflate.findViewById(R.id.imageView)).setImageResource(infoitem.iconRes.intValue());
        }
        ((TextView)inflate.findViewById(R.id.textView)).setText(infoitem.text);
        return inflate;
    }

    public final int getViewTypeCount()
    {
        // Reports one view type for each InfoItemType value.
        return InfoItemType.values().length;
    }

    public final boolean isEnabled(int i)
    {
        // Example: position 0 is a description and gives false; position 1 gives true unless
        // setAllItemsEnabled(false) was called.
        return enabled && !((InfoItem)items.get(i)).type.equals(InfoItemType.DESCRIPTION);
    }
}
