/*
 * Combines constraint controllers and turns their updates into calls on a ConstraintsListener. The
 * main constructor builds seven controllers: battery charging, battery not low, storage not low
 * and four network conditions. replaceAll gives every controller the work specs to watch and
 * registers this tracker as their callback. When a controller reports ids as met, the tracker
 * rechecks each id against all controllers and forwards only the unconstrained ones; reports of
 * ids not met are forwarded unchanged. Each method works under one lock, so updates, checks,
 * replacement and reset do not interleave.
 */
package app.work.constraints;

import android.content.Context;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

import androidx.work.Logger;

import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Tracks the constraints of work specs through a set of controllers and reports changes to a listener.
 */
public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    @Nullable
    public final ConstraintsListener callback;
    public final ConstraintController<?>[] controllers;
    /**
     * Java monitors are reentrant, so onConstraintMet can call areConstraintsMet while already
     * holding this lock.
     */
    public final Object lock;


    public WorkConstraintsTracker(
            @NonNull Context context,
            @NonNull TaskExecutor taskExecutor,
            @Nullable ConstraintsListener callback) {

        // Controllers get the application context, so they do not keep the passed context alive.
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        this.controllers = new ConstraintController[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        this.lock = new Object();
    }

    /**
     * Takes any controller array, so the caller decides which controllers areConstraintsMet asks
     * and in what order.
     */
    @VisibleForTesting
    public WorkConstraintsTracker(
            @Nullable ConstraintsListener listener,
            ConstraintController<?>[] controllers) {

        this.callback = listener;
        this.controllers = controllers;
        this.lock = new Object();
    }

    @Override
    public void onConstraintMet(@NonNull List<String> workSpecIds) {
        synchronized (lock) {
            List<String> constrainedWorkSpecIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                // One controller reporting a met constraint is not enough: an id is kept only if
                // no controller still constrains it. For example, if ids a and b are reported met
                // but the storage controller still constrains b, the listener gets just [a].
                if (areConstraintsMet(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    constrainedWorkSpecIds.add(workSpecId);
                }
            }
            if (callback != null) {
                // Called even when the filtered list is empty.
                callback.onAllConstraintsMet(constrainedWorkSpecIds);
            }
        }
    }

    @Override
    public void onConstraintNotMet(@NonNull List<String> workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                // A single unmet controller is enough to hold back work, so these ids are
                // forwarded without a recheck.
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /**
     * @return {@code true} if no controller constrains the work spec with the given id.
     */
    public boolean areConstraintsMet(@NonNull String workSpecId) {
        synchronized (lock) {
            // Returns false at the first controller whose isWorkSpecConstrained(...) is true, and
            // later controllers are not asked. With no controllers, every id counts as met.
            for (ConstraintController<?> controller : controllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(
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
    public void replaceAll(@NonNull Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // With callbacks detached, replace cannot call back into this tracker partway through
            // the update; reattaching only after all are replaced means reports come in against
            // the complete new set.
            for (ConstraintController<?> controller : controllers) {
                controller.setCallback(null);
            }
            for (ConstraintController<?> controller : controllers) {
                controller.replace(workSpecs);
            }
            for (ConstraintController<?> controller : controllers) {
                controller.setCallback(this);
            }
        }
    }

    /**
     * Resets all the controllers.
     */
    public void reset() {
        // Each controller's callback is left attached; only reset is called on each one.
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                controller.reset();
            }
        }
    }
}
