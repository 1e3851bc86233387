/*
 * Loads every user's audition score for the current login order, shows the entries three to a row
 * as editable fields, narrows them by a name keyword, and posts all of them back in one request.
 * loadScores fills allScores and filteredScores. Each keyword change rebuilds filteredScores from
 * allScores and calls renderList, which redraws the whole grid. Grid edits change the shared
 * RankingScore objects, so submitScores reads the current values from allScores whatever the
 * filter shows. The show methods switch between the content, loading and empty-or-error layouts.
 */
package com.gartaro.redgame.ui.mgr;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.RankingScore;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.net.api.RetrofitClient;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;

import app.common.util.toast.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ModifyAuditionScoreFragment extends BaseFragment {

    @BindView(R.id.et_keyword)
    public EditText mEtKeyword;
    @BindView(R.id.layout_score)
    public LinearLayout mLayoutScore;
    @BindView(R.id.iv_clear_keyword)
    public View mIvClear;
    @BindView(R.id.tv_user_empty_tip)
    public TextView mTvUserEmptyTip;
    @BindView(R.id.layout_content)
    public View mLayoutContent;
    @BindView(R.id.layout_loading)
    public View mLayoutLoading;
    @BindView(R.id.layout_empty)
    public View mLayoutEmpty;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.btn_refresh)
    public Button mBtnRefresh;

    /**
     * Edits made in the grid are written back here through updateScore, so a keyword change
     * keeps typed values. Each edit reaches only its own entry, even where names repeat.
     */
    public List<RankingScore> allScores = new ArrayList<>();
    /**
     * Holds the same RankingScore objects as allScores, not copies, in filter order; renderList
     * indexes into it by grid position.
     */
    public List<RankingScore> filteredScores = new ArrayList<>();

    /**
     * Runs on every keyword change through the binding's TextWatcher, and the clear icon shows
     * only while there is text. Matching is a case-sensitive substring test on the name, so 'an'
     * keeps 'Dan' but not 'AN'. An empty keyword brings back every entry.
     */
    @OnTextChanged(R.id.et_keyword)
    public void onTextChanged(CharSequence s) {
        if (TextUtils.isEmpty(mEtKeyword.getText().toString())) {
            mIvClear.setVisibility(View.GONE);
        } else {
            mIvClear.setVisibility(View.VISIBLE);
        }
        // Cleared first so each call rebuilds from allScores instead of adding to the previous
        // result.
        filteredScores.clear();

        String keyword = mEtKeyword.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            filteredScores.addAll(allScores);
        } else {
            for (RankingScore score : allScores) {
                if (score.getName().contains(keyword)) {
                    filteredScores.add(score);
                }
            }
        }
        renderList();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_sure, R.id.iv_clear_keyword, R.id.btn_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                pop();
                break;
            case R.id.tv_sure:
                submitScores();
                break;
            // The refresh button sits in the empty-or-error layout, so this runs a fresh load.
            case R.id.btn_refresh:
                loadScores();
                break;
            // Emptying the field fires onTextChanged, which refilters to every entry and hides
            // this icon.
            case R.id.iv_clear_keyword:
                mEtKeyword.setText("");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_audition_score;
    }

    @Override
    public void initView() {
        loadScores();
    }

    /**
     * Requests the score list from the edit-info URL plus '/' and the login order. AutoDispose
     * ends the subscription at ON_DESTROY, so no callback reaches the views after the fragment is
     * destroyed.
     */
    public final void loadScores() {
        RetrofitClient.getApiService()
                .getRankingScore(ApiUrls.getInstance().getScoreRankingEditInfoUrl() + "/"
                + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<RankingScore>() {
            @Override
            public void onStart() {
                showLoadingState();
            }

            @Override
            public void onSuccess(List<RankingScore> users) {
                // A null list counts as empty. The received entries are added to allScores and
                // copied into filteredScores, so the first render is unfiltered.
                if (users != null) {
                    allScores.addAll(users);
                }
                filteredScores.addAll(allScores);
                // With no entries the empty layout and its refresh button are shown; otherwise the
                // grid is drawn before the content layout becomes visible.
                if (allScores.size() == 0) {
                    showEmptyState();
                } else {
                    renderList();
                    showContent();
                }
            }

            @Override
            public void onFail(String code, String message) {
                showErrorState(message);
            }

            @Override
            public void onException(Throwable e) {
                showErrorState("获取海选得分信息失败，请稍后再试");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Rebuilds the grid on every call, dropping the old row views and their watchers. (itemCount -
     * 1) / 3 + 1 gives the row count: 7 items make 3 rows, with item 6 filled and slots 7 and 8
     * padded. For 0 items, Java's truncating division still gives 1, so one empty row is added and
     * the not-found tip appears.
     */
    public final void renderList() {
        mLayoutScore.removeAllViews();
        int itemCount = filteredScores.size();
        int itemRowCount = (itemCount - 1) / 3 + 1;
        for (int i = 0, pos = 0; i < itemRowCount; i++, pos+=3) {
            LinearLayout itemLayout = new LinearLayout(hostActivity);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 3; j++) {
                int finalPos = pos + j;
                if (finalPos < itemCount) {
                    RankingScore rankingScore = filteredScores.get(finalPos);
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_modify_audition_score, null);
                    TextView tvUsername = view.findViewById(R.id.tv_username);
                    EditText etScore = view.findViewById(R.id.et_score);
                    tvUsername.setText(rankingScore.getName());
                    // The score is set before the watcher is attached, so filling the field does
                    // not write back into the entry.
                    etScore.setText(rankingScore.getScore());
                    etScore.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // finalPos indexes filteredScores as it was when this grid was drawn, and
                        // any filter change redraws the grid. The entry is shared with allScores,
                        // so the edit survives later filtering.
                        @Override
                        public void afterTextChanged(Editable s) {
                            String score = etScore.getText().toString();
                            filteredScores.get(finalPos).setScore(score);
                            updateScore(filteredScores.get(finalPos), score);
                        }
                    });
                    itemLayout.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                } else {
                    // With fewer than three items in total there is no padding, so 2 items split
                    // the whole row width between them.
                    if (itemCount < 3) break;
                    // pad the last row so the items keep an equal width
                    LinearLayout linearLayout = new LinearLayout(hostActivity);
                    itemLayout.addView(linearLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            mLayoutScore.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The tip quotes the current keyword and shows only when nothing matched.
        if (itemCount == 0) {
            mTvUserEmptyTip.setText("未找到与'" + mEtKeyword.getText().toString() + "'相关用户");
            mTvUserEmptyTip.setVisibility(View.VISIBLE);
        } else {
            mTvUserEmptyTip.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the edited entry itself, so another user of the same name keeps their score.
     */
    public final void updateScore(RankingScore edited, String score) {
        // Uses reference equality and stops at the first match; if edited is not in allScores
        // nothing changes.
        for (RankingScore rankingScore : allScores) {
            if (edited == rankingScore) {
                rankingScore.setScore(score);
                break;
            }
        }
    }

    /**
     * Sends the whole list, not just the entries the filter shows, as a JSON array of name and
     * score objects. With nothing loaded, the page simply closes without a request.
     */
    public final void submitScores() {
        if (allScores.size() == 0) {
            pop();
            return;
        }
        JsonArray jsonArrayBuilder = new JsonArray();
        for (RankingScore rankingScore : allScores) {
            JsonObject jsonBuilder = new JsonObject();
            jsonBuilder.addProperty("name", rankingScore.getName());

            String textScore = rankingScore.getScore();
            Number score = 0;
            // An empty field or a lone '.' is sent as 0. Other text is parsed as a double and
            // rounded half-up to two decimals, so '3.456' goes out as 3.46 and '7' as 7.0.
            if (!TextUtils.isEmpty(textScore) && (!textScore.equals("."))) {
                score = new BigDecimal(Double.valueOf(textScore))
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
            }
            jsonBuilder.addProperty("score", score);
            jsonArrayBuilder.add(jsonBuilder);
        }
        // Posts to the edit URL plus '/' and the login order. The page closes only on success. On
        // failure it stays open with the typed values kept.
        RetrofitClient.getApiService()
                .postArray(ApiUrls.getInstance().getVyingScoreRankingEditUrl() + "/"
                        + SocketManager.getInstance().getLoginOrder(), jsonArrayBuilder)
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
                dismissLoading();
            }
        });
    }

    public final void showContent() {
        mLayoutContent.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
    }

    public final void showLoadingState() {
        mLayoutContent.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);
    }

    /**
     * Error and empty share one layout and differ only in the tip text and the refresh button's
     * label.
     */
    public final void showErrorState(String message) {
        mTvTip.setText(message);
        mBtnRefresh.setText("立即重试");
        mLayoutContent.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    public final void showEmptyState() {
        mTvTip.setText("暂无海选得分信息");
        mBtnRefresh.setText("立即刷新");
        mLayoutContent.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }
}
