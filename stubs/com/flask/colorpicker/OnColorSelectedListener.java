// Stand-in for the Flask colour picker's OnColorSelectedListener: told the colour a tap picks.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
