/*
 * Holds the people category as a fixed array filled when the class loads; the picker reads it in
 * array order.
 */
package emoji;

import static app.emoji.Emoji.fromChar;
import static app.emoji.Emoji.fromCodePoint;

import app.emoji.Emoji;

/**
 * Picker category for people, hands and body parts. Entries keep this array order.
 */
public class PeopleEmojis {
    /**
     * Entries mix two factories: fromCodePoint for values above 0xFFFF, which need two UTF-16
     * chars, and fromChar for values such as 0x270B that fit in one char. A new entry must follow
     * the same split, since the (char) cast on a value like 0x1F44B keeps only 0xF44B.
     */
    public static final Emoji[] emojis = new Emoji[]{
        fromCodePoint(0x1F44B),
        fromCodePoint(0x1F91A),
        fromCodePoint(0x1F590),
        fromChar((char) 0x270B),
        fromCodePoint(0x1F596),
        fromCodePoint(0x1F44C),
        fromChar((char) 0x270C),
        fromCodePoint(0x1F91E),
        fromCodePoint(0x1F91F),
        fromCodePoint(0x1F918),
        fromCodePoint(0x1F919),
        fromCodePoint(0x1F448),
        fromCodePoint(0x1F449),
        fromCodePoint(0x1F446),
        fromCodePoint(0x1F447),
        fromChar((char) 0x261D),
        fromCodePoint(0x1F44D),
        fromCodePoint(0x1F44E),
        fromChar((char) 0x270A),
        fromCodePoint(0x1F44A),
        fromCodePoint(0x1F91B),
        fromCodePoint(0x1F91C),
        fromCodePoint(0x1F44F),
        fromCodePoint(0x1F64C),
        fromCodePoint(0x1F450),
        fromCodePoint(0x1F932),
        fromCodePoint(0x1F64F),
        fromCodePoint(0x1F4AA),
        fromCodePoint(0x1F476),
        fromCodePoint(0x1F466),
        fromCodePoint(0x1F467),
        fromCodePoint(0x1F468),
        fromCodePoint(0x1F469),
        fromCodePoint(0x1F474),
        fromCodePoint(0x1F475),
        fromCodePoint(0x1F46E),
        fromCodePoint(0x1F477),
        fromCodePoint(0x1F482),
        fromCodePoint(0x1F575),
        fromCodePoint(0x1F385),
    };
}
