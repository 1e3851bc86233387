/*
 * Runs the administrator screen of a group question game: the round's question shows for up to 13
 * seconds, then a score panel replaces it, and each group's answer is judged in a dialog and
 * posted to the server. Score results come back over the shared SocketManager connection through
 * scoreListener. That listener marks groups as answered, and once it has counted as many events as
 * there are participating groups, it opens a video dialog and then a round result dialog. From the
 * result dialog the admin loads the next question, moves to the next script link through
 * ScriptProgress, or ends the game. Group titles come from the ScriptProgress singleton and
 * running totals from the ScoreHolder singleton.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.AnswerScoresEntity;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.FeatherQuestionInfo;
import com.gartaro.entity.gson.GameScores;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.base.MainBaseFragment;
import app.dialog.AnswerGroupDialog;
import app.dialog.ConfirmDialog;
import app.dialog.RoundResultDialog;
import app.dialog.QuestionScoreDialog;
import app.game.session.ApiUrls;
import app.game.session.ScoreHolder;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.net.api.RetrofitClient;
import app.game.listener.GameEventListener;
import com.google.gson.JsonObject;
import app.common.util.toast.ToastUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;

/**
 * 鸡毛信游戏 - 管理员界面
 * 显示题干、四个组的答题界面、四个组的得分和总分
 */
public class MgrFeatherMsgFragment extends MainBaseFragment {

    //标题
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    //各组名称
    @BindView(R.id.tv_group1)
    public TextView mTvGroup1;
    @BindView(R.id.tv_group2)
    public TextView mTvGroup2;
    @BindView(R.id.tv_group3)
    public TextView mTvGroup3;
    @BindView(R.id.tv_group4)
    public TextView mTvGroup4;
    @BindView(R.id.tv_answer)
    public TextView mTvAnswer;
    //题目
    @BindView(R.id.tv_topic)
    public TextView mTvTopic;
    //隐藏密码按钮
    @BindView(R.id.btn_hide)
    public AppCompatButton mBtnHide;
    //题目区域
    @BindView(R.id.cl_topic)
    public ConstraintLayout mClTopic;
    //分组答题区域
    @BindView(R.id.ll_group1)
    public LinearLayout mLlGroup1;
    @BindView(R.id.ll_group2)
    public LinearLayout mLlGroup2;
    @BindView(R.id.ll_group3)
    public LinearLayout mLlGroup3;
    @BindView(R.id.ll_group4)
    public LinearLayout mLlGroup4;
    @BindView(R.id.tv_score1)
    public TextView mTvScore1;
    @BindView(R.id.tv_score2)
    public TextView mTvScore2;
    @BindView(R.id.tv_score3)
    public TextView mTvScore3;
    @BindView(R.id.tv_score4)
    public TextView mTvScore4;
    @BindView(R.id.btn_score1)
    public AppCompatButton mBtnScore1;
    @BindView(R.id.btn_score2)
    public AppCompatButton mBtnScore2;
    @BindView(R.id.btn_score3)
    public AppCompatButton mBtnScore3;
    @BindView(R.id.btn_score4)
    public AppCompatButton mBtnScore4;
    //总分
    @BindView(R.id.tv_total_score1)
    public TextView mTvTotalScore1;
    @BindView(R.id.tv_total_score2)
    public TextView mTvTotalScore2;
    @BindView(R.id.tv_total_score3)
    public TextView mTvTotalScore3;
    @BindView(R.id.tv_total_score4)
    public TextView mTvTotalScore4;
    //得分栏
    @BindView(R.id.cl_score)
    public ConstraintLayout mClScore;

    /**
     * Handle of the running 13-second hide countdown, set in its onSubscribe, so that hidePassword
     * can stop the countdown when the admin hides the question early.
     */
    public Disposable disposable;
    //本赛段参与竞赛组ID集合
    public ArrayList<String> groupIds;
    //本轮题目信息
    public FeatherQuestionInfo questionInfo;
    //答题对话框
    public AnswerGroupDialog answerDialog;
    //结算对话框
    public RoundResultDialog scoreDialog;
    //视频播放对话框
    public QuestionScoreDialog videoDialog;
    //当前该赛段的得分情况
    public GameScores gameScores;

