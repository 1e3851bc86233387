/*
 * Shows a poetry fill-in question in which each '*' in the question text becomes a one-character
 * EditText and every other character becomes a fixed TextView, with a grid of candidate characters
 * that fills whichever blank has focus. initView registers the socket listener, reads the question
 * from the arguments and calls refreshPage, which rebuilds the cells and the candidate list.
 * Socket events can replace the question or close the page. Submitting checks that every blank is
 * filled and the socket is connected, then posts the joined answer with group, hall, round and
 * number; the submitting flag and the request disposable are shared by the submit flow,
 * refreshPage and the score handler.
 */
package com.gartaro.redgame.ui.user;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.PoetryQuestionInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.KeyboardUtils;
import app.common.util.toast.ToastUtil;
import app.dialog.ConfirmDialog;
import app.ui.base.BackHandlerFragment;
import app.game.listener.GameEventListener;
import app.net.api.RetrofitClient;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import app.ui.adapter.TextAdapter;
import app.widget.decoration.GridDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 诗词答题「手写输入」页面：题目中的 * 为待填空格，点击候选字填入当前聚焦的输入框，点击提交发起答题请求。
 */
public class PoetryAnswerInputFragment extends BackHandlerFragment {

    /**
     * Argument key under which newInstance stores the PoetryQuestionData that initView reads back.
     */
    private static final String KEY_QUESTION_INFO = "KEY_QUESTION_INFO";
    @BindView(R.id.ll_input_1)
    public LinearLayout mLlInput1;
    @BindView(R.id.rv_text)
    public RecyclerView mRvText;
    @BindView(R.id.btn_submit)
    public AppCompatButton mBtnSubmit;
    @BindView(R.id.btn_clear)
    public AppCompatButton mBtnClear;

    public PoetryQuestionInfo questionInfo;

    /**
     * Candidate characters, one per entry, split from getAnswerOption; the adapter is built on
     * this same list, so refreshPage clears and refills it in place and then notifies.
     */
    public List<String> answerChars = new ArrayList<>();
    public TextAdapter adapter;
    /**
     * answerViews holds every cell in question order, fixed and editable, so the submitted string
     * includes the fixed characters; inputViews holds only the blanks, indexed by the group number
     * given to addCharCell.
     */
    public List<TextView> answerViews = new ArrayList<>();
    public List<EditText> inputViews = new ArrayList<>();
    public Disposable request;
    public ConfirmDialog confirmDialog;
    /**
     * Set true when a submit starts and reset on failure or by refreshPage; while true,
     * onGroupScores does not close the page.
     */
    public boolean submitting = false;
    public PoetryQuestionData questionData;

    /**
     * Each socket event is handed to the UI thread with runOnUiThread before any view is touched;
     * registered in initView and removed in onDestroyView.
     */
    public GameEventListener callback = new GameEventListener() {

        @Override
        public void onPoetryQuestion(PoetryQuestionData data) {
            super.onPoetryQuestion(data);
            hostActivity.runOnUiThread(() -> onQuestionLoaded(data));
        }

        @Override
        public void onScores(MsgScoresEntity data) {
            super.onScores(data);
            hostActivity.runOnUiThread(() -> onGroupScores(data));
        }

        @Override
        public void onTheAnswerToEnd(int round, int number) {
            super.onTheAnswerToEnd(round, number);
            hostActivity.runOnUiThread(() -> onRoundChanged());
        }

        @Override
        public void onRoundOver() {
            super.onRoundOver();
            hostActivity.runOnUiThread(() -> onExitRequested());
        }

        @Override
        public void onGameOver() {
            super.onGameOver();
            hostActivity.runOnUiThread(() -> onGameEnded());
        }
    };

    /**
     * Writes the tapped candidate into the first blank that has focus, and does nothing if none
     * has it; setting the text fires that blank's TextWatcher, which moves focus on, so repeated
     * taps fill the blanks left to right.
     */
    private void fillAnswerChar(BaseQuickAdapter baseAdapter, View view, int position) {
        for (EditText editText : inputViews) {
            if (editText.hasFocus()) {
                editText.setText(answerChars.get(position));
                break;
            }
        }
    }

