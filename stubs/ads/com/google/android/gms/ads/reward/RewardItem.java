// Stand-in for the ads SDK's reward (an ad service is not rebuilt here): the stand-in never grants one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
