/*
 * Runs the player's side of the quick-answer poetry game, where the question text is a row of
 * characters in which each "*" is a blank that the player fills by tapping characters from an
 * options grid, because the soft keyboard is suppressed. initView registers a game listener with
 * the WebSocketManager singleton and shows the question passed in by newInstance. submitAnswer
 * posts the joined row to the check-answer URL and shows the result. Socket events then reveal
 * answers, load the next question, end the answer time or show the final ranking. Each of these
 * runs on the UI thread and is matched against the current question's round and number.
 */
package com.gartaro.redgame.ui.audition;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.PoetryQuestionInfo;
import com.gartaro.entity.gson.ScoreRanking;
import com.gartaro.entity.gson.VyingCheckAnswer;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.BackHandlerFragment;
import app.dialog.ConfirmDialog;
import app.dialog.TipDialog;
import app.game.listener.GameEventListener;
import app.net.api.RetrofitClient;
import app.game.session.ApiUrls;
import app.game.session.SessionData;
import app.game.session.WebSocketManager;
import app.ui.adapter.TextAdapter;
import app.widget.decoration.GridDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.KeyboardUtils;
import app.common.util.toast.ToastUtil;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 抢答模式 答题输入Fragment
 */

public class VyingAnswerInputFragment extends BackHandlerFragment {

