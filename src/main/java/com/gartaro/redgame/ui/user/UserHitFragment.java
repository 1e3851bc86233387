/*
 * Runs a timed tap round. onStartHit enables the start button and starts a five-second countdown.
 * A tap submits hitNumber 1, and running out of time submits 0. Both go by HTTP POST with the
 * device's group index and hall number. After a successful submit, the screen stays for another
 * round only if a prepare event has come in; otherwise it closes. A close-hit or game-over event
 * also closes it.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.HistoryGameHitPrepare;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.common.util.toast.ToastUtil;
import app.ui.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.game.listener.GameEventListener;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import com.google.gson.JsonObject;

public class UserHitFragment extends BaseFragment {

    @BindView(R.id.btn_start)
    public AppCompatButton mBtnStart;
    private ConfirmDialog exitDialog;

    /**
     * Set by onHistoryHitPrepare and cleared on a successful submit; decides whether that success
     * keeps the screen open.
     */
    private boolean prepared = false;
    /**
     * Gates taps: true from enableHit until the timeout fires or a successful submit finds
     * prepared set.
     */
    private boolean canHit = false;
    /**
     * Countdown subscription, kept so submitHit can cancel the timer before sending; a tap
     * therefore does not also trigger a timeout submit of 0.
     */
    private Disposable hitDisposable;

    private GameEventListener gameListener = new GameEventListener() {
        @Override
        public void onHistoryHitPrepare(HistoryGameHitPrepare prepare) {
            super.onHistoryHitPrepare(prepare);
            // Written directly on the callback thread, without runOnUiThread.
            prepared = true;
        }

        @Override
        public void onGameOver() {
            super.onGameOver();
            hostActivity.runOnUiThread(() -> {
                pop();
            });
        }

        @Override
        public void onStartHit() {
            super.onStartHit();
            hostActivity.runOnUiThread(() -> {
                enableHit();
            });
        }

        @Override
        public void onCloseHit() {
            super.onCloseHit();
            hostActivity.runOnUiThread(() -> {
                pop();
            });
        }
    };

    @OnClick({R.id.btn_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // Taps before onStartHit, or after the round is closed, send nothing.
                if (canHit) {
                    submitHit(1);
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

        // Cancels a countdown that is still pending so it cannot submit after the view is gone.
        if (hitDisposable != null) {
            hitDisposable.dispose();
        }

        SocketManager.getInstance().removeListener(gameListener);
    }

    @Override
    public boolean onBackPressed() {
        exitDialog = new ConfirmDialog(hostActivity);
        exitDialog.setContent("放弃游戏并退出？",
                "取消", "确定", v -> {
            pop();
        }, null);
        exitDialog.show();
        return true;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_hit_history;
    }

    @Override
    public void initView() {
        // Only registers the listener; the button keeps its layout state until onStartHit.
        SocketManager.getInstance().addListener(gameListener);
    }

    //开始可以点击
    private void enableHit() {
        mBtnStart.setBackgroundResource(R.mipmap.bg_btn_start_hit);
        mBtnStart.setEnabled(true);
        canHit = true;

        //开始计时
        startCountdown();
    }

    /**
     * Observable.timer emits a single value after five seconds; AutoDispose ends the subscription
     * at ON_DESTROY.
     */
    private void startCountdown() {
        //计时5s
        Observable.timer(5L, TimeUnit.SECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        hitDisposable = d;
                    }

                    // Clicks are shut off before submitting 0, so a late tap cannot also send 1.
                    @Override
                    public void onNext(Long aLong) {
                        //超时未点击，提交0次
                        canHit = false;
                        mBtnStart.setEnabled(false);
                        submitHit(0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void submitHit(int hitNum) {
        // On the timeout path the timer has already fired, so this dispose only matters for taps.
        if (hitDisposable != null) {
            hitDisposable.dispose();
        }

        //上传抢答结果
        int groupIndex = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 0);
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("groupId", groupIndex);
        jsonBuilder.addProperty("hallId", MMKV.defaultMMKV().getString("PAD_NUM", ""));
        jsonBuilder.addProperty("hitNumber", hitNum);
        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getHistoryStepsUrl(), jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        // The loading indicator stays up for the whole request and is hidden in
                        // onFinish.
                        showLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        // The screen stays open and canHit keeps its value, so after a failed tap
                        // submission the user can tap again.
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        ToastUtil.show("操作成功");
                        // A pending prepare event means another round follows: the button gets the
                        // disabled background while canHit stays false until the next onStartHit.
                        if (prepared) {
                            prepared = false;
                            mBtnStart.setBackgroundResource(R.mipmap.bg_btn_start_dis);
                            mBtnStart.setEnabled(true);
                            canHit = false;
                        } else {
                            pop();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // A failure reported by the server shows its message and leaves the
                        // screen.
                        ToastUtil.show(msg);
                        pop();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }
}
