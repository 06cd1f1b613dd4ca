/*
 * Builds the settings screen from the pref_general XML resource; PreferenceActivity itself writes
 * each change as the user makes it.
 */
package com.rallerel.typing.typingsoft;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. Its switch ("example_switch") and list ("example_list") are saved to the
 * default shared preferences that TypeMain reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
    }
}
