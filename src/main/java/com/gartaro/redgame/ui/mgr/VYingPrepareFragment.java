/*
 * Runs the preparation screen for a room. initView registers a socket listener, shows the title,
 * the stored room code and the number of entered players, and requests room info whose room number
 * is saved in RoomState. The listener recounts players on the main thread whenever the people list
 * arrives, and onDestroyView unregisters it. After a confirm, the reset icon either fetches a room
 * again or switches to a new room and clears the stored people. The next button announces the next
 * link, runs a five-second countdown and then calls ScriptProgress.playNext, or it opens the exit
 * confirm on the last link.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.RoomInfo;
import com.gartaro.entity.gson.RoomPeopleInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.util.concurrent.TimeUnit;

import app.dialog.ConfirmDialog;
import app.game.session.RoomState;
import app.game.session.ApiUrls;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.ui.base.BaseExitFragment;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;
import app.game.listener.GameEventListener;
import app.common.util.toast.ToastUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VYingPrepareFragment extends BaseExitFragment {

    /**
     * Only the title is passed in; initView reads it with an empty-string default.
     */
    public static VYingPrepareFragment newInstance(String title) {
        VYingPrepareFragment fragment = new VYingPrepareFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String KEY_TITLE = "KEY_TITLE";

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    @BindView(R.id.tv_enter_num)
    public TextView mTvEnterNum;
    @BindView(R.id.btn_next)
    public Button mBtnNext;

    /**
     * Set to true by initView when the index reaches the last link, and never reset.
     */
    public boolean isLastChapter = false;
    public boolean nextConfirmed = false; // 已确认进入下一环节，再次点击直接进入

    /**
     * The countdown handle, null until startCountdown runs; leaveRoom and onDestroyView dispose
     * it.
     */
    public Disposable subscription;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vying_prepare;
    }

    @OnClick({R.id.iv_close, R.id.btn_next, R.id.iv_reset, R.id.iv_stop_music})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                showExitConfirm();
                break;
            case R.id.btn_next:
                // initView hides the button when the index is -1, so this branch only runs with a
                // valid index; a tap after confirming skips the remaining countdown.
                if (!isLastChapter) {
                    if (nextConfirmed) {
                        leaveRoom();
                    } else {
                        showNextChapterDialog();
                    }
                } else {
                    showExitConfirm();
                }
                break;
            case R.id.iv_reset:
                showResetDialog();
                break;
            case R.id.iv_stop_music:
                // Stop-music goes straight to the socket without a dialog.
                SocketManager.getInstance().sendStopMusic();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops people-list events from updating the views of a destroyed
        // layout.
        SocketManager.getInstance().removeListener(listener);
        disposeSubscription();
    }

    @Override
    public void initView() {
        // Registered before the first count so that updates arriving afterwards are picked up;
        // paired with removeListener in onDestroyView.
        SocketManager.getInstance().addListener(listener);
        mTvTitle.setText(getArguments().getString(KEY_TITLE, ""));

        int index = ScriptProgress.getInstance().getIndex();
        // Index -1 hides the next button. Otherwise an index at or past the link count minus one
        // marks the last link, so with 4 links, index 3 is last.
        if (index == -1) {
            mBtnNext.setVisibility(View.GONE);
        } else {
            mBtnNext.setVisibility(View.VISIBLE);
            if (index >= ScriptProgress.getInstance().getLinkCount() - 1) {
                isLastChapter = true;
            }
            mBtnNext.setText(isLastChapter
                    ? "\u7ed3\u675f\u6e38\u620f"
                    : "\u4e0b\u4e00\u73af\u8282\u63d0\u793a\n\uff08" + ScriptProgress.getInstance().getNextLinkTitle() + "\uff09");
        }

        // The stored room code and people are shown at once, then fetchRoomInfo replaces the code
        // if its request succeeds.
        updateRoomNumber();
        updateEnterCount();
        fetchRoomInfo();
    }

    public final void startCountdown() {
        mBtnNext.setText("\u4e0b\u4e00\u73af\u8282\uff085S\uff09");
        // interval ticks 0 to 4, shown as 4 down to 0 after the initial 5. onComplete then calls
        // leaveRoom, unless the fragment reached ON_DESTROY or leaveRoom had already disposed the
        // stream.
        Observable.interval(1, TimeUnit.SECONDS).take(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(VYingPrepareFragment.this,
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mBtnNext.setText("\u4e0b\u4e00\u73af\u8282\uff08" + (5 - aLong - 1) + "S\uff09");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mBtnNext.setText("\u4e0b\u4e00\u73af\u8282\uff080S\uff09");
                        leaveRoom();
                    }
                });
    }

    /**
     * Builds the URL from the create-room address, the login order and an audition suffix, so
     * login order 7 gives base/7/audition. The request is wrapped in RetryOnThrowable(5, 2000)
     * before it reaches the observer, and it shows no loading indicator.
     */
    public final void fetchRoomInfo() {
        RetrofitClient.getApiService()
                .getRoomInfo(ApiUrls.getInstance().getVyingCreateRoomUrl()
                        + "/" + SocketManager.getInstance().getLoginOrder()
                        + "/audition")
                .retryWhen(new RetryOnThrowable(5, 2000))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                )
                .subscribe(new BaseObserver<RoomInfo>() {
                    @Override
                    public void onStart() {
                        // 无loading
                    }

                    @Override
                    public void onSuccess(RoomInfo data) {
                        // The new code goes into the shared RoomState first, and updateRoomNumber
                        // reads it back from there.
                        RoomState.getInstance().setRoomCode(data.getRoomNumber());
                        updateRoomNumber();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // Server-side failures show the server's message; exceptions show a fixed
                        // network-error text.
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Counts people whose status is 0 or 1, so statuses 0, 1, 2, 1 give 3; an empty list shows 0.
     */
    public final void updateEnterCount() {
        int num = 0;
        for (RoomPeopleInfo info : RoomState.getInstance().getPeople()) {
            if (info.getStatus() == 1
                    || info.getStatus() == 0) {
                num++;
            }
        }
        mTvEnterNum.setText(num + "");
    }

    public final void updateRoomNumber() {
        mTvNum.setText(RoomState.getInstance().getRoomCode());
    }

    public final void disposeSubscription() {
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Views may only be changed on the main thread, so the recount is posted there through the
     * host activity; super runs first.
     */
    public GameEventListener listener = new GameEventListener() {
        @Override
        public void onRoomPeopleList() {
            super.onRoomPeopleList();
            hostActivity.runOnUiThread(VYingPrepareFragment.this::updateEnterCount);
        }
    };

    public final void showResetDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("\u91cd\u7f6e\u540e\u6240\u6709\u5df2\u8fdb\u5165\u623f\u95f4\u7684\u9009\u624b\u9700\u8981\u91cd\u65b0\u8f93\u5165\u65b0\u623f\u95f4\u7801\u8fdb\u5165\uff0c\u786e\u8ba4\u8981\u91cd\u7f6e\u5417\uff1f",
                "\u53d6\u6d88", "\u786e\u5b9a", view -> onRoomNumberConfirmed(view), null);
        dialog.show();
    }

    /**
     * An empty room-number label leads to a fresh fetch. Otherwise joinRoomWithNumber requests a
     * change of room with the stored code in its URL.
     */
    private void onRoomNumberConfirmed(View v) {
        if (TextUtils.isEmpty(mTvNum.getText().toString())) {
            fetchRoomInfo();
        } else {
            joinRoomWithNumber();
        }
    }

    public final void joinRoomWithNumber() {
        // The change-room URL carries the login order and the current code. Unlike fetchRoomInfo,
        // this request has no retry, and it shows a loading indicator from onStart until onFinish.
        RetrofitClient.getApiService().getRoomInfo(ApiUrls.getInstance().getVyingChangeRoomUrl()
                        + "/" + SocketManager.getInstance().getLoginOrder()
                        + "/" + RoomState.getInstance().getRoomCode()
                        + "/audition").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(VYingPrepareFragment.this,
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<RoomInfo>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(RoomInfo data) {
                        // Players counted in the old room no longer apply, so clearPeople runs
                        // before both labels are refreshed from RoomState.
                        RoomState.getInstance().setRoomCode(data.getRoomNumber());
                        // 重置房间实体
                        RoomState.getInstance().clearPeople();
                        updateRoomNumber();
                        updateEnterCount();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 是否进入下个环节
     */
    public final void showNextChapterDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("\u662f\u5426\u64ad\u653e\u4e0b\u4e00\u73af\u8282\u63d0\u793a\u5e76\u8fdb\u5165\u4e0b\u4e00\u4e2a\u73af\u8282?",
                "\u5426", "\u662f", view -> onNextConfirmed(view), null);
        dialog.show();
    }

    /**
     * The next link's name goes to the screen before the countdown; the script moves on after
     * the 5 seconds.
     */
    private void onNextConfirmed(View v) {
        ScriptProgress.getInstance().sendActName(ScriptProgress.getInstance().getNextLinkTitle());
        nextConfirmed = true;
        startCountdown();
    }

    public final void leaveRoom() {
        // Disposing first means a tap during the countdown moves on once, without onComplete
        // calling playNext again.
        disposeSubscription();
        ScriptProgress.getInstance().playNext(this, hostActivity);
    }

}
