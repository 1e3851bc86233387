/*
 * Presents an answer screen where the player fills one character per box from an on-screen digit
 * grid, then reports whether the typed text matches the expected answer. The expected answer comes
 * from the arguments, and a socket start-answer event can replace it; each change rebuilds one
 * single-character box per character, split over two rows when longer than ten. A digit tap writes
 * into the focused box, and a filled box passes focus to the next. Submitting posts a match flag
 * with the stored group and hall; success, or a scores event for this group, locks the buttons
 * behind a wait dialog that closes after two seconds. Game-over and round-over events pop the
 * page.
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

import com.gartaro.entity.gson.AnswerScoresEntity;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.redgame.R;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.base.BackHandlerFragment;
import app.dialog.ConfirmDialog;
import app.dialog.WaitDialog;
import app.game.listener.GameEventListener;
import app.ui.adapter.TextAdapter;
import app.net.api.RetrofitClient;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import app.widget.decoration.GridDividerDecoration;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;

/**
 * 作答输入页
 */
public class FeatherAnswerInputFragment extends BackHandlerFragment {
    @BindView(R.id.ll_input1)
    public LinearLayout mLlInput1;
    @BindView(R.id.ll_input2)
    public LinearLayout mLlInput2;
    @BindView(R.id.rv_text)
    public RecyclerView mRvText;
    @BindView(R.id.btn_submit)
    public AppCompatButton mBtnSubmit;
    @BindView(R.id.btn_clear)
    public AppCompatButton mBtnClear;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;

    /**
     * Key labels for the digit grid, filled once in initView; positions match adapter positions,
     * so a click position indexes straight into this list.
     */
    public List<String> mData = new ArrayList<>();
    public TextAdapter mAdapter;
    /**
     * Expected answer text; its length sets how many boxes exist, and it must hold at least one
     * character because rebuildInputBoxes focuses box 0.
     */
    public String mAnswerText;
    /**
     * Boxes in display order across both rows; a box's position here is the index it was built
     * with, which afterTextChanged uses to find the next box.
     */
    public List<EditText> mInputList = new ArrayList<>();
    public ConfirmDialog mDialog;
    public WaitDialog mWaitDialog;

    /**
     * Registered in initView and removed in onDestroyView; socket callbacks may arrive off the
     * main thread, so every body that touches views is posted to the UI thread.
     */
    public GameEventListener mListener = new GameEventListener() {

        @Override
        public void onStartAnswer(String answer) {
            super.onStartAnswer(answer);
            hostActivity.runOnUiThread(() -> {
                // The answer is replaced before rebuilding so the new boxes match its length; the
                // buttons are re-enabled because startWaitingRound disabled them.
                mAnswerText = answer;
                rebuildInputBoxes();
                mTvTip.setVisibility(View.GONE);
                mBtnSubmit.setEnabled(true);
                mBtnClear.setEnabled(true);
                hideKeyboardAndWaitDialog();
            });
        }

        @Override
        public void onGameOver() {
            super.onGameOver();
            hostActivity.runOnUiThread(() -> pop());
        }

        @Override
        public void onScores(MsgScoresEntity msgScoresEntity) {
            super.onScores(msgScoresEntity);
            hostActivity.runOnUiThread(() -> {
                // The device's group comes from PAD_GROUP_INDEX with default 0 here; scores for
                // any other group are ignored and leave the page editable.
                int padGroupIndex = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 0);
                if (padGroupIndex == msgScoresEntity.getGroupId()) { //判断是否收到当前组的数据
                    startWaitingRound();
                }
            });
        }

        @Override
        public void onRoundOver() {
            super.onRoundOver();
            hostActivity.runOnUiThread(() -> pop());
        }

