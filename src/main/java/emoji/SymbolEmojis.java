/*
 * Holds the symbol category as a fixed array built when the class loads; the picker lists it in
 * array order, so moving a line moves the entry on screen.
 */
package emoji;

import static app.emoji.Emoji.fromChar;
import static app.emoji.Emoji.fromCodePoint;

import app.emoji.Emoji;

/**
 * Picker category for hearts and symbols. Entries keep this array order.
 */
public class SymbolEmojis {
    /**
     * fromChar covers the values below 0x10000, from 0x2600 up to 0x2B50, which fit in one char;
     * fromCodePoint covers those from 0x1F308 upward, which need two. The twelve fromChar values
     * 0x2648 through 0x2653 form one consecutive run and are kept together in ascending order.
     */
    public static final Emoji[] emojis = new Emoji[]{
        fromChar((char) 0x2764),
        fromCodePoint(0x1F9E1),
        fromCodePoint(0x1F49B),
        fromCodePoint(0x1F49A),
        fromCodePoint(0x1F499),
        fromCodePoint(0x1F49C),
        fromCodePoint(0x1F5A4),
        fromCodePoint(0x1F494),
        fromChar((char) 0x2763),
        fromCodePoint(0x1F495),
        fromCodePoint(0x1F49E),
        fromCodePoint(0x1F493),
        fromCodePoint(0x1F497),
        fromCodePoint(0x1F496),
        fromCodePoint(0x1F498),
        fromCodePoint(0x1F49D),
        fromCodePoint(0x1F49F),
        fromChar((char) 0x262E),
        fromChar((char) 0x271D),
        fromChar((char) 0x262A),
        fromCodePoint(0x1F549),
        fromChar((char) 0x2638),
        fromChar((char) 0x2721),
        fromChar((char) 0x262F),
        fromChar((char) 0x2648),
        fromChar((char) 0x2649),
        fromChar((char) 0x264A),
        fromChar((char) 0x264B),
        fromChar((char) 0x264C),
        fromChar((char) 0x264D),
        fromChar((char) 0x264E),
        fromChar((char) 0x264F),
        fromChar((char) 0x2650),
        fromChar((char) 0x2651),
        fromChar((char) 0x2652),
        fromChar((char) 0x2653),
        fromChar((char) 0x2B50),
        fromCodePoint(0x1F31F),
        fromChar((char) 0x2728),
        fromChar((char) 0x26A1),
        fromCodePoint(0x1F525),
        fromCodePoint(0x1F4A5),
        fromChar((char) 0x2744),
        fromChar((char) 0x2600),
        fromChar((char) 0x2601),
        fromChar((char) 0x2614),
        fromCodePoint(0x1F308),
        fromChar((char) 0x2705),
        fromChar((char) 0x274C),
        fromChar((char) 0x2757),
        fromChar((char) 0x2753),
        fromCodePoint(0x1F4AF),
    };
}
