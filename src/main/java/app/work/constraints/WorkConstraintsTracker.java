package app.work.constraints;

import android.content.Context;

import c.k1_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c4.r_2;

import java.util.ArrayList;
import java.util.List;

import s3.l_2;

import z3.a_2;
import z3.b_2;
import z3.c_2;
import z3.d_2;
import z3.e_2;
import z3.f_2;
import z3.g_2;
import z3.h_2;

/**
 * Tracks the constraints of work specs through a set of controllers and reports changes to a listener.
 */
public class WorkConstraintsTracker implements c_2.a_2 {

    public static final String TAG = l_2.f("WorkConstraintsTracker");

    @Nullable
    public final ConstraintsListener callback;
    public final c_2<?>[] controllers;
    public final Object lock;


    /**
     * Controllers receive the application context instead of the given one, so a short-lived
     * context passed in is not retained.
     */
    public WorkConstraintsTracker(
            @NonNull Context context,
            @NonNull f4.a_2 taskExecutor,
            @Nullable ConstraintsListener callback) {

        Context appContext = context.getApplicationContext();
        this.callback = callback;
        this.controllers = new c_2[]{
                new a_2(appContext, taskExecutor),
                new b_2(appContext, taskExecutor),
                new h_2(appContext, taskExecutor),
                new d_2(appContext, taskExecutor),
                new g_2(appContext, taskExecutor),
                new f_2(appContext, taskExecutor),
                new e_2(appContext, taskExecutor)
        };
        this.lock = new Object();
    }

    /**
     * The controllers array is stored as passed, without a copy, and is used in this order.
     */
    @k1_2
    public WorkConstraintsTracker(
            @Nullable ConstraintsListener listener,
            c_2<?>[] controllers) {

        this.callback = listener;
        this.controllers = controllers;
        this.lock = new Object();
    }

    /**
     * Reports only the ids that pass areConstraintsMet. The listener is called even when none
     * pass, with an empty list. The nested lock in areConstraintsMet is fine because Java monitors
     * are reentrant.
     */
    @Override
    public void a(@NonNull List<String> workSpecIds) {
        synchronized (lock) {
            List<String> constrainedWorkSpecIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (areConstraintsMet(workSpecId)) {
                    l_2.c().a(TAG, String.format("Constraints met for %s", workSpecId));
                    constrainedWorkSpecIds.add(workSpecId);
                }
            }
            if (callback != null) {
                callback.onAllConstraintsMet(constrainedWorkSpecIds);
            }
        }
    }

    /**
     * Forwards the ids unfiltered.
     */
    @Override
    public void b(@NonNull List<String> workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /**
     * @return {@code true} if no controller constrains the work spec with the given id.
     */
    public boolean areConstraintsMet(@NonNull String workSpecId) {
        synchronized (lock) {
            // Returns false at the first controller whose d(...) is true, and later controllers
            // are not asked. With no controllers, every id counts as met.
            for (c_2 controller : controllers) {
                if (controller.d(workSpecId)) {
                    l_2.c().a(
                            TAG,
                            String.format(
                                    "Work %s constrained by %s",
                                    workSpecId,
                                    controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Hands {@code workSpecs} to every controller, detaching this tracker while they are replaced.
     *
     * @param workSpecs The work specs to track.
     */
    public void replaceAll(@NonNull Iterable<r_2> workSpecs) {
        // All controllers are detached before any gets the new work specs, and reattached only
        // after all have them. The same Iterable goes to every controller.
        synchronized (lock) {
            for (c_2<?> controller : controllers) {
                controller.g(null);
            }
            for (c_2<?> controller : controllers) {
                controller.e(workSpecs);
            }
            for (c_2<?> controller : controllers) {
                controller.g(this);
            }
        }
    }

    /**
     * Resets all the controllers.
     */
    public void reset() {
        // Runs under the same lock as replaceAll, so a reset never interleaves with a replacement.
        synchronized (lock) {
            for (c_2<?> controller : controllers) {
                controller.f();
            }
        }
    }
}