        @Override
        public void onCanStartRespond() {
            super.onGameOver();
            hostActivity.runOnUiThread(() -> pop());
        }
    };

    /**
     * The answer is stored under KEY_ANSWER, which initView reads back; building the page any
     * other way leaves getArguments null.
     */
    public static FeatherAnswerInputFragment newInstance(String answer) {
        FeatherAnswerInputFragment fragment = new FeatherAnswerInputFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ANSWER", answer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.btn_submit, R.id.btn_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                clearInputs();
                break;
            case R.id.btn_submit:
                submitAnswer();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // Dialogs are closed and the keyboard hidden before the view goes, and the listener is
        // removed so later socket events no longer reach this page.
        if (mDialog != null) mDialog.dismiss();
        hideKeyboardAndWaitDialog();
        super.onDestroyView();
        SocketManager.getInstance().removeListener(mListener);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the page only closes through the dialog's
        // confirm action, which calls pop.
        mDialog = new ConfirmDialog(hostActivity);
        mDialog.setContent("放弃本次回答并退出？", "取消", "确定", v -> {
            pop();
        }, null);
        mDialog.show();
        return true;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        KeyboardUtils.hideSoftInput(hostActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_feather_submit_answer;
    }

    @Override
    public void initView() {
        mBtnSubmit.setText("提交");
        // The listener is added before the answer is read, so a start-answer event can replace the
        // argument value later.
        SocketManager.getInstance().addListener(mListener);
        Bundle bundle = getArguments();
        mAnswerText = bundle.getString("KEY_ANSWER");
        rebuildInputBoxes();
        // Splits the key string into ten one-character labels, giving the order 1 to 9 then 0.
        for (int i = 0; i < "1234567890".length(); i++) {
            mData.add(i, "1234567890".substring(i, i + 1));
        }

        // Ten columns for ten keys puts the whole keypad on a single row.
        int spanCount = 10;
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(hostActivity, spanCount);
        mRvText.setLayoutManager(layoutManager);
        GridDividerDecoration.DecorationBuilder builder = new GridDividerDecoration.DecorationBuilder(hostActivity);
        builder.setColor(getResources().getColor(R.color.transparent));
        builder.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.dp_5));
        builder.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.dp_5));
        GridDividerDecoration decoration = builder.build();
        mRvText.addItemDecoration(decoration);
        mAdapter = new TextAdapter(mData);
        // Only the first box with focus receives the digit, and nothing happens if no box has
        // focus; setText fires afterTextChanged, so tapping keys fills boxes left to right.
        mAdapter.setOnItemClickListener((id, view, position) -> {
            for (EditText editText : mInputList) {
                if (editText.hasFocus()) {
                    editText.setText(mData.get(position));
                    break;
                }
            }
        });
        mRvText.setAdapter(mAdapter);
    }

    /**
     * index must equal the box's position in mInputList, which holds as long as boxes are added in
     * order starting from an empty list, as rebuildInputBoxes does.
     */
    public final void addInputBox(LinearLayout parent, int index) {
        EditText editText = new EditText(hostActivity);
        editText.setBackgroundResource(R.drawable.bg_c_f5f5f5_r_5);
        editText.setGravity(Gravity.CENTER);
        // The length filter caps each box at one character, so setting a new digit from the keypad
        // replaces rather than appends.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_22));
        editText.setTextColor(getResources().getColor(R.color._333333));

        // Only API levels of 10 or below clear the input type; later levels keep the type, hide
        // the soft keyboard for the whole window and call setShowSoftInputOnFocus(false) by
        // reflection, so focusing a box does not raise the system keyboard. If the reflective call
        // throws, the error is printed and the box is still added.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{
                        boolean.class
                });
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each box has a fixed dp_40 width and fills the row's height, so a long answer widens the
        // row instead of shrinking the boxes.
        int wid = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(wid, LinearLayout.LayoutParams.MATCH_PARENT);
        editText.setLayoutParams(layoutParams1);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Focus moves on only when the box now holds exactly one character, so clearing a box
            // keeps focus where it is.
            public void afterTextChanged(Editable s) {
                // 输完自动跳转
                if (editText.getText().toString().length() == 1) {
                    // The last box keeps focus once filled, since there is no box after it.
                    if (index != mInputList.size() - 1) {
                        mInputList.get(index + 1).requestFocus();
                    }
                }
                StringBuilder buffer = new StringBuilder();
                for (EditText view : mInputList) {
                    buffer.append(view.getText().toString());
                }
            }
        });
        mInputList.add(editText);
        parent.addView(editText);
    }

    /**
     * Example: a 13-character answer puts 13 / 2 = 6 boxes with indexes 0 to 5 on row one and the
     * remaining 7 with indexes 6 to 12 on row two; a 10-character answer stays on one row and
     * hides row two. An empty answer builds no boxes, and get(0) then throws.
     */
    public final void rebuildInputBoxes() {
        // 重新构建所有填字视图
        mInputList.clear();
        mLlInput1.removeAllViews();
        mLlInput2.removeAllViews();
        int count = mAnswerText.length();
        int index = 0;
        if (count > 10) {
            mLlInput2.setVisibility(View.VISIBLE);
            int row1Count = count / 2;
            for (int i = 0; i < row1Count; i++) {
                addInputBox(mLlInput1, index++);
            }
            count -= row1Count;
            for (int i = 0; i < count; i++) {
                addInputBox(mLlInput2, index++);
            }
        } else {
            mLlInput2.setVisibility(View.GONE);
            for (int i = 0; i < count; i++) {
                addInputBox(mLlInput1, i);
            }
        }
        mInputList.get(0).requestFocus();
    }

    public final void clearInputs() {
        // 清除所有填字
        for (EditText editText : mInputList) {
            editText.setText("");
        }
        // Focus returns to the first box so the next keypad taps fill the answer from the start.
        mInputList.get(0).requestFocus();
    }

    /**
     * After 2000 ms the wait dialog and keyboard are dismissed on the main thread; the timer is
     * disposed at ON_DESTROY so it never fires on a destroyed page. The buttons stay disabled
     * until the next start-answer event.
     */
    public final void startCountdown() {
        Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(aLong -> {
                    hideKeyboardAndWaitDialog();
                });
    }

    /**
     * Can be called before any wait dialog exists, since dismiss is skipped while mWaitDialog is
     * null.
     */
    public final void hideKeyboardAndWaitDialog() {
        KeyboardUtils.hideSoftInput(hostActivity);
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Any existing wait dialog is dismissed first because mWaitDialog is then overwritten, and the
     * old dialog could no longer be closed.
     */
    public final void startWaitingRound() {
        hideKeyboardAndWaitDialog();
        mBtnSubmit.setEnabled(false);
        mBtnClear.setEnabled(false);
        mWaitDialog = new WaitDialog(hostActivity);
        mWaitDialog.show();
        mTvTip.setVisibility(View.VISIBLE);
        startCountdown();
    }

    /**
     * Stops at the first empty box and shows a toast with the expected length; a disconnected
     * socket also stops the submit, so no request is made until every box is filled and the socket
     * is connected.
     */
    public final void submitAnswer() {
        StringBuilder buffer = new StringBuilder();
        for (EditText view : mInputList) {
            String text = view.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("答案是" + mInputList.size() + "字的哦~");
                return;
            }
            buffer.append(text);
        }
        if (!SocketManager.getInstance().isConnected()) {
            ToastUtils.showShort("重连中，请稍后");
            return;
        }
        // Comparison is exact string equality; result 1 means a mismatch and 0 a match, for
        // example answer "1234" typed as "1243" sends 1.
        boolean wrong = !buffer.toString().equals(mAnswerText);
        int padGroupIndex = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 0);
        JsonObject builder = new JsonObject();
        builder.addProperty("groupId", padGroupIndex);
        // The hall id is read from the stored PAD_NUM value.
        builder.addProperty("hallId", MMKV.defaultMMKV().getString("PAD_NUM", ""));
        builder.addProperty("result", wrong ? 1 : 0);
        RetrofitClient.getApiService().getAnswerScores(ApiUrls.getInstance().getChickenHairCheckAnswerUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<AnswerScoresEntity>() {
                    @Override
                    public void onSuccess(List<AnswerScoresEntity> answerScoresEntities) {
                        startWaitingRound();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtils.showShort("网络异常，请重试");
                    }
                });
    }
}
