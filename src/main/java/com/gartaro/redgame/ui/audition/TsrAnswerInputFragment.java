/*
 * Shows one four-option question of a timed multi-player round, records the player's pick, submits
 * it over HTTP and reacts to game events pushed over the shared WebSocket connection. initView
 * registers eventListener with WebSocketManager and binds the question from the arguments.
 * onDestroyView removes the listener, so events reach the fragment only while its view exists. The
 * current pick is not kept in a field: it is the one disabled image among mIvA to mIvD, which
 * disableOption sets and submitAnswer reads. Each pushed event is moved onto the UI thread, and
 * answer, timeout and reveal events are ignored unless their round and number match questionData.
 */
package com.gartaro.redgame.ui.audition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.ScoreRanking;
import com.gartaro.entity.gson.TsrQuestionInfo;
import com.gartaro.entity.gson.VyingCheckAnswer;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.blankj.utilcode.util.KeyboardUtils;
import app.common.util.toast.ToastUtil;
import com.google.gson.JsonObject;

import app.ui.base.BackHandlerFragment;

import app.dialog.ConfirmDialog;
import app.dialog.TipDialog;

import app.net.api.RetrofitClient;

import app.game.listener.GameEventListener;
import app.game.session.ApiUrls;
import app.game.session.SessionData;
import app.game.session.WebSocketManager;

/**
 * 选择题答题页面，选中选项后提交答案
 */
