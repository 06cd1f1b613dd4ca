/*
 * Checks that CSVParser, reading a CSV asset, takes the first field of a row as English and the
 * second as Japanese and drops any further fields, and that a missing asset gives an empty word
 * list instead of an error.
 */
package com.rallerel.typing.typingsoft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CSVParserTest {

    @Test
    public void readsEnglishThenJapaneseAndIgnoresLaterFields() {
        CSVParser parser = new CSVParser(RuntimeEnvironment.getApplication(), "three_fields.csv");
        assertEquals(1, parser.getWordNum());
        assertEquals("apple", parser.getWord()[0].english);
        assertEquals("りんご", parser.getWord()[0].japanese);
    }

    @Test
    public void aMissingAssetHoldsNoWords() {
        assertEquals(0, new CSVParser(RuntimeEnvironment.getApplication(), "missing.csv").getWordNum());
    }
}
