/*
 * Shows a poetry question as a horizontal row of single-character cells, with title, author and
 * answer text. initView sets up the list and its adapter before reading the PoetryQuestionInfo
 * from the arguments. That order matters because bindData refills the characters list and notifies
 * poetryAdapter, which must already exist. Each asterisk in the question becomes an empty cell.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartaro.entity.gson.PoetryQuestionInfo;
import com.gartaro.redgame.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.TextListAdapter;
import app.ui.base.BaseFragment;
import app.widget.decoration.LinearDividerDecoration;

public class MgrQuestionPoetryFragment extends BaseFragment {
    /**
     * Backing list passed to poetryAdapter; bindData clears and refills this same list, then calls
     * notifyDataSetChanged.
     */
    public List<String> characters = new ArrayList<>();
    public TextListAdapter poetryAdapter;

    public static MgrQuestionPoetryFragment newInstance(PoetryQuestionInfo info) {
        MgrQuestionPoetryFragment fragment = new MgrQuestionPoetryFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_author)
    public TextView mTvAuthor;

    @BindView(R.id.rv_question)
    public RecyclerView mRvQuestion;

    @BindView(R.id.tv_answer)
    public TextView mTvAnswer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_poetry;
    }

    @Override
    public void initView() {
        mRvQuestion.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        LinearDividerDecoration.Builder decorationBuilder = new LinearDividerDecoration.Builder(hostActivity);
        decorationBuilder.setColor(getResources().getColor(R.color.c_c5));
        decorationBuilder.setSpacing(getResources().getDimensionPixelSize(R.dimen.dp_7));
        LinearDividerDecoration decoration = decorationBuilder.build();
        mRvQuestion.addItemDecoration(decoration);

        poetryAdapter = new TextListAdapter(characters);
        mRvQuestion.setAdapter(poetryAdapter);

        PoetryQuestionInfo info = getArguments().getParcelable("KEY_INFO");
        bindData(info);
    }

    public void bindData(PoetryQuestionInfo info) {
        mTvTitle.setText(info.getTitle());
        mTvAuthor.setText("作者：" + info.getAuthor());
        characters.clear();
        // Spaces are removed first so they get no cells. Example: "春 * 花" becomes "春*花", giving
        // the cells "春", "" and "花". A null question throws on replaceAll.
        String question = info.getQuestion().replaceAll(" ", "");
        if (!TextUtils.isEmpty(question)) {
            for (int index = 0; index < question.length(); index++) {
                String character = question.substring(index, index + 1);
                if (character.equals("*")) {
                    characters.add("");
                } else {
                    characters.add(character);
                }
            }
        }
        // Runs even when the question is empty, so the row drops any previous poem's cells.
        poetryAdapter.notifyDataSetChanged();
        mTvAnswer.setText("答案：" + info.getAnswerStr());
    }
}
