/*
 * Shows one multiple-choice question with options A to D, lets the user pick one, and sends the
 * pick over HTTP, either from the submit button or when a countdown ends. initView registers
 * gameListener with SocketManager, reads the question from the arguments, picks the countdown
 * length and check-answer URL by game type, binds the question and starts the timer. onDestroyView
 * undoes the listener, the timer and the dialog. The chosen option is kept only in the enabled
 * state of the four option images, and both submit paths read it back from there. Socket events
 * for baton turns, scores, round end and game end close the fragment on the UI thread, but a
 * scores event leaves it open while a submission is in flight.
 */
package com.gartaro.redgame.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BackHandlerFragment;
import app.dialog.ConfirmDialog;
import app.game.listener.GameEventListener;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.entity.gson.QuestionInfo;
import com.gartaro.entity.gson.QuickQuestionInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.http.result.ApiResult;
import com.gartaro.redgame.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.KeyboardUtils;
import app.common.util.toast.ToastUtil;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class ZlhjAnswerInputFragment extends BackHandlerFragment {

    @BindView(R.id.btn_submit)
    public AppCompatButton mBtnSubmit;
    @BindView(R.id.tv_question)
    public TextView mTvQuestion;
    @BindView(R.id.tv_img_question)
    public TextView mTvImgQuestion;
    @BindView(R.id.iv_img)
    public ImageView mIvImg;
    @BindView(R.id.tv_A)
    public TextView mTvA;
    @BindView(R.id.tv_B)
    public TextView mTvB;
    @BindView(R.id.tv_C)
    public TextView mTvC;
    @BindView(R.id.tv_D)
    public TextView mTvD;
    @BindView(R.id.iv_A)
    public ImageView mIvA;
    @BindView(R.id.iv_B)
    public ImageView mIvB;
    @BindView(R.id.iv_C)
    public ImageView mIvC;
    @BindView(R.id.iv_D)
    public ImageView mIvD;

    /**
     * Read from the arguments in initView. A game type of "baton" changes the countdown, the URL
     * and the shape of the request body.
     */
    public QuickQuestionInfo questionInfo;
    /**
     * Set to true once a submission is sent, and submitAnswer sets it back to false on failure.
     * While it is true, a scores event does not close the fragment.
     */
    public boolean submitting = false;
    /**
     * Countdown length in seconds: 15 for baton and 10 otherwise. initView sets it before
     * startCountdown reads it.
     */
    public int countdownSeconds = 10;
    /**
     * Holds the check-answer URL from ApiUrls, not an id. buildObservable passes it as the first
     * argument to the API's submitAnswer.
     */
    public String questionId = "";
    /**
     * The countdown subscription, kept so that a manual submit or onDestroyView can stop it before
     * it reaches autoSubmit.
     */
    public Disposable disposable;
    public ConfirmDialog dialog;

    /**
     * Socket callbacks. Each one moves to the UI thread with runOnUiThread before it can call pop.
     */
    public GameEventListener gameListener = new GameEventListener() {
        @Override
        public void onQuickAnswer(QuickQuestionInfo questionInfo) {
            super.onQuickAnswer(questionInfo);
            hostActivity.runOnUiThread(() -> {
                finishIfNotWhoIsAnswer(questionInfo);
            });
        }

        @Override
        public void onScores(MsgScoresEntity msgScoresEntity) {
            super.onScores(msgScoresEntity);
            hostActivity.runOnUiThread(() -> {
                finishIfNotSubmitting();
            });
        }

        @Override
        public void onRoundOver() {
            super.onRoundOver();
            hostActivity.runOnUiThread(() -> {
                onRoundFinished();
            });
        }

        @Override
        public void onGameOver() {
            super.onGameOver();
            hostActivity.runOnUiThread(() -> {
                onGameStopped();
            });
        }

        // Only baton rounds are checked. If the group now answering is not this device's group
        // (stored under PAD_GROUP_INDEX, default 1), the fragment closes; other game types leave
        // it open.
        private void finishIfNotWhoIsAnswer(QuickQuestionInfo questionInfo) {
            if (questionInfo.getGameType().equals("baton")) {
                int padGroupIndex = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1);
                if (questionInfo.getWhoIsAnwer() != padGroupIndex) {
                    pop();
                }
            }
        }

        // A scores event closes the fragment unless an answer is in flight, so the submit result
        // can still be shown.
        private void finishIfNotSubmitting() {
            if (!submitting) {
                pop();
            }
        }

        private void onGameStopped() {
            pop();
        }

        private void onRoundFinished() {
            pop();
        }
    };

    /**
     * Stores the question as a Parcelable argument. initView reads it back under the same key, so
     * the two key strings must match.
     */
    public static ZlhjAnswerInputFragment newInstance(QuickQuestionInfo questionInfo) {
           ZlhjAnswerInputFragment inputFragment = new ZlhjAnswerInputFragment();
           Bundle args = new Bundle();
           args.putParcelable("KEY_QUESTION_INFO", questionInfo);
           inputFragment.setArguments(args);
           return inputFragment;
       }

    /**
     * The text view and the image of each option map to the same option number from 1 to 4. The
     * button submits.
     */
    @OnClick({R.id.btn_submit, R.id.tv_A, R.id.tv_B, R.id.tv_C, R.id.tv_D, R.id.iv_A, R.id.iv_B, R.id.iv_C, R.id.iv_D})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_A:
            case R.id.iv_A:
                markOptionDisabled(1);
                break;
            case R.id.tv_B:
            case R.id.iv_B:
                markOptionDisabled(2);
                break;
            case R.id.tv_C:
            case R.id.iv_C:
                markOptionDisabled(3);
                break;
            case R.id.tv_D:
            case R.id.iv_D:
                markOptionDisabled(4);
                break;
            case R.id.btn_submit:
                submitAnswer();
                break;
        }
    }

    /**
     * Dismisses the confirm dialog, stops the countdown and removes gameListener, undoing what
     * onBackPressed and initView set up. Without the removal, later socket events would still call
     * pop.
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
        SocketManager.getInstance().removeListener(gameListener);
    }

    /**
     * Returns true so the back press is consumed here. Closing is left to the dialog's callback.
     */
    @Override
    public boolean onBackPressed() {
        dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("放弃本次回答并退出？", "取消", "确定", this::onCancelClicked, null);
        dialog.show();
        return true;
    }

    /**
     * Passed as the first callback to the dialog. It closes the fragment without submitting.
     */
    private void onCancelClicked(View v) {
        pop();
    }

    @Override
    public void onShow() {
        super.onShow();
        KeyboardUtils.hideSoftInput(hostActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zlhj_input_answer;
    }

    @Override
    public void initView() {
        // Registered before the question is bound, so events arriving during setup are handled. It
        // is removed in onDestroyView.
        SocketManager.getInstance().addListener(gameListener);

        questionInfo = getArguments().getParcelable("KEY_QUESTION_INFO");
        // Baton games get 15 seconds and the baton check URL. Every other type gets 10 seconds and
        // the fill-content URL.
        if (questionInfo.getGameType().equals("baton")) {
            countdownSeconds = 15;
            questionId = ApiUrls.getInstance().getBatonGameCheckAnswerUrl();
        } else {
            countdownSeconds = 10;
            questionId = ApiUrls.getInstance().getFillContentCheckAnswerUrl();
        }
        bindQuestion();
        startCountdown();
    }

    public final void startCountdown() {
        // interval emits 0, 1, 2 and so on, one second apart, and take keeps countdownSeconds
        // ticks and then completes. AutoDispose also ends the timer at ON_DESTROY.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(countdownSeconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long integer) {
                        // Seconds left after this tick. With 10, tick 0 shows 9 and tick 9 shows
                        // 0, and then onComplete runs.
                        long time = countdownSeconds - integer - 1;
                        mBtnSubmit.setText("提交（" + time + "S）");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Disabled so the user cannot also submit by hand while the automatic
                        // submit runs.
                        mBtnSubmit.setEnabled(false);
                        autoSubmit();
                    }
                });
    }

    @SuppressLint("AutoDispose")
    public final void autoSubmit() {
        // While the socket is reconnecting nothing is sent and the fragment stays open with the
        // submit button enabled again, so the answer can be sent by hand.
        if (!SocketManager.getInstance().isConnected()) {
            mBtnSubmit.setEnabled(true);
            ToastUtil.show("重连中，请稍后");
            return;
        }
        // The first disabled image wins, checked in A to D order, and markOptionDisabled keeps at
        // most one disabled. If nothing was chosen, the answer stays empty and is still sent.
        String answer = "";
        if (!mIvA.isEnabled()) {
            answer = "A";
        } else if (!mIvB.isEnabled()) {
            answer = "B";
        } else if (!mIvC.isEnabled()) {
            answer = "C";
        } else if (!mIvD.isEnabled()) {
            answer = "D";
        }
        submitting = true;
        Observable<ApiResult<EmptyData>> observable = buildObservable(answer);
        // Failures are retried through RetryOnThrowable with the arguments 2 and 1000. Every
        // callback is empty, so the result is never shown.
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                    }

                    @Override
                    public void onException(Throwable e) {
                    }

                    @Override
                    public void onFail(String code, String message) {
                    }
                });
        // Closes right after subscribing, without waiting for the response.
        pop();
    }

    /**
     * Builds the body and the Retrofit call. Nothing is sent until the observable is subscribed.
     */
    private Observable<ApiResult<EmptyData>> buildObservable(String answer) {
        JsonObject request = buildRequestParams(answer);
        return RetrofitClient.getApiService().submitAnswer(questionId, request);
    }

    /**
     * Non-baton games send the letter with the question number, round, group (PAD_GROUP_INDEX,
     * default 0) and hall (PAD_NUM, default empty). Baton games judge on the device: 0 when the
     * letter equals the question's answer and 1 otherwise, so "B" against "B" gives 0. That value
     * goes to QuickAnswerInputFragment.buildSubmitRequest.
     */
    public final JsonObject buildRequestParams(String answer) {
        JsonObject request = null;
        if (!questionInfo.getGameType().equals("baton")) {
            request = new JsonObject();
            request.addProperty("answer", answer);
            request.addProperty("number", questionInfo.getNumber());
            request.addProperty("round", questionInfo.getRound());
            request.addProperty("groupId", MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 0));
            request.addProperty("hallId", MMKV.defaultMMKV().getString("PAD_NUM", ""));
        } else {
            int judgeAnswerResult = 1;
            if (answer.equals(questionInfo.getAnswer())) {
                judgeAnswerResult = 0;
            }
            request = QuickAnswerInputFragment.buildSubmitRequest(judgeAnswerResult);
        }
        return request;
    }

    /**
     * Fills the option texts and re-enables all four images so no option starts chosen. It then
     * shows either the text layout or the image layout and enables submit.
     */
    public final void bindQuestion() {
        QuestionInfo questionBean = questionInfo.getQuestion();

        setOptionText(mTvA, "A. ", questionBean.getOption_A());
        setOptionText(mTvB, "B. ", questionBean.getOption_B());
        setOptionText(mTvC, "C. ", questionBean.getOption_C());
        setOptionText(mTvD, "D. ", questionBean.getOption_D());
        mIvA.setEnabled(true);
        mIvB.setEnabled(true);
        mIvC.setEnabled(true);
        mIvD.setEnabled(true);

        String fillcontentType = questionBean.getFillcontentType();
        // The isEmpty check comes first, so a null type falls through to the plain text layout
        // instead of calling equals on null.
        if (!TextUtils.isEmpty(fillcontentType) && fillcontentType.equals("图片题")) {
            mTvQuestion.setVisibility(View.GONE);
            mTvImgQuestion.setVisibility(View.VISIBLE);
            mIvImg.setVisibility(View.VISIBLE);
            mTvImgQuestion.setText(questionBean.getQuestion());
            String imgUrl = ApiUrls.getInstance().buildImageUrl(questionBean.getPicAddr());
            // ApiUrls turns the picture path into a full URL, which Glide loads center-cropped.
            Glide.with(this).load(imgUrl).apply(new RequestOptions().centerCrop()).into(mIvImg);
        } else {
            mTvQuestion.setVisibility(View.VISIBLE);
            mTvImgQuestion.setVisibility(View.GONE);
            mIvImg.setVisibility(View.GONE);
            mTvQuestion.setText(questionBean.getQuestion());
        }
        mBtnSubmit.setEnabled(true);
    }

    // The chosen option is marked by disabling its image.
    public final void markOptionDisabled(int option) {
        mIvA.setEnabled(true);
        mIvB.setEnabled(true);
        mIvC.setEnabled(true);
        mIvD.setEnabled(true);
        switch (option) {
            case 1:
                mIvA.setEnabled(false);
                break;
            case 2:
                mIvB.setEnabled(false);
                break;
            case 3:
                mIvC.setEnabled(false);
                break;
            case 4:
                mIvD.setEnabled(false);
                break;
        }
    }

    /**
     * Content longer than 12 characters is split after the 12th, with a newline and a four-space
     * indent. For example, 20 characters give 12 on the first line and 8 on the second. content
     * must not be null.
     */
    public final void setOptionText(TextView textView, String prefix, String content) {
        int length = content.length();
        int offset = 12;
        if (length > offset) {
            textView.setText(prefix + content.substring(0, offset) + "\n    " + content.substring(offset, length));
        } else {
            textView.setText(prefix + content);
        }
    }

    /**
     * Needs a chosen option and a connected socket. If either is missing, a toast is shown and the
     * countdown keeps running.
     */
    public final void submitAnswer() {
        String answer = "";
        if (!mIvA.isEnabled()) {
            answer = "A";
        } else if (!mIvB.isEnabled()) {
            answer = "B";
        } else if (!mIvC.isEnabled()) {
            answer = "C";
        } else if (!mIvD.isEnabled()) {
            answer = "D";
        }
        if (TextUtils.isEmpty(answer)) {
            ToastUtil.show("请选择需要提交的选项");
            return;
        }
        if (!SocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }

        // Stops the countdown so onComplete cannot trigger autoSubmit as well.
        if (disposable != null) {
            disposable.dispose();
        }
        submitting = true;
        Observable<ApiResult<EmptyData>> observable = buildObservable(answer);
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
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

                    // On success the fragment closes. On exception or failure, submitting is reset
                    // so a scores event can close it again. The countdown stays stopped, so any
                    // retry must be made by hand.
                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        ToastUtil.show("提交成功");
                        pop();
                    }

                    @Override
                    public void onException(Throwable e) {
                        submitting = false;
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFail(String code, String message) {
                        submitting = false;
                        ToastUtil.show(message);
                    }
                });
    }

}
