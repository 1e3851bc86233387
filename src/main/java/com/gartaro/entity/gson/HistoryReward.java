/*
 * Gson holder for a reward, with int type, steps and afterReward values plus message and audio
 * strings, and no logic; HistoryGameHitPrepare carries one in its reward field.
 */
package com.gartaro.entity.gson;

public class HistoryReward {

    /**
     * rewardType is a plain int code whose values this class gives no meaning, and any string left
     * out of the JSON stays null.
     */
    private int rewardType;
    private String rewardMsg;
    private int rewardSteps;
    private int afterReward;
    private String rewardAudio;

    public int getAfterReward() {
        return afterReward;
    }

    public String getRewardAudio() {
        return rewardAudio;
    }

    public String getRewardMsg() {
        return rewardMsg;
    }

    public int getRewardSteps() {
        return rewardSteps;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setAfterReward(int afterReward) {
        this.afterReward = afterReward;
    }

    public void setRewardAudio(String rewardAudio) {
        this.rewardAudio = rewardAudio;
    }

    public void setRewardMsg(String rewardMsg) {
        this.rewardMsg = rewardMsg;
    }

    public void setRewardSteps(int rewardSteps) {
        this.rewardSteps = rewardSteps;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
