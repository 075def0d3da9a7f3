/*
 * Configures the app for a demo edition: fixed feature switches, layout sizes, fonts and colours,
 * plus the hooks that load favourite topics, build list rows, pick activity modes and decide
 * whether a search runs. Construction fails unless the product catalog holds exactly one product,
 * and that product's base is stored in the assets. The replacements map of point sizes is the
 * shared state. scaledFontSizes multiplies it by a scale factor, and both getBaseHtml and
 * getPassThroughText put the resulting strings into HTML. When the preference flag shows
 * favourites are not yet initialized, prepare parses the favourites XML from the assets through
 * createXmlSource and createXmlHandler.
 */
package com.evrivo.branding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.Price;
import com.jalnovex.dictionary.french.LaunchMode;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.ArticleActivity;
import com.torvibex.dictionary.FontManager;
import com.torvibex.dictionary.FontFamily;
import com.torvibex.dictionary.FontProvider;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.drawer.DrawerMenuBuilder;
import com.evrivo.branding.parser.TopicSearchHandler;
import com.evrivo.core.BrandType;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.InputController;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.adapter.TextFormatter;
import com.evrivo.core.importer.HistoryList;
import com.evrivo.search.SearchMode;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.WordType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Branding for a demo edition whose single product base is stored in the assets.
 */
public class DemoBranding extends BrandingConfig {
   
    /**
     * Base point sizes keyed by the placeholders that appear in HTML pages. The constructor fills
     * the map once, and afterwards scaledFontSizes only reads it.
     */
    private HashMap replacements = new HashMap();
    
    /**
     * Fills the point sizes, then checks the catalog. It throws an IllegalStateException naming
     * the brand if the catalog holds any number of products other than one, or if that product's
     * dictionary is in any download state other than ASSETS.
     */
    protected DemoBranding() {
        replacements.put("%FONT_SIZE_H1_PT%", 15);
        replacements.put("%FONT_SIZE_H2_PT%", 13);
        replacements.put("%FONT_SIZE_H3_PT%", 11);
        replacements.put("%FONT_SIZE_NORMAL_PT%", 9);
        
        BrandType brand = BrandType.fromName(ProductCatalog.getInstance().getBrand());
        List products = ProductCatalog.getInstance().getProducts();
        if (products.size() != 1) {
            throw new IllegalStateException(brand.toString() + " must contain only one product in catalog");
        }
        CatalogProduct demoProduct = (CatalogProduct)products.get(0);
        if (DownloadManager.getInstance().getDownloadState(demoProduct, 
                demoProduct.findDict(true)) != DictionaryStatus.ASSETS) {
            throw new IllegalStateException(brand.toString() + " demo base must be stored in assets ");
        }
    }

    /**
     * Builds a new map in which each placeholder's base size is multiplied by scale and truncated
     * to an int string. For scale 1.2, H1 15 becomes "18" and normal 9 (10.8) becomes "10". The
     * field map itself is not changed.
     */
    private Map scaledFontSizes(float scale) {
        Map replacements = new HashMap();
        for (String key : (Set<String>) this.replacements.keySet()) {
           replacements.put(key, String.valueOf((int)(((Integer)this.replacements.get(key)) * scale)));
        }
        return replacements;
    }
    
    @Override
    public List getSupportedModes() {
        // Only headword and full-text search are offered.
        List result = new ArrayList(5);
        result.add(SearchMode.HEADWORD);
        result.add(SearchMode.FULLTEXT);
        return result;
    }
    
    @Override
    public final boolean isFullTextAllowed() {
        return true;
    }

    @Override
    public final boolean showsHeadwords() {
        return true;
    }

    @Override
    public String getHideBlockScript() {
        // JavaScript form of the same two from/to pairs that getSubstitutions returns as a map.
        return "var hideblockHardcodedReplace = [ {from:\"\\u25B6\", to:\"\\u25BC\"} , {from:\"MORE\", to:\"HIDE\"} ];";
    }

    @Override
    public Map getSubstitutions() {
        // Map form of the pairs used in getHideBlockScript; a new map is built on each call.
        Map replacements = new HashMap();
        replacements.put("MORE", "HIDE");
        replacements.put("\u25B6", "\u25BC");
        return replacements;
    }
    
