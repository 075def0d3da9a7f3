/*
 * Opens a full-screen, zoomable WebView that shows one picture from the current dictionary. For
 * the "img" tag it reads the picture's pixel size from the dictionary bytes and sets the page's
 * initial viewport scale so an oversized picture fits the display. It then builds a small HTML
 * page that embeds the escaped URL and loads it. For the "table" tag nothing is appended, so an
 * empty page is loaded.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.R;
import com.evrivo.core.Dictionary;

public class WebImage extends Activity
{
    WebView webView;

    /**
     * The picture id is the URL path without a leading slash and a ".jpg" suffix, so "/123.jpg"
     * gives 123. Any failure, including a missing dictionary, an empty path or a non-numeric name,
     * gives scale 1.
     */
    private float computeImageScale(String src)
    {
        final Dictionary dict = ((LaunchApplication) this.getApplicationContext()).getSession().getDictionary();

        try
        {
            if (dict == null)
                return 1;

            final String path = Uri.parse(src).getPath();
            if (TextUtils.isEmpty(path))
                return 1;

            String fileName = path.startsWith("/") ? path.substring(1) : path;

            if (fileName.endsWith(".jpg"))
                fileName = fileName.substring(0, fileName.length() - 4);

            // A non-numeric name throws here and is caught below, giving scale 1.
            final int picId = Integer.parseInt(fileName);

            if (picId == -1)
                return 1;

            final byte[] data = dict.getBytesForRange(picId, -1);
            if (data == null)
                return 1;

            // only the image bounds are needed to compute the scale
            final Options options = new Options();
            options.inJustDecodeBounds = true;
            // Only the bounds are decoded, without pixel memory; if decoding fails, the bounds are
            // not positive and the scale stays 1.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            final int dw = getResources().getDisplayMetrics().widthPixels;
            final int dh = getResources().getDisplayMetrics().heightPixels;

            // Picks which side overflows the display more, e.g. a 2000x1000 image on a 1080x1920
            // display gives -920 >= 920, false, so the width decides.
            final Boolean heightDominant = options.outHeight - dh >= Math.abs(options.outWidth - dw);

            // Scale is only reduced, never raised: for the image above, 1080/2000 = 0.54, while an
            // 800x600 image returns 1.
            if (options.outHeight > dh || options.outWidth > dw)
            {
                return heightDominant ? ((float)dh) / options.outHeight :
                                        ((float)dw) / options.outWidth;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return 1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_image);

        webView = (WebView) findViewById(R.id.webImage);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);

        Intent intent = getIntent();

        if (intent != null) {
            String tag = intent.getStringExtra("tag");
            StringBuilder sb = new StringBuilder();
            String url = intent.getStringExtra("url");
            if (tag.equals("img"))
            {
                float scale = computeImageScale(url);

                sb.append("<html>");
                sb.append("<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, initial-scale=")
                  .append(scale)
                  .append("\">");
                // The URL is HTML-encoded so its characters cannot break the src attribute.
                sb.append("<img style='width: auto; height:auto;' src=\"").append(TextUtils.htmlEncode(url));
                sb.append("\">");
                sb.append("</html>");

            } else if (tag.equals("table"))
            {
            }
            // The page is loaded for any tag, so the "table" case and unknown tags show an empty
            // document.
            webView.loadDataWithBaseURL(
                    "shdd:/translation",
                    sb.toString(), "text/html",
                    null, null
            );
        }
    }
}
