/*
 * Shows a waiting screen for one group's turn in the flying-flower round, with a button the player
 * presses when finished answering. Socket events decide when the page closes: an answer or timeout
 * for this device's group, a response for another group, and game or round over all pop it, while
 * pause disables the button and resume re-enables it. mCorrectTimes starts from the arguments and
 * follows responses for this group. Pressing the button sends a flyingFlowerOrderAnswer event once
 * and then pops. The group index is read from PAD_GROUP_INDEX with default 1 here.
 */
package com.gartaro.redgame.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EventData;
import com.gartaro.entity.gson.FhlAnswer;
import com.gartaro.entity.gson.FhlResponse;
import com.gartaro.redgame.R;
import com.tencent.mmkv.MMKV;

import app.ui.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.game.listener.GameEventListener;
import app.game.session.SocketManager;
import com.google.gson.Gson;

/**
 * 飞花令作答页
 */
public class FhlResponseFragment extends BaseFragment {

    @BindView(R.id.tv_wait)
    public TextView mTvWait;
    @BindView(R.id.btn_start)
    public AppCompatButton mBtnStart;

    public ConfirmDialog mDialog;
    /**
     * Count of correct answers so far; the click sends this value plus one.
     */
    public int mCorrectTimes = 0;
    /**
     * Set on the first press so the answer event is sent at most once, even if the click handler
     * runs again.
     */
    public boolean mAnswered;


    public GameEventListener mListener = new GameEventListener() {
        @Override
        public void onFlyingFlowerAnswer(FhlAnswer answer) {
            super.onFlyingFlowerAnswer(answer);
            hostActivity.runOnUiThread(() -> {
                int padGroupIndex = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1);
                if (padGroupIndex == answer.getGroup()) {
                    pop();
                }
            });
        }

        @Override
        public void onFlyingFlowerPause() {
            super.onFlyingFlowerPause();
            requireActivity().runOnUiThread(() -> {
                mTvWait.setText("主持人已暂停比赛");
                mBtnStart.setEnabled(false);
            });
        }

        @Override
        public void onFlyingFlowerResponse(FhlResponse response) {
            super.onFlyingFlowerResponse(response);
            hostActivity.runOnUiThread(() -> {
                // A response for a different group closes the page; one for this group only
                // updates the count and keeps the page open.
                if (response.getGroup() != MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1)) {
                    pop();
                } else {
                    mCorrectTimes = response.getCorrectTimes();
                }
            });
        }

        @Override
        public void onFlyingFlowerResume() {
            super.onFlyingFlowerResume();
            requireActivity().runOnUiThread(() -> {
                mTvWait.setText("作答完毕请点击此按钮");
                mBtnStart.setEnabled(true);
            });
        }

        @Override
        public void onFlyingFlowerTimeout(FhlResponse response) {
            super.onFlyingFlowerTimeout(response);
            hostActivity.runOnUiThread(() -> {
                int padGroupIndex = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1);
                if (padGroupIndex == response.getGroup()) {
                    pop();
                }
            });
        }

        @Override
        public void onGameOver() {
            super.onGameOver();
            hostActivity.runOnUiThread(() -> pop());
        }

        @Override
        public void onRoundOver() {
            super.onRoundOver();
            hostActivity.runOnUiThread(() -> pop());
        }
    };

    public static FhlResponseFragment newInstance(int times) {
        FhlResponseFragment fragment = new FhlResponseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CORRECT_TIMES", times);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.btn_start)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // The page pops on every press, but only the first press builds and sends the
                // event.
                if (!mAnswered) {
                    mAnswered = true;
                    EventData eventData = new EventData();
                    eventData.setEventName("flyingFlowerOrderAnswer");
                    FhlAnswer answer = new FhlAnswer();
                    answer.setGroup(MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1));
                    answer.setResult(0);
                    // Example: with mCorrectTimes 2 the event carries 3 and result 0.
                    answer.setCorrectTimes(mCorrectTimes + 1);
                    eventData.setData(answer);
                    SocketManager.getInstance().send(new Gson().toJson(eventData));
                }
                pop();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) mDialog.dismiss();
        // Removing the listener stops socket events from calling pop or touching views after the
        // view is gone.
        SocketManager.getInstance().removeListener(mListener);
    }

    @Override
    public boolean onBackPressed() {
        mDialog = new ConfirmDialog(hostActivity);
        mDialog.setContent("放弃游戏并退出？", "取消", "确定", v -> {
            pop();
        }, null);
        mDialog.show();
        // Returning true consumes the back press, so leaving requires confirming in the dialog.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fhl_start;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Reads the count stored by newInstance, falling back to 0 when the key is absent.
        mCorrectTimes = bundle.getInt("CORRECT_TIMES", 0);
        SocketManager.getInstance().addListener(mListener);
    }
}
