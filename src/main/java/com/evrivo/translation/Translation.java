/*
 * Builds one HTML body from the blocks the engine passes to onBlock one at a time, while
 * collecting the article's named parts and its flashcard pairs. getHtml wraps that body with the
 * page CSS, the base's text styles, the pronunciation CSS and the scripts. setAppend(false) is the
 * only reset of body, parts and pairs, so it must be called before a fresh article. Every piece of
 * text is HTML-escaped before markup is added around it. The branding decides which controls show,
 * the labels, custom renderers and sound filtering.
 */
package com.evrivo.translation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.TranslationHandler;
import com.evrivo.core.WordItem;
import com.evrivo.translation.article.CloseButtonStyle;
import com.evrivo.translation.article.HideBlockMode;
import com.evrivo.translation.article.TranslationEntry;
import com.evrivo.translation.article.TranslationInfo;
import com.evrivo.translation.blocks.InfoBlock;
import com.evrivo.translation.blocks.LinkBlock;
import com.evrivo.translation.blocks.PictureBlock;
import com.evrivo.translation.blocks.TranslationBlock;
import com.evrivo.translation.blocks.TranslationPair;
import com.evrivo.translation.blocks.UiElementBlock;
import com.evrivo.translation.item.SoundItem;
import com.evrivo.translation.filter.SoundFilter;
import com.evrivo.translation.markup.AbbreviationBlock;
import com.evrivo.translation.markup.ControlBlock;
import com.evrivo.translation.markup.PronunciationTag;
import com.evrivo.translation.util.ContentChecker;
import com.jalnovex.dictionary.french.SettingsActivity;
import com.jalnovex.dictionary.french.catalog.HiddenBlocks;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.SettingsHideBlocksActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * An article as the engine translates it: receives its blocks and builds the HTML page that the
 * article screen shows, with the base's text styles, hideable information blocks, links, sounds
 * and pronunciation marks. With append set, the next article goes on the same page.
 */
public class Translation extends TranslationHandler {
    /**
     * The closed class hides a hide-block's body, and restricted greys it. These match the classes
     * appendInfo writes.
     */
    private static final String PAGE_CSS = "body{margin:8px;word-wrap:break-word;}\n"
            + ".s-headword{display:block;font-weight:bold;font-size:120%;margin-bottom:4px;}\n"
            + "a.link{color:#1a5fb4;text-decoration:none;}\n"
            + "a.sound,a.control{display:inline-block;padding:0 4px;margin:0 2px;border-radius:3px;"
            + "background:#2a6ebb;color:#ffffff;text-decoration:none;}\n"
            + ".ui{margin:4px 0;padding:4px;border:1px solid #c0c0c0;}\n"
            + ".hideblock{margin:4px 0;}\n"
            + ".hb-head{font-weight:bold;background:#e8e8e8;color:#202020;padding:2px 4px;}\n"
            + ".hideblock.closed>.hb-body{display:none;}\n"
            + ".restricted>.hb-body{color:#808080;}\n"
            + ".pron.practical{font-style:italic;}\n"
            + ".highlight{background:#ffe066;color:#000000;}\n";
    /**
     * Scripts find hide-blocks by their name attribute. shddApplyBlocks takes booleans in document
     * order, true meaning open, and ignores extra entries on either side. shddAction forwards only
     * when the page defines window.onShddAction.
     */
    private static final String PAGE_SCRIPT = "function shddBlocks(){return document.getElementsByName('hideblock');}\n"
            + "function shddToggle(e){e.classList.toggle('closed');}\n"
            + "function shddSetAll(open){var b=shddBlocks();for(var i=0;i<b.length;i++){b[i].classList.toggle('closed',!open);}}\n"
            + "function shddApplyBlocks(a){var b=shddBlocks();for(var i=0;i<b.length&&i<a.length;i++){b[i].classList.toggle('closed',!a[i]);}}\n"
            + "function shddAction(a){if(window.onShddAction){onShddAction(a);}}\n";

