package app.work.constraints;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A listener for scheduling constraints.
 */

public interface ConstraintsListener {

    /**
     * It is called when all scheduling constraints are met.
     *
     * @param workSpecIds The ids of the work specs whose constraints are met.
     */
    void onAllConstraintsMet(@NonNull List<String> workSpecIds);

    /**
     * It is called when not all scheduling constraints are met.
     *
     * @param workSpecIds The ids of the work specs whose constraints are not met.
     */
    void onAllConstraintsNotMet(@NonNull List<String> workSpecIds);
}
