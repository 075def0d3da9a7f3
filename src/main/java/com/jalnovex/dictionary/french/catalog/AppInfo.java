/*
 * Turns an app-info JSON object into final fields: seven localized texts, each resolved for a
 * locale later through LocalizedText, and two plain strings. The constructor is the only logic
 * here and runs once per object.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class AppInfo {

    final String container;

    final LocalizedText developerWeb;

    final LocalizedText copyright;

    final LocalizedText provided;

    final String products;

    final LocalizedText web;

    final LocalizedText support;

    final LocalizedText faq;

    final LocalizedText name;

    AppInfo(JSONObject appInfo) {
        name = new LocalizedText(appInfo.optJSONObject("name"));
        support = new LocalizedText(appInfo.optJSONObject("support"));
        faq = new LocalizedText(appInfo.optJSONObject("faq"));
        web = new LocalizedText(appInfo.optJSONObject("web"));
        developerWeb = new LocalizedText(appInfo.optJSONObject("developer_web"));
        provided = new LocalizedText(appInfo.optJSONObject("provided"));
        copyright = new LocalizedText(appInfo.optJSONObject("copyright"));
        // optString gives an empty string, not null, when container or products is absent, and a
        // missing localized key gives an empty LocalizedText.
        container = appInfo.optString("container");
        products = appInfo.optString("products");
    }
}