    @Override
    public final boolean isSwitchBlocksEnabled() {
        return true;
    }
    
    @Override
    public String getBackgroundColor() {
        return "#fbeade";
    }

    @Override
    public final boolean isSoundAllowed() {
        return false;
    }

    @Override
    public final boolean showsPrices() {
        return false;
    }

    @Override
    public final boolean isFavouritesVisible() {
        return true;
    }

    @Override
    public final int getDrawerMode() {
        // The drawer mode is fixed for this edition and does not depend on the catalog.
        return LaunchMode.STATE_TWO;
    }

    @Override
    public final boolean allowsSpeakerFilter() {
        return false;
    }

    @Override
    public float getScaledFontSize(boolean switchable, int percent) {
        // Turns a percentage straight into a factor, so 120 becomes 1.2; the switchable flag does
        // not affect the result.
        return (float)percent / 100f;
    }

    @Override
    public final Intent getAboutIntent(Context context, int index) {
        // Opens the article screen on the additional-info word list at the given index, tagged
        // with the software-info drawer type.
        Intent target = new Intent(context, ArticleActivity.class);
        target.putExtra("list_type", 
                JNIEngine.eWordListType.ADDITIONAL_INFO.toString());
        target.putExtra("idx", index);
        target.putExtra("drawer_type", AnalyticsEvent.INFO_SOFTWARE.toString());
        return target;
    }
    
    @Override
    public Spannable buildBuyLabel(Context context, PriceDiscount price) {
        // A FREE list price gives the message with no price. Any other price has its display
        // string formatted into the buy text. The result carries no spans.
        String message = price.listPrice == Price.FREE ? 
                AppUtils.getStringByName("demo_head_buy_no_price") :
                AppUtils.getFormattedString("demo_head_buy", new Object[] {price.listPrice.display});  
        return new SpannableString(message);
    }

    @Override
    public NavDrawer createNavDrawer(MainNavDrawerActivity mainDrawer,
            View rootView) {
        DrawerMenuBuilder drawer = new DrawerMenuBuilder(mainDrawer, rootView);
        return drawer;
    }

    @Override
    public FontProvider getFontForLanguage(int lang, boolean bold, boolean isSystem,
            boolean italic) {
        // Source Sans Pro is requested for every language; the lang argument does not affect the
        // choice.
        return FontManager.findFontWithFallback(FontFamily.SOURCE_SANS_PRO.familyName, bold, isSystem, italic);
    }

    @Override
    public ActivityMode getActivityMode(AnalyticsEvent event,
            Activity context, boolean isTablet, Class newActivityClass) {
        // A null event replaces the current activity, the same as any event outside the case list
        // below.
        if (event == null) {
            return ActivityMode.REPLACE_CURRENT_ACTIVITY;
        }
     
        switch (event) {
        case FAVORITES:
        case HISTORY:
        case INFO_SOFTWARE:
        case INFO_HELP:
        case INFO_ACKNOWLEDGEMENTS:
        case INFO_NEWS:
            return ActivityMode.AS_CHILD_ACTIVITY;
        default:
            return ActivityMode.REPLACE_CURRENT_ACTIVITY;
        }
    } 

    @Override
    public final String getAppTitle(Dictionary dictionary, Context context) {
        // The title is the full app name whatever dictionary is passed.
        return context.getString(R.string.mapp_name_full);
    }

    @Override
    public final String getSubtitleForDictionary(Dictionary d, Context context, WordItem item) {
        return null;
    }

    @Override
    public String getMatchText(WordItem item) {
        // Joins the word and its label text into one string through HistoryList.combine.
        return HistoryList.combine(new String[] {item.getWord(), item.getLabelText()});
    }

