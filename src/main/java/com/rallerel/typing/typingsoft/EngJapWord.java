/*
 * Holds one English and Japanese pair read from a word list line.
 */
package com.rallerel.typing.typingsoft;

public class EngJapWord {
    String japanese;
    String english;
}
