/*
 * Runs the host-side turn order for one question shared among several answering groups. Each group
 * id becomes a RoundState entry in `questions`, and `currentGroup` walks those entries in list
 * order, skipping finished ones. Results come either from the host's own answer dialog or from
 * socket events, and both go through applyAnswerResult, which updates the entry and then either
 * picks the next group or ends the round and posts the winner to the server. Turn changes are
 * broadcast over SocketManager, and a host-driven change first shows the new group for two
 * seconds. initView must run before bindQuestion, which needs `groupIds` and the adapter.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.EventData;
import com.gartaro.entity.gson.FhlAnswer;
import com.gartaro.entity.gson.FhlQuestionInfo;
import com.gartaro.entity.gson.FhlResponse;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.base.BaseFragment;
import app.dialog.AnswerGroupSelectDialog;
import app.dialog.ConfirmDialog;
import app.game.listener.GameEventListener;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import app.game.model.RoundState;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.ui.adapter.QuestionAdapter;
import app.widget.decoration.GridDividerDecoration;
import app.common.util.toast.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Needs a parent fragment of type MgrQuestionFragment, since the next-question, finish-round and
 * submit-failure paths cast getParentFragment() to it.
 */
public class MgrQuestionFhlFragment extends BaseFragment {

    @BindView(R.id.rv_group)
    public RecyclerView mRvGroup;
    @BindView(R.id.tv_point)
    public TextView mTvPoint;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_example)
    public TextView mTvExample;
    @BindView(R.id.btn_stop)
    public AppCompatButton mBtnStop;
    @BindView(R.id.btn_next)
    public AppCompatButton mBtnNext;

    public QuestionAdapter questionAdapter;
    /**
     * One entry per group, in `groupIds` order. Level holds the parsed group id, stage is sent as
     * the correct-answer count, score counts the turns given to that group, and locked/finished
     * mark whether it has answered and whether it is out.
     */
    public List<RoundState> questions = new ArrayList<>();
    public ArrayList<String> groupIds;
    public ConfirmDialog confirmDialog;
    public AnswerGroupSelectDialog answerDialog;

    /**
     * Holds a group id (a level value), not a list index; -1 means no group is chosen yet, which
     * makes advanceQuestion start from the first group.
     */
    public int currentGroup = -1;              //当前作答组
    /**
     * Copied from the current group's score after that score is incremented, so it is the turn
     * number for that group, not a global counter.
     */
    public int round = 0;                      //当前轮
    /**
     * Copied from the current group's stage at each turn change and sent with the turn.
     */
    public int correctTimes = 0;               //答对次数
    /**
     * Set when the round's result is submitted and cleared by bindQuestion; the timeout handler
     * uses it to drop late events.
     */
    public boolean roundFinished = false;      //本轮是否结束

    /**
     * The pending two-second countdown, kept so the next-question and finish-round confirmations
     * can cancel it.
     */
    public Disposable disposable;

    /**
     * Group ids and question info travel in the arguments under KEY_GROUP and KEY_INFO, which
     * initView reads back.
     */
    public static MgrQuestionFhlFragment newInstance(ArrayList<String> groupIds, FhlQuestionInfo info) {
        MgrQuestionFhlFragment fragment = new MgrQuestionFhlFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("KEY_GROUP", groupIds);
        bundle.putParcelable("KEY_INFO", info);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registered in initView and removed in onDestroyView; each handler moves its work to the UI
     * thread before touching views or `questions`.
     */
    public GameEventListener eventListener = new GameEventListener() {

        @Override
        public void onFlyingFlowerTimeout(FhlResponse response) {
            super.onFlyingFlowerTimeout(response);
            // This check runs on the socket thread, before the hop to the UI thread, so a response
            // that is already queued can still pass it; the UI thread checks again.
            if (roundFinished) {
                return;
            }

            // A timeout counts as result 1, which applyAnswerResult treats as a failure, so the
            // group is locked and marked finished. It applies only if the timed-out group still
            // holds the turn.
            hostActivity.runOnUiThread(() -> {
                int group = response.getGroup();
                if (!roundFinished && group == currentGroup) {
                    // hostEvent is false because the result came from the socket, so it is not
                    // sent back out as an answer event.
                    applyAnswerResult(false, group, 1);
                }
            });
        }

        @Override
        public void onFlyingFlowerAnswer(FhlAnswer answer) {
            super.onFlyingFlowerAnswer(answer);
            hostActivity.runOnUiThread(() -> {
                int group = answer.getGroup();

                // Closes the host's own dialog only if it was opened for the same group; the
                // dismiss listener nulls answerDialog, which makes the null check needed.
                if (answerDialog != null && answerDialog.getGroup() == group) {
                    answerDialog.dismiss();
                }
                // Applied for any group; applyAnswerResult moves the turn on only when that group
                // holds it, and otherwise just redraws the grid.
                applyAnswerResult(false, group, answer.getResult());
            });
        }
    };

    @OnClick({R.id.btn_stop, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_stop:
                // The button label is the only pause state kept here: the pause label sends a
                // pause event and switches to the resume label, and the resume label does the
                // reverse.
                if (mBtnStop.getText().toString().equals("暂停")) {
                    sendPauseEvent();
                    mBtnStop.setText("继续");
                } else {
                    sendResumeEvent();
                    mBtnStop.setText("暂停");
                }
                break;
            case R.id.btn_next:
                // Reads the question index from the session-level RoundState singleton, a
                // different class from the imported model RoundState used for the entries. Below 5
                // the host is asked about the next question, and at 5 or above about ending the
                // round, which matches the label bindQuestion puts on this button.
                if (app.game.session.RoundState.getInstance().getQuestionIndex() < 5) {
                    showNextQuestionConfirm();
                } else {
                    showFinishRoundConfirm();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in initView so socket events stop reaching this fragment once its
        // views are destroyed.
        SocketManager.getInstance().removeListener(eventListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mgr_question_new_fhl;
    }

    @Override
    public void initView() {
        // bindQuestion later parses each id with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException there.
        groupIds = getArguments().getStringArrayList("KEY_GROUP");

        SocketManager.getInstance().addListener(eventListener);

        mRvGroup.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        GridDividerDecoration.DecorationBuilder builder = new GridDividerDecoration.DecorationBuilder(hostActivity);
        builder.setColor(getResources().getColor(R.color.divider_bg));
        builder.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.divider_decoration_padding));
        builder.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.divider_decoration_padding));
        GridDividerDecoration decoration = builder.build();
        mRvGroup.addItemDecoration(decoration);
        questionAdapter = new QuestionAdapter(questions);
        questionAdapter.setEmptyView(R.id.btn_select);
        // Only entries whose visible flag is false open the answer dialog, so entries shown during
        // the countdown after a host-driven turn change do not respond. The clicked entry's level
        // is passed as the dialog's grade.
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!questions.get(position).isVisible()) {
                showAnswerDialog(questions.get(position).getLevel());
            }
        });

        mRvGroup.setAdapter(questionAdapter);

        FhlQuestionInfo questionInfo = getArguments().getParcelable("KEY_INFO");
        // Runs last because bindQuestion needs `groupIds`, the adapter and the bound views set
        // above.
        bindQuestion(questionInfo);
    }

    /**
     * 开始2秒倒计时
     */
    public final void startCountdown() {
        // The stop button is disabled for the two seconds, and the subscription ends at
        // ON_DESTROY. If a confirmation dialog disposes it early, onComplete never runs, so no
        // turn is broadcast and the stop button stays disabled until bindQuestion enables it
        // again.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;

                        mBtnStop.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mBtnStop.setEnabled(true);
                        // Hides every entry again, resets the stop label to pause, and then
                        // broadcasts the turn that advanceQuestion already chose.
                        for (RoundState question : questions) {
                            question.setVisible(false);
                        }
                        questionAdapter.notifyDataSetChanged();
                        mBtnStop.setText("暂停");
                        sendRoundResult();
                    }
                });
    }

    /**
     * 确认开始下一题
     */
    public final void showNextQuestionConfirm() {
        confirmDialog = new ConfirmDialog(hostActivity);
        // Cancels the pending countdown first so its delayed broadcast does not fire for the
        // question being replaced, then asks the parent to load the next question.
        confirmDialog.setContent("当前题目正在作答,\n是否立即开始下一题?", "取消", "确定", view -> {
            if (disposable != null) {
                disposable.dispose();
            }

            MgrQuestionFragment fragment = (MgrQuestionFragment) getParentFragment();
            fragment.requestNextQuestion(false);
        }, null);
        confirmDialog.show();
    }

    /**
     * 确认结束本轮
     */
    public final void showFinishRoundConfirm() {
        confirmDialog = new ConfirmDialog(hostActivity);
        // Cancels the countdown in the same way, but the parent shows its round-over dialog
        // instead.
        confirmDialog.setContent("当前题目正在作答,\n是否立即结束本轮?", "取消", "确定", view -> {
            if (disposable != null) {
                disposable.dispose();
            }

            MgrQuestionFragment fragment = (MgrQuestionFragment) getParentFragment();
            fragment.showRoundOverDialog();
        }, null);
        confirmDialog.show();
    }

    /**
     * 绑定试题
     */
    public void bindQuestion(FhlQuestionInfo info) {

        // At index 5 the button reads as ending the round, matching onClick, which sends 5 and
        // above to the finish-round confirmation.
        if (app.game.session.RoundState.getInstance().getQuestionIndex() == 5) {
            mBtnNext.setText("结束本轮");
        } else {
            mBtnNext.setText("下一题");
        }

        // Reopens the round, since roundFinished and the adapter's answer lock were both set when
        // the previous result was submitted.
        roundFinished = false;

        questionAdapter.setAnswerLockedSilently(false);

        mTvPoint.setText(info.getPoint());
        mTvTitle.setText(info.getTitle());
        mBtnStop.setEnabled(true);

        if (TextUtils.isEmpty(info.getExample())) {
            mTvExample.setText("");
        } else {
            mTvExample.setText("示例：" + info.getExample());
        }

        // Rebuilds one fresh entry per group, so the previous question's locked, finished, stage
        // and score values are all dropped.
        questions.clear();
        for (String id : groupIds) {
            RoundState question = new RoundState();
            question.setLevel(Integer.valueOf(id));
            questions.add(question);
        }

        // currentGroup must be -1 here because that makes advanceQuestion take the first group;
        // round and correctTimes are overwritten there.
        currentGroup = -1;
        round = -1;
        correctTimes = -1;

        // The first turn is broadcast at once, without the countdown.
        advanceQuestion(false);     //设置第一道题
    }

    /**
     * 应用答题结果
     */
    public final void applyAnswerResult(boolean hostEvent, int group, int result) {
        // Result 0 locks the answering group's entry and adds one to its stage. Any other result
        // locks it and marks it finished, and if the group did not hold the turn its stage also
        // drops by one. Example: group 5 with stage 2 answers result 1 while group 3 holds the
        // turn, so it ends finished with stage 1.
        for (RoundState question : questions) {
            if (result == 0) {
                if (question.getLevel() == group) {
                    question.setLocked(true);
                    question.setStage(question.getStage() + 1);
                    break;
                }
            } else {
                if (question.getLevel() == group) {
                    question.setLocked(true);
                    question.setFinished(true);
                    if (group == currentGroup) {
                        break;
                    } else {
                        question.setStage(question.getStage() - 1);
                        break;
                    }
                }
            }
        }

        // The stage is read after the update above, so the broadcast carries the new value.
        if (hostEvent) {
            int stage = 0;
            for (RoundState question : questions) {
                if (question.getLevel() == group) {
                    stage = question.getStage();
                    break;
                }
            }

            sendAnswerEvent(group, result, stage);
        }

        List<RoundState> submitQuestions = new ArrayList<>();

        // The round ends only when every entry is locked and at most one is unfinished; that one,
        // if any, is passed to submitAnswers as the winner. Example: three groups all locked with
        // two finished gives size 1, so the round ends. Two locked and one not keeps the round
        // going.
        boolean roundEnd = true;

        for (RoundState question : questions) {
            if (!question.isLocked()) {
                roundEnd = false;
            }

            if (!question.isFinished()) {
                submitQuestions.add(question);
            }
        }

        int size = submitQuestions.size();

        //所有组均已作答，且未结束的组不超过1个
        if (roundEnd && (size == 0 || size == 1)) {
            roundFinished = true;
            questionAdapter.setAnswerLocked(true);

            submitAnswers(submitQuestions);
        } else {
            // A result for the group holding the turn moves the turn on; a result for any other
            // group only redraws the grid.
            if (group == currentGroup) {
                advanceQuestion(true);
            } else {
                questionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 切换到下一个作答组
     */
    public final void advanceQuestion(boolean hostEvent) {
        // First call after bindQuestion: the turn goes to the first group id, so groupIds must be
        // non-empty, and that entry's score becomes 1.
        if (currentGroup == -1) {
            currentGroup = Integer.valueOf(groupIds.get(0));
            questions.get(0).setScore(1);
            round = 1;
            correctTimes = 0;
        } else {
            int size = questions.size();
            int position = 0;

            // Finds the list position of the current group, keeping 0 if it is not found.
            for (int i = 0; i < size; i++) {
                if (questions.get(i).getLevel() == currentGroup) {
                    position = i;
                    break;
                }
            }

            // Scans every other entry once, wrapping with i % size, and takes the first unfinished
            // one. Example: levels 3, 5, 7 with 5 current and 7 finished: i = 2 gives 7, which is
            // skipped, and i = 3 gives index 0, so group 3 takes the turn. If every other entry is
            // finished, currentGroup stays unchanged.
            for (int i = position + 1; i < position + size; i++) {
                RoundState question = questions.get(i % size);
                if (!question.isFinished()) {
                    currentGroup = question.getLevel();
                    // A group that has already had one turn gets round 2.
                    round = question.getScore() + 1;
                    question.setScore(round);

                    if (hostEvent) {
                        // The new group stays shown only until the countdown's onComplete hides
                        // all entries.
                        question.setVisible(true);
                    }
                    correctTimes = question.getStage();

                    break;
                }
            }
        }

        // Marks the group now holding the turn as ready and points the adapter at it.
        for (RoundState question : questions) {
            if (question.getLevel() == currentGroup) {
                question.setReady(true);
                break;
            }
        }

        questionAdapter.setCurrentQuestion(currentGroup);

        if (hostEvent) {
            //启动2秒定时器
            startCountdown();
        } else {
            mBtnStop.setText("暂停");
            //发送当前作答组
            sendRoundResult();
        }
    }

    /**
     * 发送当前作答组信息
     */
    public final void sendRoundResult() {
        // Broadcasts the turn chosen by advanceQuestion; all three values come from the fields it
        // has just set.
        EventData<FhlResponse> eventData = new EventData<>();

        eventData.setEventName("flyingFlowerOrderResponse");

        FhlResponse response = new FhlResponse();
        response.setGroup(currentGroup);
        response.setRound(round);
        response.setCorrectTimes(correctTimes);
        eventData.setData(response);

        Gson parser = new Gson();
        SocketManager.getInstance().send(parser.toJson(eventData));
    }

    /**
     * 发送答题反馈
     */
    public final void sendAnswerEvent(int group, int result, int correctTimes) {
        // correctTimes here is the answering group's stage after applyAnswerResult updated it, not
        // the field of the same name.
        EventData<FhlAnswer> eventData = new EventData<>();

        eventData.setEventName("flyingFlowerOrderAnswer");

        FhlAnswer answer = new FhlAnswer();
        answer.setGroup(group);
        answer.setResult(result);
        answer.setCorrectTimes(correctTimes);
        eventData.setData(answer);

        Gson parser = new Gson();
        SocketManager.getInstance().send(parser.toJson(eventData));
    }

    /**
     * 发送暂停事件
     */
    public final void sendPauseEvent() {
        // Pause and resume send only an event name, with no group or round. A JSONException is
        // only printed, and then no event is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventName", "flyingFlowerOrderPause");
            SocketManager.getInstance().send(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送继续事件
     */
    public final void sendResumeEvent() {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("eventName", "flyingFlowerOrderResume");
            SocketManager.getInstance().send(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 答题
     */
    public final void showAnswerDialog(int grade) {
        // The dialog is bound to the group holding the turn and the clicked entry's level. Its
        // callback runs applyAnswerResult as a host event, so the result is also broadcast.
        answerDialog = new AnswerGroupSelectDialog(hostActivity);
        answerDialog.bind(currentGroup, grade, (groupId, result) -> applyAnswerResult(true, groupId, result));
        // Clears the field on dismiss so onFlyingFlowerAnswer never dismisses a dialog that is
        // already gone.
        answerDialog.setOnDismissListener(dialog -> answerDialog = null);
        answerDialog.show();
    }

    public final void showSubmitFailureDialog(List<RoundState> questions) {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        // Not cancelable, so the host must choose: one callback resubmits the same list and the
        // other asks the parent to finish the game.
        dialog.setCancelable(false);
        dialog.setContent("结果提交失败，请稍后", "结束游戏", "重新提交", view -> submitAnswers(questions),
                view -> ((MgrQuestionFragment) getParentFragment()).finishGame());
        dialog.show();
    }

    /**
     * 提交赢队
     *
     * @param questions 未结束的组
     */
    public final void submitAnswers(List<RoundState> questions) {
        // The winner payload comes from the first entry of the parameter (the unfinished groups),
        // not the field. order_number is that entry's 1-based position in the full list,
        // question_number its stage and win_group its level. Example: levels 3, 5, 7 with only 7
        // left at stage 2 give 3, 2 and 7. A null or empty list leaves all three at 0.
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("hall_id", SocketManager.getInstance().getLoginOrder());

        int orderNumber = 0;
        int stage = 0;
        int group = 0;
        if (questions != null && questions.size() > 0) {
            RoundState question = questions.get(0);
            for (int i = 0; i < this.questions.size(); i++) {
                if (question.getLevel() == this.questions.get(i).getLevel()) {
                    orderNumber = i + 1;
                    break;
                }
            }
            stage = question.getStage();
            group = question.getLevel();
        }

        jsonBuilder.addProperty("order_number", orderNumber);
        jsonBuilder.addProperty("question_number", stage);
        jsonBuilder.addProperty("win_group", group);

        // retryWhen passes failures to RetryOnThrowable(3, 1000) first, and only what gets through
        // reaches onFail or onException, each of which opens the failure dialog again.
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getFlyingFlowerWinTeamUrl(), jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(3, 1000))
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
                    public void onSuccess(EmptyData data) {

                    }

                    @Override
                    public void onFail(String errCode, String msg) {
                        ToastUtil.show(msg);

                        showSubmitFailureDialog(questions);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                        showSubmitFailureDialog(questions);
                    }
                });
    }
}
