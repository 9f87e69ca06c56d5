/*
 * Holds four network flags, compares and hashes instances by all four, and prints them in a
 * readable form.
 */
package app.work.constraints;

import androidx.annotation.NonNull;

public class NetworkState {
    /**
     * The flags are public and can be changed, and a change also changes equals and hashCode for
     * an object already stored in a hash-based collection.
     */
    public boolean connected;
    public boolean validated;
    public boolean metered;
    public boolean notRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        connected = isConnected;
        validated = isValidated;
        metered = isMetered;
        notRoaming = isNotRoaming;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof also returns false for null and accepts subclasses.
        if (!(o instanceof NetworkState)) return false;

        NetworkState other = (NetworkState) o;

        return connected == other.connected &&
                validated == other.validated &&
                metered == other.metered &&
                notRoaming == other.notRoaming;
    }

    @Override
    public int hashCode() {
        // Each flag adds its own power of 16 (1, 16, 256, 4096), so the 16 possible combinations
        // hash to distinct values. For example, connected and metered gives 1 + 256 = 257, and
        // equal states always hash alike because equals compares the same four flags.
        int result = connected ? 1 : 0;

        result = (validated ? 16 : 0) + result;

        result = (metered ? 256 : 0) + result;

        result = (notRoaming ? 4096 : 0) + result;

        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]",
                connected,
                validated,
                metered,
                notRoaming);
    }

    public boolean getConnected() {
        return connected;
    }

    public boolean getMetered() {
        return metered;
    }

    public boolean getNotRoaming() {
        return notRoaming;
    }

    public boolean getValidated() {
        return validated;
    }
}
