/*
 * Drives a singing step of the script. initView fills the title and a body text chosen by the type
 * argument (1 or any other value), and labels the next button from ScriptProgress's current index.
 * The play button asks the socket peer to start singing. The close icon and the back press open an
 * exit dialog that pops the fragment. The next button either leads to that exit dialog on the last
 * link, or, after a confirm dialog, announces the next link's name and runs a five-second
 * countdown whose end calls ScriptProgress.playNext; isLastChapter, nextConfirmed and subscription
 * carry this flow between calls.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.redgame.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.ConfirmDialog;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.ui.base.MainBaseFragment;
import androidx.lifecycle.Lifecycle;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SingingNationalAnthemFragment extends MainBaseFragment {

    /**
     * Packs type and title into the arguments that initView reads back; a missing type later falls
     * back to 1.
     */
    public static SingingNationalAnthemFragment newInstance(int type, String title) {
        SingingNationalAnthemFragment fragment = new SingingNationalAnthemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_TITLE = "KEY_TITLE";

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.btn_next)
    public AppCompatButton mBtnNext;
    @BindView(R.id.btn_play)
    public AppCompatButton mBtnPlay;

    /**
     * Only ever set to true, by updateNextButton; once set, the next button leads to the exit
     * dialog instead of the next link.
     */
    public boolean isLastChapter = false;
    public boolean nextConfirmed = false; // 已确认进入下一环节，再次点击直接进入
    /**
     * Handle of the running countdown, null until the first countdown starts, kept so
     * enterNextChapter and onDestroyView can stop it.
     */
    public Disposable subscription;

    /**
     * One handler serves all three views and dispatches on the view id; the binding class wires
     * each view to it.
     */
    @OnClick({R.id.iv_close, R.id.btn_next, R.id.btn_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                showExitDialog();
                break;
            case R.id.btn_next:
                onNextClicked();
                break;
            case R.id.btn_play:
                replayAnthem();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running countdown so its onComplete cannot call playNext after the view is gone.
        disposeSubscription();
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_singing_national_anthem;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getArguments().getString(KEY_TITLE));
        // Type 1 and any other value select between two content strings and two play-button
        // labels.
        if (getArguments().getInt(KEY_TYPE, 1) == 1) {
            mTvContent.setText(getResources().getString(R.string.singing_national_anthem_content));
            mBtnPlay.setText("\u64ad\u653e\u56fd\u6b4c");
        } else {
            mTvContent.setText(getResources().getString(R.string.singing_young_pioneers_anthem_content));
            mBtnPlay.setText("\u64ad\u653e\u5c11\u5148\u961f\u6b4c");
        }

        updateNextButton();
    }

    /**
     * An index of -1 gives the end label and leaves isLastChapter untouched. Otherwise the index
     * is compared with the link count: with 4 links, index 3 is last and the button ends the game,
     * while index 1 shows the next-link prompt with the title from getNextLinkTitle.
     */
    public final void updateNextButton() {
        int index = ScriptProgress.getInstance().getIndex();
        if (index == -1) {
            mBtnNext.setText("\u7ed3\u675f");
        } else {
            if (index >= ScriptProgress.getInstance().getLinkCount() - 1) {
                isLastChapter = true;
            }
            mBtnNext.setText(isLastChapter
                    ? "\u7ed3\u675f\u6e38\u620f"
                    : "\u4e0b\u4e00\u73af\u8282\u63d0\u793a\n\uff08" + ScriptProgress.getInstance().getNextLinkTitle() + "\uff09");
        }
    }

    public final void showNextDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("\u662f\u5426\u7acb\u5373\u8fdb\u5165\u4e0b\u4e00\u4e2a\u73af\u8282?",
                "\u5426", "\u662f", view -> onNextConfirmed(view), null);
        dialog.show();
    }

    private void onNextConfirmed(View v) {
        // The next link's name goes to the screen before the countdown starts; the script moves
        // on when it ends.
        ScriptProgress.getInstance().sendActName(ScriptProgress.getInstance().getNextLinkTitle());
        nextConfirmed = true;
        startCountdown();
    }

    public final void startCountdown() {
        mBtnNext.setText("\u4e0b\u4e00\u73af\u8282\uff085S\uff09");
        // interval emits 0 to 4, one per second, so onNext shows 4, 3, 2, 1, 0 after the initial
        // 5. take(5) then completes, and AutoDispose ends the stream early if the fragment reaches
        // ON_DESTROY.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(SingingNationalAnthemFragment.this,
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that enterNextChapter can cancel the countdown when the user
                        // taps next before it ends.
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
                        // Repeats the 0 label, then moves on; enterNextChapter also disposes this
                        // already finished subscription.
                        mBtnNext.setText("\u4e0b\u4e00\u73af\u8282\uff080S\uff09");
                        enterNextChapter();
                    }
                });
    }

    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("\u5408\u5531\u5b8c\u6210\u5e76\u9000\u51fa?",
                "\u53d6\u6d88", "\u786e\u5b9a", view -> onExitConfirmed(view), null);
        dialog.show();
    }

    private void onExitConfirmed(View v) {
        pop();
    }

    /**
     * Every press, the first included, sends {"eventName":"startSinging"} through SocketManager
     * and switches the play label to the replay text. A JSONException can only come from put, and
     * it is just printed.
     */
    public final void replayAnthem() {
        mBtnPlay.setText("\u91cd\u65b0\u64ad\u653e");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventName", "startSinging");
            SocketManager.getInstance().send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index -1 or the last link leads to the exit dialog. Otherwise the first tap asks for
     * confirmation, and any tap after confirming skips the rest of the countdown.
     */
    public final void onNextClicked() {
        if (ScriptProgress.getInstance().getIndex() == -1 || isLastChapter) {// 结束
            showExitDialog();
        } else {
            if (nextConfirmed) {
                enterNextChapter();
            } else {
                showNextDialog();
            }
        }
    }

    public final void enterNextChapter() {
        // Disposing first keeps a countdown that is still running from calling playNext a second
        // time through onComplete.
        disposeSubscription();
        ScriptProgress.getInstance().playNext(this, hostActivity);
    }

    /**
     * Does nothing before the first countdown; disposing a subscription that is already completed
     * or disposed has no further effect.
     */
    public final void disposeSubscription() {
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
