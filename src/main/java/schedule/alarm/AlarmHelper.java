package schedule.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.CommandHandler;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.utils.IdGenerator;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AlarmHelper {

	protected static final String TAG = Logger.f("Alarms");

	/**
	 * Cancels the alarm and then deletes the stored id row. The cancel needs the id from that row,
	 * so it must run first. When no row exists, nothing happens.
	 */
	public static void cancelAndRemove(@NonNull Context context,
			@NonNull WorkManagerImpl workManager,
			@NonNull String workSpecId) {

		WorkDatabase workDatabase = workManager.M();
		SystemIdInfoDao dao = workDatabase.I();
		SystemIdInfo info = dao.c(workSpecId);
		if (info != null) {
			cancelExistingAlarm(context, workSpecId, info.b);
			String tag = String.format("Removing SystemIdInfo for workSpecId (%s)", workSpecId);
			Logger.c().a(TAG, tag);
			dao.d(workSpecId);
		}
	}

	/**
	 * Cancels an existing alarm with the same {@code workSpecId}.
	 * @param context The context.
	 * @param workSpecId The WorkSpec identifier.
	 * @param alarmId The alarm identifier.
	 */
	public static void cancelExistingAlarm(
			@NonNull Context context,
			@NonNull String workSpecId,
			int alarmId) {

		AlarmManager alarmManager =
				(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// FLAG_NO_CREATE makes getService return null when no matching PendingIntent exists. This
		// cancels only an alarm that is already set and never creates a new one. FLAG_IMMUTABLE
		// only exists from API 23.
		int flags;
		if (Build.VERSION.SDK_INT >= 23) {
			flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE;
		} else {
			flags = PendingIntent.FLAG_NO_CREATE;
		}
		PendingIntent pendingIntent = PendingIntent
				.getService(context, alarmId, CommandHandler.b(context, workSpecId), flags);

		if (pendingIntent != null && alarmManager != null) {
			String tag = "Cancelling existing alarm with (workSpecId, systemId) " + "(" + workSpecId
					+ ", " + alarmId + ")";
			Logger.c().a(TAG, tag);
			alarmManager.cancel(pendingIntent);
		}
	}

	/**
	 * Sets an alarm for the {@link WorkSpec}, accounting for existing alarms.
	 * @param context The context
	 * @param workManager The instance of {@link WorkManagerImpl}
	 * @param workSpecId The {@link WorkSpec} identifier
	 * @param triggerAt The time in milliseconds to trigger the job at
	 */
	public static void setAlarm(
			@NonNull Context context,
			@NonNull WorkManagerImpl workManager,
			@NonNull String workSpecId,
			long triggerAt) {

		WorkDatabase workDatabase = workManager.M();
		SystemIdInfoDao dao = workDatabase.I();

		// Reusing the stored id gives the same request code, so the cancel matches the earlier
		// alarm before the new one is set.
		SystemIdInfo info = dao.c(workSpecId);
		if (info != null) {
			int alarmId = info.b;
			cancelExistingAlarm(context, workSpecId, alarmId);
			scheduleExactAlarm(context, workSpecId, alarmId, triggerAt);
		} else {
			// There is no existing alarm, so generate an alarmId,
			// and store it in the database.
			IdGenerator idGenerator = new IdGenerator(workDatabase);
			// The new id is stored before scheduling, so later calls take the reuse branch.
			int alarmId = idGenerator.b();
			info = new SystemIdInfo(workSpecId, alarmId);
			dao.b(info);
			scheduleExactAlarm(context, workSpecId, alarmId, triggerAt);
		}
	}

	public static void scheduleExactAlarm(
			@NonNull Context context,
			@NonNull String workSpecId,
			int alarmId,
			long triggerAt) {

		AlarmManager alarmManager =
				(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent instead of keeping
		// stale ones.
		int flags;
		if (Build.VERSION.SDK_INT >= 23) {
			flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
		} else {
			flags = PendingIntent.FLAG_UPDATE_CURRENT;
		}

		PendingIntent pendingIntent = PendingIntent
				.getService(context, alarmId, CommandHandler.b(context, workSpecId), flags);

		// triggerAt is wall-clock milliseconds for RTC_WAKEUP. Without an AlarmManager, nothing is
		// scheduled and no error is raised.
		if (alarmManager != null) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
		}
	}
}
