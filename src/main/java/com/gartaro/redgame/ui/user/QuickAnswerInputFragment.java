/*
 * Shows a timed fill-in answer screen with one single-character box per answer character. The
 * boxes are filled by tapping characters in a grid, not by the system keyboard. initView registers
 * the socket listener, builds the boxes from the answer length and the grid from the option
 * string, then starts a 12-second countdown. A manual submit cancels the countdown; when the
 * countdown runs out, the answer is sent automatically. Both paths compare the joined box text
 * with the expected answer locally and post only a 0/1 result. The fragment pops itself on
 * success, at round or game end, or on a scores event unless a submission is in progress.
 */
package com.gartaro.redgame.ui.user;

import android.annotation.SuppressLint;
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.entity.gson.QuickQuestionInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.blankj.utilcode.util.KeyboardUtils;
import app.common.util.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.adapter.TextAdapter;
import app.ui.base.BackHandlerFragment;
import app.dialog.ConfirmDialog;
import app.game.listener.GameEventListener;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import app.widget.decoration.GridDividerDecoration;
import com.google.gson.JsonObject;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Custom keyboard input fragment
 * 输入答案
 */
public class QuickAnswerInputFragment extends BackHandlerFragment {

    @BindView(R.id.ll_input_1)
    public LinearLayout mLlInput1;
    @BindView(R.id.ll_input_2)
    public LinearLayout mLlInput2;
    @BindView(R.id.rv_text)
    public RecyclerView mRvText;
    @BindView(R.id.btn_submit)
    public AppCompatButton mBtnSubmit;

    /**
     * Shared handler for the clear and submit buttons, dispatched by view id.
     */
    @OnClick({R.id.btn_clear, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                clearInputs();
                break;
            case R.id.btn_submit:
                submitAnswer();
                break;
        }
    }

    /**
     * Read from the arguments in initView; its answer length sets the number of boxes and its
     * option string fills the grid.
     */
    public QuickQuestionInfo questionInfo;
    public TextAdapter adapter;
    /**
     * One entry per character of the option string, in order; grid positions index into this list.
     */
    public List<String> optionChars = new ArrayList<>();
    /**
     * Boxes in answer order across both rows; a box's position here is the index its watcher uses
     * to move focus.
     */
    public List<EditText> inputs = new ArrayList<>();
    /**
     * Holds the countdown subscription so that a manual submit and onDestroyView can stop it
     * before it reaches autoSubmit.
     */
    public Disposable disposable;
    /**
     * Set once a result is being posted; onScores checks it so a scores event does not close the
     * screen mid-submit. It is reset only when a manual submit fails.
     */
    public boolean submitting = false;
    @BindView(R.id.btn_clear)
    public AppCompatButton mBtnClear;
    public ConfirmDialog dialog;

    /**
     * Passes the question through the arguments bundle; initView reads it back under the same key.
     */
    public static QuickAnswerInputFragment newInstance(QuickQuestionInfo info) {
        QuickAnswerInputFragment fragment = new QuickAnswerInputFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_QUESTION_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Undoes what initView and onBackPressed set up: closes any open confirm dialog, stops the
     * countdown and unregisters the socket listener added in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (disposable != null){
            disposable.dispose();
        }
        SocketManager.getInstance().removeListener(eventListener);
    }

