/*
 * Immutable pair of the freshly built PRCS string and the previously stored one, compared in
 * forceReRegister and printed by toString; either may be null.
 */
package com.jalnovex.dictionary.french;

final class PrcsPair
{
    public final String newPrcs;

    public final String prevPrcs;

    PrcsPair(String newPrcs, String prevPrcs) {
        this.newPrcs =(newPrcs);
        this.prevPrcs = (prevPrcs);
    }

    public final String toString() {
        return (new StringBuilder()).append("PrcsPair{newPrcs='").append(newPrcs).append('\'').append(", prevPrcs='").append(prevPrcs).append('\'').append('}').toString();
    }

}
