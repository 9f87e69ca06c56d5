/*
 * Callback contract that receives a single integer identifying an action.
 */
package app.dialog;

public interface ActionListener { void onAction(int id); }
