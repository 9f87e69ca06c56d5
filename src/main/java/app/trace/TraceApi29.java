/*
 * Wrappers over the API 29 async and counter calls of android.os.Trace. An async section is closed
 * by endAsyncSection with the same name and cookie, and that call may run on another thread.
 */
package app.trace;

import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(29)
public final class TraceApi29 {

	public static void beginAsyncSection(@NonNull String methodName, int cookie) {
		Trace.beginAsyncSection(methodName, cookie);
	}

	public static void endAsyncSection(@NonNull String methodName, int cookie) {
		Trace.endAsyncSection(methodName, cookie);
	}

	public static void setCounter(@NonNull String counterName, int counterValue) {
		Trace.setCounter(counterName, counterValue);
	}
}
