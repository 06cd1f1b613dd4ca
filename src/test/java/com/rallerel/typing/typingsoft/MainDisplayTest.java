/*
 * Drives the menu activity under Robolectric: launch starts it from the manifest's launcher
 * intent, openDrill clicks a list button and builds the drill from the intent the menu sent, and
 * type and typeWord feed key presses to it. The helpers are static so the settings and drill tests
 * reuse them. The tests check that stored totals are shown, that each button starts the right
 * screen, and that a finished drill's result makes the menu refresh its totals.
 */
package com.rallerel.typing.typingsoft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainDisplayTest {

    /** Starts the manifest's launcher activity in what stands for a new process. */
    static MainDisplay launch() {
        // Static totals outlive a single test, so they are zeroed here; otherwise counts from an
        // earlier test could carry into this one.
        Global.gTtlLtr = Global.gTtlWd = 0;
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest launches some other activity, so these tests always cover
        // the real entry point.
        assertEquals(MainDisplay.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainDisplay.class, launcher).setup().get();
    }

    /** Clicks a word-list button and starts the drill with the intent that the menu sent. */
    static TypeMain openDrill(MainDisplay menu, int button) {
        menu.findViewById(button).performClick();
        // The menu starts the drill for a result; this takes that request off the queue, so the
        // next click's request is the one seen next.
        Intent started = shadowOf(menu).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TypeMain.class, started).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    static void type(Activity activity, char c) {
        // Letters map by their offset from KEYCODE_A, so 'c' becomes KEYCODE_A plus 2; only
        // lowercase letters and the space are covered.
        type(activity, c == ' ' ? KeyEvent.KEYCODE_SPACE : KeyEvent.KEYCODE_A + c - 'a');
    }

    /** Types what is left of the shown word. */
    static void typeWord(TypeMain drill) {
        // The shown text is copied once before the loop, so the view shrinking with each correct
        // key does not change what gets typed.
        for (char c : text(drill, R.id.txtEnglish).toCharArray()) {
            type(drill, c);
        }
    }

    static int stored(String key) {
        // Gives -1 for a key that was never written, which lets tests tell an untouched counter
        // from a zero one.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("letter_and_word", Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Test
    public void showsTheStoredTotalsUnderAnActionBar() {
        RuntimeEnvironment.getApplication().getSharedPreferences("letter_and_word", Context.MODE_PRIVATE)
                .edit().putInt("letter", 42).putInt("word", 7).commit();
        MainDisplay menu = launch();
        assertNotNull(menu.getSupportActionBar());
        assertEquals("Total Letters:42", text(menu, R.id.txtTotalInput));
        assertEquals("Total Words:7", text(menu, R.id.txtTotalWords));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainDisplay menu = launch();
        int[] buttons = {R.id.btnToeic1, R.id.btnToeic2, R.id.btnToeic3, R.id.btnToeic4, R.id.btnToeicAll};
        String[] files = {"toeic1.csv", "toeic2.csv", "toeic3.csv", "toeic4.csv", "wordall.csv"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
            assertEquals(TypeMain.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(1001, started.requestCode);
            assertEquals(files[i], Global.gFileName);
        }
        menu.findViewById(R.id.btnSetting).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheDrillReloadsTheTotals() {
        MainDisplay menu = launch();
        TypeMain drill = openDrill(menu, R.id.btnToeic1);
        int length = text(drill, R.id.txtEnglish).length();
        typeWord(drill);

        type(drill, KeyEvent.KEYCODE_BACK);
        assertTrue(drill.isFinishing());
        // Robolectric does not hand results back on its own; passing the drill's intent lets the
        // shadow find request 1001 and call the menu's onActivityResult, which must reload the
        // totals.
        shadowOf(menu).receiveResult(drill.getIntent(), shadowOf(drill).getResultCode(), shadowOf(drill).getResultIntent());
        assertEquals("Total Letters:" + length, text(menu, R.id.txtTotalInput));
        assertEquals("Total Words:1", text(menu, R.id.txtTotalWords));
    }
}
