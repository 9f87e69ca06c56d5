package app.listener;

import app.launcher.folder.DraggableCardView;

/**
 * Told when a dragged widget moves over another widget card.
 */
public interface WidgetDragListener {
    void onDragOver(DraggableCardView view);
}
