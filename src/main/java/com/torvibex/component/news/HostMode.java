/*
 * The two modes a NewsConfig can report through getMode.
 */
package com.torvibex.component.news;

public enum HostMode {
    STANDALONE_MODE, CONTAINER_MODE
}
