/*
 * Callback contract that receives the integer id of a selected item.
 */
package app.dialog;

public interface SelectListener { void onSelect(int id); }