    public static PoetryAnswerInputFragment newInstance(PoetryQuestionData data) {
        PoetryAnswerInputFragment fragment = new PoetryAnswerInputFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_QUESTION_INFO, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.btn_clear, R.id.btn_submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_clear) {
            clearInputs();

        } else if (id == R.id.btn_submit) {
            submitAnswer();
        }
    }

    /**
     * Dismisses the dialog, cancels any pending submit and unregisters the socket listener, so
     * later events no longer reach this page's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (this.request != null) {
            this.request.dispose();
        }
        SocketManager.getInstance().removeListener(callback);
    }

    /**
     * Returns true so back is consumed; the page only pops when the user confirms in the dialog.
     */
    @Override
    public boolean onBackPressed() {
        //提示退出
        confirmDialog = new ConfirmDialog(hostActivity);
        confirmDialog.setContent("放弃本次回答并退出？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        }, null);
        confirmDialog.show();
        return true;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        KeyboardUtils.hideSoftInput(hostActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_poetry_answer_input;
    }

    @Override
    public void initView() {
        // The listener is added before the question is read, so events arriving from here on are
        // handled.
        SocketManager.getInstance().addListener(callback);

        questionData = getArguments().getParcelable(KEY_QUESTION_INFO);
        questionInfo = questionData.getPoetryQuestion();
        refreshPage();
    }

    /**
     * group is the index the new blank will have in inputViews, which buildInputCells passes as
     * the count of '*' seen so far; for "床前*月光*" the first '*' gets group 0 and the second gets
     * group 1. Fixed characters go only into answerViews.
     */
    public final void addCharCell(String item, LinearLayout parent, int group) {
        int size = getResources().getDimensionPixelOffset(R.dimen.dp_72);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT);
        if (!item.equals("*")) {
            TextView textView = new TextView(hostActivity);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_36));
            textView.setTextColor(getResources().getColor(R.color.b_ff222222));
            textView.setLayoutParams(layoutParams);
            textView.setText(item);
            answerViews.add(textView);
            parent.addView(textView);
        } else {
            EditText editText = new EditText(hostActivity);
            editText.setBackgroundResource(R.drawable.shape_25_frame_zero_dottedline);
            editText.setGravity(Gravity.CENTER);
            // Each blank holds at most one character, which the watcher's length check relies on.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_36));
            editText.setTextColor(getResources().getColor(R.color.b_ff333333));

            // On SDK 10 or lower input is turned off outright; otherwise the window's soft input
            // is hidden and setShowSoftInputOnFocus(false) is called by reflection, so a blank can
            // take focus from candidate taps without raising the system keyboard. Any reflection
            // exception is printed and ignored.
            if (Build.VERSION.SDK_INT <= 10) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Class<EditText> cls = EditText.class;
                    Method setShowSoftInputOnFocus;
                    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editText, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            editText.setLayoutParams(layoutParams);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // When a blank holds its one character and is not the last, focus moves to
                    // group + 1; with 3 blanks, filling group 1 focuses group 2, and filling group
                    // 2 leaves focus where it is.
                    if (editText.getText().toString().length() == 1) {//size为1即已输入，主动跳到下一个EditText
                        if (group != inputViews.size() - 1) {
                            inputViews.get(group + 1).requestFocus();
                        }
                    }
                    StringBuilder builder = new StringBuilder();
                    for (EditText editText : inputViews) {
                        builder.append(editText.getText().toString());
                    }
                }
            });
            inputViews.add(editText);
            answerViews.add(editText);
            parent.addView(editText);
        }
    }

    /**
     * Clears both lists and the layout, then adds one cell per character of the question, counting
     * blanks to give each its group.
     */
    public final void buildInputCells() {
        answerViews.clear();
        inputViews.clear();
        mLlInput1.removeAllViews();
        String question = questionInfo.getQuestion();
        int currentIndex = 0;
        for (int i = 0; i < question.length(); i++) {
            String substring = question.substring(i, i + 1);
            addCharCell(substring, mLlInput1, currentIndex);
            if (substring.equals("*")) {
                currentIndex++;
            }
        }
        // Needs at least one '*' in the question: with none, inputViews is empty and get(0) throws
        // IndexOutOfBoundsException.
        inputViews.get(0).requestFocus();
    }

    /**
     * Empties every blank and refocuses the first, so the next candidate tap starts again at the
     * left; the same at-least-one-blank requirement applies.
     */
    public final void clearInputs() {
        for (EditText editText : inputViews) {
            editText.setText("");
        }
        inputViews.get(0).requestFocus();
    }

    /**
     * Group comes from MMKV key PAD_GROUP_INDEX (default 0) and hall from PAD_NUM. answerStr joins
     * the text of all cells, then strips spaces, ASCII commas and full-width commas; cells
     * "床","前","明","，","月" give "床前明月".
     */
    public final JsonObject buildSubmitParams() {
        int group = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 0);
        JsonObject params = new JsonObject();
        params.addProperty("groupId", group);
        params.addProperty("hallId", MMKV.defaultMMKV().getString("PAD_NUM", ""));
        StringBuilder sb = new StringBuilder();
        for (TextView view : answerViews) {
            sb.append(view.getText().toString());
        }
        params.addProperty("answerStr", sb.toString().replaceAll(" ", "").replaceAll(",", "").replaceAll("，", ""));
        params.addProperty("number", questionData.getNumber());
        params.addProperty("round", questionData.getRound());
        return params;
    }

    /**
     * Cancels any pending submit and hides its loading, resets submitting, rebuilds the cells,
     * then reloads the candidates. The 8-column grid, divider and adapter are created only on the
     * first call; later calls just notify the existing adapter.
     */
    public final void refreshPage() {
        if (this.request != null) {
            this.request.dispose();
            dismissLoading();
        }
        submitting = false;
        buildInputCells();
        answerChars.clear();
        String characters = questionInfo.getAnswerOption();
        for (int i = 0; i < characters.length(); i++) {
            String substring = characters.substring(i, i + 1);
            this.answerChars.add(substring);
        }

        if (this.adapter == null) {
            mRvText.setLayoutManager(new GridLayoutManager(this.hostActivity, 8));
            GridDividerDecoration.DecorationBuilder builder = new GridDividerDecoration.DecorationBuilder(this.hostActivity);
            builder.setColor(getResources().getColor(R.color.b_ffe7e7e7));
            builder.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.dp_20));
            builder.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.dp_20));
            GridDividerDecoration decoration = builder.build();
            this.mRvText.addItemDecoration(decoration);

            this.adapter = new TextAdapter(this.answerChars);
            this.adapter.setOnItemClickListener((baseAdapter, view, position) -> fillAnswerChar(baseAdapter, view, position));
            mRvText.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        // Re-enables the buttons that onQuestionLoaded disables before calling here.
        mBtnClear.setEnabled(true);
        mBtnSubmit.setEnabled(true);
    }

    /**
     * Checks run in order: every blank filled, then socket connected; either failure shows a toast
     * and sends nothing.
     */
    public final void submitAnswer() {
        for (EditText editText : inputViews) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                ToastUtil.show("答案是" + inputViews.size() + "字的哦~");
                return;
            }
        }
        if (!SocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }
        // Any earlier request is disposed so only one submit is in flight.
        if (this.request != null) {
            this.request.dispose();
        }
        submitting = true;
        // The call is disposed automatically on ON_DESTROY; onSubscribe stores the disposable so
        // refreshPage and onDestroyView can also cancel it.
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getPoetryCheckAnswerUrl(), buildSubmitParams())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribeOn(Schedulers.io())//
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))//
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        request = d;
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    // Resetting submitting lets the user retry and lets a score event close the
                    // page again.
                    @Override
                    public void onException(Throwable throwable) {
                        submitting = false;
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFail(String status, String message) {
                        submitting = false;
                        ToastUtil.show(message);
                    }

                    // On success the page pops; submitting stays true, so a score event in the
                    // meantime does not pop it a second time.
                    @Override
                    public void onSuccess(EmptyData data) {
                        ToastUtil.show("提交成功");
                        pop();
                    }
                });
    }

    /**
     * Buttons are disabled while the new question replaces the old one; refreshPage enables them
     * again once the cells are rebuilt.
     */
    private void onQuestionLoaded(PoetryQuestionData question) {
        mBtnClear.setEnabled(false);
        mBtnSubmit.setEnabled(false);
        questionData = question;
        this.questionInfo = questionData.getPoetryQuestion();
        refreshPage();
    }

    private void onGameEnded() {
        pop();
    }

    private void onRoundChanged() {
        pop();
    }

    private void onExitRequested() {
        pop();
    }

    /**
     * Closes the page only when the scores are for this pad's group (PAD_GROUP_INDEX, default 0)
     * and no submit is in flight.
     */
    private void onGroupScores(MsgScoresEntity data) {
        if (!submitting && data.getGroupId() == MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 0)) {
            pop();
        }
    }
}
