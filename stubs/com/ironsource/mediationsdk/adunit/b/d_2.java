// Stand-in for IronSource's minified ad-unit event reporter (seen as
// com.ironsource.mediationsdk.adunit.b.d_2). There is no IronSource server here, so events go nowhere.
package com.ironsource.mediationsdk.adunit.b;

import java.util.Map;

public class d_2 {
    public void b(b_2 event, Map<String, Object> params) {}

    public void c(b_2 event, Map<String, Object> params, long durationMs) {}
}
