package com.evrivo.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Resolves img sources of CoreUtils.fromHtmlWithImages: each source is a URL-encoded key of the
 * map, whose value pairs a drawable resource with a background colour resource. Images are drawn
 * as squares of the given size.
 */
final class ResourceImageGetter implements Html.ImageGetter
{
    private final Map images;
    private final Context context;
    private final int size;

    ResourceImageGetter(Map images, Context context, int size)
    {
        this.images = images;
        this.context = context;
        this.size = size;
    }

    /**
     * Null for a source that names no key.
     */
    @Override
    public final Drawable getDrawable(String source)
    {
        Pair resources;
        try
        {
            resources = (Pair) images.get(URLDecoder.decode(source, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            return null;
        }
        if (resources == null)
        {
            return null;
        }
        Drawable image = context.getResources().getDrawable(((Integer) resources.first).intValue());
        Drawable background = new ColorDrawable(context.getResources().getColor(((Integer) resources.second).intValue()));
        Drawable drawable = new LayerDrawable(new Drawable[]{background, image});
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
