/*
 * Callback contract that receives one string of input text.
 */
package app.dialog;

public interface TextListener { void onInput(String text); }
