/*
 * Runs on the loader thread and walks the pending quiz cards in order. A card waiting for HTML or
 * loading its front gets front HTML when the mode allows it; back HTML follows. A card already
 * loading its back gets only the back render, and cards in any other state are skipped. Results
 * are posted to the owner's handler as ShowFrontTask and ShowBackTask. Rendering drives the shared
 * dictionary engine through a Translation callback and temporarily swaps the global AppState
 * scale.
 */
package com.jalnovex.dictionary.french.flashcard;

import android.text.TextUtils;

import com.jalnovex.dictionary.french.ContentTextKey;
import com.jalnovex.dictionary.french.ContentTextProvider;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.jalnovex.dictionary.french.flashcard.model.CardBoxType;
import com.jalnovex.dictionary.french.flashcard.model.FlashCard;
import com.jalnovex.dictionary.french.flashcard.quiz.HtmlLoadState;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.torvibex.dictionary.FontManager;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.translation.Translation;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationType;
import com.evrivo.wrappers.engine.EngineCallback;

import java.util.ArrayList;
import java.util.Iterator;

final class LoadTask implements Runnable {

	final FlashCardLoader owner;
    final ArrayList cards;
    final int mode;
    final int scale;
    final boolean fullRender;


    LoadTask(FlashCardLoader owner, ArrayList cards, int mode, int scale, boolean fullRender)
    {
        this.owner = owner;
        this.cards = cards;
        this.mode = mode;
        this.scale = scale;
        this.fullRender = fullRender;
    }

    /**
     * Null keys are dropped, then the remaining articles render into one Translation, later ones
     * appended, giving one combined HTML string. The global scale is set to this task's scale and
     * restored on both the normal and exception paths. On any exception the callback is cleared
     * and an empty string is returned, discarding articles already rendered.
     */
    private String renderCards(ArticleKey... articleKeys)
    {
        ArrayList keys = new ArrayList();
        for (ArticleKey articleKey : articleKeys) {
            if (!ArticleKey.isNullKey(articleKey)) {
                keys.add(articleKey);
            }
        }
        int i = AppState.getScale();
        AppState.setScale(this.scale);
        Translation renderer = new Translation(LaunchApplication.getInstance(), owner.dictionary);
        int j = 0;
        String str;

        try{

            while (j < keys.size()) {
                ArticleKey articleKey = (ArticleKey) keys.get(j);
                // Order matters: the list index is selected and the path cleared before the word
                // item is fetched, and the callback is set only around translateWordAt so output
                // reaches this renderer alone.
                owner.dictionary.selectListIndex(articleKey.listId);
                owner.dictionary.clearCurrentPath();
                WordItem wordItem = owner.dictionary.getWordItemByGlobalIndex(articleKey.listId, articleKey.globalArticleId, true);
                // Highlight, search query, morphology, sound, links and header are switched off;
                // full-article follows fullRender, which is true for preview loads.
                wordItem.setHighlight(false);
                wordItem.clearSearchQuery();
                wordItem.clearMorphology();
                wordItem.setFullArticle(this.fullRender);
                wordItem.disableSound();
                wordItem.disableLinks();
                wordItem.getRenderOptions().setShowHeader(false);
                wordItem.forFlashcard = true;
                renderer.setWordItem(wordItem);
                // The first article starts the document and each later one is appended to it.
                renderer.setAppend(j > 0);
                owner.dictionary.getEngine().setCallback(renderer);
                owner.dictionary.enterPath(owner.dictionary.getPathForIndex(articleKey.globalArticleId));
                owner.dictionary.translateWordAt(wordItem.getRealGlobalIndex());
                owner.dictionary.getEngine().setCallback((EngineCallback) null);
                j++;
            }

        }catch (Exception e){
            owner.dictionary.getEngine().setCallback((EngineCallback) null);
            AppState.setScale(i);
            return str = "";
        }

        str = renderer.getHtml();
        AppState.setScale(i);
        return str;
    }

