/*
 * Shows the audition score ranking as a paged grid and moves the script on to its next section.
 * initView sets up the next button from ScriptProgress and both lists, then calls loadScores. The
 * full result is kept in scores, and showPage copies a slice of up to ten into pageScores, the
 * list the grid adapter was built with. The next button opens a confirm dialog, then runs a
 * five-second countdown, then calls goNextSection. Each page change is also sent over the socket
 * as a bankingPager event.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.RankingScore;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.redgame.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.adapter.PageAdapter;
import app.ui.adapter.RankingAdapter;
import app.ui.base.BaseExitFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.dialog.ConfirmDialog;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import app.game.session.ScriptProgress;
import app.net.api.RetrofitClient;
import app.common.util.toast.ToastUtil;
import app.widget.decoration.GridDividerDecoration;
import app.widget.decoration.LinearDividerDecoration;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AuditionBankingFragment extends BaseExitFragment {

    @BindView(R.id.btn_next)
    public Button mBtnNext;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_score)
    public RecyclerView mRvScore;
    @BindView(R.id.tv_pager)
    public TextView mTvPager;
    @BindView(R.id.fl_pager)
    public View mFlPager;
    @BindView(R.id.rv_pager)
    public RecyclerView mRvPager;
    public RankingAdapter scoreAdapter;
    public PageAdapter pagerAdapter;
    /**
     * Set in initView when the script index is at or past the last link; it makes the next button
     * open the exit confirm instead.
     */
    public boolean lastSection = false;
    /**
     * Becomes true once the next-section dialog is confirmed; after that, a next tap calls
     * goNextSection at once instead of reopening the dialog.
     */
    public boolean nextConfirmed = false;
    public List<RankingScore> scores = new ArrayList<>();
    public List<RankingScore> pageScores = new ArrayList<>();
    public List<String> pageLabels = new ArrayList<>();
    /**
     * Kept so that goNextSection can stop a running countdown early; AutoDispose also ends it at
     * ON_DESTROY.
     */
    public Disposable disposable; // 用于取消订阅

    public static AuditionBankingFragment newInstance(String title) {
        AuditionBankingFragment fragment = new AuditionBankingFragment();
        Bundle arguments = new Bundle();
        arguments.putString("KEY_TITLE", title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mgr_fragment_banking_audition;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getArguments().getString("KEY_TITLE", ""));
        // An index of -1 hides the next button. Otherwise an index at or past linkCount - 1, for
        // example index 3 with 4 links, marks the final section and the button shows the end-game
        // label instead of the next link's title.
        int index = ScriptProgress.getInstance().getIndex();
        if (index == -1) {
            mBtnNext.setVisibility(View.GONE);
        } else {
            mBtnNext.setVisibility(View.VISIBLE);
            if (index >= ScriptProgress.getInstance().getLinkCount() - 1) {
                lastSection = true;
            }
            if (lastSection) {
                mBtnNext.setText("结束游戏");
            } else {
                mBtnNext.setText("下一环节提示\n（" + ScriptProgress.getInstance().getNextLinkTitle() + "）");
            }
        }

        // Five columns for now; updatePager replaces this layout manager once the score count is
        // known.
        mRvScore.setLayoutManager(new GridLayoutManager(hostActivity, 5));
        GridDividerDecoration.DecorationBuilder spaceBuilder = new GridDividerDecoration.DecorationBuilder(hostActivity);
        spaceBuilder.setColor(hostActivity.getResources().getColor(R.color.app_color_divider));
        spaceBuilder.setSpacing(hostActivity.getResources().getDimensionPixelSize(R.dimen.app_divider_size));
        spaceBuilder.setPadding(hostActivity.getResources().getDimensionPixelSize(R.dimen.app_divider_size));
        GridDividerDecoration spaceDecoration = spaceBuilder.build();
        mRvScore.addItemDecoration(spaceDecoration);
        // Built over pageScores rather than scores, so the grid shows only the slice chosen by
        // showPage.
        scoreAdapter = new RankingAdapter(pageScores);
        mRvScore.setAdapter(scoreAdapter);

        mRvPager.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        LinearDividerDecoration.Builder builder = new LinearDividerDecoration.Builder(hostActivity);
        builder.setColor(getResources().getColor(R.color.app_color_divider));
        builder.setSpacing(getResources().getDimensionPixelSize(R.dimen.app_divider_small));
        LinearDividerDecoration decoration = builder.build();
        mRvPager.addItemDecoration(decoration);
        pagerAdapter = new PageAdapter(pageLabels);
        pagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                showPage(position);
            }
        });
        mRvPager.setAdapter(pagerAdapter);

        // Runs after both adapters exist, because the success path calls showPage and updatePager,
        // which use them.
        loadScores();
    }

    /**
     * interval emits ticks 0 to 4, one per second, and remaining = 5 - tick - 1 turns them into
     * labels 4S down to 0S. The label set here covers the first second, before tick 0 arrives.
     */
    public final void startCountdown() {
        mBtnNext.setText("下一环节（5S）");
        // 开始5秒倒计时
        Observable.interval(1, TimeUnit.SECONDS)
                .take(5) // 总共5秒
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d; // 保存订阅，用于取消
                    }

                    @Override
                    public void onNext(Long aLong) {
                        long secondsRemaining = 5 - aLong - 1;
                        mBtnNext.setText("下一环节（" + secondsRemaining + "S）");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // Fires after the fifth tick and advances the section; goNextSection then
                    // disposes this subscription, which has already finished.
                    @Override
                    public void onComplete() {
                        mBtnNext.setText("下一环节（0S）");
                        goNextSection();
                    }
                });
    }

    /**
     * Next before the last section opens the confirm dialog, or skips the rest of the countdown
     * once confirmed. Next in the last section behaves the same as back.
     */
    @OnClick({R.id.btn_next, R.id.btn_back, R.id.btn_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (!lastSection) {
                    if (nextConfirmed) {
                        goNextSection();
                        return;
                    }
                    showNextDialog();
                    return;
                }
                showExitConfirm();
                return;
            case R.id.btn_back:
                showExitConfirm();
                return;
            case R.id.btn_upload:
                SocketManager.getInstance().sendPrize();
                return;
        }
    }

    /**
     * Requests the ranking from the list URL, with the socket's login order appended as a path
     * segment. The start, finish, failure and exception callbacks are empty, so a failed request
     * leaves the grid as it was.
     */
    public final void loadScores() {
        RetrofitClient.getApiService()
                .getRankingScore(ApiUrls.getInstance().getVyingScoreRankingListUrl() + "/" + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<RankingScore>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(List<RankingScore> objs) {
                        scores.clear();
                        if (objs != null) {
                            scores.addAll(objs);
                        }
                        // A null result counts as empty. A non-empty result shows page 0 and then
                        // rebuilds the pager, so updatePager never gets a size of zero.
                        if (scores.size() == 0) {
                            mRvScore.setVisibility(View.GONE);
                            mFlPager.setVisibility(View.GONE);
                            ToastUtil.show("暂无海选得分信息");
                        } else {
                            showPage(0);
                            updatePager();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    public final void disposeCountdown() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * The negative button gets a null listener, so declining leaves nextConfirmed false and the
     * next tap opens the dialog again.
     */
    public final void showNextDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("是否播放下一环节提示并进入下一个环节?", "否", "是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextConfirmed(v);
            }
        }, null);
        dialog.show();
    }

    /**
     * Announces the next link's title, then sets nextConfirmed before starting the countdown, so a
     * tap during the countdown goes straight to goNextSection.
     */
    private void onNextConfirmed(View v) {
        ScriptProgress.getInstance().sendActName(ScriptProgress.getInstance().getNextLinkTitle());
        nextConfirmed = true;
        startCountdown();
    }

    public final void goNextSection() {
        // Stopping the countdown first keeps a manual skip from being followed by a second
        // goNextSection when the countdown completes.
        disposeCountdown();
        ScriptProgress.getInstance().playNext(this, hostActivity);
    }

    public final void updatePager() {
        int scoreSize = scores.size();
        // A ceiling of size / 10: 23 scores give 22 / 10 + 1 = 3 pages, and 10 scores give 1 page.
        int pageSize = (scoreSize - 1) / 10 + 1;
        mTvPager.setText("第1页，共" + pageSize + "页");
        // Five columns, or one per score when there are five or fewer; for example, three scores
        // give three columns.
        if (scoreSize > 5) {
            mRvScore.setLayoutManager(new GridLayoutManager(hostActivity, 5));
        } else {
            mRvScore.setLayoutManager(new GridLayoutManager(hostActivity, scoreSize));
        }
        // The page strip appears only when there are more than ten scores, with one empty-string
        // label per page.
        if (scoreSize > 10) {
            mFlPager.setVisibility(View.VISIBLE);
            pageLabels.clear();
            for (int i = 0; i < pageSize; i++) {
                pageLabels.add("");
            }
            pagerAdapter.notifyDataSetChanged();
        } else {
            mFlPager.setVisibility(View.GONE);
        }
    }

    public final void showPage(int pageIndex) {
        try {
            JSONObject json = new JSONObject();
            json.put("eventName", "bankingPager");
            json.put("data", pageIndex);
            // A JSON error is only printed, and the local page still changes.
            SocketManager.getInstance().send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int scoreSize = scores.size();
        // For page 2 of 23 scores, start is 20 and end is 30, clamped to 23, giving three items;
        // pageIndex must be below the page count for subList to accept start.
        int start = pageIndex * 10;
        int end = start + 10;
        if (end > scoreSize) {
            end = scoreSize;
        }
        pageScores.clear();
        pageScores.addAll(scores.subList(start, end));
        scoreAdapter.notifyDataSetChanged();
    }
}
