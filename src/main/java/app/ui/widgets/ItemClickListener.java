package app.ui.widgets;

/**
 * Tap on the action part of a list row (AppItemView, NameItemView, ActionRowView).
 */
public interface ItemClickListener {
    void onItemClick();
}
