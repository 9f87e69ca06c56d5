/*
 * Forwards scheduling calls to a service as intents built by CommandHandler, started through the
 * stored application context. e sends one intent per WorkSpec, keyed by its field a. d sends one
 * intent for a WorkSpec id, and a always returns true.
 */
package schedule.alarm;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.Logger;
import androidx.work.impl.Scheduler;
import androidx.work.impl.background.systemalarm.CommandHandler;
import androidx.work.impl.model.WorkSpec;

/**
 * An implementation of {@link Scheduler} that sends schedule and stop requests as service intents.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SystemAlarmScheduler implements Scheduler {

	private static final String TAG = Logger.f("SystemAlarmScheduler");

	private final Context context;

	public SystemAlarmScheduler(@NonNull Context context) {
		// Keeping the application context avoids holding on to a shorter-lived context passed in
		// by the caller.
		this.context = context.getApplicationContext();
	}

	private void scheduleWork(@NonNull WorkSpec workSpec) {
		Logger.c().a(
				TAG,
				String.format("Scheduling work with workSpecId %s", workSpec.a));
		Intent scheduleIntent = CommandHandler.f(context, workSpec.a);
		context.startService(scheduleIntent);
	}

	@Override
	public void d(@NonNull String workSpecId) {
		Intent scheduleIntent = CommandHandler.g(context, workSpecId);
		context.startService(scheduleIntent);
	}

	@Override
	public void e(@NonNull WorkSpec... workSpecs) {
		for (WorkSpec workSpec : workSpecs) {
			scheduleWork(workSpec);
		}
	}

	@Override
	public boolean a() {
		return true;
	}
}
