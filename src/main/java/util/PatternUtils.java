package util;

import java.util.List;

import patternlock.WidgetItems;

/**
 * Turns a drawn pattern into the passcode string that is stored and compared.
 */
public class PatternUtils {

    /**
     * Each dot becomes its index row * dotCount + column, so on a 3x3 grid an L from the top-left
     * down and right gives "03678".
     */
    public static String toPassword(WidgetItems view, List<WidgetItems.Item> items) {
        StringBuilder builder = new StringBuilder();
        for (WidgetItems.Item item : items) {
            builder.append(item.row * view.getDotCount() + item.column);
        }
        return builder.toString();
    }
}
