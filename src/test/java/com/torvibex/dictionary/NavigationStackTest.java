package com.torvibex.dictionary;

import static org.junit.Assert.*;

import android.os.Bundle;

import org.junit.Test;

public class NavigationStackTest {
    /** Back navigation pops the word and its list state together, newest first, and stops at empty. */
    @Test
    public void popsWordsAndStatesTogether() {
        NavigationStack stack = new NavigationStack(2);
        Bundle first = new Bundle(), second = new Bundle();
        stack.push("chat", first);
        stack.push("chien", second);
        assertSame(second, stack.pop());
        assertEquals(1, stack.getWords().size());
        assertEquals("chat", stack.getWords().get(0));
        assertSame(first, stack.pop());
        assertTrue(stack.isEmpty());
        assertNull(stack.pop());
    }
}
