// Stand-in for the native dictionary engine's metadata keys (no native library here): a key
// whose name (field a) selects a metadata handler of the dictionary set.
package com.evrivo.jni.engine;

public final class TMetadataExtKey {
    public final String a;

    public TMetadataExtKey(String name) {
        this.a = name;
    }
}