    /**
     * Not final because setAppend(false) replaces it with a fresh builder.
     */
    private StringBuilder body = new StringBuilder();
    /**
     * TranslationEntry and TranslationInfo objects, in the order their blocks arrived.
     */
    private final List items = new ArrayList();
    private final List pairs = new ArrayList();
    private LinkedArticles linkedArticles;
    private SoundFilter soundFilter;
    /**
     * A separate flag is needed because the branding may return no filter. Without the flag, a
     * null result would be requested again for every sound. Neither field is reset by setAppend.
     */
    private boolean soundFilterMade;

    public Translation(Context context, Dictionary dictionary) {
        super(context, dictionary);
    }

    /**
     * False starts a new page; true keeps what the page holds and adds the next article to it.
     */
    public void setAppend(boolean append) {
        // Passing true changes nothing. Linked articles and the sound filter survive both cases.
        if (!append) {
            body = new StringBuilder();
            items.clear();
            pairs.clear();
        }
    }

    /**
     * Takes one block of the article; true lets the engine go on.
     */
    public boolean onBlock(TranslationBlock block) {
        BrandingConfig branding = BrandingConfig.getInstance();
        // Pairs add no markup; they are only collected, though the separating newline below is
        // still written.
        if (block instanceof TranslationPair) {
            if (!((TranslationPair) block).excluded) {
                pairs.add(block);
            }
        } else if (block instanceof InfoBlock) {
            appendInfo((InfoBlock) block, branding);
        } else if (block instanceof UiElementBlock) {
            // UI elements are recorded as parts and also drawn, possibly by the branding's
            // renderer.
            TranslationEntry entry = new TranslationEntry(TranslationEntry.TYPE_UI, block.content);
            items.add(entry);
            appendEntry(entry, "<div class=\"ui\">" + encode(block.content) + "</div>", branding);
        } else if (block instanceof LinkBlock) {
            LinkBlock l = (LinkBlock) block;
            // The href is the URI of an ARTICLE event for the link's list and position, escaped
            // for the attribute.
            body.append("<a class=\"link\" href=\"")
                    .append(encode(new TranslationEvent(TranslationEventType.ARTICLE, l.listId, l.position, null).toUri()))
                    .append("\">").append(encode(l.content)).append("</a>");
        } else if (block instanceof PictureBlock) {
            byte[] picture = dictionary.getBytesForRange(((PictureBlock) block).offset, -1);
            // A null or empty result adds nothing; any data found is embedded inline as a PNG data
            // URI.
            if (picture != null && picture.length > 0) {
                body.append("<img class=\"picture\" src=\"data:image/png;base64,").append(Base64.encodeToString(picture, Base64.NO_WRAP)).append("\"/>");
            }
        } else if (block instanceof SoundItem) {
            appendSound((SoundItem) block, branding);
        } else if (block instanceof AbbreviationBlock) {
            AbbreviationBlock a = (AbbreviationBlock) block;
            String style = branding.getAbbreviationStyle(a, true);
            // The base style becomes a class, the abbreviation's content becomes its tooltip, and
            // the branding style is inline.
            body.append("<abbr").append(styleClass(a.style));
            if (!TextUtils.isEmpty(a.content)) {
                body.append(" title=\"").append(encode(a.content)).append('"');
            }
            if (!TextUtils.isEmpty(style)) {
                body.append(" style=\"").append(encode(style)).append('"');
            }
            body.append('>').append(encode(a.text)).append("</abbr>");
        } else if (block instanceof ControlBlock) {
            ControlBlock c = (ControlBlock) block;
            // Controls are recorded as parts even when the branding hides their link.
            items.add(new TranslationEntry(TranslationEntry.TYPE_CONTROL, c.name));
            if (branding.isControlVisible(c, getWordItem(), session())) {
                // The name is URI-encoded for the query and then HTML-escaped for the attribute.
                // The link text falls back to the name when there is no content.
                body.append("<a class=\"control\" href=\"shdd://control?name=").append(encode(Uri.encode(c.name))).append("\">")
                        .append(encode(TextUtils.isEmpty(c.content) ? c.name : c.content)).append("</a>");
            }
        } else if (block instanceof PronunciationTag) {
            PronunciationTag p = (PronunciationTag) block;
            // Practical pronunciations get an extra class, which the page CSS sets in italics.
            items.add(new TranslationEntry(TranslationEntry.TYPE_PRONUNCIATION, p.tagName));
            boolean practical = branding.isPracticalPronunciation(p, getWordItem(), session());
            body.append("<span class=\"pron").append(practical ? " practical" : "").append(p.style != null ? " " + cssName(p.style) : "")
                    .append("\">").append(CoreUtils.wrapPronunciationSpans(encode(p.content), true)).append("</span>");
        } else if (block != null && !TextUtils.isEmpty(block.content)) {
            // Highlighting happens before the <br/> substitution so the tag's letters can never
            // match a search word. It works on escaped text, so the words are escaped the same
            // way.
            String text = highlight(encode(block.content)).replace("\n", "<br/>");
            if (block.style != null) {
                body.append("<span").append(styleClass(block.style)).append('>').append(text).append("</span>");
            } else {
                body.append(text);
            }
        }
        // Pieces are separated as words are: HTML shows the line break as one space.
        body.append('\n');
        return true;
    }

