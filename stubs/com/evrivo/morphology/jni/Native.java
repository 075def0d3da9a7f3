// Stand-in for the native morphology module (no native library here): a separate morphology base
// in the plain dictionary file format (see wrappers.engine.PlainDictionary) whose
// MORPHOLOGY_BASE_FORM and MORPHOLOGY_INFLECTION_FORM lists give the word forms. The dictionary
// engine takes it as a handle (jni.engine.Native ...ExternalMorpho, ...FullTextSearch).
package com.evrivo.morphology.jni;

import com.evrivo.morphology.MorphInfo;
import com.evrivo.wrappers.engine.JNIEngine;

public final class Native {
    private final JNIEngine engine;
    private final MorphInfo info;

    private Native(JNIEngine engine) {
        this.engine = engine;
        this.info = new MorphInfo(engine.getListInfo(0).getLanguageFrom());
    }

    /**
     * Reads the morphology base at path from offset on (length 0: up to its "end" line); null when
     * it cannot be read.
     */
    public static Native open(String path, long offset, long length) {
        JNIEngine engine = new JNIEngine();
        try {
            engine.open(path, offset, length);
            return engine.getListCount() > 0 ? new Native(engine) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public MorphInfo getInfo() {
        return info;
    }

    public void close() {
        engine.close();
    }

    /** Flat (form, Short tag) pairs for word, tag 0 for its base forms; null when it is unknown or closed. */
    public Object[] wordForms(String word) {
        return engine.isOpen() ? engine.base().wordForms(word, info.getLanguageCode()) : null;
    }
}