    @Override
    public final void run()
    {

        Iterator iterator = cards.iterator();
        CardBoxType cardBoxType;
        HtmlLoadState htmlLoadState;
        FlashCard flashCard;
        QuizCard quizCard;
        String row1;
        String row;

        do {
            if(!iterator.hasNext())
                break;

            quizCard = (QuizCard)iterator.next();
            if(owner.cancelled)
                break;

            cardBoxType = quizCard.getCardBox().getType();
            htmlLoadState = quizCard.getHtmlState();
            flashCard = quizCard.getCard();

            if(owner.cancelled)
                break;

            // The two waiting and front states fall through to the back render after the optional
            // front; LOADING_BACK_SIDE_HTML goes straight to it; any other state continues to the
            // next card.
            switch(htmlLoadState) {
                case WAIT_FOR_LOADING_HTML:
                case LOADING_FRONT_SIDE_HTML:
                    if(mode != LoadMode.BACK_SIDE_ONLY) {
                        // MANY_CARDS_FOR_ARTICLE fronts are rendered from the dictionary; other
                        // types get a built page with header, optional second name and a recall
                        // prompt.
                        if (cardBoxType == CardBoxType.MANY_CARDS_FOR_ARTICLE)
                            row = renderCards(flashCard.getFront());
                        else {
                            StringBuilder stringbuilder = new StringBuilder("<html>");
                            stringbuilder.append("<head>\n");
                            stringbuilder.append("<style type=\"text/css\">\n");
                            stringbuilder.append("h2,h3 { text-align:center; }\n");
                            stringbuilder.append("p { margin-top: 0px; margin-bottom: 0px; }");
                            // When the front body text is enabled, the provider's texts go into
                            // the style block in place of the font rules.
                            if(ContentTextProvider.isEnabled(ContentTextKey.FLASHCARDS_FRONT_BODY)) {
                                   stringbuilder.append(ContentTextProvider.getTextOf(
                                            ContentTextKey.FLASHCARDS_FRONT_BODY)).append(ContentTextProvider.getText(
                                            ContentTextKey.FLASHCARDS_FRONT_BODY, new Object[0])).append("\n");
                            } else {
                                // Inserts a font-family: customFont declaration before every
                                // closing brace of the generated font CSS, the family the h2,h3
                                // rule below refers to.
                                stringbuilder.append(FontManager.buildFontFaceCss(
                                        new int[] {TranslationType.getDefault()}).replace(
                                        "}", "\tfont-family: customFont;}\n"));
                                stringbuilder.append("h2,h3 { font-family:customFont; }\n");
                            }

                            stringbuilder.append("</style>\n");
                            stringbuilder.append("</head>");
                            stringbuilder.append("<body>");
                            stringbuilder.append(BrandingConfig.getInstance().getFlashcardHeader(quizCard, owner.dictionary));

                            // The second-name heading is added only when that name is non-empty.
                            if (!TextUtils.isEmpty(quizCard.getCardBox().getSecondName())) {
                                stringbuilder.append("<h3 align=\"center\">");
                                stringbuilder.append(quizCard.getCardBox().getSecondName());
                                stringbuilder.append("</h3>");
                            }

                            stringbuilder.append("<p>").append(
                                    LaunchApplication.getInstance().getResources().getString(
                                            R.string.flashcard_quiz_recall_translation)).append("</p>");
                            stringbuilder.append("</body></html>");
                            row = stringbuilder.toString();
                        }
                        // The front is posted before the back is rendered, so it can show while
                        // the back still loads.
                        owner.handler.post(new ShowFrontTask(this, quizCard, row));
                    }
                    break;
                case LOADING_BACK_SIDE_HTML:
                    break;
                default:
                    continue;
            }

            if(owner.cancelled)
                break;

            // MANY_CARDS_FOR_ARTICLE backs render front and back keys together; other types render
            // only the back key.
            if (cardBoxType == CardBoxType.MANY_CARDS_FOR_ARTICLE)
                row1 = renderCards(flashCard.getFront(), flashCard.getBack());
            else
                row1 = renderCards(flashCard.getBack());

            // Posted even when rendering failed, in which case the HTML is an empty string.
            owner.handler.post(new ShowBackTask(this, quizCard, row1));

        }while(true);
    }
}
