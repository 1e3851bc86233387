/*
 * Lets a manager run a lottery draw. It loads award groups and their prizes from the draw-lottery
 * URL, shows them in two grids, and posts the chosen group, the chosen prize and a head count back
 * to the same URL. loadLotteryInfo fills awardList and keeps the selected group in range.
 * updatePrizeList then rebuilds prizeList from that group, and clicking a group repeats that
 * rebuild. Each of the three show methods leaves exactly one of the loading, error and content
 * panels visible. Both requests are disposed when the fragment reaches ON_DESTROY.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.MainBaseFragment;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.ui.adapter.PrizeAdapter;
import app.ui.adapter.PrizeGroupAdapter;
import app.widget.decoration.GridDividerDecoration;
import com.blankj.utilcode.util.ToastUtils;
import com.gartaro.entity.gson.AwardsOnfo;
import com.gartaro.entity.gson.LotteryInfo;
import com.gartaro.entity.gson.LotteryResult;
import com.gartaro.entity.gson.PrizeInfo;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DrawLotteryFragment extends MainBaseFragment {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_awards)
    public RecyclerView mRvAwards;
    @BindView(R.id.rv_prize)
    public RecyclerView mRvPrize;
    @BindView(R.id.et_num)
    public EditText mEtNum;

    @BindView(R.id.layout_loading)
    public View mLayoutLoading;
    @BindView(R.id.layout_error)
    public View mLayoutError;
    @BindView(R.id.layout_content)
    public View mLayoutContent;

    /**
     * Title read from the arguments in initView and shown in mTvTitle.
     */
    public String title;
    public PrizeGroupAdapter awardsAdapter;
    public PrizeAdapter prizeAdapter;
    /**
     * Backing list handed to awardsAdapter at construction; it is cleared and refilled in place
     * and never reassigned.
     */
    public List<AwardsOnfo> awardList = new ArrayList<>();
    /**
     * Backing list handed to prizeAdapter at construction; updatePrizeList clears and refills it
     * in place.
     */
    public List<PrizeInfo> prizeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return 2131427413;
    }

    /**
     * Stores the title under KEY_TITLE, the same key initView reads it back from.
     */
    public static DrawLotteryFragment newInstance(String title) {
        DrawLotteryFragment fragment = new DrawLotteryFragment();
        Bundle args = new Bundle();
        args.putString("KEY_TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both grids start with four columns and share one divider decoration; a grid is narrowed
     * later when its list has fewer than four entries. loadLotteryInfo runs last, after both
     * adapters exist, because its success callback notifies them.
     */
    @Override
    public void initView() {
        title = getArguments().getString("KEY_TITLE");
        mTvTitle.setText(title);

        mRvAwards.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        mRvPrize.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        GridDividerDecoration.DecorationBuilder builder = new GridDividerDecoration.DecorationBuilder(hostActivity);
        builder.setColor(getResources().getColor(2131034423));
        builder.setHorizontalSpacing(getResources().getDimensionPixelSize(2131100621));
        builder.setVerticalSpacing(getResources().getDimensionPixelSize(2131100621));
        GridDividerDecoration decoration = builder.build();
        mRvAwards.addItemDecoration(decoration);
        mRvPrize.addItemDecoration(decoration);

        awardsAdapter = new PrizeGroupAdapter(awardList);
        // Selecting a group moves the highlight and swaps the prize grid to that group's prizes.
        awardsAdapter.setOnItemClickListener((adapter, v, position) -> {
            onAwardItemClick(adapter, v, position);
        });
        mRvAwards.setAdapter(awardsAdapter);

        prizeAdapter = new PrizeAdapter(prizeList);
        prizeAdapter.setOnItemClickListener((adapter, v, position) -> onPrizeItemClick(adapter, v, position));
        mRvPrize.setAdapter(prizeAdapter);

        loadLotteryInfo();
    }

    private void onAwardItemClick(BaseQuickAdapter adapter, View v, int position) {
        awardsAdapter.setSelectedPosition(position);
        updatePrizeList();
    }

    /**
     * Only moves the prize highlight; drawLottery reads it when the draw is sent.
     */
    private void onPrizeItemClick(BaseQuickAdapter adapter, View v, int position) {
        prizeAdapter.setSelectedPosition(position);
    }

    /**
     * btn_draw calls pop(), tv_reset reloads the groups and prizes, and btn_start sends the draw.
     */
    @OnClick({R.id.btn_draw, R.id.tv_reset, R.id.btn_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_draw:
                pop();
                break;
            case R.id.tv_reset:
                loadLotteryInfo();
                break;
            case R.id.btn_start:
                drawLottery();
                break;
        }
    }

    /**
     * Sends the entered count plus the ids of the group and prize at the adapters' selected
     * positions, with is_constraint fixed at 0. For example, entering 5 with the group at position
     * 1 selected sends number 5 and that group's order_awards_id. Empty input stops with a toast
     * before any request is made. A successful draw only shows a toast and does not reload the
     * grids.
     */
    public final void drawLottery() {
        String number = mEtNum.getText().toString();
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showShort("请输入正确的抽奖人数");
            return;
        }

        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("is_constraint", 0);
        jsonBuilder.addProperty("number", Integer.valueOf(number));
        jsonBuilder.addProperty("order_awards_id", awardList.get(awardsAdapter.getSelectedPosition()).getOrder_awards_id());
        jsonBuilder.addProperty("order_prize_id", prizeList.get(prizeAdapter.getSelectedPosition()).getOrder_prize_id());

        RetrofitClient.getApiService()
                .getLotteryResult(ApiUrls.getInstance().getDrawLotteryUrl(), jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<LotteryResult>() {
                    @Override
                    public void onStart() {
                        // Uses showLoading and dismissLoading instead of the panel switch, so the
                        // grids stay on screen while the draw runs.
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<LotteryResult> data) {
                        ToastUtils.showShort("抽奖成功，请看大屏幕");
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(Throwable t) {
                        ToastUtils.showShort("抽奖失败，请稍后再试");
                    }
                });
    }

    /**
     * Loads the award groups from the same URL that drawLottery posts to. The loading panel shows
     * on start; success switches to content, and a failure or exception switches to the error
     * panel. onFinish is empty because every outcome has already set the panel.
     */
    public final void loadLotteryInfo() {
        RetrofitClient.getApiService()
                .getLotteryInfo(ApiUrls.getInstance().getDrawLotteryUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<LotteryInfo>() {
                    @Override
                    public void onStart() {
                        showLoadingLayout();
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(LotteryInfo data) {
                        awardList.clear();
                        awardList.addAll(data.getAwards_infos());
                        // A reload keeps the previous group selection while that position still
                        // exists, and otherwise falls back to the first group. For example, if
                        // position 5 was selected and only 3 groups return, the selection becomes
                        // position 0.
                        if (awardsAdapter.getSelectedPosition() >= awardList.size()) {
                            awardsAdapter.setSelectedPosition(0);
                        }

                        // With fewer than four groups the span equals the count (at least one), so
                        // the items fill the row. For example, 3 groups give 3 columns.
                        if (awardList.size() < 4) {
                            mRvAwards.setLayoutManager(new GridLayoutManager(hostActivity, Math.max(1, awardList.size())));
                        }
                        // Notifies the adapter after the layout manager may have been replaced, so
                        // the grid redraws with the new groups.
                        awardsAdapter.notifyDataSetChanged();
                        // Must run after the selection is corrected above, because it indexes
                        // awardList with the selected position.
                        updatePrizeList();

                        showContent();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtils.showShort(message);
                        showError();
                    }

                    @Override
                    public void onException(Throwable t) {
                        showError();
                    }
                });
    }

    /**
     * Replaces prizeList with the prizes of the selected group and resets the prize selection to
     * position 0. With no groups it only clears the list and notifies the adapter.
     */
    public final void updatePrizeList() {
        prizeList.clear();
        if (awardList.isEmpty()) {
            prizeAdapter.notifyDataSetChanged();
            return;
        }
        AwardsOnfo awardsOnfo = awardList.get(awardsAdapter.getSelectedPosition());
        prizeList.addAll(awardsOnfo.getPrize_infos());
        // Below four prizes there is one column per prize, at least one; for example, 2 prizes
        // give 2 columns. At four or more, the current layout manager is left in place.
        if (prizeList.size() < 4) {
            mRvPrize.setLayoutManager(new GridLayoutManager(hostActivity, Math.max(1, prizeList.size())));
        }
        prizeAdapter.setSelectedPosition(0);
    }


    /**
     * Shows the loading panel and hides the error and content panels.
     */
    public final void showLoadingLayout() {
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutError.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.GONE);
    }

    /**
     * Shows the error panel, which tv_reset can reload from.
     */
    public final void showError() {
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.GONE);
    }

    /**
     * Shows the content panel once groups and prizes have been filled.
     */
    public final void showContent() {
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
    }

}
