/*
 * Base for ad-unit event reporting that forwards each event, with optional parameters or with a
 * duration, to methods of the held adUnit object. showAdUnit is reportEvent with no parameters.
 */
package app.ads.adunit;

import com.ironsource.mediationsdk.adunit.b.b_2;
import com.ironsource.mediationsdk.adunit.b.d_2;

import java.util.Map;

public abstract class AdUnitEventsBase {

    public final d_2 adUnit;

    public AdUnitEventsBase(d_2 adUnit) {
        this.adUnit = adUnit;
    }

    public final void showAdUnit(b_2 event) {
        reportEvent(event, null);
    }

    public final void reportEvent(b_2 event, Map<String, Object> params) {
        adUnit.b(event, params);
    }

    public final void reportEventWithDuration(b_2 event, Map<String, Object> params, long durationMs) {
        adUnit.c(event, params, durationMs);
    }
}
