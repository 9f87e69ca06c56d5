package control;

/**
 * A built-in control-center entry, identified by its type code (see LauncherItem(int, Context)).
 */
public class ControlItem {
    public int type;

    public ControlItem(int type) {
        this.type = type;
    }
}
