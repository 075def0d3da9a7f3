package com.evrivo.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalnovex.dictionary.french.R;

/**
 * A panel over the screen holding a card grid with select-all, info and done buttons; back or a
 * tap outside closes it, and then its listener releases what it showed.
 */
public class PopupPanel implements PopupWindow.OnDismissListener {

    private final PopupWindow window;
    private final View contentView;
    private PopupPanelListener listener;

    public PopupPanel(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_panel, null);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(this);
    }

    public final void setListener(PopupPanelListener listener) {
        this.listener = listener;
    }

    public final View getContentView() {
        return contentView;
    }

    /**
     * Shows the panel over the window of the given view.
     */
    public final void show(View parent) {
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public final void dismiss() {
        window.dismiss();
    }

    @Override
    public final void onDismiss() {
        if (listener != null) {
            listener.release();
        }
    }
}
