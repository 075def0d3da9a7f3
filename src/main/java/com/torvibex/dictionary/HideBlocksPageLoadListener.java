package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.HiddenBlocks;
import com.evrivo.translation.PageLoadCallback;

final class HideBlocksPageLoadListener implements PageLoadCallback {
    final SettingsHideBlocksControlFragment fragment;

    HideBlocksPageLoadListener(SettingsHideBlocksControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished() {
        // Installs the hbs helper object in the page and starts hbs.control with the HiddenBlocks
        // string. Blocks are elements named "hideblock", grouped by their shdd-label attribute.
        // Every block is shaded, then each hidden label in the ';'-separated list is struck
        // through; "a;b" strikes labels a and b. A click flips its label's strike-through on all
        // matching blocks and calls changed(label, !wasStruck). done() fires after 100 ms.
        this.fragment.webView.loadUrl("javascript:{if (!('hbs' in window)) window.hbs = {};hbs.blocks = document.getElementsByName('hideblock');hbs.hideAll = function(name, hide) {for (var i=0; i<this.blocks.length; i++) if (this.blocks[i].getAttribute('shdd-label') == name) this.hideSingle(this.blocks[i], hide);};hbs.hideSingle = function(el, hide) { el.style.setProperty('display', hide ? 'none' : null); };hbs.lineAll = function(name, through) {for (var i=0; i<this.blocks.length; i++) if (this.blocks[i].getAttribute('shdd-label') == name) this.lineSingle(this.blocks[i], through);};hbs.lineSingle = function(el, through) { el.style.setProperty('text-decoration', through ? 'line-through' : null); };hbs.control = function(items) {var l = function(e) {var t = e.target; while (!t.hasAttribute('shdd-label')) { t = t.parentElement == null ? t.parentNode : t.parentElement; }var b = t.style.getPropertyValue('text-decoration') == 'line-through';var n = t.getAttribute('shdd-label');hbs.lineAll(n, !b);hbs.changed(n, !b);};for (var i=0; i<this.blocks.length; i++) {var b = this.blocks[i];hbs.background(b, '#efefef');this.lineSingle(b, false);b.onclick = l;}var itemsAr = items.split(';');for (var i=0; i<itemsAr.length; this.lineAll(itemsAr[i++], true));window.setTimeout(function() {hbs.done();}, 100);};hbs.preview = function(items) {for (var i=0; i<this.blocks.length; this.hideSingle(this.blocks[i++], false));var itemsAr = items.split(';');for (var i=0; i<itemsAr.length; this.hideAll(itemsAr[i++], true));window.setTimeout(function() {hbs.done();}, 100);};hbs.background = function(item, value) {if (item.children.length == 0) {item.style.setProperty('background', value);return;}var els = []; for (var i=0;i<item.children.length; els.push(item.children[i++]));do { var el = els.pop();if (el.childNodes.length == 1 && el.firstChild instanceof Text && el.firstChild.nodeValue == ' ') {el.style.setProperty('position', 'relative');el.style.setProperty('z-index', '-1');}el.style.setProperty('background', value);for (var i=0; i<el.children.length; els.push(el.children[i++]));} while (els.length > 0);};hbs.control('" + HiddenBlocks.forProduct(LaunchApplication.getCurrentProduct()).getHidden() + "');}");
    }

    @Override
    public final void onPageError() {
    }

    @Override
    public final void onStart() {
    }
}