    /**
     * Marks the words that the search found (the item's highlights) in the encoded text, as whole
     * words, while "Highlight the search word" is on and the item lets them be marked.
     */
    private String highlight(String html) {
        WordItem item = getWordItem();
        // Three switches must all be on: the item's display options, the item itself, and the
        // app-wide setting.
        if (item == null || !item.getDisplayOptions().isHighlightEnabled() || !SettingsActivity.isHighlightEnabled()) {
            return html;
        }
        StringBuilder words = new StringBuilder();
        for (Object word : item.getHighlights()) {
            if (!TextUtils.isEmpty(String.valueOf(word))) {
                // Each word is quoted literally and joined with '|'. For example, "cat" and "dog"
                // become \Qcat\E|\Qdog\E.
                words.append(words.length() == 0 ? "" : "|").append(Pattern.quote(encode(String.valueOf(word))));
            }
        }
        // The match is case-insensitive and Unicode-aware, and the lookarounds reject a
        // neighbouring letter or digit. So "cat" is marked in "a Cat." but not in "cats". $1 keeps
        // the text's own casing.
        return words.length() == 0 ? html
                : html.replaceAll("(?iu)(?<![\\p{L}\\p{N}])(" + words + ")(?![\\p{L}\\p{N}])", "<span class=\"highlight\">$1</span>");
    }

    /**
     * An information block is hideable: a header with its label, which opens and closes it, and
     * the text. It starts closed when the reader's mode or the branding's default state says so.
     * A block that the hide-blocks settings hide is left out, except on their own screen.
     */
    private void appendInfo(InfoBlock block, BrandingConfig branding) {
        // The hide-blocks settings screen shows every block, so each one can be chosen there.
        if (!(context instanceof SettingsHideBlocksActivity) && HiddenBlocks.forProduct(LaunchApplication.getCurrentProduct()).isHidden(block.label)) {
            return;
        }
        // Restricted content gets the restricted class, which greys its body.
        TranslationInfo info = new TranslationInfo(block.label, ContentChecker.isRestricted(block.content));
        items.add(info);
        String title = branding.getTranslationLabel(info, true);
        if (TextUtils.isEmpty(title)) {
            // Without a branding label, the block's raw key is shown.
            title = info.key;
        }
        // Either the reader's mode or the branding's close style is enough to start the block
        // closed.
        boolean closed = AppState.getHideBlockMode() == HideBlockMode.Close || branding.getCloseStyle() == CloseButtonStyle.Close;
        // The name attribute is what PAGE_SCRIPT's shddBlocks looks up. The header's onclick
        // toggles its parent block.
        appendEntry(info, "<div name=\"hideblock\" shdd-label=\"" + encode(info.key) + "\" class=\"hideblock"
                + (closed ? " closed" : "") + (info.restricted ? " restricted" : "") + "\">"
                + "<div class=\"hb-head\" onclick=\"shddToggle(this.parentNode)\">" + encode(title) + "</div><div class=\"hb-body\">" + encode(block.content).replace("\n", "<br/>") + "</div></div>", branding);
    }

