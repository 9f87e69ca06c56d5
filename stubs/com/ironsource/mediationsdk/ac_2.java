// Stand-in for IronSource's minified rewarded-video listener relay (seen as
// com.ironsource.mediationsdk.ac_2). The app sets no rewarded-video listener, so the reports it
// gets go nowhere.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class ac_2 {
    private static final ac_2 instance = new ac_2();

    public static ac_2 a() {
        return instance;
    }

    public void a(IronSourceError error) {}

    public void a(IronSourceError error, AdInfo adInfo) {}

    public void a(boolean available, AdInfo adInfo) {}
}
