// Stand-in for a granted reward of the Xiaomi MiMo mediation ads SDK (see MiMoNewSdk).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