    /**
     * Always consumes back; the screen closes only if the user confirms in the dialog. The cancel
     * action gets no listener, so it just leaves the dialog.
     */
    @Override
    public boolean onBackPressed() {
        dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("放弃本次回答并退出？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        }, null);
        dialog.show();

        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
        KeyboardUtils.hideSoftInput(hostActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quick_answer_input;
    }

    /**
     * Order matters: the question must be read before setupInputs, which sizes the boxes from its
     * answer.
     */
    @Override
    public void initView() {
        SocketManager.getInstance().addListener(eventListener);
        questionInfo = getArguments().getParcelable("KEY_QUESTION_INFO");
        setupInputs();

        // Splits the option string into one-character strings, e.g. "ABC" becomes ["A","B","C"].
        String optionStr = questionInfo.getOption().getOptionStr();
        for (int i = 0; i < optionStr.length(); i++) {
            optionChars.add(optionStr.substring(i, i + 1));
        }
        mRvText.setLayoutManager(new GridLayoutManager(hostActivity, 8));

        GridDividerDecoration.DecorationBuilder decorationBuilder = new GridDividerDecoration.DecorationBuilder(hostActivity);
        decorationBuilder.setColor(getResources().getColor(R.color.c_fafafa));
        decorationBuilder.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.size_20));
        decorationBuilder.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.size_20));
        GridDividerDecoration itemDecoration = decorationBuilder.build();
        mRvText.addItemDecoration(itemDecoration);

        adapter = new TextAdapter(optionChars);
        adapter.setOnItemClickListener(this::onOptionClick);
        mRvText.setAdapter(adapter);
        // The countdown starts only after the boxes and grid exist, since its ticks write to the
        // submit button.
        startCountdown();
    }

    /**
     * Builds one box and appends it both to inputs and to the given row; index must equal the
     * box's position in inputs for focus advancing to work.
     */
    public final void addInputBox(LinearLayout layout, int index) {
        EditText editText = new EditText(hostActivity);
        editText.setBackgroundResource(R.drawable.shape_9191_1957);
        editText.setGravity(Gravity.CENTER);
        // 设置输入长度为1
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.size_42));
        editText.setTextColor(getResources().getColor(R.color.c_333));
        // Keeps the system keyboard from appearing. API levels up to 10 disable input outright.
        // Newer ones hide the soft input for the window and turn off show-on-focus for this box by
        // reflection, so the box can still take focus.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                // If the reflective call fails, the box still works; only the keyboard may appear
                // on focus.
                e.printStackTrace();
            }
        }

        int width = getResources().getDimensionPixelOffset(R.dimen.size_110);
        editText.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once this box holds a character, focus moves to the next box, so tapping grid
                // characters fills the boxes left to right; the last box keeps focus.
                if (editText.getText().toString().length() == 1) {
                    if (index != inputs.size() - 1) {
                        inputs.get(index + 1).requestFocus();
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (EditText input : inputs) {
                    sb.append(input.getText().toString());
                }
            }
        });
        inputs.add(editText);
        layout.addView(editText);
    }

    /**
     * Creates one box per answer character. Answers of up to 10 characters fit on one row. Longer
     * ones are split with the shorter half on top, e.g. 13 gives 6 then 7. index keeps counting
     * across both rows, so focus moves from the end of row one to the start of row two. The answer
     * must be non-empty, since the first box is focused at the end.
     */
    public final void setupInputs() {
        String answer = questionInfo.getAnswer();
        int length = answer.length();

        if (length > 10) {
            // split between two lines
            mLlInput2.setVisibility(View.VISIBLE);
            int line1 = length / 2;
            int index = 0;
            for (int i = 0; i < line1; i++) {
                addInputBox(mLlInput1, index++);
            }
            for (int i = 0; i < length - line1; i++) {
                addInputBox(mLlInput2, index++);
            }
        } else {
            mLlInput2.setVisibility(View.GONE);
            for (int i = 0; i < length; i++) {
                addInputBox(mLlInput1, i);
            }
        }
        inputs.get(0).requestFocus();
    }

    /**
     * Writes the tapped character into whichever box has focus; if none has, the tap does nothing.
     * That box's watcher then moves focus on.
     */
    private void onOptionClick(BaseQuickAdapter adapter, View view, int position) {
        for (EditText input : inputs) {
            if (input.hasFocus()) {
                input.setText(optionChars.get(position));
                break;
            }
        }
    }

    /**
     * Empties every box and refocuses the first so entry restarts from the beginning.
     */
    public final void clearInputs() {
        for (EditText input : inputs) {
            input.setText("");
        }
        inputs.get(0).requestFocus();
    }


    /**
     * Each callback that closes the screen posts pop() to the UI thread through runOnUiThread;
     * round end and game end always close it.
     */
    public GameEventListener eventListener = new GameEventListener() {

        // A scores event closes the screen only when nothing is being submitted; during a submit,
        // the submit's own outcome decides.
        @Override
        public void onScores(MsgScoresEntity entity) {
            super.onScores(entity);
            hostActivity.runOnUiThread(() -> {
                if (!submitting) {
                    // exit this fragment.
                    pop();
                }
            });
        }

        @Override
        public void onRoundOver() {
            super.onRoundOver();
            hostActivity.runOnUiThread(() -> {
                pop();
            });
        }

        @Override
        public void onGameOver() {
            super.onGameOver();
            // exit the input fragment
            hostActivity.runOnUiThread(() -> {
                pop();
            });
        }

        @Override
        public void onQuickAnswer(QuickQuestionInfo entity) {
            super.onQuickAnswer(entity);
        }
    };

    /**
     * Ticks once a second for 12 ticks, with the first tick after one second, and is bound to the
     * fragment's ON_DESTROY so it stops with the fragment.
     */
    public final void startCountdown() {
        Observable.interval(1, TimeUnit.SECONDS)
                .take(12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this,
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // aLong runs from 0 to 11, so the label counts down from 11S to 0S.
                        mBtnSubmit.setText("提交（" + (12 - aLong - 1) + "S）");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Time is up, so both buttons are locked to keep a manual submit from racing
                    // the automatic one.
                    @Override
                    public void onComplete() {
                        mBtnSubmit.setEnabled(false);
                        mBtnClear.setEnabled(false);
                        autoSubmit();
                    }
                });
    }

    /**
     * Sends whatever is in the boxes, empty ones included, and pops right after starting the
     * request without waiting for the reply. If the socket is down, it unlocks the buttons and
     * returns, leaving a manual submit as the only way to send. The request goes through
     * RetryOnThrowable and is not tied to the lifecycle.
     */
    @SuppressLint("AutoDispose")
    public final void autoSubmit() {
        if (!SocketManager.getInstance().isConnected()) {
            mBtnSubmit.setEnabled(true);
            mBtnClear.setEnabled(true);
            ToastUtil.show("重连中，请稍后");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (EditText input : inputs) {
            sb.append(input.getText().toString());
        }
        // The check is local: 0 means the joined boxes equal the expected answer exactly, 1 means
        // anything else, e.g. a single empty box gives 1.
        int result = sb.toString().equals(questionInfo.getAnswer()) ? 0 : 1;
        submitting = true;
        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getQuickAnswerCheckAnswerUrl(), buildSubmitRequest(result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onException(Throwable e) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        pop();
    }

    /**
     * Manual submit checks first that every box is filled and then that the socket is connected;
     * if either check fails it shows a toast and returns.
     */
    public final void submitAnswer() {
        StringBuilder sb = new StringBuilder();
        for (EditText input : inputs) {
            String s = input.getText().toString();
            if (TextUtils.isEmpty(s)) {
                ToastUtil.show("答案是" + inputs.size() + "字的哦~");
                return;
            }
            sb.append(s);
        }
        if (!SocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }
        // Stops the countdown so it cannot also fire autoSubmit for the same answer.
        if (disposable != null) {
            disposable.dispose();
        }
        int result = sb.toString().equals(questionInfo.getAnswer()) ? 0 : 1;
        // Marks the submission before the request so that a scores event arriving meanwhile does
        // not close the screen.
        submitting = true;
        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getQuickAnswerCheckAnswerUrl(), buildSubmitRequest(result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this,
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    // Only success closes the screen; a failure or exception clears submitting and
                    // keeps the boxes for another try.
                    @Override
                    public void onSuccess(EmptyData data) {
                        ToastUtil.show("提交成功");
                        pop();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        submitting = false;
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        submitting = false;
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * The request body holds groupId and hallId read from MMKV, defaulting to 0 and the empty
     * string, plus the 0/1 result. The method is static, so it reads no fragment state.
     */
    public static JsonObject buildSubmitRequest(int result) {
        int groupId = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 0);
        JsonObject builder = new JsonObject();
        builder.addProperty("groupId", groupId);
        builder.addProperty("hallId", MMKV.defaultMMKV().getString("PAD_NUM", ""));
        builder.addProperty("result", result);
        return builder;
    }

}
