/*
 * Runs a typing drill: it loads the word list named by Global.gFileName, shows one random English
 * and Japanese pair, and consumes matching key presses one character at a time. Each correct key
 * removes the first character of the English text and adds to the persisted letter total.
 * Finishing a word repeats it until the configured count runs out, then adds to the word total and
 * picks a new random word. Two default preferences shape the drill: "example_switch" turns on
 * speech for each newly shown word, and "example_list" sets the repeat count.
 */
package com.rallerel.typing.typingsoft;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;

public class TypeMain extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Read once in onCreate; tts is created only when this is true, so the speech calls below are
     * guarded by it.
     */
    boolean isVoiced;

    private static final String TAG = "TestTTS";

    TextView txtJap, txtEng;
    int randNum;

    SharedPreferences SP;

    /**
     * tempEngStr holds the English characters still to type and shrinks by one on each correct
     * key, while tempJapStr stays whole.
     */
    String tempJapStr, tempEngStr;

    EngJapWord[] wd = new EngJapWord[10000];
    CSVParser csvParser;

    private TextToSpeech tts;

    /**
     * Repetitions of the current word still to type; it starts from the "example_list" preference
     * and is reset from it each time a new word is picked.
     */
    int iCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for the soft keyboard to be shown when the window gets focus, since input arrives
        // only as key events.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_type_main);

        SP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        isVoiced = SP.getBoolean("example_switch",false);

        // The list preference stores its choice as a string, so it is parsed; a value of "3" makes
        // each word be typed three times.
        iCount = Integer.parseInt( SP.getString("example_list", "1"));

        if(isVoiced == true){
            // The activity itself is the init listener, so onInit is called once the engine is
            // ready or has failed.
            tts = new TextToSpeech(this, this);
        }


        txtJap = findViewById(R.id.txtJapanese);
        txtEng = findViewById(R.id.txtEnglish);

        csvParser = new CSVParser(this,Global.gFileName);

        wd = csvParser.getWord();

        // An empty or unreadable list leaves no word to show, so the drill closes.
        if(csvParser.getWordNum() == 0){
            finish();
            return;
        }

        // Math.random() lies in [0,1), so the cast floors to an index from 0 to count minus 1; for
        // 250 words, 0.999 gives 249.
        randNum = (int)(Math.random()*  csvParser.getWordNum());

        tempEngStr = wd[randNum].english;
        tempJapStr = wd[randNum].japanese;

        txtJap.setText(tempJapStr);
        txtEng.setText(tempEngStr);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if( e.getAction() == KeyEvent.ACTION_DOWN ){
            // Compares the lowercased next expected character with the key mapped by kChar, so for
            // "Apple" pressing A gives 'a', which matches 'A' lowercased. Only key-down events are
            // checked.
            if( Character.toString(tempEngStr.charAt(0)).toLowerCase().equals(Character.toString(kChar(e.getKeyCode())))){

                Global.loadLetter(this);
                // The total is raised in memory and then written back, so the stored count follows
                // each correct key.
                Global.gTtlLtr++;
                Global.saveLetter(this);

                // Drops the matched character, so "pple" becomes "ple".
                tempEngStr = tempEngStr.substring(1,tempEngStr.length());

                if(tempEngStr.length() == 0){
                    // the same word is repeated until the configured count is reached
                    iCount--;

                    if(iCount == 0)
                    {
                        Global.loadWord(this);
                        Global.gTtlWd++;
                        Global.saveWord(this);

                        randNum = (int)(Math.random()*  csvParser.getWordNum());
                        iCount = Integer.parseInt(SP.getString("example_list", "1"));
                    }

                    // When repeats remain, randNum is unchanged, so this reloads the same pair
                    // with its full English text.
                    tempEngStr = wd[randNum].english;
                    tempJapStr = wd[randNum].japanese;
                    txtEng.setText(tempEngStr);
                    txtJap.setText(tempJapStr);


                    if(isVoiced == true)
                    {
                        // Only words shown after a completed word are spoken; the first word shown
                        // in onCreate is not.
                        speechText(tempEngStr);
                    }


                }
                // Shows the shortened remainder, or the full text of the next word after a word is
                // completed.
                txtEng.setText(tempEngStr);

            }
            else if(e.getKeyCode() == KeyEvent.KEYCODE_BACK){
                // kChar maps Back, like any key it does not list, to a space, so this branch runs
                // only when the next expected character is not a space; the result is RESULT_OK
                // with an empty intent.
                Intent intent = new Intent();

                setResult(RESULT_OK, intent);

                //close activity
                finish();
            }
        }
        // Every event, matched or not, is still passed on to the default handling.
        return super.dispatchKeyEvent(e);
    }

    /**
     * Maps the key codes for digits, letters, space and a few punctuation keys to lowercase
     * characters; every other code gives a space, so those keys match a space in the word.
     */
    private char kChar(int keyCode){
        char k;
        switch (keyCode){
            case KeyEvent.KEYCODE_0:
                k = '0';
                break;
            case KeyEvent.KEYCODE_1:
                k = '1';
                break;

            case KeyEvent.KEYCODE_2:
                k = '2';
                break;
            case KeyEvent.KEYCODE_3:
                k = '3';
                break;
            case KeyEvent.KEYCODE_4:
                k = '4';
                break;
            case KeyEvent.KEYCODE_5:
                k = '5';
                break;
            case KeyEvent.KEYCODE_6:
                k = '6';
                break;
            case KeyEvent.KEYCODE_7:
                k = '7';
                break;
            case KeyEvent.KEYCODE_8:
                k = '8';
                break;
            case KeyEvent.KEYCODE_9:
                k = '9';
                break;

            case KeyEvent.KEYCODE_SPACE:
                k = ' ';
                break;
            case KeyEvent.KEYCODE_A:
                k = 'a';
                break;
            case KeyEvent.KEYCODE_B:
                k = 'b';
                break;
            case KeyEvent.KEYCODE_C:
                k = 'c';
                break;
            case KeyEvent.KEYCODE_D:
                k = 'd';
                break;
            case KeyEvent.KEYCODE_E:
                k = 'e';
                break;
            case KeyEvent.KEYCODE_F:
                k = 'f';
                break;
            case KeyEvent.KEYCODE_G:
                k = 'g';
                break;
            case KeyEvent.KEYCODE_H:
                k = 'h';
                break;
            case KeyEvent.KEYCODE_I:
                k = 'i';
                break;
            case KeyEvent.KEYCODE_J:
                k = 'j';
                break;
            case KeyEvent.KEYCODE_K:
                k = 'k';
                break;
            case KeyEvent.KEYCODE_L:
                k = 'l';
                break;
            case KeyEvent.KEYCODE_M:
                k = 'm';
                break;
            case KeyEvent.KEYCODE_N:
                k = 'n';
                break;
            case KeyEvent.KEYCODE_O:
                k = 'o';
                break;
            case KeyEvent.KEYCODE_P:
                k = 'p';
                break;
            case KeyEvent.KEYCODE_Q:
                k = 'q';
                break;
            case KeyEvent.KEYCODE_R:
                k = 'r';
                break;
            case KeyEvent.KEYCODE_S:
                k = 's';
                break;
            case KeyEvent.KEYCODE_T:
                k = 't';
                break;
            case KeyEvent.KEYCODE_U:
                k = 'u';
                break;
            case KeyEvent.KEYCODE_V:
                k = 'v';
                break;
            case KeyEvent.KEYCODE_W:
                k = 'w';
                break;
            case KeyEvent.KEYCODE_X:
                k = 'x';
                break;
            case KeyEvent.KEYCODE_Y:
                k = 'y';
                break;
            case KeyEvent.KEYCODE_Z:
                k = 'z';
                break;
            case KeyEvent.KEYCODE_COMMA:
                k = ',';
                break;
            case KeyEvent.KEYCODE_PERIOD:
                k = '.';
                break;
            case KeyEvent.KEYCODE_SLASH:
                k = '/';
                break;
            case KeyEvent.KEYCODE_MINUS:
                k = '-';
                break;
            default:
                k = ' ';
        }

        return k;
    }

    @Override
    public void onInit(int status) {
        if(isVoiced == true)
        {
            if (status == TextToSpeech.SUCCESS) {
                Log.d(TAG, "initialized");

            } else {

                Log.e(TAG, "failed to initialize");
            }
        }
    }

    private void speechText(String readWord) {
        if (readWord.length() > 0) {
            // If an utterance is still playing, it is stopped and the new word is not spoken on
            // this call.
            if (tts.isSpeaking()) {
                tts.stop();
                return;
            }

            setSpeechRate(1.0f);
            setSpeechPitch(1.0f);


            // From Lollipop on, the Bundle overload takes the utterance ID as its own argument;
            // older versions pass the ID in a parameter map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tts.speak(readWord, TextToSpeech.QUEUE_FLUSH, null, "messageID");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
                tts.speak(readWord, TextToSpeech.QUEUE_FLUSH, map);
            }

            setTtsListener();

        }
    }
    private void setSpeechRate(float rate) {

        if (tts!=null) {
            tts.setSpeechRate(rate);
        }
    }

    private void setSpeechPitch(float pitch) {

        if (tts!=null) {
            tts.setPitch(pitch);
        }
    }

    private void setTtsListener(){

        // The progress listener API needs API 15 or later; on older versions only an error is
        // logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int listenerResult = tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                @Override
                public void onDone(String utteranceId) {
                    Log.d(TAG, "progress on Done " + utteranceId);

                }

                @Override
                public void onError(String utteranceId) {
                    Log.d(TAG, "progress on Error " + utteranceId);
                }

                @Override
                public void onStart(String utteranceId) {
                    Log.d(TAG, "progress on Start " + utteranceId);



                }

            });

            if (listenerResult != TextToSpeech.SUCCESS) {
                Log.e(TAG, "failed to add utterance progress listener");
            }
        }
        else {
            Log.e(TAG, "Build VERSION is less than API 15");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the engine's resources; tts is null when speech was turned off, which is why
        // shutDown checks it.
        shutDown();
    }

    private void shutDown(){

        if (tts != null) {
            tts.shutdown();
        }

    }
}
