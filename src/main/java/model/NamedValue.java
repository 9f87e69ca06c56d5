/*
 * Pairs a name with an integer value, readable through public fields or getters.
 */
package model;

public class NamedValue {
    public String name;
    public int value;
    public NamedValue(String name, int value){
        this.name = name;
        this.value = value;
    }


    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
