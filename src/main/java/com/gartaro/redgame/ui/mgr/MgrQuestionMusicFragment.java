/*
 * Shows a music question: a prompt chosen by question class, four option texts wrapped every 15
 * characters, and a marker on the correct option. newInstance stores the QuestionInfo under
 * KEY_INFO, and initView passes it to bindData. Tapping the play image sends a play-music request
 * through SocketManager; the fragment itself plays nothing.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.QuestionContent;
import com.gartaro.entity.gson.QuestionInfo;
import com.gartaro.redgame.R;

import app.game.session.SocketManager;
import app.ui.base.BaseFragment;

public class MgrQuestionMusicFragment extends BaseFragment {

    public static MgrQuestionMusicFragment newInstance(QuestionInfo info) {
        MgrQuestionMusicFragment fragment = new MgrQuestionMusicFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_type)
    public TextView mTvType;

    @OnClick(R.id.iv_play)
    public void onClick(View view) {
        // Only the play image is routed to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_play:
                SocketManager.getInstance().sendPlayMusic();
                break;
        }
    }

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

    @BindView(R.id.iv_play)
    public ImageView mIvPlay;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_music;
    }

    @Override
    public void initView() {
        QuestionInfo info = getArguments().getParcelable("KEY_INFO");
        bindData(info);
    }

    /**
     * Splits content into lines of at most 15 characters. lineNum is textLength / 15, and the loop
     * runs lineNum + 1 times, clamping each end index to the text length. Example: 32 characters
     * give lineNum 2 and the slices 0–15, 15–30 and 30–32, joined by newlines. Content of 15 or
     * fewer characters is returned unchanged.
     */
    public final String wrapText(String content) {
        int maxLimit = 15;
        int textLength = content.length();
        if (textLength <= maxLimit) {
            return content;
        }

        int lineNum = textLength / maxLimit;
        StringBuilder builder = new StringBuilder();
        for (int lineIndex = 0; lineIndex <= lineNum; lineIndex++) {
            if (lineIndex != 0) {
                builder.append("\n");
            }
            int from = lineIndex * maxLimit;
            int to = lineIndex * maxLimit + maxLimit;
            if (to > textLength) {
                to = textLength;
            }
            String subContent = content.substring(from, to);
            builder.append(subContent);
        }

        return builder.toString();
    }

    public void bindData(QuestionInfo info) {
        String classType = info.getClassType();
        // Only songName and songrelay set a prompt; any other class type leaves mTvType with its
        // layout text. A null class type throws from the string switch.
        switch (classType) {
            case "songName":
                mTvType.setText("请猜出此歌曲的名称");
                break;
            case "songrelay":
                mTvType.setText("请猜出此歌词的下一句");
                break;
        }

        // The options and the answer come from the nested QuestionContent, whereas the filling
        // fragment reads them from QuestionInfo itself.
        QuestionContent content = info.getContent();
        mTvA.setText(wrapText(content.getOption_A()));
        mTvB.setText(wrapText(content.getOption_B()));
        mTvC.setText(wrapText(content.getOption_C()));
        mTvD.setText(wrapText(content.getOption_D()));

        // Markers are set to GONE, so hidden markers take no space. All four are hidden before the
        // answer's marker is shown, which keeps a rebind from leaving an old marker visible.
        mIvA.setVisibility(View.GONE);
        mIvB.setVisibility(View.GONE);
        mIvC.setVisibility(View.GONE);
        mIvD.setVisibility(View.GONE);
        String ansStr = content.getAnswerStr();
        // An answer outside A to D leaves every marker hidden.
        switch (ansStr) {
            case "A":
                mIvA.setVisibility(View.VISIBLE);
                break;
            case "B":
                mIvB.setVisibility(View.VISIBLE);
                break;
            case "C":
                mIvC.setVisibility(View.VISIBLE);
                break;
            case "D":
                mIvD.setVisibility(View.VISIBLE);
                break;
        }
    }
}
