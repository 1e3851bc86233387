/*
 * Shows a buzz-in button for a quick-answer question and reacts to game events from SocketManager.
 * initView registers the listener, and onDestroyView removes it. A tap sends a click event over
 * the socket. When onClickWinner names the group stored on this device, the fragment opens an
 * answer-input screen chosen by the question's game type. Otherwise it shows which group buzzed
 * first and waits. onQuickAnswer swaps in the next question and re-enables the button. Round-over
 * and game-over events close the screen.
 */
package com.gartaro.redgame.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.entity.gson.QuickQuestionInfo;
import com.gartaro.redgame.R;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.game.listener.GameEventListener;
import app.game.session.DevGroupHolder;
import app.game.session.SocketManager;

public class ResponderFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes the question under and that initView reads it back from.
     */
    private static final String KEY_QUESTION_INFO = "KEY_QUESTION_INFO";
    @BindView(R.id.btn_start)
    public AppCompatButton mBtnStart;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_wait)
    public TextView mTvWait;

    private ConfirmDialog exitDialog;
    /**
     * Starts as the argument question and is replaced on each onQuickAnswer; its game type drives
     * both refreshView's lock and the answer screen chosen in onClickWinner.
     */
    private QuickQuestionInfo questionInfo;
    private boolean inputLocked = false; // 为true时忽略开始按钮点击


    /**
     * Socket callbacks may arrive off the main thread, so every view change is posted through
     * hostActivity.runOnUiThread.
     */
    private GameEventListener gameListener = new GameEventListener() {

        @Override
        public void onRoundOver() {
            super.onRoundOver();
            hostActivity.runOnUiThread(() -> {
                pop();
            });
        }

        @Override
        public void onGameOver() {
            // Calls super.onRoundOver rather than super.onGameOver, so the base onGameOver handling
            // is skipped; both events end in pop().
            super.onRoundOver();
            hostActivity.runOnUiThread(() -> {
                pop();
            });
        }

        @Override
        public void onCloseHit() {
            super.onCloseHit();
            hostActivity.runOnUiThread(() -> {
                mBtnStart.setEnabled(false);
            });
        }

        @Override
        public void onClickWinner(int pGroupId) {
            super.onClickWinner(pGroupId);
            hostActivity.runOnUiThread(() -> {
                mBtnStart.setEnabled(false);
                // Local group index stored under PAD_GROUP_INDEX, defaulting to 0, compared with
                // the winning group id to decide whether this device answers.
                int currentGroupId = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 0);
                if (pGroupId != currentGroupId) {
                    // The name lookup uses pGroupId - 1, so winner 3 reads the holder's entry at
                    // index 2.
                    mTvTip.setText(DevGroupHolder.getInstance().getGroupName(pGroupId - 1) + "已抢答，等待回答");
                } else {
                    //判断跳转答题页面
                    switch (questionInfo.getGameType()) {
                        case "idiom":
                        case "history":
                            start(QuickAnswerInputFragment
                                    .newInstance(questionInfo), 1);
                            break;
                        case "songName":
                        case "songrelay":
                            start(ChoiceQuestionInputFragment
                                    .newInstance(questionInfo), 1);
                            break;
                        case "fillcontent":
                            start(ZlhjAnswerInputFragment
                                    .newInstance(questionInfo), 1);
                            break;
                    }
                }
            });
        }

        @Override
        public void onCanStartRespond() {
            super.onCanStartRespond();
            hostActivity.runOnUiThread(() -> {
                // Releases the lock that refreshView sets for fillcontent questions and restores
                // the normal background.
                inputLocked = false;
                mBtnStart.setBackgroundResource(R.mipmap.bg_btn_start_nor);
                mTvWait.setVisibility(View.GONE);
            });
        }

        @Override
        public void onScores(MsgScoresEntity scoresEntity) {
            super.onScores(scoresEntity);
            hostActivity.runOnUiThread(() -> {
                mBtnStart.setEnabled(false);
            });
        }

        @Override
        public void onQuickAnswer(QuickQuestionInfo questionInfo) {
            super.onQuickAnswer(questionInfo);
            hostActivity.runOnUiThread(() -> {
                // Re-enables the button that a close-hit, winner or scores event disabled, then
                // reapplies the lock rule for the new question's type.
                mBtnStart.setEnabled(true);
                ResponderFragment.this.questionInfo = questionInfo;
                mTvTip.setText("");
                refreshView();
            });
        }
    };

    /**
     * The question travels as a Parcelable argument so initView can read it back.
     */
    public static ResponderFragment newInstance(QuickQuestionInfo questionInfo) {
        ResponderFragment fragment = new ResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_QUESTION_INFO, questionInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.btn_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // While locked (a fillcontent question before onCanStartRespond), taps are dropped
                // without sending anything.
                if (inputLocked) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The payload is only {"eventName":"click"}, with no group or question id.
                    jsonObject.put("eventName", "click");
                    SocketManager.getInstance().send(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (exitDialog != null) {
            exitDialog.dismiss();
        }

        // Removing the listener stops later events from touching views that no longer exist.
        SocketManager.getInstance().removeListener(gameListener);
    }

    @Override
    public boolean onBackPressed() {
        // The dialog is kept in a field so onDestroyView can dismiss it; only the confirm action
        // pops, and returning true consumes the back press.
        exitDialog = new ConfirmDialog(hostActivity);
        exitDialog.setContent("放弃游戏并退出？",
                "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        }, null);
        exitDialog.show();
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_responder;
    }

    @Override
    public void initView() {
        SocketManager.getInstance().addListener(gameListener);
        // Assumes the fragment was built by newInstance, so the arguments and question are
        // present.
        questionInfo = getArguments().getParcelable(KEY_QUESTION_INFO);
        refreshView();
    }

    /**
     * fillcontent starts locked with the disabled background and the wait text; every other type
     * starts unlocked. Only the look and the lock change here, not setEnabled.
     */
    private void refreshView() {
        if (questionInfo.getGameType().equals("fillcontent")) {
            inputLocked = true;
            mBtnStart.setBackgroundResource(R.mipmap.bg_btn_start_dis);
            mTvWait.setVisibility(View.VISIBLE);
        } else {
            inputLocked = false;
            mBtnStart.setBackgroundResource(R.mipmap.bg_btn_start_nor);
            mTvWait.setVisibility(View.GONE);
        }
    }
}
