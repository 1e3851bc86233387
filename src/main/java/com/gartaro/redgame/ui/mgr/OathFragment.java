/*
 * Shows a section title and one button whose label follows the position in ScriptProgress.
 * Depending on that label, the button either sends a startOath event over the socket or starts
 * moving to the next section: a confirm dialog, then a five-second countdown, then
 * ScriptProgress.playNext. gameOver, continueConfirmed and the countdown subscription are shared
 * between the click, dialog and countdown callbacks. Back presses and the exit view both open an
 * exit confirmation, which pops the fragment.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.base.MainBaseFragment;
import app.dialog.ConfirmDialog;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class OathFragment extends MainBaseFragment {
    /**
     * Set by updateButtonText once the index reaches the last link, and nothing in this class
     * clears it again; while it is true, handleNextStep goes to the exit dialog instead of
     * advancing.
     */
    public boolean gameOver = false;
    @BindView(2131230872)
    public AppCompatButton mBtnStart;
    @BindView(2131231604)
    public TextView mTvTitle;
    /**
     * Stays null until the first countdown subscribes; it is kept so that onDestroyView and
     * enterNextSection can stop the ticks early.
     */
    public Disposable subscription;

    /**
     * 构建Fragment
     */
    public static OathFragment newInstance(String title) {
        // The title travels in the arguments Bundle, and initView reads it back under the same
        // KEY_TITLE key.
        OathFragment fragment = new OathFragment();
        Bundle bunlde = new Bundle();
        bunlde.putString("KEY_TITLE", title);
        fragment.setArguments(bunlde);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Back never leaves directly; the fragment is only popped through the exit dialog's
        // confirm callback.
        showExitDialog();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown here keeps a late tick or onComplete from writing to a button
        // whose view has been destroyed.
        disposeSubscription();
    }

    @Override
    public int getLayoutId() {
        return 2131427437;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // Relies on the fragment having been built by newInstance; without arguments, getArguments
        // is null and this line throws.
        String title = arguments.getString("KEY_TITLE");
        mTvTitle.setText(title);
        updateButtonText();

    }

    /**
     * 启动倒计时
     */
    public final void startCountdown() {
        // The first interval tick comes only after one second, so the starting label is set right
        // away.
        mBtnStart.setText("下一环节（5S）");
        // interval emits 0, 1, 2 and so on, once a second, and take(5) stops after the fifth
        // value; AutoDispose also cuts the stream at ON_DESTROY.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Counts down from the tick number: aLong 0 shows 5-0-1 = 4S, and aLong 4
                        // shows 0S, just before onComplete.
                        mBtnStart.setText("下一环节（" + (5 - aLong - 1) + "S）");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mBtnStart.setText("下一环节（0S）");
                        // A countdown is only started from onContinueConfirmed, which has already
                        // set continueConfirmed, so unless gameOver or index -1 applies,
                        // handleNextStep goes straight to enterNextSection.
                        handleNextStep();
                    }
                });
    }

    @OnClick({2131230828, 2131230872})
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131230828:
                // The exit view behaves the same as the back press.
                showExitDialog();
                break;
            case 2131230872:
                // The first state, where the button still reads "开始宣誓", sends the startOath event
                // and refreshes the label; any other label goes through handleNextStep.
                if (mBtnStart.getText().toString().equals("开始宣誓")) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("eventName", "startOath");//event name
                        SocketManager.getInstance().send(obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even when building the JSON fails, so the label always moves on to
                    // whatever ScriptProgress reports.
                    updateButtonText();
                } else {
                    handleNextStep();
                }
                break;
        }
    }

    /**
     * 显示退出确认窗口
     */
    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        // Only the confirm path has a handler, onExitConfirmed; the other listener is null.
        dialog.setContent("宣誓完成并退出?", "取消", "确定", this::onExitConfirmed, null);
        dialog.show();
    }

    /**
     * 退出确认
     */
    private void onExitConfirmed(View v) {
        pop();
    }


    /**
     * 释放倒计时任务
     */
    public final void disposeSubscription() {
        // The null check covers the case where the view is destroyed before any countdown has
        // started.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    public boolean continueConfirmed = false;

    /**
     * 更新按钮文案
     */
    public final void updateButtonText() {
        int processIndex = ScriptProgress.getInstance().getIndex();
        // An index of -1 shows "结束" and returns before gameOver is touched; handleNextStep treats
        // -1 the same as the last link.
        if (processIndex == -1) {
            mBtnStart.setText("结束");
            return;
        }
        // Example: with 4 links, index 3 gives 3 >= 4-1, which sets gameOver, while index 2 shows
        // the next link's title.
        if (processIndex >= (ScriptProgress.getInstance().getLinkCount() - 1)) {
            //最后一环了
            gameOver = true;
        }
        if (gameOver) {
            mBtnStart.setText("结束游戏");
        } else {
            String nextHint = ScriptProgress.getInstance().getNextLinkTitle();
            // The next link's title goes on a second line, inside brackets.
            mBtnStart.setText("下一环节提示\n（" + nextHint + "）");
        }
    }

    /**
     * 确认是否继续下一环节
     */
    private void onContinueConfirmed(View v) {
        // Sends the next section's name before the countdown, and the confirmed flag lets the
        // countdown's end skip this dialog.
        ScriptProgress.getInstance().sendActName(ScriptProgress.getInstance().getNextLinkTitle());
        continueConfirmed = true;
        startCountdown();
    }

    /**
     * 显示确定是否进入下一环节窗口
     */
    public final void showNextSectionDialog() {
        ConfirmDialog dialog2 = new ConfirmDialog(hostActivity);
        // Only "是" has a handler; declining leaves continueConfirmed false, so the next button
        // press opens this dialog again.
        dialog2.setContent("是否立即进入下一个环节?", "否", "是", this::onContinueConfirmed, null);
        dialog2.show();
    }

    /**
     * Called from the button and from the countdown's end. The first press opens the confirm
     * dialog, and confirming starts the countdown, whose completion comes back here with
     * continueConfirmed set and moves on.
     */
    public final void handleNextStep() {
        int processIndex = ScriptProgress.getInstance().getIndex();
        if (processIndex == -1 || gameOver) {
            //最后一环了
            showExitDialog();
        } else {
            //非最后一环
            if (continueConfirmed) {
                enterNextSection();
            } else {
                showNextSectionDialog();
            }
        }
    }

    /**
     * 进入下一个环节
     */
    public final void enterNextSection() {
        // The countdown is disposed before playNext so that no remaining tick runs against this
        // fragment once ScriptProgress moves to the next section.
        disposeSubscription();
        ScriptProgress.getInstance().playNext(this, hostActivity);
    }
}
