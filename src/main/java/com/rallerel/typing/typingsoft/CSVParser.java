/*
 * Loads a word list from an app asset into a fixed array of English and Japanese pairs, one pair
 * per line, and counts how many were read. All parsing happens in the constructor, so getWord and
 * getWordNum only return what that single pass produced.
 */
package com.rallerel.typing.typingsoft;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class CSVParser {
    private Context context;
    EngJapWord[] wd;
    private int idx;
    private String file;

    public CSVParser(Context context, String filename){
        // Capacity is fixed at 10000 entries, and idx counts the filled slots, so callers must
        // read only indices below getWordNum().
        wd = new EngJapWord[10000];
        file = filename;
        this.context = context;
        AssetManager assetManager = context.getResources().getAssets();

        InputStream is = null;
        try{
            is = assetManager.open(file);

            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            String line;
            String first, second;

            idx = 0;
            while ((line = bufferReader.readLine()) != null) {
                // Each line is split on commas: the first token is the English text and the second
                // the Japanese, so "cat,neko" stores english "cat". Tokens after the second are
                // ignored, and a line with fewer than two tokens throws, which ends reading with
                // the entries stored so far.
                StringTokenizer st = new StringTokenizer(line,",");
                first = st.nextToken();
                second = st.nextToken();

                wd[idx] = new EngJapWord();
                wd[idx].japanese = second;
                wd[idx].english = first;
                idx++;
            }
            bufferReader.close();

        }catch( Exception e ){
            // The close above is skipped, so the asset stream is closed here.
            try{
                if(is != null) is.close();
            }catch( Exception closeError ){
            }
        }
    }

    EngJapWord[] getWord(){
        return wd;
    }
    int getWordNum(){
        return idx;
    }
}
