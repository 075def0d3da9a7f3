package com.evrivo.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.EngineOpener;
import com.evrivo.core.LanguagePair;
import com.evrivo.providers.DictionaryRegistry;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The product's sound bases and the player of their sounds. A sound is the engine's data blob of
 * its index, played as a media file.
 */
public final class SoundManager
{
    private final Context context;
    private final List sounds = new ArrayList();
    private DictionaryRegistry registry;
    private MediaPlayer player;

    public SoundManager(Context context)
    {
        this.context = context;
    }

    /**
     * Opens the product's SOUND bases for the licence; bases that fail to open are skipped.
     */
    public final void load(CatalogProduct product, boolean demo)
    {
        release();
        if (product == null)
        {
            return;
        }
        for (Object item : product.getGamesOfType(BaseType.SOUND))
        {
            ProductBase base = (ProductBase) item;
            if (base.isDemo() != demo)
            {
                continue;
            }
            JNIEngine engine = new JNIEngine();
            String name = DownloadManager.getInstance().getOpenPath(product, base);
            if (EngineOpener.open(context, name, engine, base))
            {
                LanguagePair pair = new LanguagePair(CoreUtils.swapByteOrder(engine.getListInfo(0).getLanguageFrom()), CoreUtils.swapByteOrder(engine.getListInfo(0).getLanguageTo()));
                sounds.add(new SoundInfo(engine, pair));
            }
        }
    }

    /**
     * Whether any sound base is open.
     */
    public final boolean isReady()
    {
        return !sounds.isEmpty();
    }

    /**
     * The sound base that voices the pair's source language; null when none does.
     */
    public final SoundInfo findSound(LanguagePair pair)
    {
        for (Object item : sounds)
        {
            SoundInfo info = (SoundInfo) item;
            if (pair != null && info.getLanguagePair().getSource() == pair.getSource())
            {
                return info;
            }
        }
        return null;
    }

    /**
     * The index of the word's recording in the sound base that voices the pair's source language;
     * -1 when there is none.
     */
    public final int findSoundIndex(LanguagePair pair, String word)
    {
        SoundInfo info = findSound(pair);
        return info == null || word == null ? -1 : info.getEngine().findExactWord(word);
    }

    public final void setRegistry(DictionaryRegistry registry)
    {
        this.registry = registry;
    }

    public final DictionaryRegistry getRegistry()
    {
        return registry;
    }

    /**
     * Plays sound soundIndex of the sound base whose database id is source, or else of base number
     * source. Returns false when there is no such base or sound.
     */
    public final boolean play(int source, int soundIndex)
    {
        SoundInfo info = null;
        for (Object item : sounds)
        {
            if (((SoundInfo) item).getEngine().getDatabaseId() == source)
            {
                info = (SoundInfo) item;
            }
        }
        if (info == null && source >= 0 && source < sounds.size())
        {
            info = (SoundInfo) sounds.get(source);
        }
        return info != null && play(info, soundIndex);
    }

    public final boolean play(SoundInfo info, int soundIndex)
    {
        byte[] data = info.getEngine().getBlob(soundIndex);
        if (data == null || data.length == 0)
        {
            return false;
        }
        try
        {
            File file = new File(context.getCacheDir(), "sound.dat");
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                out.write(data);
            }
            finally
            {
                out.close();
            }
            stop();
            player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public final void stop()
    {
        if (player != null)
        {
            player.release();
            player = null;
        }
    }

    public final void release()
    {
        stop();
        for (Object item : sounds)
        {
            ((SoundInfo) item).getEngine().close();
        }
        sounds.clear();
    }
}
