/*
 * Controls one session of a scripted game from a manager screen. Its buttons send commands through
 * SocketManager (stop music, prize, round orders 1 to 6), and the next button walks the script
 * held by ScriptProgress. initView reads the session type and the script index to decide which
 * controls show and to flag the last session. On the last session, pressing next asks to exit.
 * Otherwise the first press opens a dialog whose confirmation sends the next link's name, sets
 * autoPlayNext and starts a five-second countdown that ends in gotoNextSession; after that, a
 * press goes to the next session at once. The countdown's Disposable is kept in subscription so
 * that leaving the view or moving on cancels it.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.gartaro.redgame.R;
import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import app.dialog.ConfirmDialog;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.ui.base.BaseExitFragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MgrScreenSessionFragment extends BaseExitFragment {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_game_tip)
    public TextView mTvGameTip;
    @BindView(R.id.btn_stop_music)
    public AppCompatButton mBtnStopMusic;
    @BindView(R.id.ll_ranking)
    public View mLlRanking;
    @BindView(R.id.btn_prize)
    public AppCompatButton mBtnPrize;
    @BindView(R.id.btn_next)
    public AppCompatButton mBtnNext;

    @BindView(R.id.btn_one)
    public View mBtnOne;
    @BindView(R.id.btn_two)
    public View mBtnTwo;
    @BindView(R.id.btn_three)
    public View mBtnThree;
    @BindView(R.id.btn_four)
    public View mBtnFour;
    @BindView(R.id.btn_five)
    public View mBtnFive;
    @BindView(R.id.btn_six)
    public View mBtnSix;
    @BindView(R.id.ll_ranking2)
    public View mLlRanking2;

    /**
     * Read from the arguments in initView. Type 3 shows the stop-music button, type 4 shows the
     * group buttons, the ranking row and the prize button, and any other type hides all of these.
     */
    public int sessionType;
    public String sessionTitle;
    /**
     * Set in initView when the script index is at or past the last link; next then asks to exit
     * instead of advancing.
     */
    public boolean isLastSession = false;
    /**
     * Becomes true once the next-section dialog is confirmed, so later presses of next skip the
     * dialog.
     */
    public boolean autoPlayNext = false;
    /**
     * Handle of the running countdown, captured in onSubscribe; it stays null until the first
     * countdown starts.
     */
    public Disposable subscription;


    public static MgrScreenSessionFragment newInstance(int type, String title) {
        MgrScreenSessionFragment fragment = new MgrScreenSessionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);
        bundle.putString("KEY_TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.btn_stop_music, R.id.btn_prize, R.id.btn_next, R.id.btn_one,
            R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five, R.id.btn_six, R.id.btn_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_stop_music: {
                SocketManager.getInstance().sendStopMusic();
                break;
            }
            case R.id.btn_prize: {
                SocketManager.getInstance().sendPrize();
                break;
            }
            // Next has three outcomes: exit confirmation on the last session, an immediate advance
            // after a confirmed dialog, or the dialog itself.
            case R.id.btn_next:
                if (isLastSession) {
                    showExitConfirm();
                } else {
                    if (autoPlayNext) {
                        gotoNextSession();
                    } else {
                        showNextSectionDialog();
                    }
                }
                break;
            // Each numbered button sends its own position as the round order, so for example
            // btn_three sends 3.
            case R.id.btn_one:
                SocketManager.getInstance().sendRoundOrder(1);
                break;
            case R.id.btn_two:
                SocketManager.getInstance().sendRoundOrder(2);
                break;
            case R.id.btn_three:
                SocketManager.getInstance().sendRoundOrder(3);
                break;
            case R.id.btn_four:
                SocketManager.getInstance().sendRoundOrder(4);
                break;
            case R.id.btn_five:
                SocketManager.getInstance().sendRoundOrder(5);
                break;
            case R.id.btn_six:
                SocketManager.getInstance().sendRoundOrder(6);
                break;
            case R.id.btn_exit:
                showExitConfirm();
                break;
        }
    }

    /**
     * 显示播放下一段提示的对话框
     */
    public final void showNextSectionDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("是否播放下一环节提示并进入下一个环节?",
                "否", "是",
                this::playNextSection,
                null);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is tied to the fragment's ON_DESTROY, which comes after the view is gone,
        // so it is disposed here to stop ticks from writing into a destroyed button.
        cancelCountdown();
    }

    @Override
    public int getLayoutId() {
        return 2131427435;
    }

    @Override
    public void initView() {

        sessionType = getArguments().getInt("KEY_TYPE");
        sessionTitle = getArguments().getString("KEY_TITLE");
        mTvTitle.setText(sessionTitle);

        mTvGameTip.setText("当前屏幕处于：" + sessionTitle);


        if (sessionType == 3) {
            mBtnStopMusic.setVisibility(View.VISIBLE);
            mLlRanking2.setVisibility(View.GONE);
        } else if (sessionType == 4) {
            showUnlockedButtons();
            mLlRanking.setVisibility(View.VISIBLE);
            mBtnPrize.setVisibility(View.VISIBLE);
        } else {
            mLlRanking2.setVisibility(View.GONE);
            mBtnStopMusic.setVisibility(View.GONE);
            mLlRanking.setVisibility(View.GONE);
            mBtnPrize.setVisibility(View.GONE);
        }

        int index = ScriptProgress.getInstance().getIndex();
        if (index == -1) {
            mBtnNext.setVisibility(View.GONE);
        } else {
            mBtnNext.setVisibility(View.VISIBLE);

            // With 5 links, index 4 is at least 4, so this is the last session and next reads as
            // end game; index 2 keeps next as a prompt showing the next link's title on a second
            // line.
            if (index >= ScriptProgress.getInstance().getLinkCount() - 1) {
                isLastSession = true;
            }

            mBtnNext.setText(isLastSession ? "结束游戏" : "下一环节提示\n（" + ScriptProgress.getInstance().getNextLinkTitle() + "）");

        }
    }


    public final void startCountdown() {
        mBtnNext.setText("下一环节（5S）");
        Observable<Long> source = Observable.interval(1L, TimeUnit.SECONDS)
                .take(5L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        // AutoDispose ends the stream at the fragment's ON_DESTROY; onDestroyView and
        // gotoNextSession cancel it earlier through subscription.
        AutoDisposeConverter<Long> converter = AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
        source.to(converter).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
            }

            @Override
            public void onNext(Long aLong) {
                // aLong runs 0 to 4, so the label reads 4S, 3S, 2S, 1S and 0S, one second apart;
                // onComplete then sets 0S again and advances.
                long curCount = (5L - aLong - 1L);
                mBtnNext.setText("下一环节（" + curCount + "S）");
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                mBtnNext.setText("下一环节（0S）");
                gotoNextSession();
            }
        });
    }

    /**
     * Runs when the dialog is confirmed. It sends the next link's name and sets autoPlayNext so a later
     * press skips the dialog.
     */
    private void playNextSection(View v) {
        ScriptProgress.getInstance().sendActName(ScriptProgress.getInstance().getNextLinkTitle());
        autoPlayNext = true;
        // The countdown replaces the next button's label and, on completion, calls gotoNextSession
        // without a further press.
        startCountdown();
    }

    public final void cancelCountdown() {
        // The null check covers calls made before any countdown has started, and disposing a
        // finished or already disposed subscription has no effect in RxJava.
        if (subscription != null) {
            subscription.dispose();
        }
    }


    /**
     * The number of buttons made visible equals the number of enabled groups, filled from button
     * one upward whichever groups are enabled; for example, groups 1, 3 and 6 enabled gives
     * unlockCount 3, so buttons one to three are shown.
     */
    public final void showUnlockedButtons() {
        List<View> list = new ArrayList<>();
        list.add(mBtnOne);
        list.add(mBtnTwo);
        list.add(mBtnThree);
        list.add(mBtnFour);
        list.add(mBtnFive);
        list.add(mBtnSix);
        // one ranking button per enabled group
        int unlockCount = 0;
        if (ScriptProgress.getInstance().isGroup1Enabled()) {
            unlockCount++;
        }
        if (ScriptProgress.getInstance().isGroup2Enabled()) {
            unlockCount++;
        }
        if (ScriptProgress.getInstance().isGroup3Enabled()) {
            unlockCount++;
        }
        if (ScriptProgress.getInstance().isGroup4Enabled()) {
            unlockCount++;
        }
        if (ScriptProgress.getInstance().isGroup5Enabled()) {
            unlockCount++;
        }
        if (ScriptProgress.getInstance().isGroup6Enabled()) {
            unlockCount++;
        }
        for (int i = 0; i < unlockCount; i++) {
            list.get(i).setVisibility(View.VISIBLE);
        }
        if (list.size() < 4) {
            mLlRanking2.setVisibility(View.GONE);
        }
    }

    /**
     * 进入下一个Session
     */
    public final void gotoNextSession() {
        // Cancelling first stops a running countdown from calling this method a second time after
        // a manual press of next; ScriptProgress then plays the next link with this fragment and
        // its host.
        cancelCountdown();
        ScriptProgress.getInstance().playNext(this, hostActivity);
    }
}