    @BindView(R.id.layout_content)
    public View mLayoutContent;
    @BindView(R.id.layout_ranking)
    public View mLayoutRanking;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.tv_ranking)
    public TextView mTvRanking;
    @BindView(R.id.tv_author)
    public TextView mTvAuthor;
    @BindView(R.id.ll_input_1)
    public LinearLayout mLlInput1;
    @BindView(R.id.rv_text)
    public RecyclerView mRvText;

    @BindView(R.id.btn_submit)
    public AppCompatButton mBtnSubmit;
    @BindView(R.id.btn_clear)
    public AppCompatButton mBtnClear;

    @BindView(R.id.tv_answer_info)
    public TextView mTvAnserInfo;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;

    /**
     * Single characters of the current answer-option string, in order; the adapter is built over
     * this same list instance, so showQuestion refills it in place rather than replacing it.
     */
    public List<String> answerOptions = new ArrayList<>();
    public TextAdapter answerAdapter;

    public PoetryQuestionData questionData;
    public PoetryQuestionInfo questionInfo;

    /**
     * Every cell of the question row in display order, fixed characters and blanks alike (EditText
     * is a TextView), used to rebuild the full answer string on submit.
     */
    public List<TextView> answerViews = new ArrayList<>();
    /**
     * Only the editable blanks, in order; a blank's position here is the index captured by its
     * TextWatcher for focus advance.
     */
    public List<EditText> answerInputs = new ArrayList<>();

    public ConfirmDialog giveUpDialog;

    /**
     * Local tallies shown by updateAnswerInfo; a successful submit overwrites them with server
     * values, while a timeout adds one to wrongCount locally.
     */
    public int rightCount = 0;
    public int wrongCount = 0;

    /**
     * 获取诗词问题的Fragment
     */
    public static VyingAnswerInputFragment newInstance(PoetryQuestionData data) {
        VyingAnswerInputFragment fragment = new VyingAnswerInputFragment();

        // The key must match the one read in initView.
        Bundle args = new Bundle();
        args.putParcelable("KEY_QUESTION_INFO", data);
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick({R.id.btn_submit, R.id.btn_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitAnswer();
                break;
            case R.id.btn_clear:
                clearAnswers();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press; the fragment only leaves if the player confirms
        // in the dialog.
        giveUpDialog = new ConfirmDialog(hostActivity);
        giveUpDialog.setContent("放弃本次游戏并退出？", "取消", "确定",
                this::onGiveUpConfirmed, null);
        giveUpDialog.show();

        return true;
    }

    private void onGiveUpConfirmed(View view) {
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both dialogs hold the host activity, so they are dismissed here along with the socket
        // listener, which would otherwise keep delivering events to this detached fragment.
        if (giveUpDialog != null) {
            giveUpDialog.dismiss();
        }
        if (timer != null) {
            timer.dismiss();
        }

        WebSocketManager.getInstance().removeListener(gameListener);
    }

    @Override
    public void onShow() {
        super.onShow();

        KeyboardUtils.hideSoftInput(hostActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vying_answer_input;
    }

    @Override
    public void initView() {
        WebSocketManager.getInstance().addListener(gameListener);

        // Reads the parcel stored by newInstance; a fragment created without it would fail here.
        questionData = getArguments().getParcelable("KEY_QUESTION_INFO");
        questionInfo = questionData.getVyingQuestion();

        showQuestion();
        updateAnswerInfo();
    }

    /**
     * Adds one cell for a question character to parent: a fixed gold TextView for ordinary
     * characters, or a one-character EditText for "*". Index is the blank's position in
     * answerInputs and is only used for blanks.
     */
    public final void addCharView(String str, LinearLayout parent, int index) {
        int verticalSpacing = getResources().getDimensionPixelOffset(R.dimen.game_vying_answer_space);
        int width = verticalSpacing;

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

        if (!str.equals("*")) {
            TextView tv = new TextView(hostActivity);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.content_text_large));
            tv.setTextColor(getResources().getColor(R.color.gold));
            tv.setLayoutParams(textParams);
            tv.setText(str);

            answerViews.add(tv);
            parent.addView(tv);
        } else {
            EditText et = new EditText(hostActivity);
            et.setBackgroundResource(R.drawable.rect_circle_trans_stroke_white_f2f2f2);
            et.setGravity(Gravity.CENTER);
            et.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(1)
            });
            et.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.content_text_large));
            et.setTextColor(getResources().getColor(R.color.font_black));

            int sdkVersion = Build.VERSION.SDK_INT;
            // Keeps the system keyboard away so blanks are filled only from the options grid: very
            // old API levels get no input type, newer ones hide the window's soft input and call
            // setShowSoftInputOnFocus(false) by reflection, printing any failure and leaving the
            // field usable.
            if (sdkVersion <= 10) {
                et.setInputType(InputType.TYPE_NULL);
            } else {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Class<EditText> cls = EditText.class;
                    Method setShowInputMethod = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowInputMethod.setAccessible(true);
                    setShowInputMethod.invoke(et, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            et.setLayoutParams(textParams);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = et.getText().toString();
                    // Once a blank holds its one allowed character, focus jumps to the next blank
                    // unless this is the last one, so tapping options fills the row left to right.
                    if (content.length() == 1 && index != (answerInputs.size() - 1)) {
                        answerInputs.get(index + 1).requestFocus();
                    }

                    StringBuilder builder = new StringBuilder();
                    for (EditText input : answerInputs) {
                        builder.append(input.getText().toString());
                    }
                }
            });

            answerInputs.add(et);
            answerViews.add(et);
            parent.addView(et);
        }
    }

    /**
     * Rebuilds the row from scratch so cells from a previous question never remain. For the
     * question "AB*C*", A and B become TextViews, the first "*" gets index 0, C a TextView and the
     * second "*" index 1, giving five answerViews and two answerInputs.
     */
    public final void buildAnswerInputs() {
        answerViews.clear();
        answerInputs.clear();
        mLlInput1.removeAllViews();

        String question = questionInfo.getQuestion();

        int index = 0;
        int i = 0;
        int length = question.length();
        while (i < length) {
            String item = question.substring(i, i + 1);
            addCharView(item, mLlInput1, index);

            if (item.equals("*")) {
                index++;
            }

            i++;
        }

        // Focusing the first blank lets onOptionSelected fill it without the player tapping a cell
        // first; a question without "*" leaves no focus set.
        if (answerInputs.size() > 0) {
            answerInputs.get(0).requestFocus();
        }
    }

    public final void clearAnswers() {
        for (EditText et : answerInputs) {
            et.setText("");
        }

        // Assumes at least one blank exists.
        answerInputs.get(0).requestFocus();
    }

    public final JsonObject buildSubmitParams() {
        JsonObject params = new JsonObject();

        // Joins every cell, fixed or filled, then strips spaces, ASCII commas and full-width
        // commas; cells "A", ",", "x" produce "Ax".
        StringBuilder builder = new StringBuilder();
        for (TextView tv : answerViews) {
            builder.append(tv.getText().toString());
        }
        String answer = builder.toString().replaceAll(" ", "")
                .replaceAll(",", "")
                .replaceAll("，", "");

        params.addProperty("answer", answer);
        params.addProperty("number", questionData.getNumber());
        params.addProperty("round", questionData.getRound());
        // The session key and value are sent as the player name and room number.
        params.addProperty("name", SessionData.getInstance().getSessionKey());
        params.addProperty("roomNumber", SessionData.getInstance().getSessionValue());

        return params;
    }

    public final void updateAnswerInfo() {
        mTvAnserInfo.setText("答对：" + rightCount + "题\n" +
                "答错：" + wrongCount + "题");
    }

    public TipDialog timer;
    public final void showQuestion() {
        // A reveal dialog from the previous question is closed before the new one is drawn.
        if (timer != null) {
            timer.dismiss();
        }

        mTvAuthor.setText("作者：" + questionInfo.getAuthor());

        buildAnswerInputs();

        answerOptions.clear();
        String options = questionInfo.getAnswerOption();
        int i = 0;
        while (i < options.length()) {
            answerOptions.add(options.substring(i, i + 1));
            i++;
        }

        // The grid, decoration and adapter are set up only on the first question; later questions
        // only refresh the adapter, which avoids stacking duplicate item decorations.
        if (null == answerAdapter) {
            int spanCount = 8;

            GridLayoutManager manage = new GridLayoutManager(hostActivity, spanCount);
            mRvText.setLayoutManager(manage);

            GridDividerDecoration.DecorationBuilder builder = new GridDividerDecoration.DecorationBuilder(hostActivity);
            builder.setColor(getResources().getColor(R.color.divider));
            builder.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.divider_size_large));
            builder.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.divider_size_large));

            GridDividerDecoration decoration = builder.build();
            mRvText.addItemDecoration(decoration);

            answerAdapter = new TextAdapter(answerOptions);
            answerAdapter.setOnItemClickListener(this::onOptionSelected);
            mRvText.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }

        // Re-enables the buttons that onQuestionLoaded disables, and restores submit and clear
        // after an earlier answer or timeout had swapped them for the tip.
        mBtnClear.setEnabled(true);
        mBtnSubmit.setEnabled(true);

        mTvTip.setVisibility(View.GONE);
        mBtnSubmit.setVisibility(View.VISIBLE);
        mBtnClear.setVisibility(View.VISIBLE);

        mLayoutContent.setVisibility(View.VISIBLE);
        mLayoutRanking.setVisibility(View.GONE);
    }

    private void onOptionSelected(BaseQuickAdapter adapter, View view, int position) {
        // The chosen character goes into whichever blank has focus; if none does, the tap does
        // nothing. The resulting text change triggers the focus advance in addCharView.
        for (EditText input : answerInputs) {
            if (input.hasFocus()) {
                input.setText(answerOptions.get(position));
                break;
            }
        }
    }

    public final void submitAnswer() {
        // Checks run in order: every blank must be filled, then the socket must be connected,
        // before any request is made.
        boolean noAnswer = false;
        for (EditText et : answerInputs) {
            String content = et.getText().toString();
            if (TextUtils.isEmpty(content)) {
                noAnswer = true;
                break;
            }
        }

        if (noAnswer) {
            ToastUtil.show("答案是" + answerInputs.size() + "字的哦~");
            return;
        }

        if (!WebSocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }

        JsonObject params = buildSubmitParams();

        RetrofitClient.getApiService().setVyingCheckAnswer(ApiUrls.getInstance().getVyingCheckAnswerUrl(), params)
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
                    public void onSuccess(VyingCheckAnswer data) {
                        // Hiding submit also marks the question as answered, which makes
                        // onAnswerTimeout skip it and not count an extra wrong answer.
                        mTvTip.setVisibility(View.VISIBLE);
                        mBtnSubmit.setVisibility(View.GONE);
                        mBtnClear.setVisibility(View.GONE);

                        // A result of 0 is treated as correct; any other value as wrong.
                        if (data.getResult() == 0) {
                            mTvTip.setText("恭喜您，回答正确！");
                        } else {
                            mTvTip.setText("回答错误，请等待公布答案！");
                        }

                        rightCount = data.getRight_number();
                        wrongCount = data.getWrong_number();

                        updateAnswerInfo();
                    }

                    @Override
                    public void onFail(String statusCode, String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    public GameEventListener gameListener = new GameEventListener() {
        @Override
        public void onGameOver() {
            super.onGameOver();
            // Socket callbacks touch views, so each one is posted to the UI thread whatever thread
            // it arrives on.
            hostActivity.runOnUiThread(() -> {
                onRestart();
            });
        }

        @Override
        public void onVyingGameAnswer(String answer, int round, int number) {
            super.onVyingGameAnswer(answer, round, number);
            hostActivity.runOnUiThread(() -> {
                onRoundStart(round, number);
            });
        }

        @Override
        public void onVyingGameQuestion(PoetryQuestionData info) {
            super.onVyingGameQuestion(info);

            hostActivity.runOnUiThread(() -> {
                onQuestionLoaded(info);
            });
        }

        @Override
        public void onVyingTheAnswerToEnd(int round, int number) {
            super.onVyingTheAnswerToEnd(round, number);

            hostActivity.runOnUiThread(() -> {
                onAnswerTimeout(round, number);
            });
        }

        @Override
        public void onScoreForThisGame(ScoreRanking ranking) {
            super.onScoreForThisGame(ranking);

            hostActivity.runOnUiThread(() -> {
                showRanking(ranking);
            });
        }
    };

    private void onRestart() {
        pop();
    }

    /**
     * When the round and number match the question shown, a dialog is created that displays that
     * question's answer string. Reveals for any other round or number are ignored.
     */
    private void onRoundStart(int round, int number) {
        // The dialog is kept in timer so showQuestion, showRanking and onDestroyView can close it.
        if (round == questionData.getRound() && number == questionData.getNumber()) {
            timer = new TipDialog(hostActivity);
            timer.setMessage(questionInfo.getAnswerStr());
            timer.show();
        }
    }

    private void onQuestionLoaded(PoetryQuestionData info) {
        // These are re-enabled at the end of showQuestion, so they stay disabled only while the
        // new question is being built.
        mBtnClear.setEnabled(false);
        mBtnSubmit.setEnabled(false);

        questionData = info;
        questionInfo = questionData.getVyingQuestion();

        showQuestion();
    }

    private void onAnswerTimeout(int round, int number) {
        // Counts a wrong answer only for the current question and only while submit is still
        // visible, meaning the player has not answered yet. An answered question, or an event for
        // another round, is ignored.
        if (round == questionData.getRound() && number == questionData.getNumber() &&
                mBtnSubmit.getVisibility() == View.VISIBLE) {
            mTvTip.setVisibility(View.VISIBLE);
            mBtnSubmit.setVisibility(View.GONE);
            mBtnClear.setVisibility(View.GONE);

            mTvTip.setText("答题时间已过，请等待下一题");

            wrongCount++;
            updateAnswerInfo();
        }
    }

    /**
     * Replaces the question area with the score and rank panel; a later question event restores it
     * through showQuestion.
     */
    private void showRanking(ScoreRanking ranking) {
        if (timer != null) {
            timer.dismiss();
        }

        mTvScore.setText(ranking.getScore() + "分");
        mTvRanking.setText("第" + ranking.getRanking() + "名");

        mLayoutContent.setVisibility(View.GONE);
        mLayoutRanking.setVisibility(View.VISIBLE);
    }
}
