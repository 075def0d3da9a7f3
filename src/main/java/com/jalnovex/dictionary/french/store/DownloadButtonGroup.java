/*
 * Wires DownloadButton widgets to a product's picture and sound components. createButtons fills
 * fixed layout slots, one for a picture and four for sounds, hides the unused ones, and returns
 * one group per component with pictures first. Each group resets its button, assigns its component
 * and makes the container visible when the button appears.
 */
package com.jalnovex.dictionary.french.store;

import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.widget.DownloadButton;

import java.util.List;

public final class DownloadButtonGroup {
    public final DownloadButton button;

    public DownloadButtonGroup(View container, DownloadButton button, ProductBase component) {
        this.button = button;
        button.reset();
        button.setComponent(component);
        // ShowViewTask makes the whole container visible, not just this button.
        button.setOnAppearCallback(new ShowViewTask(this, container));
    }

    public static DownloadButtonGroup[] createButtons(CatalogProduct product, View view) {
        List sounds = product.filterGames(false, new BaseType[]{BaseType.SOUND});
        // The list returned by branding, not the raw one, decides the sound count and order.
        sounds = BrandingConfig.getInstance().passThroughList(sounds);
        int[] soundIds = new int[]{R.id.sound1, R.id.sound2, R.id.sound3, R.id.sound4};
        List pictures = product.filterGames(false, new BaseType[]{BaseType.PICT});
        int[] pictureIds = new int[]{R.id.pict1};
        int pictureCount = pictures.size();
        // Pictures take indexes 0 to pictureCount-1 and sounds follow; with 1 picture and 2 sounds
        // the array holds 3 groups, with the sounds at 1 and 2.
        DownloadButtonGroup[] groups = new DownloadButtonGroup[pictureCount + sounds.size()];

        int pictureIndex;
        for(pictureIndex = 0; pictureIndex < pictures.size(); ++pictureIndex) {
            DownloadButton button = (DownloadButton)view.findViewById(pictureIds[pictureIndex]);
            DownloadButtonGroup group = new DownloadButtonGroup(view, button, (ProductBase)pictures.get(pictureIndex));
            groups[pictureIndex] = group;
        }

        // Hide picture slots left without a component
        while(pictureIndex <= 0) {
            // The loop runs only when no picture was found, and it then hides the single pict1
            // slot.
            View slot = view.findViewById(pictureIds[pictureIndex]);
            slot.setVisibility(View.GONE);
            ++pictureIndex;
        }

        int soundIndex = 0;

        for(; soundIndex < sounds.size(); ++soundIndex) {
            ProductBase sound = (ProductBase)sounds.get(soundIndex);
            DownloadButton button = (DownloadButton)view.findViewById(soundIds[soundIndex]);
            DownloadButtonGroup group = new DownloadButtonGroup(view, button, sound);
            groups[pictureCount + soundIndex] = group;
        }

        // Hide sound slots left without a component
        while(soundIndex < soundIds.length) {
            // With 2 sounds, the slots sound3 and sound4 are hidden.
            view.findViewById(soundIds[soundIndex]).setVisibility(View.GONE);
            ++soundIndex;
        }

        return groups;
    }
}