    @Override
    public String getBaseHtml(String customhelpers, int textScaling) {
        Resources r = LaunchApplication.getAppResources();
        // Stores the page in the htmlTemplate field as well as returning it. customhelpers is
        // inserted as a JavaScript object that receives the content height on load and on every
        // resize.
        htmlTemplate = "<html><head><style>html{-webkit-text-size-adjust:none;} body,div,p{margin:0;padding:0;offset:0;outline:0;}"
                + "@font-face {\tfont-family: 'Source Sans Pro';\tsrc: url('file:///android_asset/fonts/SourceSansPro.ttf');\tfont-weight: normal;\tfont-style: normal;\tfont-variant: normal;}\n"
                + "\t  @font-face {\tfont-family: 'Source Sans Pro';\tsrc: url('file:///android_asset/fonts/SourceSansPro-It.ttf');\tfont-weight: normal;\tfont-style: italic;\tfont-variant: normal;}\n"
                + "\t  @font-face {\tfont-family: 'Source Sans Pro';\tsrc: url('file:///android_asset/fonts/SourceSansPro-Bold.ttf');\tfont-weight: bold;\tfont-style: normal;\tfont-variant: normal;}\n"
                + "\t  @font-face {\tfont-family: 'Source Sans Pro';\tsrc: url('file:///android_asset/fonts/SourceSansPro-BoldIt.ttf');\tfont-weight: bold;\tfont-style: italic;\tfont-variant: normal;}"
                + "body {font-size: 8pt;font-family: 'Source Sans Pro',Droid, sanserif, sans;}</style>"
                + "<script>window.onresize = function(e) { " + customhelpers
                + ".onresize(document.getElementById('c').scrollHeight); };window.onload = window.onresize;</script></head><body>"
                + "<div id='c'><p style='font-size:%FONT_SIZE_NORMAL_PT%pt;color:" + r.getString(R.string.colorP) + ";'>"
                + r.getString(R.string.settings_example_text)
                + "</p></div></body></html>";

        // Scales the base sizes by the factor from the singleton config's getScaledFontSize. With
        // this class's version, textScaling 120 gives 1.2, so the normal-size placeholder becomes
        // "10". Only that placeholder occurs in this template, so the other keys change nothing
        // here.
        Map replacements = scaledFontSizes(BrandingConfig.getInstance().getScaledFontSize(false, textScaling));
        
        for (String key : (Set<String>) replacements.keySet()) {
            Object value = replacements.get(key);
            // replaceAll treats each key as a regular expression. The placeholders hold only
            // letters, underscores and percent signs, which match literally.
            htmlTemplate = htmlTemplate.replaceAll(key, (String)value);
        }
        return htmlTemplate;
    }
    
    @Override
    public String getSoundImageUrl(String speaker, int scale, Context context) {
        String baseName = null;
        if (TextUtils.equals(speaker, "enUS")) {
            baseName = "file:///android_asset/sound/sound_red";
        } else if (TextUtils.equals(speaker, "enUK")) {
            baseName = "file:///android_asset/sound/sound_blue";
        }
        
        if (baseName != null) {
            // Picks the small image when scale times density is 20 or less. Scale 12 at density
            // 1.5 gives 18 and the small file; at density 2.0 it gives 24 and the full-size file.
            if (scale * context.getResources().getDisplayMetrics().density <= 20) {
                return baseName + "_small.png";
            }
            return baseName + ".png";
        }

        // Speakers other than the two listed fall back to the base config's image.
        return super.getSoundImageUrl(speaker, scale, context);
    }

    @Override
    public String getTextColor(boolean night) {
        return "#a5a5a5";
    }

    @Override
    public final String getFontPath(boolean bold, boolean italic) {        
        // Returns null when no provider is found, otherwise the provider's file name.
        FontProvider font = FontManager.findFontWithFallback(FontFamily.SOURCE_SANS_PRO.familyName, bold, italic, false);
        return font != null ? font.fileName : null;
    }

    @Override
    public final List getExtraItems(InputController controller) {
        // Always a new, empty list, so callers get no extra items and may modify the result
        // freely.
        return new LinkedList();
    }
    
    protected DefaultHandler createXmlHandler(XmlSource source, 
            Dictionary dic) {
        // prepare uses this SAX handler to parse the favourites XML into the given source and
        // dictionary.
        return new TopicSearchHandler(source, dic);
    }

