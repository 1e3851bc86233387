/*
 * Holds two separate views of the group scores for app-wide use. A GameScores object feeds the six
 * per-group getters, and a raw scores JSON string is forwarded to screens. The two are set
 * independently, and updateScores rewrites only the JSON, so the getters keep the values last
 * given to setScores. getLoginOrder builds the session id from MMKV storage.
 */
package app.game.session;

import android.text.TextUtils;

import com.gartaro.entity.gson.AllScoresEvent;
import com.gartaro.entity.gson.BindInfo;
import com.gartaro.entity.gson.GameScores;
import com.tencent.mmkv.MMKV;

import app.config.UpdateConfig;
import com.google.gson.Gson;

/**
 * <p>
 * 积分缓存
 * </p>
 **/
public class ScoreHolder {
    /**
     * Empty until setScoresJson is called; while it is empty, updateScores returns without doing
     * anything.
     */
    private String scoresJson = "";
    /**
     * Null until setScores is called; until then every group getter reports 0.
     */
    private GameScores scores;

    private ScoreHolder() {
    }

    public static ScoreHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each group getter returns 0 before setScores, else the matching numbered field of the stored
     * GameScores.
     */
    public int getGroup1Score() {
        if (scores == null) {
            return 0;
        }
        return scores.getGroupScores1();
    }

    public int getGroup2Score() {
        if (scores == null) {
            return 0;
        }
        return scores.getGroupScores2();
    }

    public int getGroup3Score() {
        if (scores == null) {
            return 0;
        }
        return scores.getGroupScores3();
    }

    public int getGroup4Score() {
        if (scores == null) {
            return 0;
        }
        return scores.getGroupScores4();
    }

    public int getGroup5Score() {
        if (scores == null) {
            return 0;
        }
        return scores.getGroupScores5();
    }

    public int getGroup6Score() {
        if (scores == null) {
            return 0;
        }
        return scores.getGroupScores6();
    }


    /**
     * Reads the saved login order, or an empty string if none is saved. In movie-hall builds it
     * appends an underscore and the bound hall id. Example: order "A1" with hall 7 gives "A1_7".
     */
    public String getLoginOrder() {
        String order = MMKV.defaultMMKV().getString("LOGIN_ORDER", "");
        if (UpdateConfig.isMovieHall) {
            BindInfo bindInfo = MMKV.defaultMMKV().decodeParcelable("BIND_INFO", BindInfo.class);
            order = order + "_" + bindInfo.getMovie_hall_info().getMovie_hall_id();
        }
        return order;
    }

    public String getScoresJson() {
        return scoresJson;
    }

    /**
     * Parses the JSON into AllScoresEvent, overwrites the six scores in order one to six, and
     * serializes it back. Other fields mapped by AllScoresEvent are carried over; the GameScores
     * read by the getters is left as it was.
     */
    public void updateScores(int group1, int group2, int group3, int group4, int group5, int group6) {
        if (TextUtils.isEmpty(scoresJson)) {
            return;
        }
        AllScoresEvent allScoresEvent = new Gson().fromJson(scoresJson, AllScoresEvent.class);
        allScoresEvent.getData().getScores().setOne(group1);
        allScoresEvent.getData().getScores().setTwo(group2);
        allScoresEvent.getData().getScores().setThree(group3);
        allScoresEvent.getData().getScores().setFour(group4);
        allScoresEvent.getData().getScores().setFive(group5);
        allScoresEvent.getData().getScores().setSix(group6);

        scoresJson = new Gson().toJson(allScoresEvent);
    }

    public void setScores(GameScores scores) {
        this.scores = scores;
    }

    public void setScoresJson(String scoresJson) {
        this.scoresJson = scoresJson;
    }

    private static class SingletonHolder {
        private static final ScoreHolder INSTANCE = new ScoreHolder();
    }
}
