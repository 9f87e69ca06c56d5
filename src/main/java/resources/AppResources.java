/*
 * Maps each name onto one R id, with strings and drawables in two nested classes. Every value is a
 * direct R reference, so a renamed or removed resource stops this class compiling.
 */
package resources;

import com.welnotix.launcher.R;

/**
 * The resource ids that the ad library's dialogs and helpers name, pointed at the app's R.
 */
public final class AppResources {

    public static final class StringIds {
        public static final int confirmTitle = R.string.confirm_title;
        public static final int confirmMessage = R.string.confirm_message;
        /**
         * The button labels come from confirm_button and the generic cancel string.
         */
        public static final int positiveButton = R.string.confirm_button;
        public static final int negativeButton = R.string.cancel;
        public static final int loadingMessage = R.string.loading_ad;
        public static final int noEmailApp = R.string.no_email_app;
    }

    public static final class Drawables {
        public static final int positiveButtonBackground = R.drawable.bg_confirm_positive;
        public static final int negativeButtonBackground = R.drawable.bg_confirm_negative;
        public static final int negativeButtonIcon = R.drawable.ic_confirm_negative;
    }
}