    /**
     * A part that the branding renders itself when it takes parts of its kind.
     */
    private void appendEntry(TranslationEntry entry, String html, BrandingConfig branding) {
        if (branding.isRendererSupported(entry, getWordItem(), session())) {
            // The renderer receives the default markup, and its result replaces it.
            html = branding.getRenderer().render(entry, html);
        }
        body.append(html);
    }

    private void appendSound(SoundItem sound, BrandingConfig branding) {
        // Sounds styled "example" are dropped while example speakers are turned off.
        if ("example".equals(sound.style) && !SettingsActivity.areExampleSpeakersShown()) {
            return;
        }
        // The filter is created lazily, at most once per Translation.
        if (!soundFilterMade) {
            soundFilter = branding.createLoadListener();
            soundFilterMade = true;
        }
        if (soundFilter != null && !soundFilter.accept(sound)) {
            return;
        }
        // For example, baseId 3 and index 17 give href sound:/3?id=17. Empty content shows a
        // music-note entity as the link text.
        body.append("<a class=\"sound\" href=\"sound:/").append(sound.baseId).append("?id=").append(sound.index).append("\">")
                .append(TextUtils.isEmpty(sound.content) ? "&#9835;" : encode(sound.content)).append("</a>");
    }

    /**
     * The CSS class of a style name: "s-" and the name, lower case, with anything but letters,
     * digits and '-' turned into '-'.
     */
    static String cssName(String style) {
        // For example, "Head Word_1" becomes "s-head-word-1". getHtml uses the same mapping, so
        // the base's style rules match these classes.
        return "s-" + style.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9-]", "-");
    }

    private static String styleClass(String style) {
        return style != null ? " class=\"" + cssName(style) + "\"" : "";
    }

    private static String encode(String s) {
        // Null becomes empty text, so missing content adds nothing.
        return s == null ? "" : TextUtils.htmlEncode(s);
    }

    private static InputController session() {
        return LaunchApplication.getInstance().getSession();
    }

    public String getBody() {
        // Only the accumulated body, without the head, styles or scripts.
        return body.toString();
    }

    public String getHtml() {
        StringBuilder css = new StringBuilder(PAGE_CSS);
        int scale = AppState.getScale();
        // The scale is used as a percentage; 0 or less keeps the default size.
        if (scale > 0) {
            css.append("body{font-size:").append(scale).append("%;}\n");
        }
        // With no dictionary or style list there are no base rules, and unnamed styles are
        // skipped.
        List styles = dictionary == null ? null : dictionary.getStyleList();
        if (styles != null) {
            for (Object o : styles) {
                SldStyleInfo style = (SldStyleInfo) o;
                if (style.getName() != null) {
                    css.append('.').append(cssName(style.getName())).append('{').append(style.toCss()).append("}\n");
                }
            }
        }
        css.append(PronunciationChars.getCss());
        // The base's script comes after PAGE_SCRIPT, so it can call the shdd functions and define
        // onShddAction.
        String script = dictionary == null ? null : dictionary.getArticlesScript();
        return "<html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<style type=\"text/css\">\n" + css + "</style><script type=\"text/javascript\">\n" + PAGE_SCRIPT
                + (script == null ? "" : script) + "\n</script></head><body>" + body + "</body></html>";
    }

    /**
     * The named parts of the article (TranslationEntry), in their order.
     */
    public List getItems() {
        // This is the live list, so setAppend(false) empties what a caller holds.
        return items;
    }

    /**
     * The flashcard pairs the article offers (TranslationPair blocks that are not excluded).
     */
    public List getPairs() {
        // This is the live list, also cleared by setAppend(false).
        return pairs;
    }

    public LinkedArticles getLinkedArticles() {
        // Null until setLinkedArticles is called; it is kept across setAppend.
        return linkedArticles;
    }

    public void setLinkedArticles(LinkedArticles linkedArticles) {
        this.linkedArticles = linkedArticles;
    }
}
