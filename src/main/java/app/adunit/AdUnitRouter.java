/*
 * Sends ad-event reports to a handler picked by the ad unit given at construction. Interstitial
 * reports go to D.a() and rewarded-video reports go to ac_2.a(). Any other unit only writes an
 * internal warning log, so nothing is forwarded for it. The unit is read on every call, so
 * changing the public field redirects later reports.
 */
package app.adunit;

import com.ironsource.mediationsdk.D;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.ac_2;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class AdUnitRouter {

    public IronSource.AD_UNIT adUnit;

    public AdUnitRouter(IronSource.AD_UNIT adUnit){
        this.adUnit = adUnit;
    }

    public final void reportError(IronSourceError ironSourceError){
        if(adUnit == IronSource.AD_UNIT.INTERSTITIAL){
            D.a().a(ironSourceError);
        }else if(adUnit == IronSource.AD_UNIT.REWARDED_VIDEO){
            ac_2.a().a(ironSourceError);
        }else{
            IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        }
    }

    public final void reportErrorWithInfo(IronSourceError ironSourceError, AdInfo adInfo){
        if(adUnit == IronSource.AD_UNIT.INTERSTITIAL){
            D.a().a(ironSourceError, adInfo);
        }else if(adUnit == IronSource.AD_UNIT.REWARDED_VIDEO){
            ac_2.a().a(ironSourceError, adInfo);
        }else{
            IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        }
    }

    /**
     * Only rewarded video is forwarded here, so an interstitial router falls to the warning branch
     * for availability reports.
     */
    public final void reportAvailability(boolean available, AdInfo adInfo){
        if(adUnit == IronSource.AD_UNIT.REWARDED_VIDEO){
            ac_2.a().a(available, adInfo);
        }else{
            IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        }
    }
}
