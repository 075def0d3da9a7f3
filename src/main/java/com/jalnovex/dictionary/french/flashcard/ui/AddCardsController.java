/*
 * Builds and runs the add-cards popup for the session's selected card box. It wraps each flash
 * card in a QuizCard, shows the cards in a grid inside a PopupPanel, and renders each card's back
 * side through one shared CardRenderer. Adapter creation is deferred to GridSetupRunnable, and the
 * click listener, receiver and per-card HTML listeners reach back into this object's
 * package-private fields. Closing goes through saveAndRefresh, which writes the box to the store
 * and clears rendered files; release also unregisters the broadcast receiver.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.FlashCardLoader;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.FlashCard;
import com.jalnovex.dictionary.french.flashcard.ui.adapter.CardArrayAdapter;
import com.jalnovex.dictionary.french.flashcard.ui.widget.CardRenderer;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.widget.popup.PopupPanel;
import com.evrivo.widget.popup.PopupPanelListener;

import java.util.ArrayList;
import java.util.List;

public final class AddCardsController implements PopupPanelListener {
    CardRenderer webViewHelper;
    ArrayList cards;
    CardArrayAdapter adapter;
    final Fragment fragment;
    final CardBox cardBox;
    PopupPanel widget;
    private FlashCardLoader cardManager;
    ImageView selectAllView;

    public AddCardsController(Fragment cap1) {
        fragment = cap1;
        // The store's selectedBox must already be set; a null box stops construction with
        // IllegalStateException.
        cardBox = LaunchApplication.getInstance().getSession().getCardBoxStore().selectedBox;
        if (cardBox == null) {
            throw new IllegalStateException("Missing init FlashCardProvider.tmpBoxForAdding ");
        }
        widget = new PopupPanel(cap1.getActivity().getApplicationContext());
        widget.setListener(this);
        View view = widget.getContentView();
        GridView gridview = (GridView)view.findViewById(R.id.cards_grid);
        WebView webview = (WebView)view.findViewById(R.id.flash_card_web_view1);
        gridview.setLayoutTransition(null);
        webViewHelper = new CardRenderer(webview);
        cards = buildCardItems(cardBox.getCards());
        // A single card gets one column; otherwise -1, GridView.AUTO_FIT, lets the grid fit as
        // many columns as its width allows.
        if (cards.size() == 1) {
            gridview.setNumColumns(1);
        } else {
            gridview.setNumColumns(-1);
        }
        // The adapter and the receiver are set up 50 ms later on the grid's message queue, so
        // neither exists yet when the constructor returns.
        gridview.postDelayed(new GridSetupRunnable(this, gridview), 50L);
        selectAllView = (ImageView)view.findViewById(R.id.select_all);
        // clickListener is already non-null here because field initializers run before the
        // constructor body.
        selectAllView.setOnClickListener(clickListener);
        setSelectAllIcon(selectAllView, !cardBox.isComplete());
        view.findViewById(R.id.info).setOnClickListener(clickListener);
        view.findViewById(R.id.done).setOnClickListener(clickListener);
        cardManager = FlashCardLoader.newInstance();
        cardManager.startPreviewLoad(cards);
    }

    private ArrayList buildCardItems(List cards) {
        ArrayList result = new ArrayList();
        for (int j = 0; j < cards.size(); j++) {
            FlashCard f = (FlashCard)cards.get(j);
            QuizCard item = new QuizCard(f, cardBox);
            result.add(item);
            // Each card's back HTML is requested with its index j, so the rendered result goes to
            // the matching grid position.
            item.requestBackHtml(new CardItemSelectListener(this, j));
        }
        return result;
    }

    private View.OnClickListener clickListener = new AddCardsClickListener(this);

    static void setSelectAllIcon(ImageView view, boolean useResetIcon) {
        view.setImageResource(useResetIcon ? R.drawable.ic_action_reset_all_dark : R.drawable.ic_action_select_all_dark);
    }

    /**
     * Preview loading is cancelled before the box is touched. The || short-circuits, so contains()
     * is only asked when updateEnabled() is false. A false result from replaceBox makes the box
     * get added instead, and the store is then saved.
     */
    final void saveAndRefresh() {
        cardManager.cancel();
        cardBox.propagateAnswers();
        if (cardBox.updateEnabled() || LaunchApplication.getInstance().getSession().getCardBoxStore().contains(cardBox)) {
            if (!LaunchApplication.getInstance().getSession().getCardBoxStore().replaceBox(cardBox))
                LaunchApplication.getInstance().getSession().getCardBoxStore().addBox(cardBox);
            LaunchApplication.getInstance().getSession().getCardBoxStore().save();
        }
        // Renderer output and the cards' cached files are cleared whether or not anything was
        // written to the store.
        if (webViewHelper != null && cards != null) {
            webViewHelper.clear();
            webViewHelper.deleteCachedFiles(cards);
        }
    }

    final BroadcastReceiver receiver = new AddCardsReceiver(this);

    @Override
    public final void release() {
        // Saves first, then unregisters the receiver that GridSetupRunnable registered.
        saveAndRefresh();
        LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(receiver);
    }

    public final void attachView(View contentView) {
        widget.show(contentView);
    }

}
