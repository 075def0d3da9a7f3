/*
 * Contract for the drawer's activity: NavDrawer casts its activity to this type and passes it
 * selectedItem on refresh and on action-bar updates.
 */
package com.jalnovex.dictionary.french;

public interface DrawerHost {

    void select(DrawerItem drawerItem);

    AnalyticsEvent currentType();

}
