package com.evrivo.core;

/**
 * Which offers the build shows: the live ones, or TEST offers.
 */
public enum CustomOfferTypeEnum
{
    LIVE,
    TEST;

    public static final CustomOfferTypeEnum current = LIVE;
}
