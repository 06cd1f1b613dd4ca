/*
 * Holds the chosen word list file name and the running letter and word totals that screens share,
 * and persists the totals in the "letter_and_word" preferences file. Each save writes one counter
 * synchronously with commit. Each load returns the stored value, or the current static value when
 * nothing is stored yet.
 */
package com.rallerel.typing.typingsoft;

import android.content.Context;
import android.content.SharedPreferences;

public class Global {
    public static String gFileName;
    public static int gTtlLtr,gTtlWd;

    static public void saveLetter(Context activity){

        SharedPreferences pref = activity.getSharedPreferences("letter_and_word", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("letter",gTtlLtr);
        editor.commit();
    }

    static public void saveWord(Context activity){
        SharedPreferences pref = activity.getSharedPreferences("letter_and_word", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("word",gTtlWd);
        editor.commit();
    }

    static public int loadLetter(Context activity){
        SharedPreferences pref = activity.getSharedPreferences("letter_and_word", Context.MODE_PRIVATE);
        return pref.getInt("letter",gTtlLtr);
    }

    static public int loadWord(Context activity){
        SharedPreferences pref = activity.getSharedPreferences("letter_and_word", Context.MODE_PRIVATE);
        return pref.getInt("word",gTtlWd);
    }
}
