/*
 * Holds an opened external morphology module plus an optional linked holder, and turns the
 * module's word forms into a MorphologyMatch against a dictionary. findForms asks the dictionary
 * for forms through the module's native handle, keeps the usable ones and hands them to
 * MorphologyMatchFactory. release closes the native module first and then the linked holder, after
 * which isReady is false and findForms returns null.
 */
package com.evrivo.core;

import com.evrivo.morphology.MorphInfo;
import com.evrivo.morphology.MorphologyEntry;
import com.evrivo.morphology.jni.Native;

import java.util.ArrayList;
import java.util.List;

/**
 * An opened external morphology module, and the one linked to it for the other language of the
 * dictionary.
 */
public final class MorphologyHolder
{
    /**
     * The module's engine handle and its description.
     */
    public static final class Module
    {
        private final Native nativeModule;
        private final MorphInfo info;

        public Module(Native nativeModule, MorphInfo info)
        {
            this.nativeModule = nativeModule;
            this.info = info;
        }

        public final Native getNative()
        {
            return nativeModule;
        }

        public final MorphInfo getInfo()
        {
            return info;
        }
    }

    private Module module;
    private MorphologyHolder linked;

    public MorphologyHolder(Module module)
    {
        this.module = module;
    }

    public final boolean isReady()
    {
        return module != null;
    }

    public final Module getModule()
    {
        return module;
    }

    public final MorphologyHolder getLinked()
    {
        return linked;
    }

    public final void setLinked(MorphologyHolder linked)
    {
        this.linked = linked;
    }

    /**
     * The base forms (tag 0) the module finds for the word, looked up in the dictionary; null when
     * it finds none.
     */
    public final MorphologyMatch findForms(String word, Dictionary dictionary)
    {
        if (!isReady())
        {
            return null;
        }
        Object[] forms = dictionary.getWordFormsExternal(word, module.getNative());
        if (forms == null)
        {
            return null;
        }
        List entries = new ArrayList();
        // The forms come as pairs of string then tag; the bound i + 1 < length drops an odd
        // trailing element, so a length of 5 reads pairs at 0 and 2 and ignores index 4.
        for (int i = 0; i + 1 < forms.length; i += 2)
        {
            if (forms[i] instanceof String && forms[i + 1] instanceof Short && ((Short) forms[i + 1]).shortValue() == (short) 0 && ((String) forms[i]).length() > 0)
            {
                MorphologyEntry entry = new MorphologyEntry();
                entry.baseForm = (String) forms[i];
                // Each entry gets a single empty tag.
                entry.tags = new String[]{""};
                entries.add(entry);
            }
        }
        // When no pair passes the filter, the array is empty and the factory returns null.
        return MorphologyMatchFactory.create(word, dictionary, (MorphologyEntry[]) entries.toArray(new MorphologyEntry[entries.size()]));
    }

    public final void release()
    {
        if (module != null)
        {
            module.getNative().close();
            // Clearing the field makes isReady false, so a repeated release does not close the
            // module again.
            module = null;
        }
        if (linked != null)
        {
            // Releasing the linked holder closes its module too, and on down its own chain.
            linked.release();
            linked = null;
        }
    }
}
