/*
 * Changes the voice switch and the repeat count on the real settings screen, then opens a drill to
 * confirm that both choices take effect. A word typed once stays on screen and is not counted,
 * because repeat is now 2, and the speech engine has spoken the word that is shown.
 */
package com.rallerel.typing.typingsoft;

import android.os.Looper;
import android.preference.ListPreference;
import android.preference.SwitchPreference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import static com.rallerel.typing.typingsoft.MainDisplayTest.*;
import static com.rallerel.typing.typingsoft.TypeMainTest.pair;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void choicesMadeOnTheScreenAreWhatTheDrillUses() {
        MainDisplay menu = launch();
        menu.findViewById(R.id.btnSetting).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        SwitchPreference voice = (SwitchPreference) settings.findPreference("example_switch");
        ListPreference repeat = (ListPreference) settings.findPreference("example_list");
        assertFalse(voice.isChecked());
        assertEquals("1", repeat.getValue());

        ListView rows = settings.getListView();
        // Uses each preference's order as its row position; a click toggles the switch and opens
        // the list's choice dialog.
        rows.performItemClick(null, voice.getOrder(), 0);
        rows.performItemClick(null, repeat.getOrder(), 0);
        // The dialog's window is attached once the looper runs; a tap on a count then closes it.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // The second choice in the list is the one whose value is "2", as the next assertion
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("2", repeat.getValue());

        TypeMain drill = openDrill(menu, R.id.btnToeic4);
        String pair = pair(drill);
        typeWord(drill);
        assertEquals(pair, pair(drill));
        assertEquals(-1, stored("word"));
        assertEquals(text(drill, R.id.txtEnglish),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
