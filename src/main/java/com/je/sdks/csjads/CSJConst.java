/*
 * String constants for the ad SDK: one app id and four rewarded-video placement ids.
 */
package com.je.sdks.csjads;

public class CSJConst {
    /**
     * 穿山甲SDK 常量
     */
    public final static String CSJ_App_ID = "YOUR_CSJ_APP_ID";
    /**
     * Each placement id is a fixed string; nothing shown selects among them.
     */
    public final static String CSJ_RewardVideo_POS_ID = "YOUR_CSJ_REWARD_VIDEO_POS_ID";
    public final static String CSJ_RewardVideo_POS_ID_7723a_1 = "YOUR_CSJ_REWARD_VIDEO_POS_ID_A";
    public final static String CSJ_RewardVideo_POS_ID_7723b_1 = "YOUR_CSJ_REWARD_VIDEO_POS_ID_B";
    public final static String CSJ_RewardVideo_POS_ID_7723c_1 = "YOUR_CSJ_REWARD_VIDEO_POS_ID_C";

}
