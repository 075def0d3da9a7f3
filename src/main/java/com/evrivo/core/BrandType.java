package com.evrivo.core;

import java.util.Locale;

/**
 * The brands the catalog may name ("brand"), which pick the app's branding.
 */
public enum BrandType
{
    KUZNETSOV, OLT, BERLITZ, MYJMK, DUDEN, WAHRIG, VAN_DALE, VAN_DALE_GROTE, OALD9, OXFORD_GRAMMAR,
    PONS, KOSCIUSZKO, LANGENSCHEIDT, DROFA, EVRIVO, EVRIVO_PHRASEBOOK, LANGENSCHEIDT_PHRASEBOOKS,
    ECOVIT_KIADO, LANGENSCHEIDT_PICTURE_TALK, REDHOUSE, PONS_PICTURE_DICTIONARY, OLDAE, CAMBRIDGE,
    MONDADORI, SLOVARI_XXI_VEKA, CAMBRIDGE_RU_PL_TR,
    UNKNOWN;

    /**
     * Matches the name in any case, with spaces and dashes read as underscores; UNKNOWN when no
     * brand has it.
     */
    public static BrandType fromName(String name)
    {
        if (name != null)
        {
            String key = name.trim().replace(' ', '_').replace('-', '_').toUpperCase(Locale.US);
            for (BrandType type : values())
            {
                if (type.name().equals(key))
                {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
