/*
 * Supplies the rows of the game picker from a list of game names, reusing recycled row views. Each
 * row's text size comes from whether the device is a tablet, and on tablets so do its margins and
 * lock icon size. The lock icon itself depends on LaunchApplication's license checks.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;

/**
 * Lists the games; unless the product is unlocked every game but the first shows a lock icon.
 */
public final class GameChangeAdapter extends BaseAdapter {

    Context context;
    ArrayList names;
    LayoutInflater inflater;

    GameChangeAdapter(Context context_in, ArrayList names_array_in) {
        this.context = context_in;
        this.names = names_array_in;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return names.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the game name at that position; getItemId is simply the position.
        return (String) names.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every property set below is reapplied on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.settings_games_change_cell, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.game_name)).setText((CharSequence) names.get(position));
        LinearLayout.LayoutParams lpn = (LinearLayout.LayoutParams) convertView.findViewById(R.id.game_name)
                .getLayoutParams();
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) convertView.findViewById(R.id.game_status)
                .getLayoutParams();
        // Tablets get 25sp text plus margins and an icon size from dimension resources; phones
        // only change the text size, to 15sp.
        if (TabletLayoutHelper.isTablet()) {
            ((TextView) convertView.findViewById(R.id.game_name)).setTextSize(25);
            lpn.topMargin = (int) context.getResources().getDimension(R.dimen.games_padding);
            lpn.bottomMargin = (int) context.getResources().getDimension(R.dimen.games_padding);
            lps.width = (int) context.getResources().getDimension(R.dimen.games_lock_icon_size);
            lps.height = (int) context.getResources().getDimension(R.dimen.games_lock_icon_size);
        } else {
            ((TextView) convertView.findViewById(R.id.game_name)).setTextSize(15);
        }

        // Without a full or promo license the first game is free and shows no icon, while every
        // other row shows the lock; with such a license the status view is left as inflated.
        if (!LaunchApplication.isFullLicense() && !LaunchApplication.isPromoLicense()) {
            if (position == 0) {
                convertView.findViewById(R.id.game_status).setBackgroundResource(0);
            } else {
                convertView.findViewById(R.id.game_status).setBackgroundResource(R.drawable.icon_lock);
            }
        }
        return convertView;
    }
}