    //当前答题轮次
    public int roundIndex = 0;
    //记录答题组员得分按钮集合
    public List<AppCompatButton> scoreButtons = new ArrayList<>();
    //记录答题得分文本集合
    public List<TextView> scoreTexts = new ArrayList<>();
    //已答题的组
    public List<String> answeredGroups = new ArrayList<>();

    /**
     * Packs the group id list, question and title under the keys that initView reads back from
     * getArguments(), so the fragment must be created through this method or an equivalent bundle;
     * without arguments, initView fails on its first getArguments() call.
     */
    public static MgrFeatherMsgFragment newInstance(ArrayList<String> list, FeatherQuestionInfo questionInfo, String title) {
        MgrFeatherMsgFragment fragment = new MgrFeatherMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("KEY_GROUP", list);
        bundle.putParcelable("KEY_INFO", questionInfo);
        bundle.putString("KEY_TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131427417;
    }

    @Override
    public void initView() {
        //订阅游戏事件消息
        SocketManager.getInstance().addListener(scoreListener);
        // Arguments are read here rather than in a constructor, so groupIds and questionInfo are
        // null until initView has run; the later methods depend on it having run first.
        mTvTitle.setText(getArguments().getString("KEY_TITLE"));
        groupIds = getArguments().getStringArrayList("KEY_GROUP");
        questionInfo = getArguments().getParcelable("KEY_INFO");
        //初始化各组标题
        mTvGroup1.setText(ScriptProgress.getInstance().getGroup1Title());
        mTvGroup2.setText(ScriptProgress.getInstance().getGroup2Title());
        mTvGroup3.setText(ScriptProgress.getInstance().getGroup3Title());
        mTvGroup4.setText(ScriptProgress.getInstance().getGroup4Title());
        // Round scores start at zero for every field and are replaced as a whole by the payload of
        // each socket score event before they are handed to the result dialog.
        gameScores = new GameScores(0, 0, 0, 0, 0, 0);
        // Buttons and texts are added in group order, so index 0 belongs to group 1 and index 3 to
        // group 4; scoreListener relies on this mapping when it indexes by groupId minus 1.
        scoreButtons.add(mBtnScore1);
        scoreButtons.add(mBtnScore2);
        scoreButtons.add(mBtnScore3);
        scoreButtons.add(mBtnScore4);
        scoreTexts.add(mTvScore1);
        scoreTexts.add(mTvScore2);
        scoreTexts.add(mTvScore3);
        scoreTexts.add(mTvScore4);
        // Visibility and totals are set before resetRound, which increments roundIndex from 0 to 1
        // so the first round is labelled as round 1.
        updateGroupViews();
        updateTotalScores();
        resetRound();
    }

    @OnClick({R.id.btn_score1, R.id.btn_score2, R.id.btn_score3, R.id.btn_score4,
            R.id.btn_exit, R.id.btn_hide})
    public void onClick(View view) {
        // The clicked view's id picks one of three paths: the exit confirmation, hiding the
        // question panel before the countdown ends, or opening the answer dialog with a group
        // number from 1 to 4.
        int id = view.getId();
        if (id == R.id.btn_asc) {
            //显示退出确认对话框
            showExitDialog();
        } else if (id == R.id.btn_hide) {
            //隐藏密码按钮 - 隐藏密码界面并显示得分界面
            hidePassword();
        } else {
            //答题按钮点击
            if (id == R.id.btn_score_1) {
                //组1答题
                showAnswerDialog(1);
            } else if (id == R.id.btn_score_2) {
                //组2答题
                showAnswerDialog(2);
            } else if (id == R.id.btn_score_3) {
                //组3答题
                showAnswerDialog(3);
            } else if (id == R.id.btn_score_4) {
                //组4答题
                showAnswerDialog(4);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Open dialogs are dismissed, and the socket listener is removed, so that score events
        // arriving after the view is gone do not touch unbound views or a dead dialog.
        releaseDialogs();
        SocketManager.getInstance().removeListener(scoreListener);
    }

    @Override
    public boolean onBackPressed() {
        //拦截返回键，显示退出确认对话框
        showExitDialog();
        // Returning true consumes the back press, so the screen can only be left through the
        // confirmation dialog and, after that, the game-over request.
        return true;
    }

    /**
     * 显示退出确认对话框：是否真的退出
     */
    public final void showExitDialog() {
        ConfirmDialog exitDialog = new ConfirmDialog(hostActivity);
        // Only the confirm button gets a callback; cancelling passes null, so the dialog simply
        // closes and the game continues.
        exitDialog.setContent("是否立即结束游戏并退出?", "取消", "确定", this::onExitConfirmed, null);
        exitDialog.show();
    }

    /**
     * 用户确认退出
     */
    private void onExitConfirmed(View view) {
        finishGame();
    }

    /**
     * 释放对话框资源
     */
    public final void releaseDialogs() {
        // Each dialog is dismissed and its field nulled, so later null checks (such as the one in
        // scoreListener) see that no dialog is open.
        if (answerDialog != null) {
            answerDialog.dismiss();
            answerDialog = null;
        }
        if (scoreDialog != null) {
            scoreDialog.dismiss();
            scoreDialog = null;
        }
        if (videoDialog != null) {
            videoDialog.dismiss();
            videoDialog = null;
        }
    }

    /**
     * 隐藏密码按钮 - 显示得分界面
     */
    public final void hidePassword() {
        //停止隐藏按钮的倒计时
        if (disposable != null) {
            // When the countdown itself calls this from onComplete, the subscription has already
            // ended, so disposing it here has no further effect; when the admin clicks early, it
            // stops the remaining ticks so onComplete cannot call this method a second time.
            disposable.dispose();
        }
        //发出隐藏密码的消息
        try {
            JSONObject object = new JSONObject();
            object.put("eventName", "hidePassword");
            // Tells the other connected clients to hide the question as well; a JSONException only
            // skips the broadcast, and the local panels below still switch.
            SocketManager.getInstance().send(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mClTopic.setVisibility(View.GONE);
        mClScore.setVisibility(View.VISIBLE);
    }

    /**
     * 更新组显示
     */
    public final void updateGroupViews() {
        // A group in this segment's groupIds gets its answer row shown and its total coloured with
        // the first colour; a group outside the segment keeps its total in the second colour if
        // ScriptProgress reports it enabled, or has the total hidden if not.
        if (groupIds.contains("1")) {
            mLlGroup1.setVisibility(View.VISIBLE);
            mTvTotalScore1.setTextColor(getResources().getColor(2131034456));
        } else {
            if (!ScriptProgress.getInstance().isGroup1Enabled()) {
                mTvTotalScore1.setVisibility(View.GONE);
            } else {
                mTvTotalScore1.setTextColor(getResources().getColor(2131034457));
            }
        }
        if (groupIds.contains("2")) {
            mLlGroup2.setVisibility(View.VISIBLE);
            mTvTotalScore2.setTextColor(getResources().getColor(2131034456));
        } else {
            if (!ScriptProgress.getInstance().isGroup2Enabled()) {
                mTvTotalScore2.setVisibility(View.GONE);
            } else {
                mTvTotalScore2.setTextColor(getResources().getColor(2131034457));
            }
        }
        if (groupIds.contains("3")) {
            mLlGroup3.setVisibility(View.VISIBLE);
            mTvTotalScore3.setTextColor(getResources().getColor(2131034456));
        } else {
            if (!ScriptProgress.getInstance().isGroup3Enabled()) {
                mTvTotalScore3.setVisibility(View.GONE);
            } else {
                mTvTotalScore3.setTextColor(getResources().getColor(2131034457));
            }
        }
        if (groupIds.contains("4")) {
            mLlGroup4.setVisibility(View.VISIBLE);
            mTvTotalScore4.setTextColor(getResources().getColor(2131034456));
        } else {
            if (!ScriptProgress.getInstance().isGroup4Enabled()) {
                mTvTotalScore4.setVisibility(View.GONE);
            } else {
                mTvTotalScore4.setTextColor(getResources().getColor(2131034457));
            }
        }
    }

    /**
     * 开始新一轮
     */
    public final void resetRound() {
        //清除答题组
        answeredGroups.clear();
        // The round counter only grows here, and checkRoundProgress compares it with the current
        // link's question count to decide when the segment is over.
        roundIndex++;
        //显示当前题目信息
        mTvTopic.setText(questionInfo.getEventDate());
        mTvAnswer.setText("第" + roundIndex + "轮" + "（答案：" + questionInfo.getEventDate() + "）");
        //恢复得分按钮
        for (AppCompatButton button : scoreButtons) {
            button.setVisibility(View.VISIBLE);
        }
        //隐藏成绩显示
        for (TextView textView : scoreTexts) {
            textView.setVisibility(View.GONE);
        }
        mClTopic.setVisibility(View.VISIBLE);
        mClScore.setVisibility(View.GONE);
        // Every round, including the first one started from initView, ends by showing the question
        // panel and starting a fresh countdown.
        startHideCountdown();
    }

    /**
     * 开始13秒倒计时
     */
    public final void startHideCountdown() {
        // The label is set before the first tick because interval waits one second before emitting
        // its first value.
        mBtnHide.setText("隐藏密码（13S）");
        //13秒倒计时
        Observable.interval(1L, TimeUnit.SECONDS)
                .take(13L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    // Keeping the handle lets hidePassword cancel the countdown; AutoDispose also
                    // ends it when the fragment reaches ON_DESTROY.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // interval emits 0 to 12, so the label counts 12 down to 0; for example,
                        // the tick with aLong = 4 arrives after 5 seconds and shows 13 - 4 - 1 = 8
                        // seconds left.
                        long leftTime = 13 - aLong - 1;
                        mBtnHide.setText("隐藏密码（" + leftTime + "S）");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // After the 13th tick the question is hidden automatically, which also
                        // sends the hidePassword event to the other clients.
                        hidePassword();
                    }
                });
    }

    /**
     * 更新各组得分总结情况
     */
    public final void updateTotalScores() {
        // Each total label is rebuilt from the ScriptProgress group title and the ScoreHolder
        // score, so it shows whatever those singletons hold at the moment of the call;
        // scoreListener calls this again after each score event.
        mTvTotalScore1.setText(ScriptProgress.getInstance().getGroup1Title() + "：" + ScoreHolder.getInstance().getGroup1Score() + "分");
        mTvTotalScore2.setText(ScriptProgress.getInstance().getGroup2Title() + "：" + ScoreHolder.getInstance().getGroup2Score() + "分");
        mTvTotalScore3.setText(ScriptProgress.getInstance().getGroup3Title() + "：" + ScoreHolder.getInstance().getGroup3Score() + "分");
        mTvTotalScore4.setText(ScriptProgress.getInstance().getGroup4Title() + "：" + ScoreHolder.getInstance().getGroup4Score() + "分");
    }

    /**
     * 显示视频播放对话框
     */
    public final void showVideoDialog() {
        //释放对话资源
        releaseDialogs();
        // releaseDialogs has just cleared the answer and result dialogs, so only the video dialog
        // is open while it plays.
        videoDialog = new QuestionScoreDialog(hostActivity);
        // The first callback sends the playVideo event to the other clients; the second runs the
        // step that reveals scores and opens the result dialog.
        videoDialog.bind(roundIndex, questionInfo, view -> {
            //发出播放视频的消息
            try {
                JSONObject object = new JSONObject();
                object.put("eventName", "playVideo");
                SocketManager.getInstance().send(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, this::onVideoDismissed);
        videoDialog.show();
    }

    /**
     * 视频对话框回调：通知显示得分并打开结算对话框
     */
    private void onVideoDismissed(View view) {
        //发出消息，通知显示每组得分情况
        try {
            JSONObject object = new JSONObject();
            object.put("eventName", "showScore");
            // Scores are revealed on the other clients before the local result dialog opens.
            SocketManager.getInstance().send(object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // showScoreDialog calls releaseDialogs right after this, which dismisses the video dialog
        // again and clears its field.
        videoDialog.dismiss();
        //显示结算对话框

        showScoreDialog();
    }

    /**
     * 显示本轮四组得分结算情况
     */
    public final void showScoreDialog() {
        releaseDialogs();
        scoreDialog = new RoundResultDialog(hostActivity);
        // The dialog shows this round's number, the participating groups and the latest
        // gameScores, and takes three callbacks: next round, submit record, and finish game.
        scoreDialog.setupResult(roundIndex, groupIds, gameScores, this::onNextClick, this::onSubmitClick, this::onFinishClick);
        scoreDialog.show();
    }

    private void onNextClick(View view) {
        // "Next" does not start a round directly; checkRoundProgress decides between a new
        // question, the next link, or ending the game.
        checkRoundProgress();
    }

    private void onSubmitClick(View view) {
        submitGameRecord();
    }

    private void onFinishClick(View view) {
        finishGame();
    }

    /**
     * 显示答题界面
     */
    public final void showAnswerDialog(int group) {
        // This dialog is not released first, and its field is what scoreListener compares against
        // the group of an incoming score event.
        answerDialog = new AnswerGroupDialog(hostActivity);
        answerDialog.bind(group, (int group1, int result) -> onGroupAnswered(group1, result));
        answerDialog.show();
    }

    /**
     * 回答组回答完成后的处理逻辑
     */
    private void onGroupAnswered(int group, int result) {
        // The dialog's result code is passed on unchanged; scoreListener later treats a result of
        // 0 as a correct answer.
        submitAnswer(group, result);
    }

    /**
     * 提交答题结果
     */
    public final void submitAnswer(int group, int result) {
        // While the socket is down, no request is sent and the answer dialog stays open, so the
        // admin can judge the group again after the connection comes back.
        if (!SocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }
        // The body carries the group number, the hall id from the socket login and the judged
        // result code.
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("groupId", group);
        jsonBuilder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        jsonBuilder.addProperty("result", result);
        RetrofitClient.getApiService().getAnswerScores(ApiUrls.getInstance().getChickenHairCheckAnswerUrl(), jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<AnswerScoresEntity>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.show(message);
                    }

                    // The screen updates for an answer happen in scoreListener when the socket
                    // score event arrives, not from this response.
                    @Override
                    public void onSuccess(List<AnswerScoresEntity> data) {

                    }
                });
    }

    /**
     * 接收得分消息，刷新各组得分
     */
    public GameEventListener scoreListener = new GameEventListener() {

        @Override
        public void onScores(MsgScoresEntity scoreEntity) {
            // Socket callbacks may arrive off the main thread, so every view and field change
            // below runs on the UI thread.
            super.onScores(scoreEntity);
            hostActivity.runOnUiThread(() -> {
                gameScores = scoreEntity.getScore_this_game();
                // Group ids are appended without a duplicate check, so the count compared below is
                // the number of score events received, not the number of distinct groups.
                answeredGroups.add(String.valueOf(scoreEntity.getGroupId()));
                // The answer dialog is closed only if it belongs to the group that was just
                // scored; a dialog open for another group stays on screen.
                int ansGroup = answerDialog != null ? answerDialog.getGroup() : 0;
                if (ansGroup == scoreEntity.getGroupId()){
                    answerDialog.dismiss();
                    answerDialog = null;
                }
                updateTotalScores();
                //将该组的按钮隐藏，文本框显示
               scoreButtons.get(scoreEntity.getGroupId()-1).setVisibility(View.GONE);
               scoreTexts.get(scoreEntity.getGroupId()-1).setVisibility(View.VISIBLE);
                //根据答题结果显示文字和颜色
                if (scoreEntity.getResult() == 0){
                    scoreTexts.get(scoreEntity.getGroupId()-1).setText("回答正确");
                    scoreTexts.get(scoreEntity.getGroupId()-1).setTextColor(getResources().getColor(2131034308));
                }else {
                    scoreTexts.get(scoreEntity.getGroupId()-1).setText("回答错误");
                    scoreTexts.get(scoreEntity.getGroupId()-1).setTextColor(getResources().getColor(2131034307));
                }
                //如果已答题组数量满足要求，显示视频对话框
                if (answeredGroups.size() == groupIds.size()){
                    showVideoDialog();
                }
            });
        }
    };

    /**
     * 进入下一赛段后释放对话框
     */
    private void onRoundContinue() {
        // Runs once ScriptProgress has moved to the next link, clearing any dialog left from this
        // segment.
        releaseDialogs();
    }

    /**
     * 管理员点击"下一轮"：检查题目赛段
     */
    public final void checkRoundProgress() {
        // An index of -1 skips the segment limit check completely, so the game keeps drawing new
        // questions.
        int linkSeq = ScriptProgress.getInstance().getIndex();
        if (linkSeq != -1) {
            int roundCount = ScriptProgress.getInstance().getCurrentLink().getNumber();
            // For example, when the current link holds 3 questions and roundIndex is 3, the
            // segment is over; with a link index of 2 and 3 links in total, 2 >= 3 - 1 holds, so
            // the game finishes instead of moving on.
            if (roundIndex >= roundCount) {
                //线索赛段结束
                if (linkSeq >= (ScriptProgress.getInstance().getLinkCount() - 1)) {
                    //最后一个赛段，结束游戏
                    finishGame();
                } else {
                    //进入下一个赛段
                    ScriptProgress.getInstance().playNext(this, hostActivity, this::onRoundContinue);
                }
                // Both branches return, so no new question is requested once the segment is over.
                return;
            }
        }
        //还有题目可答，则继续抽题
        loadQuestionInfo();
    }

    /**
     * 抽取新题目
     */
    public final void loadQuestionInfo() {
        // The question endpoint is built by adding the hall id from the socket login to the base
        // URL as a path segment.
        RetrofitClient.getApiService().getFeatherQuestion(ApiUrls.getInstance().getChickenHairQuestionUrl() + "/" + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<FeatherQuestionInfo>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onSuccess(FeatherQuestionInfo info) {
                        // The new question is stored before resetRound reads it to fill the topic
                        // and round labels.
                        questionInfo = info;
                        //释放对话框资源
                        releaseDialogs();
                        //开始新一轮
                        resetRound();
                    }
                });
    }

    /**
     * 提交游戏记录
     */
    public final void submitGameRecord() {
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        // The game type is sent as a fixed string so the server can tell which game the record
        // belongs to.
        jsonBuilder.addProperty("gameType", "chickenHairLetter");
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getHaveNextRoundUrl(), jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        // The result dialog may already have been released by the time the
                        // response arrives, so auto-play starts only if it still exists.
                        if (scoreDialog != null) {
                            scoreDialog.startAutoPlay();
                        }
                    }
                });
    }

    /**
     * 结束整场游戏
     */
    public final void finishGame() {
        // Like the question request, the game-over URL ends with the hall id as a path segment.
        RetrofitClient.getApiService().get(ApiUrls.getInstance().getChickenHairGameOverUrl() + "/" + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        // The fragment is popped only after the server accepts the game-over call;
                        // on failure, a toast is shown and the admin stays on this screen.
                        pop();
                    }
                });
    }
}
