/*
 * SAX callbacks collect topics into an XmlSource. startElement clears the text buffer and adds a
 * non-blank name attribute at once, characters accumulates element text, and endElement adds the
 * trimmed text only when the element had no usable name. The named flag and the buffer carry state
 * between these callbacks.
 */
package com.evrivo.branding.parser;

import com.evrivo.branding.XmlSource;
import com.evrivo.core.Dictionary;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads favourites/TopicSearch.xml: every element with a "name" attribute, or else non-blank
 * text, is a topic, handed to the source in document order.
 */
public final class TopicSearchHandler extends DefaultHandler {
    private final XmlSource source;
    private final Dictionary dictionary;
    private final StringBuilder text = new StringBuilder();
    /**
     * Set in startElement and cleared in endElement; it keeps an element that was already added by
     * its name from being added again for its text.
     */
    private boolean named;

    public TopicSearchHandler(XmlSource source, Dictionary dictionary) {
        this.source = source;
        this.dictionary = dictionary;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing here drops a parent's text that came before a child, so with <a>x<b>y</b></a>
        // only "y" is added.
        text.setLength(0);
        String name = attributes.getValue("name");
        named = name != null && name.trim().length() > 0;
        if (named) {
            source.addTopic(name.trim());
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // A parser may deliver one text node in several chunks, so chunks are appended rather than
        // assigned.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.toString().trim();
        if (!named && value.length() > 0) {
            source.addTopic(value);
        }
        text.setLength(0);
        named = false;
    }
}
