/*
 * Lets the user correct the scores of six groups and save them to the server. initView shows a
 * label and an input for each enabled group, hides disabled ones, and fills all six inputs from
 * ScoreHolder. submitScores requires text in every visible input and posts the login order as
 * hallId with all six values as integers. Only after the server accepts them does it write the
 * same numbers into ScoreHolder and close the page.
 */
package com.gartaro.redgame.ui.mgr;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.GameScores;
import com.gartaro.entity.gson.GroupInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.net.api.RetrofitClient;
import app.game.session.ApiUrls;
import app.game.session.ScoreHolder;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;

import app.common.util.toast.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ModifyScoreFragment extends BaseFragment {
    @BindView(R.id.et_group1)
    public EditText mEtGroup1;
    @BindView(R.id.et_group2)
    public EditText mEtGroup2;
    @BindView(R.id.et_group3)
    public EditText mEtGroup3;
    @BindView(R.id.et_group4)
    public EditText mEtGroup4;
    @BindView(R.id.et_group5)
    public EditText mEtGroup5;
    @BindView(R.id.et_group6)
    public EditText mEtGroup6;
    @BindView(R.id.tv_group1)
    public TextView mTvGroup1;
    @BindView(R.id.tv_group2)
    public TextView mTvGroup2;
    @BindView(R.id.tv_group3)
    public TextView mTvGroup3;
    @BindView(R.id.tv_group4)
    public TextView mTvGroup4;
    @BindView(R.id.tv_group5)
    public TextView mTvGroup5;
    @BindView(R.id.tv_group6)
    public TextView mTvGroup6;

    /**
     * btn_draw and btn_cancel_edit both close the page without saving; only btn_save submits.
     */
    @OnClick({R.id.btn_save, R.id.btn_draw, R.id.btn_cancel_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_draw:
            case R.id.btn_cancel_edit:
                pop();
                break;
            case R.id.btn_save:
                submitScores();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_score;
    }

    @Override
    public void initView() {
        // Both lists map index i to group i, so their order must match the order of the
        // ScriptProgress groups.
        List<EditText> scoreEtList = new ArrayList<>(); {
            scoreEtList.add(mEtGroup1);
            scoreEtList.add(mEtGroup2);
            scoreEtList.add(mEtGroup3);
            scoreEtList.add(mEtGroup4);
            scoreEtList.add(mEtGroup5);
            scoreEtList.add(mEtGroup6);
        }
        List<TextView> scoreTvList = new ArrayList<>(); {
            scoreTvList.add(mTvGroup1);
            scoreTvList.add(mTvGroup2);
            scoreTvList.add(mTvGroup3);
            scoreTvList.add(mTvGroup4);
            scoreTvList.add(mTvGroup5);
            scoreTvList.add(mTvGroup6);
        }
        List<GroupInfo> groups = ScriptProgress.getInstance().getGroups();
        // At most six groups are read. With 8 groups only the first 6 count. With 4 groups, inputs
        // 5 and 6 keep whatever visibility the layout gives them.
        int groupSize = groups.size() > 6 ? 6 : groups.size();
        for (int i = 0; i < groupSize; i++) {
            GroupInfo groupInfo = groups.get(i);
            // A disabled group loses both its label and its input, which also exempts it from the
            // empty check in submitScores.
            if (groupInfo.isEnable()) {
                scoreEtList.get(i).setVisibility(View.VISIBLE);
                scoreTvList.get(i).setVisibility(View.VISIBLE);
                scoreTvList.get(i).setText(groupInfo.getTitle());
            } else {
                scoreEtList.get(i).setVisibility(View.GONE);
                scoreTvList.get(i).setVisibility(View.GONE);
            }
        }
        // All six inputs are filled, hidden or not; concatenating with an empty string turns each
        // score into text.
        mEtGroup1.setText(ScoreHolder.getInstance().getGroup1Score() + "");
        mEtGroup2.setText(ScoreHolder.getInstance().getGroup2Score() + "");
        mEtGroup3.setText(ScoreHolder.getInstance().getGroup3Score() + "");
        mEtGroup4.setText(ScoreHolder.getInstance().getGroup4Score() + "");
        mEtGroup5.setText(ScoreHolder.getInstance().getGroup5Score() + "");
        mEtGroup6.setText(ScoreHolder.getInstance().getGroup6Score() + "");
    }

    public final void submitScores() {
        String group1Score = mEtGroup1.getText().toString();
        String group2Score = mEtGroup2.getText().toString();
        String group3Score = mEtGroup3.getText().toString();
        String group4Score = mEtGroup4.getText().toString();
        String group5Score = mEtGroup5.getText().toString();
        String group6Score = mEtGroup6.getText().toString();
        // Only visible inputs must be non-empty. The checks run in group order, and the first
        // empty one stops the save with a prompt naming that group's title.
        if (mEtGroup1.getVisibility() == View.VISIBLE && TextUtils.isEmpty(group1Score)) {
            ToastUtil.show("请输入" + ScriptProgress.getInstance().getGroup1Title() + "得分");
            return;
        }
        if (mEtGroup2.getVisibility() == View.VISIBLE && TextUtils.isEmpty(group2Score)) {
            ToastUtil.show("请输入" + ScriptProgress.getInstance().getGroup2Title() + "得分");
            return;
        }
        if (mEtGroup3.getVisibility() == View.VISIBLE && TextUtils.isEmpty(group3Score)) {
            ToastUtil.show("请输入" + ScriptProgress.getInstance().getGroup3Title() + "得分");
            return;
        }
        if (mEtGroup4.getVisibility() == View.VISIBLE && TextUtils.isEmpty(group4Score)) {
            ToastUtil.show("请输入" + ScriptProgress.getInstance().getGroup4Title() + "得分");
            return;
        }
        if (mEtGroup5.getVisibility() == View.VISIBLE && TextUtils.isEmpty(group5Score)) {
            ToastUtil.show("请输入" + ScriptProgress.getInstance().getGroup5Title() + "得分");
            return;
        }
        if (mEtGroup6.getVisibility() == View.VISIBLE && TextUtils.isEmpty(group6Score)) {
            ToastUtil.show("请输入" + ScriptProgress.getInstance().getGroup6Title() + "得分");
            return;
        }
        // The body carries hallId and a scores array with the six values in group order. Hidden
        // inputs are included and send the text initView put there from ScoreHolder.
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        JsonArray scores = new JsonArray();
        // Integer.valueOf reads whole-number text, optionally signed, so '12' goes out as 12.
        scores.add(Integer.valueOf(group1Score));
        scores.add(Integer.valueOf(group2Score));
        scores.add(Integer.valueOf(group3Score));
        scores.add(Integer.valueOf(group4Score));
        scores.add(Integer.valueOf(group5Score));
        scores.add(Integer.valueOf(group6Score));
        jsonBuilder.add("scores", scores);
        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getScoresChangeUrl(),
                        jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        // ScoreHolder changes only here, after the server accepted the values; on
                        // failure it keeps the old ones and the page stays open. The numbers are
                        // parsed again from the strings captured before the request, not read
                        // again from the inputs.
                        ScoreHolder.getInstance().setScores(new GameScores(Integer.valueOf(group1Score), Integer.valueOf(group2Score), Integer.valueOf(group3Score), Integer.valueOf(group4Score), Integer.valueOf(group5Score), Integer.valueOf(group6Score)));
                        ScoreHolder.getInstance().updateScores(Integer.valueOf(group1Score), Integer.valueOf(group2Score), Integer.valueOf(group3Score), Integer.valueOf(group4Score), Integer.valueOf(group5Score), Integer.valueOf(group6Score));
                        ToastUtil.show("修改成功");
                        pop();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog opened in onStart.
                        dismissLoading();
                    }
                });
    }
}
