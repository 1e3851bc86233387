/*
 * Every callback has an empty body, so a screen overrides only the events it uses, and
 * SocketManager can call each method on every registered listener without checks. All calls from
 * SocketManager.handleMessage happen inside its loop over the listener list. Some events carry
 * values parsed from the message, and some carry nothing, so the listener reads shared state
 * instead, such as RoomState for onRoomPeopleList.
 */
package app.game.listener;

import com.gartaro.entity.gson.AllScoresEnity;
import com.gartaro.entity.gson.FhlAnswer;
import com.gartaro.entity.gson.FhlResponse;
import com.gartaro.entity.gson.HistoryGameHitPrepare;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.QuickQuestionInfo;
import com.gartaro.entity.gson.ScoreRanking;
import com.gartaro.entity.gson.VyingGameNumbers;

/**
 * Server events handed on by SocketManager (group game) and WebSocketManager (audition game).
 * Screens override the events they handle; the rest do nothing.
 */
public abstract class GameEventListener {

    // SocketManager
    public void onPlatformConnected() {
    }

    /**
     * SocketManager passes 1 to 5 here, one value for each fixed status text the server can send
     * in place of JSON.
     */
    public void onConnectError(int code) {
    }

    public void onPrepare() {
    }

    public void onPlayOver() {
    }

    /**
     * Called only when the "ready" data holds a groupIndex. Without one, no listener hears of that
     * message.
     */
    public void onReady(int groupIndex) {
    }

    public void onCanStartRespond() {
    }

    public void onQuickAnswer(QuickQuestionInfo info) {
    }

    public void onClickWinner(int groupId) {
    }

    public void onScores(MsgScoresEntity scores) {
    }

    public void onRoundOver() {
    }

    public void onGameOver() {
    }

    public void onStartAnswer(String answer) {
    }

    public void onShowScores() {
    }

    public void onChangeName(String name) {
    }

    /**
     * May receive null when the message had no "data" field.
     */
    public void onHistoryHitPrepare(HistoryGameHitPrepare prepare) {
    }

    public void onStartHistoryGame() {
    }

    public void onStartHit() {
    }

    public void onCloseHit() {
    }

    public void onPoetryQuestion(PoetryQuestionData data) {
    }

    public void onTheAnswerToEnd(int round, int number) {
    }

    public void onFlyingFlowerResponse(FhlResponse response) {
    }

    public void onFlyingFlowerAnswer(FhlAnswer answer) {
    }

    public void onFlyingFlowerTimeout(FhlResponse response) {
    }

    public void onFlyingFlowerResume() {
    }

    public void onFlyingFlowerPause() {
    }

    /**
     * Carries no list. SocketManager stores the people in RoomState before calling this.
     */
    public void onRoomPeopleList() {
    }

    public void onVyingGameNumbers(VyingGameNumbers numbers) {
    }

    public void onTsrGameNumbers(VyingGameNumbers numbers) {
    }

    public void onVyingTheAnswerToEnd(int round, int number) {
    }

    /**
     * Receives the scores after two rounds of string-to-JSON parsing in SocketManager's
     * "score_publish" case.
     */
    public void onScorePublish(AllScoresEnity scores) {
    }

    public void onMainPadInstead() {
    }

    /**
     * SocketManager calls this after online, offline and device-list updates, once SoundPlayer has
     * already updated OnlineGroupManager.
     */
    public void onEventHandled() {
    }

    // WebSocketManager
    public void onError(String message) {
    }

    public void onShowRule(String gameName) {
    }

    public void onScoreForThisGame(ScoreRanking ranking) {
    }

    public void onAuditionScore(ScoreRanking ranking) {
    }

    public void onVyingGameQuestion(PoetryQuestionData data) {
    }

    public void onVyingGameAnswer(String answer, int round, int number) {
    }

    public void onTsrGameQuestion(PoetryQuestionData data) {
    }

    public void onTsrGameAnswer(String answer, int round, int number) {
    }
}
