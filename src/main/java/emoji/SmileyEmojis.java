/*
 * Holds the face category as a fixed array built when the class loads, in the order the picker
 * shows it.
 */
package emoji;

import static app.emoji.Emoji.fromChar;
import static app.emoji.Emoji.fromCodePoint;

import app.emoji.Emoji;

/**
 * Picker category for faces and emotion. Entries keep this array order.
 */
public class SmileyEmojis {
    /**
     * The entries are the 56 consecutive code points 0x1F600 through 0x1F637 in ascending order.
     * All lie above 0xFFFF, so fromCodePoint is used: a single char cannot hold them, and a (char)
     * cast would turn 0x1F600 into 0xF600. Appending 0x1F638 would continue the run and keep the
     * array in ascending order.
     */
    public static final Emoji[] emojis = new Emoji[]{
        fromCodePoint(0x1F600),
        fromCodePoint(0x1F601),
        fromCodePoint(0x1F602),
        fromCodePoint(0x1F603),
        fromCodePoint(0x1F604),
        fromCodePoint(0x1F605),
        fromCodePoint(0x1F606),
        fromCodePoint(0x1F607),
        fromCodePoint(0x1F608),
        fromCodePoint(0x1F609),
        fromCodePoint(0x1F60A),
        fromCodePoint(0x1F60B),
        fromCodePoint(0x1F60C),
        fromCodePoint(0x1F60D),
        fromCodePoint(0x1F60E),
        fromCodePoint(0x1F60F),
        fromCodePoint(0x1F610),
        fromCodePoint(0x1F611),
        fromCodePoint(0x1F612),
        fromCodePoint(0x1F613),
        fromCodePoint(0x1F614),
        fromCodePoint(0x1F615),
        fromCodePoint(0x1F616),
        fromCodePoint(0x1F617),
        fromCodePoint(0x1F618),
        fromCodePoint(0x1F619),
        fromCodePoint(0x1F61A),
        fromCodePoint(0x1F61B),
        fromCodePoint(0x1F61C),
        fromCodePoint(0x1F61D),
        fromCodePoint(0x1F61E),
        fromCodePoint(0x1F61F),
        fromCodePoint(0x1F620),
        fromCodePoint(0x1F621),
        fromCodePoint(0x1F622),
        fromCodePoint(0x1F623),
        fromCodePoint(0x1F624),
        fromCodePoint(0x1F625),
        fromCodePoint(0x1F626),
        fromCodePoint(0x1F627),
        fromCodePoint(0x1F628),
        fromCodePoint(0x1F629),
        fromCodePoint(0x1F62A),
        fromCodePoint(0x1F62B),
        fromCodePoint(0x1F62C),
        fromCodePoint(0x1F62D),
        fromCodePoint(0x1F62E),
        fromCodePoint(0x1F62F),
        fromCodePoint(0x1F630),
        fromCodePoint(0x1F631),
        fromCodePoint(0x1F632),
        fromCodePoint(0x1F633),
        fromCodePoint(0x1F634),
        fromCodePoint(0x1F635),
        fromCodePoint(0x1F636),
        fromCodePoint(0x1F637),
    };
}