    @Override
    public void inflateMenu(Activity activity, Menu menu,
            InputController controller, DictionaryHolder dictHolder) {
        // The base menu is inflated first, so the history and favourites items exist before
        // findItem looks them up. Both items are then forced into the action bar.
        super.inflateMenu(activity, menu, controller, dictHolder);
        
        menu.findItem(R.id.history).setShowAsActionFlags(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.favorites).setShowAsActionFlags(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public final void openWord(Activity context, WordItem item, String idx) {
        CoreUtils.openWordWithTitle(context, item, idx);
    }

    @Override
    public final void initContext(Context context) {
        // Asks FontManager to replace the system SERIF font with SourceSansPro.ttf for this
        // context.
        FontManager.overrideSystemFont(context, "SERIF", "SourceSansPro.ttf");
    }
    
    @Override
    public void bindWordItemView(ItemViewHolder vh, WordItem item, 
            Context context, InputController controller, ItemHighlight listener, 
            CharSequence title, CharSequence hint) {
        // The word type of the item's list decides the title colour and whether the title is
        // formatted.
        WordType wordType = controller.getDictionary().getWordListInfoAt(item.getListIndex()).getWordType();
        
        int colorId = R.color.words_list_accent_color;
        TextView label = vh.titleView;
        
        switch(wordType) {
        case FullTextSearchExample:
            colorId = R.color.words_list_misc_color;
            break;
        case FullTextSearchIdiom:
        case FullTextSearchPhrase:
            colorId = R.color.words_list_label_color;
            break;
        default:
            break;
        }
        label.setTextColor(LaunchApplication.getAppResources().getColor(colorId));
        
        // entryIndex and position both take the item's index, while listId takes its list index.
        vh.entryIndex = item.getIndex();
        vh.listId = item.getListIndex();

        vh.hintView.setVisibility(View.VISIBLE);
        vh.hintView.setText(hint);
        vh.position = item.getIndex();
        // The hint view is made visible here before the title branch, which may hide it again.
        CoreUtils.updateButtonVisibility(item, vh);
        
        // Highlighting is applied only when the dictionary set has an index for the item's
        // language pair.
        if (controller.getDictionarySet().getIndexForWord(item.getLanguagePair()) != null) {
            vh.applyHighlight(listener, item);
        }
        
        if (title != null) {
            CharSequence displayTitle = title;
            // Only full-text example titles go through TextFormatter before display.
            if (WordType.FullTextSearchExample == wordType) {
                displayTitle = TextFormatter.format(title, 
                        context, true, false);
            }
            vh.titleView.setText(displayTitle);
        } else {
            // Without a title, the hint and extra views are hidden, and the title view shows the
            // hint, or the word when the hint is null too.
            vh.hintView.setVisibility(View.GONE);
            vh.extraView.setVisibility(View.GONE);
            if (hint != null) {
                vh.titleView.setText(hint);
            } else {
                vh.titleView.setText(item.getWord());
            }
        }
    }

    @Override
    public final boolean setupLogo(ActionBarActivity activity) {
        android.support.v7.app.ActionBar sab = activity.getSupportActionBar();
        // Replaces the action bar icon with a transparent drawable.
        sab.setIcon(R.drawable.transparent);
        return true;
    }

    @Override
    public final boolean isSearchAllowed(Dictionary dictionary, String portion, WordItem item) {
        // Items that carry extra or label text are never searched.
        if (!TextUtils.isEmpty(item.getExtraText()) || !TextUtils.isEmpty(item.getLabelText())) {
            return false;
        }

        // A zero count from findWordByTexts over the whole portion allows the search at once;
        // otherwise the sublists decide.
        int wordResultsCount = dictionary.findWordByTexts(portion, item.getWord());
        if (wordResultsCount == 0) {
            return true;
        }
        
        List<String> subtopics = Collections.emptyList();
        // A null result means there are no sublists. subtopics then stays empty, and the method
        // returns false.
        Object[] entries = dictionary.getSubLists(portion);
        if (entries != null) {
            int size = entries.length;
            subtopics = new ArrayList<>(size);
            // entries are (name, type) pairs; only type 0 is taken
            for (int i = 0; i < entries.length / 2; i++) {
                // For entries ["a", (short)0, "b", (short)1] only "a" is kept. A trailing unpaired
                // element is skipped, because the loop runs entries.length / 2 times.
                Object key = entries[2 * i];
                Object value = entries[2 * i + 1];
                
                if (key instanceof String && value instanceof Short 
                        && ((Short)value) == 0) {
                    subtopics.add((String) key);
                }
            }
        }
        
        // The search is allowed as soon as one type-0 sublist gives a zero count for the word. It
        // is refused when every sublist gives a non-zero count.
        for (String subTopic : subtopics) {
            if (dictionary.findWordByTexts(subTopic, item.getWord()) == 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean isTranslationMatch(WordItem wordItem, InputController selectedController) {
        return false;
    }
    
    @Override
    public int getHeaderHeight() {
        return TabletLayoutHelper.isTablet() ? 188 : 173;
    }
    
    @Override
    public int getFooterHeight() {
        return 120;
    }
    
    @Override
    public int getMaxListItems() {
        return 256;
    }
    
    @Override
    public int getTextSizeSmall() {
        return TabletLayoutHelper.isTablet() ? 21 : 20;
    }
    
    @Override
    public float getLineSpacing() {
        return 12;
    }
    
    @Override
    public float getRowHeight() {
        return 30f;
    }
    
    @Override
    public Dictionary createFavouritesDictionary() {
        // Favourites use the session's current dictionary rather than a separate one.
        return LaunchApplication.getInstance().getSession().getDictionary();
    }
    
    @Override
    public String getImageStyle() {
        return " style='margin-top: 8px;' ";
    }

    @Override
    public final boolean hasDemoProducts() {
        return ProductCatalog.hasDemoProducts();
    }
    
    @Override
    public boolean isSearchOnly() {
        return true;
    }

    @Override
    public final AnalyticsEvent getSoftwareInfoItem() {
        return AnalyticsEvent.INFO_ACKNOWLEDGEMENTS;
    }

    @Override
    public final EnumSet getFragmentTypes() {
        // Returns an empty set unless there is exactly one demo product and at least one of its
        // bases from getGamesByFlag(false) is DOWNLOADED. In that case the set holds only
        // PRODUCT_FRGM, and the loop stops at the first such base.
        List demoProducts = ProductCatalog.getDemoProducts();
        EnumSet v = EnumSet.noneOf(FragmentType.class);
        if (demoProducts.size() == 1) {
            CatalogProduct p = ((CatalogProduct)demoProducts.get(0));
            Iterator i = p.getGamesByFlag(false).iterator();
            
            while (i.hasNext()) {
                ProductBase dp = (ProductBase) i.next();
                if (DictionaryStatus.DOWNLOADED == DownloadManager.getInstance().
                        getDownloadState(p, dp)) {
                    v = EnumSet.of(FragmentType.PRODUCT_FRGM);
                    break;
                }
            }
        }
        return v;
    }

    @Override
    public final boolean isSearchHintVisible() {
        return true;
    }

    @Override
    public final boolean isPremiumOnly() {
        return false;
    }

    @Override
    public final boolean isFullVersionLocked() {
        return false;
    }    

    @Override
    public final boolean isBookmarkVisible() {
        return true;
    }

    @Override
    public final boolean hasSoundFiles() {
        return false;
    }

    @Override
    public final boolean isHideBlocksEnabled() {
        return false;
    }

    @Override
    public final boolean hasPictures() {
        return true;
    }

    @Override
    public final boolean usesLangTabs() {
        return true;
    }

    @Override
    public final boolean hasRecentList() {
        return false;
    }
    
    @Override
    public int getLayoutMode() {
        return 4;
    }
    
    @Override
    public final boolean isFlashcardEnabled() {
        return true;
    }

    @Override
    public final boolean isHistoryEnabled() {
        return true;
    }

    @Override
    public final boolean showsProductInfo() {
        return true;
    }

    @Override
    public final boolean isSectionsVisible() {
        return false;
    }

    @Override
    public int getSpacing() {
        // With a default text scale of 1.0 this is 8 / 12 * 16 = 10.67, rounded to 11; a scale of
        // 1.5 gives 16.
        return Math.round(8.0F * CoreUtils.getDefaultTextScale() / 12.0F * 16.0F);
    }

    @Override
    public XmlSource createXmlSource(Context baseContext,
            Dictionary dictionary) {
        return new XmlSource(baseContext, dictionary);
    }

    @Override
    public final PopupParams getPopupLayoutParams(View anchor) {
        // The popup takes 84% of the anchor's width, and 70% of its height in landscape or 60% in
        // portrait. A 1000x800 landscape anchor gives 840x560.
        int orientation = anchor.getContext().getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        int width = (int) (anchor.getWidth() * 0.84);
        int height = (int) (anchor.getHeight() * (isLandscape ? 0.7 : 0.6));
        return new PopupParams(false, width, height);
    }
    
    @Override
    public String getPassThroughText(String page) {
        // Same placeholder substitution as getBaseHtml, but scaled by the default text scale and
        // applied to a whole page, so any H1 to H3 placeholders in it are scaled too. At scale 1.0
        // they become 15, 13, 11 and 9.
        Map replacements = scaledFontSizes(CoreUtils.getDefaultTextScale());
        for (String key : (Set<String>) replacements.keySet()) {
            Object value = replacements.get(key);
            page = page.replaceAll(key, (String)value);
        }
        return page;
    }

    @Override
    public int getDefaultPageCount() {
        return 1;
    }

    @Override
    public final boolean isFavouritesInitialized() {
        // Reads ALREADY_INITIALIZED from the INIT_FAVS_PREFS preferences in private mode (0). It
        // returns false when the key is unset, and then prepare loads the favourites.
        return LaunchApplication.getInstance().getSharedPreferences("INIT_FAVS_PREFS",
                0).getBoolean("ALREADY_INITIALIZED", false);
    }

    @Override
    public final void onMenuReady(ActionBarActivity activity) {

    }

    @Override
    public final boolean isTrialMode() {
        // Any catalog that is not premium counts as trial mode.
        return !ProductCatalog.getInstance().isPremium();
    }

    @Override
    public int getAccentColor(Context c) {
        return c.getResources().getColor(R.color.words_list_accent_color);
    }

    @Override
    public float getTextSizeDefault() {
        return 18f;
    }

    @Override
    public void prepare(Context context) {
        // Runs on the calling thread, and only while the preference flag is unset.
        if (!isFavouritesInitialized()) {
            Dictionary dictionary = createFavouritesDictionary();
            // The loader comes from the singleton config's createXmlSource. begin is called before
            // its context and dictionary are read.
            XmlSource loader = BrandingConfig.getInstance().createXmlSource(
                    context, dictionary);
            loader.begin();
            
            Context ctx = loader.getContext();
            Dictionary d = loader.getDictionary();
            InputStream src = null;

            try {
                // ACCESS_STREAMING opens the asset for sequential reading, which matches a single
                // SAX pass.
                src = ctx.getAssets().open("favourites/TopicSearch.xml", AssetManager.ACCESS_STREAMING);
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                sp.parse(src, createXmlHandler(loader, d));
            } catch (Exception e) {
                e.printStackTrace();
                loader.finish(false);
                return;
            }  finally {
                if (src != null) {
                    try {
                        src.close();
                    }catch(Exception e) {}
                }
            }
            // finish(true) is reached only after a complete parse.
            loader.finish(true);
        }
    }

    @Override
    public Map getExtraStrings(Context c) {
        // The TreeMap keeps the icon placeholders in sorted key order.
        Map icons = new TreeMap();
        icons.put("[icon_simple_search]", R.drawable.icn_search_headword);
        icons.put("[icon_full_text_search]", R.drawable.icn_search_fts);
        icons.put("[icon_history]", R.drawable.icn_history_dark);
        return icons;
    }
        
    @Override
    public int[] getSearchTypes() {
        return new int[] {0, 3};
    }
    
    @Override
    public final boolean isDrawerHeaderShown() {
        return false;
    }

    @Override
    public final boolean isTitleVisible() {
        return true;
    }
}
