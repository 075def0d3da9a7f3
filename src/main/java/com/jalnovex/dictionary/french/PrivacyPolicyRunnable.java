/*
 * Runnable that passes a fixed privacy-policy address to AppUtils.openUrl, using the fragment's
 * current activity as the context.
 */
package com.jalnovex.dictionary.french;

final class PrivacyPolicyRunnable implements Runnable {
    final SettingsFragment fragment;

    PrivacyPolicyRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppUtils.openUrl(fragment.getActivity(),
                "https://publisher.example/privacy_policy_apps_c");
    }
}
