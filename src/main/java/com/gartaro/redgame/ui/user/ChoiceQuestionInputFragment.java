/*
 * Shows one four-option multiple-choice question and sends whether the pick was right to a URL
 * that depends on the game type. initView registers a socket game listener and picks the timer and
 * URL: "baton" gets 15 seconds and the baton check URL, any other type gets 10 seconds. It then
 * fills the option texts and starts a per-second countdown on the submit button. The chosen option
 * is stored only as the one option TextView left disabled, and both manual and timed submission
 * read it back as A–D. Socket events, a confirmed back press and a submission all close the screen
 * with pop(), and isSubmitting keeps a score broadcast from closing it mid-request.
 */
package com.gartaro.redgame.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.entity.gson.QuickQuestionInfo;
import com.gartaro.entity.gson.QuickQuestionOption;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

import com.blankj.utilcode.util.KeyboardUtils;
import app.common.util.toast.ToastUtil;
import app.ui.base.BackHandlerFragment;
import app.dialog.ConfirmDialog;
import app.game.listener.GameEventListener;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;

public class ChoiceQuestionInputFragment extends BackHandlerFragment {

    /**
     * The question is stored under "KEY_QUESTION_INFO", the key initView reads back and
     * dereferences without a null check, so the fragment has to be created through this factory.
     */
    public static ChoiceQuestionInputFragment newInstance(QuickQuestionInfo questionInfo) {
        ChoiceQuestionInputFragment fragment = new ChoiceQuestionInputFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_QUESTION_INFO", questionInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tvA)
    public TextView mTvA;
    @BindView(R.id.tvB)
    public TextView mTvB;
    @BindView(R.id.tvC)
    public TextView mTvC;
    @BindView(R.id.tvD)
    public TextView mTvD;
    @BindView(R.id.btn_submit)
    public AppCompatButton mBtnSubmit;
    public QuickQuestionInfo questionInfo;
    /**
     * Holds the countdown subscription, so submitAnswer and onDestroyView can stop the timer
     * before it reaches autoSubmit.
     */
    public Disposable disposable;
    public ConfirmDialog dialog;
    /**
     * Set just before a request is sent; submitAnswer clears it again on a network exception or
     * server failure, so later score events can close the screen again.
     */
    public boolean isSubmitting = false;

    /**
     * initView overwrites this before startCountDown reads it, so the value set here is never used
     * for the timer.
     */
    public int countDown = 10;
    public String url = "";
    /**
     * Socket callbacks are handed to the UI thread through hostActivity before any of them pops
     * the fragment.
     */
    public GameEventListener gameEventListener = new GameEventListener() {
        @Override
        public void onScores(MsgScoresEntity t) {
            super.onScores(t);
            ChoiceQuestionInputFragment.this.hostActivity.runOnUiThread(ChoiceQuestionInputFragment.this::closeIfNotSubmitting);
        }

        @Override
        public void onGameOver() {
            super.onGameOver();
            ChoiceQuestionInputFragment.this.hostActivity.runOnUiThread(ChoiceQuestionInputFragment.this::closeOnGameOver);
        }

        @Override
        public void onRoundOver() {
            super.onRoundOver();
            ChoiceQuestionInputFragment.this.hostActivity.runOnUiThread(ChoiceQuestionInputFragment.this::closeOnRoundOver);
        }

        @Override
        public void onQuickAnswer(QuickQuestionInfo questionInfo) {
            super.onQuickAnswer(questionInfo);
            // Uses the question carried by the broadcast, not the questionInfo field shown on this
            // screen.
            ChoiceQuestionInputFragment.this.hostActivity.runOnUiThread(() -> closeIfNotMyTurn(questionInfo));
        }
    };

    /**
     * Tapping an option passes 1–4 (A–D) to disableOption, marking it chosen; tapping submit sends
     * the current choice.
     */
    @OnClick({R.id.tvA, R.id.tvB, R.id.tvC, R.id.tvD, R.id.btn_submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            submitAnswer();
            return;
        }
        if (id == R.id.tvA) {
            disableOption(1);
            return;
        }
        if (id == R.id.tvB) {
            disableOption(2);
            return;
        }
        if (id == R.id.tvC) {
            disableOption(3);
            return;
        }
        if (id == R.id.tvD) {
            disableOption(4);
            return;
        }
    }

    private void closeIfNotSubmitting() {
        if (!isSubmitting) {
            pop();
        }
    }

    private void closeOnGameOver() {
        pop();
    }

    private void closeOnRoundOver() {
        pop();
    }

    /**
     * Only baton games close here. The broadcast answerer index is compared with the locally
     * stored "PAD_GROUP_INDEX", which defaults to 1 when absent. For example, a stored 2 and
     * whoIsAnwer 3 pops; a non-baton broadcast never does.
     */
    private void closeIfNotMyTurn(QuickQuestionInfo question) {
        if (question.getGameType().equals("baton")) {
            int padGroupIndex = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1);
            if (question.getWhoIsAnwer() != padGroupIndex) {
                pop();
            }
        }
    }

    /**
     * Disposing the timer keeps onComplete from calling autoSubmit on released views, and removing
     * the listener keeps socket events from popping a destroyed fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        SocketManager.getInstance().removeListener(gameEventListener);
    }

    /**
     * Returning true consumes the back press; the screen closes only if the dialog's confirm
     * button runs onAbandonConfirm.
     */
    @Override
    public boolean onBackPressed() {
        dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("放弃本次回答并退出？", "取消", "确定", this::onAbandonConfirm, null);
        dialog.show();
        return true;
    }

