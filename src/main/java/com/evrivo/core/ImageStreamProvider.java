/*
 * Serves an image stored in a dictionary as a stream, from a url of the form offset_width_height.
 * The offset picks bytes through Dictionary.getBytesForRange; when CoreUtils.isImageData accepts
 * them, Dictionary.scaleSvgToPng renders them to PNG at the given width and height, each 0 when
 * missing. Example: "1234_64_32" reads at 1234 and scales to 64 by 32, while "1234" passes 0 and
 * 0. An unparsable number or null bytes give null.
 */
package com.evrivo.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

final class ImageStreamProvider implements StreamSource
{
    final Dictionary dictionary;

    private ImageStreamProvider(Dictionary dictionary)
    {
        this.dictionary = dictionary;
    }

    ImageStreamProvider(Dictionary dictionary, byte b)
    {
        this(dictionary);
    }

    @Override
    public final InputStream openStream(String url)
    {
        try
        {
            String[] values = url.split("_");
            int offset = Integer.parseInt(values[0]);
            byte[] imageArray = dictionary.getBytesForRange(offset, 100);
            if (CoreUtils.isImageData(imageArray))
            {
                int width = 0;
                int height = 0;
                if (values.length > 1)
                {
                    width = Integer.parseInt(values[1]);
                }
                if (values.length > 2)
                {
                    height = Integer.parseInt(values[2]);
                }
                imageArray = Dictionary.scaleSvgToPng(imageArray,
                                                      width,
                                                      height);
            }
            return imageArray != null ? new ByteArrayInputStream(imageArray) : null;
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final String getMimeType()
    {
        return "image/png";
    }
}
