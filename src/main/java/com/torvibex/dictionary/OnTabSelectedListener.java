/*
 * Callback that ListTabBar.selectTab invokes with the newly chosen tab when asked to notify.
 */
package com.torvibex.dictionary;

interface OnTabSelectedListener {
    void onTabSelected(TabHolder tabHolder);
}
