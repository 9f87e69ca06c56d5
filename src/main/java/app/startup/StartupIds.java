package app.startup;

public final class StartupIds {
    /**
     * This is a hard-coded resource id, and it has to agree with the app's generated resource
     * table.
     */
    public static final class StringIds {

        /**
         * String resource id of the meta-data value that marks startup initializers.
         */
        public static final int STARTUP_TAG = 2131951698;
    }
}
