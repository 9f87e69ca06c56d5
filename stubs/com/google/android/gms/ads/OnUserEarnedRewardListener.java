// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: told when a rewarded ad's reward is
// earned. No rewarded ad ever shows here, so nothing calls it.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
