package com.evrivo.branding;

/**
 * How a screen opened from the drawer or menu is started: on top of the current activity, or in its place.
 */
public enum ActivityMode {
    AS_CHILD_ACTIVITY,
    REPLACE_CURRENT_ACTIVITY
}
