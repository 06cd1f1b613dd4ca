/*
 * Exercises the typing drill through key presses: pair and pairs render the shown word and every
 * CSV row as "english,japanese" strings, so the shown word can be matched to its list. The tests
 * cover a wrong key, a correct key and a whole word, the repeat count read from "example_list",
 * speech when "example_switch" is on, and a list that fails to load.
 */
package com.rallerel.typing.typingsoft;

import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static com.rallerel.typing.typingsoft.MainDisplayTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TypeMainTest {

    static String pair(TypeMain drill) {
        return text(drill, R.id.txtEnglish) + "," + text(drill, R.id.txtJapanese);
    }

    static List<String> pairs(String file) {
        CSVParser parser = new CSVParser(RuntimeEnvironment.getApplication(), file);
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < parser.getWordNum(); i++) {
            pairs.add(parser.getWord()[i].english + "," + parser.getWord()[i].japanese);
        }
        return pairs;
    }

    @Test
    public void keysTypeTheShownPairAndCountLettersAndWords() {
        TypeMain drill = openDrill(launch(), R.id.btnToeic2);
        List<String> pairs = pairs("toeic2.csv");
        String word = text(drill, R.id.txtEnglish);
        assertTrue(pairs.contains(pair(drill)));

        // Picks a key sure to differ from the first letter, 'y' when the word starts with 'x' and
        // 'x' otherwise; the word must stay whole and no letter count may be stored.
        type(drill, word.charAt(0) == 'x' ? 'y' : 'x');
        assertEquals(word, text(drill, R.id.txtEnglish));
        assertEquals(-1, stored("letter"));

        // A correct key drops that letter from the view and stores the letter total at once,
        // before the word is finished.
        type(drill, word.charAt(0));
        assertEquals(word.substring(1), text(drill, R.id.txtEnglish));
        assertEquals(1, stored("letter"));

        typeWord(drill);
        assertEquals(word.length(), stored("letter"));
        assertEquals(1, stored("word"));
        assertTrue(pairs.contains(pair(drill)));
        // With the switch left at its default, no speech engine is created at all.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void eachWordIsTypedTheSetNumberOfTimes() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("example_list", "2").commit();
        TypeMain drill = openDrill(launch(), R.id.btnToeic1);
        String pair = pair(drill);

        typeWord(drill);
        assertEquals(pair, pair(drill));
        assertEquals(-1, stored("word"));

        typeWord(drill);
        assertEquals(1, stored("word"));
    }

    @Test
    public void theNextWordIsSpokenWithVoiceOn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("example_switch", true).commit();
        TypeMain drill = openDrill(launch(), R.id.btnToeic3);

        typeWord(drill);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(text(drill, R.id.txtEnglish), shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void aListThatDoesNotLoadClosesTheDrill() {
        launch();
        Global.gFileName = "missing.csv";
        // Built with no intent, the drill depends only on Global.gFileName, and with no words to
        // show it finishes during setup.
        assertTrue(Robolectric.buildActivity(TypeMain.class).setup().get().isFinishing());
    }
}
