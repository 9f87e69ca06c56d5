/*
 * Holds a fixed table of picker entries built once when the class loads. Each entry is made from a
 * Unicode code point through the Emoji factories, and the picker shows them in array order, so
 * inserting or moving a line changes where an emoji appears.
 */
package emoji;

import static app.emoji.Emoji.fromChar;
import static app.emoji.Emoji.fromCodePoint;

import app.emoji.Emoji;

/**
 * Picker category for animals and plants. Entries keep this array order.
 */
public class NatureEmojis {
    /**
     * Every value here lies above 0xFFFF and needs a surrogate pair in Java, so each entry uses
     * fromCodePoint. fromChar takes a single char, and casting such a value to char drops its high
     * bits: 0x1F436 would become 0xF436.
     */
    public static final Emoji[] emojis = new Emoji[]{
        fromCodePoint(0x1F436),
        fromCodePoint(0x1F431),
        fromCodePoint(0x1F42D),
        fromCodePoint(0x1F439),
        fromCodePoint(0x1F430),
        fromCodePoint(0x1F98A),
        fromCodePoint(0x1F43B),
        fromCodePoint(0x1F43C),
        fromCodePoint(0x1F428),
        fromCodePoint(0x1F42F),
        fromCodePoint(0x1F981),
        fromCodePoint(0x1F42E),
        fromCodePoint(0x1F437),
        fromCodePoint(0x1F438),
        fromCodePoint(0x1F435),
        fromCodePoint(0x1F414),
        fromCodePoint(0x1F427),
        fromCodePoint(0x1F426),
        fromCodePoint(0x1F424),
        fromCodePoint(0x1F986),
        fromCodePoint(0x1F985),
        fromCodePoint(0x1F989),
        fromCodePoint(0x1F43A),
        fromCodePoint(0x1F417),
        fromCodePoint(0x1F434),
        fromCodePoint(0x1F984),
        fromCodePoint(0x1F41D),
        fromCodePoint(0x1F41B),
        fromCodePoint(0x1F98B),
        fromCodePoint(0x1F40C),
        fromCodePoint(0x1F41E),
        fromCodePoint(0x1F41C),
        fromCodePoint(0x1F422),
        fromCodePoint(0x1F40D),
        fromCodePoint(0x1F419),
        fromCodePoint(0x1F420),
        fromCodePoint(0x1F42C),
        fromCodePoint(0x1F433),
        fromCodePoint(0x1F335),
        fromCodePoint(0x1F384),
        fromCodePoint(0x1F332),
        fromCodePoint(0x1F333),
        fromCodePoint(0x1F334),
        fromCodePoint(0x1F331),
        fromCodePoint(0x1F33F),
        fromCodePoint(0x1F340),
        fromCodePoint(0x1F343),
        fromCodePoint(0x1F342),
        fromCodePoint(0x1F341),
        fromCodePoint(0x1F344),
        fromCodePoint(0x1F337),
        fromCodePoint(0x1F339),
        fromCodePoint(0x1F33A),
        fromCodePoint(0x1F338),
        fromCodePoint(0x1F33C),
        fromCodePoint(0x1F33B),
    };
}