public class TsrAnswerInputFragment extends BackHandlerFragment {
    @BindView(R.id.layout_content)
    public View mLayoutContent;
    @BindView(R.id.layout_ranking)
    public View mLayoutRanking;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.tv_ranking)
    public TextView mTvRanking;
    @BindView(R.id.btn_submit)
    public AppCompatButton mBtnSubmit;
    @BindView(R.id.layout_btn)
    public View mLayoutBtn;
    @BindView(R.id.tv_answer_info)
    public TextView mTvAnswerInfo;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_question)
    public TextView mTvQuestion;
    @BindView(R.id.tv_img_question)
    public TextView mTvImgQuestion;
    @BindView(R.id.iv_img)
    public ImageView mIvImg;
    @BindView(R.id.tv_a)
    public TextView mTvA;
    @BindView(R.id.tv_b)
    public TextView mTvB;
    @BindView(R.id.tv_c)
    public TextView mTvC;
    @BindView(R.id.tv_d)
    public TextView mTvD;
    @BindView(R.id.iv_a)
    public ImageView mIvA;
    @BindView(R.id.iv_b)
    public ImageView mIvB;
    @BindView(R.id.iv_c)
    public ImageView mIvC;
    @BindView(R.id.iv_d)
    public ImageView mIvD;

    /**
     * Shown in mTvAnswerInfo. A successful submit replaces both with the server's totals, while a
     * timeout adds one to wrongCount locally.
     */
    public int correctCount = 0, wrongCount = 0;
    /**
     * Question currently on screen. Its round and number go into the submit payload and are used
     * to filter out events that belong to other questions.
     */
    public PoetryQuestionData questionData;
    public TsrQuestionInfo tsrQuestion;
    /**
     * Both dialogs are kept so onDestroyView can dismiss them. resultDialog is also dismissed
     * whenever a new question is bound or the ranking appears.
     */
    public ConfirmDialog exitDialog;
    public TipDialog resultDialog;

    /**
     * Stores the question under KEY_QUESTION_INFO, the key initView reads back, so the fragment
     * can rebuild its state from its arguments.
     */
    public static TsrAnswerInputFragment newInstance(PoetryQuestionData questionInfo) {
        TsrAnswerInputFragment fragment = new TsrAnswerInputFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_QUESTION_INFO", questionInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returning true consumes the back press. The fragment is popped only if the player confirms
     * in the dialog.
     */
    @Override
    public boolean onBackPressed() {
        exitDialog = new ConfirmDialog(hostActivity);
        exitDialog.setContent("放弃本次游戏并退出？", "取消", "确定", v -> onExitConfirm(v), null);
        exitDialog.show();
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
        KeyboardUtils.hideSoftInput(hostActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input_tsr_answer;
    }

    /**
     * Assumes the arguments from newInstance are present; a null bundle or question would throw
     * here.
     */
    @Override
    public void initView() {
        WebSocketManager.getInstance().addListener(eventListener);

        Bundle bundle = getArguments();
        questionData = bundle.getParcelable("KEY_QUESTION_INFO");
        tsrQuestion = questionData.getTsrQuestion();
        bindQuestion();
        refreshScoreText();
    }

    /**
     * A tap on an option's text or image maps A to D onto tags 1 to 4 and marks that option as
     * chosen. The submit button leaves tag at 0, so it never changes the pick.
     */
    @OnClick({R.id.btn_submit, R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d,
            R.id.iv_a, R.id.iv_b, R.id.iv_c, R.id.iv_d})
    public void onClick(View v) {
        int tag = 0;
        switch (v.getId()) {
            case R.id.tv_a:
            case R.id.iv_a:
                tag = 1;
                break;
            case R.id.tv_b:
            case R.id.iv_b:
                tag = 2;
                break;
            case R.id.tv_c:
            case R.id.iv_c:
                tag = 3;
                break;
            case R.id.tv_d:
            case R.id.iv_d:
                tag = 4;
                break;
            case R.id.btn_submit:
                submitAnswer();
                break;
        }
        if (0 != tag)
            disableOption(tag);
    }

    /**
     * Dismisses any open dialogs so they do not outlive the view, and unregisters the listener so
     * later events do not touch the released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != exitDialog)
            exitDialog.dismiss();
        if (null != resultDialog)
            resultDialog.dismiss();
        WebSocketManager.getInstance().removeListener(eventListener);
    }

    /**
     * 刷新答对、答错题数
     */
    public final void refreshScoreText() {
        // With 3 right and 1 wrong this shows two lines, 答对：3题 and 答错：1题.
        mTvAnswerInfo.setText("答对：" + correctCount + "题\n答错：" + wrongCount + "题");
    }

    /**
     * 绑定问题数据
     */
    public final void bindQuestion() {
        // Resets the page for a new question. It closes the reveal dialog, clears any pick by
        // enabling all option images and chooses the text or image layout. It then restores the
        // submit button and question area and hides the tip and ranking.
        if (null != resultDialog)
            resultDialog.dismiss();

        setOptionText(mTvA, "A. ", tsrQuestion.getOption_A());
        setOptionText(mTvB, "B. ", tsrQuestion.getOption_B());
        setOptionText(mTvC, "C. ", tsrQuestion.getOption_C());
        setOptionText(mTvD, "D. ", tsrQuestion.getOption_D());
        mIvA.setEnabled(true);
        mIvB.setEnabled(true);
        mIvC.setEnabled(true);
        mIvD.setEnabled(true);

        // Only the type string 图片题 switches to the picture layout; the image is loaded with Glide,
        // centre-cropped, from a URL built from the picture address. Any other type shows plain
        // text, and a null type would throw here.
        if (tsrQuestion.getTsrType().equals("图片题")) {
            mTvQuestion.setVisibility(View.GONE);
            mTvImgQuestion.setVisibility(View.VISIBLE);
            mIvImg.setVisibility(View.VISIBLE);
            mTvImgQuestion.setText(tsrQuestion.getQuestion());
            String imageUrl = ApiUrls.getInstance().buildImageUrl(tsrQuestion.getPicAddr());
            Glide.with(this).load(imageUrl)
                    .apply(new RequestOptions().centerCrop())
                    .into(mIvImg);
        } else {
            mTvQuestion.setVisibility(View.VISIBLE);
            mTvImgQuestion.setVisibility(View.GONE);
            mIvImg.setVisibility(View.GONE);
            mTvQuestion.setText(tsrQuestion.getQuestion());
        }

        mBtnSubmit.setEnabled(true);
        mTvTip.setVisibility(View.GONE);
        mBtnSubmit.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.VISIBLE);
        mLayoutBtn.setVisibility(View.VISIBLE);
        mLayoutRanking.setVisibility(View.GONE);
    }

    private void onExitConfirm(View v) {
        pop();
    }

    /**
     * 标记选中的选项（选中项置为不可用）
     */
    public final void disableOption(int tag) {
        mIvA.setEnabled(true);
        mIvB.setEnabled(true);
        mIvC.setEnabled(true);
        mIvD.setEnabled(true);

        switch (tag) {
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
     * Options longer than 12 characters break after the 12th onto an indented second line. For
     * example, pre A. with the 15-character text abcdefghijklmno gives A. abcdefghijkl, a newline,
     * four spaces and mno. A text of exactly 12 characters stays on one line.
     */
    public final void setOptionText(TextView textView, String pre, String text) {
        int length = text.length();
        if (length > 12) {
            text = pre + text.substring(0, 12) + "\n    " + text.substring(12, length);
        } else {
            text = pre + text;
        }
        textView.setText(text);
    }

    /**
     * Reads the pick back as the first disabled image in A to D order; with disableOption that is
     * the only one. It stops with a toast if nothing is picked or the socket is not connected.
     */
    public final void submitAnswer() {
        String str = "";
        if (!mIvA.isEnabled()) {
            str = "A";
        } else if (!mIvB.isEnabled()) {
            str = "B";
        } else if (!mIvC.isEnabled()) {
            str = "C";
        } else if (!mIvD.isEnabled()) {
            str = "D";
        }
        if (TextUtils.isEmpty(str)) {
            ToastUtil.show("请选择需要提交的选项");
            return;
        }
        if (!WebSocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }

        // The payload names the answer, the question number and round, and the session key and
        // value. The request runs on the io scheduler and results arrive on the main thread. It is
        // disposed at ON_DESTROY so callbacks never reach a destroyed fragment.
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("answer", str);
        jsonBuilder.addProperty("number", questionData.getNumber());
        jsonBuilder.addProperty("round", questionData.getRound());
        jsonBuilder.addProperty("name", SessionData.getInstance().getSessionKey());
        jsonBuilder.addProperty("roomNumber", SessionData.getInstance().getSessionValue());
        RetrofitClient.getApiService().setVyingCheckAnswer(ApiUrls.getInstance().getTsrCheckAnswerUrl(), jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<VyingCheckAnswer>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(VyingCheckAnswer checkAnswer) {
                        // Hiding the submit button after a successful check also makes
                        // onAnswerTimeout skip this question, so a timeout cannot add a second
                        // wrong answer. A result of 0 means correct.
                        mTvTip.setVisibility(View.VISIBLE);
                        mBtnSubmit.setVisibility(View.GONE);
                        mTvTip.setText(checkAnswer.getResult() == 0 ? "恭喜您，回答正确！" : "回答错误，请等待公布答案！");

                        correctCount = checkAnswer.getRight_number();
                        wrongCount = checkAnswer.getWrong_number();
                        refreshScoreText();
                    }

                    @Override
                    public void onFail(String errCode, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Each callback hands its work to runOnUiThread, so view changes run on the main thread
     * whichever thread delivers the event.
     */
    public GameEventListener eventListener = new GameEventListener() {
        @Override
        public void onGameOver() {
            super.onGameOver();
            hostActivity.runOnUiThread(() -> finishOnUiThread());
        }

        @Override
        public void onVyingTheAnswerToEnd(int round, int number) {
            super.onVyingTheAnswerToEnd(round, number);
            hostActivity.runOnUiThread(() -> onAnswerTimeout(round, number));
        }

        @Override
        public void onTsrGameAnswer(String answer, int round, int number) {
            super.onTsrGameAnswer(answer, round, number);
            hostActivity.runOnUiThread(() -> showCorrectOption(round, number));
        }

        @Override
        public void onTsrGameQuestion(PoetryQuestionData questionData) {
            super.onTsrGameQuestion(questionData);
            hostActivity.runOnUiThread(() -> onQuestionLoaded(questionData));
        }

        @Override
        public void onScoreForThisGame(ScoreRanking ranking) {
            super.onScoreForThisGame(ranking);
            hostActivity.runOnUiThread(() -> showRanking(ranking));
        }
    };

    /**
     * Final score screen: hides the question and button areas and shows the score and rank in
     * their place.
     */
    private void showRanking(ScoreRanking ranking) {
        if (null != resultDialog)
            resultDialog.dismiss();

        mTvScore.setText(ranking.getScore() + "分");
        mTvRanking.setText("第" + ranking.getRanking() + "名");

        mLayoutContent.setVisibility(View.GONE);
        mLayoutBtn.setVisibility(View.GONE);
        mLayoutRanking.setVisibility(View.VISIBLE);
    }

    private void finishOnUiThread() {
        pop();
    }

    /**
     * Builds the dialog text from the letter stored in the local question, not from the event's
     * answer argument. A letter other than A to D gives an empty message. The dialog stays open
     * until the next bind, the ranking or the view's destruction.
     */
    private void showCorrectOption(int round, int number) {
        if (round != questionData.getRound() || number != questionData.getNumber())
            return;

        resultDialog = new TipDialog(hostActivity);

        String text = "";
        switch (tsrQuestion.getAnswerStr()) {
            case "A":
                text = "A. " + tsrQuestion.getOption_A();
                break;
            case "B":
                text = "B. " + tsrQuestion.getOption_B();
                break;
            case "C":
                text = "C. " + tsrQuestion.getOption_C();
                break;
            case "D":
                text = "D. " + tsrQuestion.getOption_D();
                break;
        }
        resultDialog.setMessage(text);
        resultDialog.show();
    }

    /**
     * Replaces both the question data and its TSR part before bindQuestion runs. bindQuestion
     * reads tsrQuestion, while the round and number filters read questionData.
     */
    private void onQuestionLoaded(PoetryQuestionData questionData) {
        mBtnSubmit.setEnabled(false);
        this.questionData = questionData;
        tsrQuestion = questionData.getTsrQuestion();
        bindQuestion();
    }

    /**
     * Acts only while the submit button is still shown, which means no submit for this question
     * has succeeded yet. It then locks the page with a tip and counts one wrong answer locally;
     * the server totals from the next successful submit replace that count.
     */
    private void onAnswerTimeout(int round, int number) {
        if (round != questionData.getRound() || number != questionData.getNumber())
            return;
        if (mBtnSubmit.getVisibility() != View.VISIBLE)
            return;

        mTvTip.setVisibility(View.VISIBLE);
        mBtnSubmit.setVisibility(View.GONE);
        mTvTip.setText("答题时间已过，请等待下一题");
        wrongCount += 1;
        refreshScoreText();
    }
}
