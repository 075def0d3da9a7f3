// Stand-in for the native dictionary engine's index pair (no native library here): an entry
// named by its list and its global index in that list.
package com.evrivo.wrappers.engine;

public final class IndexPair {
    public final int listIndex;
    public final int globalIndex;

    public IndexPair(int listIndex, int globalIndex) {
        this.listIndex = listIndex;
        this.globalIndex = globalIndex;
    }
}