    private void onAbandonConfirm(View view) {
        pop();
    }

    @Override
    public void onShow() {
        super.onShow();
        KeyboardUtils.hideSoftInput(hostActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quick_choice_question_input;
    }

    @Override
    public void initView() {
        SocketManager.getInstance().addListener(gameEventListener);
        questionInfo = getArguments().getParcelable("KEY_QUESTION_INFO");
        if (questionInfo.getGameType().equals("baton")) {
            countDown = 15;
            url = ApiUrls.getInstance().getBatonGameCheckAnswerUrl();
        } else {
            countDown = 10;
            url = ApiUrls.getInstance().getQuickAnswerCheckAnswerUrl();
        }
        QuickQuestionOption option = questionInfo.getOption();
        mTvA.setText("A.  " + option.getOption_A());
        mTvB.setText("B.  " + option.getOption_B());
        mTvC.setText("C.  " + option.getOption_C());
        mTvD.setText("D.  " + option.getOption_D());
        startCountDown();
    }

    /**
     * take(countDown) lets through ticks 0 to countDown-1, one per second, then completes;
     * AutoDispose also ends the stream at ON_DESTROY.
     */
    public final void startCountDown() {
        // ticks once per second and submits automatically when the time is up
        Observable.interval(1L, TimeUnit.SECONDS)
                .take(countDown)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks start at 0, so with countDown 10 the first tick shows 9S and the
                        // tenth shows 0S, right before onComplete.
                        long seconds = countDown - aLong - 1;
                        mBtnSubmit.setText("提交（"+seconds+"S）");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Disabling the button first keeps a manual tap from racing the automatic
                        // submission.
                        mBtnSubmit.setEnabled(false);
                        autoSubmit();
                    }
                });
    }

    /**
     * Runs when the timer ends. Without a socket connection it re-enables the button and returns,
     * leaving the screen open with no timer running. Otherwise it scores the current choice the
     * same way submitAnswer does and sends it.
     */
    @SuppressLint("AutoDispose")
    public final void autoSubmit() {
        if (!SocketManager.getInstance().isConnected()) {
            mBtnSubmit.setEnabled(true);
            ToastUtil.show("重连中，请稍后");
            return;
        }

        String rightAnswer = questionInfo.getAnswer();
        String currentAnswer = "";
        if (!mTvA.isEnabled()) {
            currentAnswer = "A";
        } else if (!mTvB.isEnabled()) {
            currentAnswer = "B";
        } else if (!mTvC.isEnabled()) {
            currentAnswer = "C";
        } else if (!mTvD.isEnabled()) {
            currentAnswer = "D";
        }

        // 0 when the chosen option matches the answer, 1 otherwise
        int result = 1;
        if (currentAnswer.equals(rightAnswer)) {
            result = 0;
        }

        if (!SocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }
        isSubmitting = true;

        // The request is not bound to the lifecycle and its callbacks do nothing, so neither the
        // loading view nor the toasts of submitAnswer appear here.
        RetrofitClient.getApiService().submitAnswer(url, QuickAnswerInputFragment.buildSubmitRequest(result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onException(Throwable e) {

                    }

                    @Override
                    public void onSuccess(EmptyData data) {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }
                });
        // The screen closes right after subscribing, without waiting for the response.
        pop();
    }

    // the chosen option is the one shown disabled
    public final void disableOption(int i) {
        // Re-enabling all four first leaves at most one disabled, so the if-else chains that read
        // the choice find a single answer; an index outside 1–4 leaves none chosen.
        mTvA.setEnabled(true);
        mTvB.setEnabled(true);
        mTvC.setEnabled(true);
        mTvD.setEnabled(true);
        if (i == 1) {
            mTvA.setEnabled(false);
        } else if (i == 2) {
            mTvB.setEnabled(false);
        } else if (i == 3) {
            mTvC.setEnabled(false);
        } else if (i == 4) {
            mTvD.setEnabled(false);
        }
    }

    /**
     * Checks come in order: a choice must exist, then the socket must be connected, and only then
     * is the timer stopped, so a rejected tap leaves the countdown running.
     */
    public final void submitAnswer() {
        String currentAnswer = "";
        if (!mTvA.isEnabled()) {
            currentAnswer = "A";
        } else if (!mTvB.isEnabled()) {
            currentAnswer = "B";
        } else if (!mTvC.isEnabled()) {
            currentAnswer = "C";
        } else if (!mTvD.isEnabled()) {
            currentAnswer = "D";
        }
        if (TextUtils.isEmpty(currentAnswer)) {
            ToastUtil.show("请选择答案");
            return;
        }
        if (!SocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        String rightAnswer = questionInfo.getAnswer();
        int result = 1;
        if (currentAnswer.equals(rightAnswer)) {
            result = 0;
        }
        isSubmitting = true;

        // Bound to ON_DESTROY so callbacks cannot touch a destroyed fragment; the screen closes
        // only in onSuccess.
        RetrofitClient.getApiService().submitAnswer(url, QuickAnswerInputFragment.buildSubmitRequest(result))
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
                        // The timer was already disposed, so after a failure the user has to tap
                        // submit again; clearing the flag also lets score events close the screen.
                        isSubmitting = false;
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        ToastUtil.show("提交成功");
                        pop();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        isSubmitting = false;
                        ToastUtil.show(msg);
                    }
                });
    }
}
