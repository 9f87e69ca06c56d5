/*
 * Thin wrappers over android.os.Trace for API 18 and up. Each beginSection must be closed by an
 * endSection on the same thread.
 */
package app.trace;

import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public final class TraceApi18 {

	public static void beginSection(@NonNull String label) {
		Trace.beginSection(label);
	}

	public static void endSection() {
		Trace.endSection();
	}
}
