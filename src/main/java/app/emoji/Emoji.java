/*
 * Wraps one emoji as its text, built by the static factories from a char, a string or a code
 * point, and carries it through Android Parcels. Equality and hashing use only text, so text must
 * be non-null for either. The factories fill only text; character is set only when read back from
 * a Parcel.
 */
package app.emoji;

import android.os.Parcel;
import android.os.Parcelable;

public class Emoji implements Parcelable {
    public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel source) {
            return new Emoji(source);
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };

    public char character;
    public String text;

    public Emoji(Parcel in) {
        character = (char) in.readInt();
        text = in.readString();
    }

    public static Emoji fromChar(char c) {
        Emoji e = new Emoji();
        e.text = Character.toString(c);
        return e;
    }

    public static Emoji fromString(String s) {
        Emoji e = new Emoji();
        e.text = s;
        return e;
    }

    public static Emoji fromCodePoint(int cp) {
        Emoji e = new Emoji();
        e.text = codePointToString(cp);
        return e;
    }

    /**
     * Code points needing one UTF-16 unit, such as 0x2615, become a one-char string; supplementary
     * ones, such as 0x1F34F, become a two-char surrogate pair from Character.toChars.
     */
    public static final String codePointToString(int c) {
        if (Character.charCount(c) == 1) {
            return String.valueOf((char) c);
        } else {
            return new String(Character.toChars(c));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int and then the string; the Parcel constructor must read them back in this
        // same order.
        dest.writeInt(character);
        dest.writeString(text);
    }

    public Emoji() {
    }

    public Emoji(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emoji && text.equals(((Emoji) o).text);
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    public char getCharacter() {
        return character;
    }
}
