/*
 * Shows a round's scores in a four-column grid and drives the dialog's next button with three
 * one-second countdowns: a 10-second hint countdown, a 10-second auto countdown and a 5-second
 * section countdown. bindRoundData must run after onBindView, because it uses the bound views. It
 * stores the caller's three callbacks and compares roundIndex with the ScriptProgress singleton to
 * pick the mode. Timer expiry and button clicks then flow through advanceRound or onNextRound,
 * chosen by autoPlay, into those callbacks. Every countdown first calls disposeTimers, so at most
 * one of the three subscriptions is live at a time.
 */
package app.dialog;

import android.content.Context;
import com.gartaro.redgame.R;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartaro.entity.gson.VyingScore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.adapter.ScoreAdapter;
import app.game.session.SocketManager;
import app.game.session.ScriptProgress;
import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class RoundDialog extends BaseDialog {

    public RecyclerView recyclerView;
    public AppCompatButton nextButton, pauseButton, exitButton;
    public ScoreAdapter adapter;

    /**
     * Round number, compared with the current link's getNumber(); a value at or above it marks the
     * last round of the link.
     */
    public int roundIndex = 0;

    /**
     * Supplied by bindRoundData; every call site null-checks them, so a dialog used before binding
     * does nothing on expiry.
     */
    public View.OnClickListener nextListener, autoNextListener, exitListener;
    /**
     * Selects the path. When false, clicks go to advanceRound and pause/resume uses the hint
     * countdown. When true, clicks go to onNextRound and the auto countdown is used.
     */
    public boolean autoPlay = false;
    /**
     * Set only by startSectionCountdown and never cleared here; once true, onNextRound skips the
     * confirm dialog.
     */
    public boolean inNextSection = false;

    /**
     * Captured in each observer's onSubscribe so that pause, exit, dismiss or a restarted
     * countdown can cancel the running interval.
     */
    public Disposable countdownDisposable, restartDisposable, sectionDisposable;

    public RoundDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder dialog) {

        recyclerView = this.dialogView.findViewById(R.id.recyclerView);
        pauseButton = dialog.findViewById(R.id.pauseButton);
        exitButton = this.dialogView.findViewById(R.id.exitButton);
        nextButton = this.dialogView.findViewById(R.id.nextButton);

        pauseButton.setOnClickListener(this::onPauseClicked);
        nextButton.setOnClickListener(this::onNextButtonClicked);
        exitButton.setOnClickListener(this::onExitClicked);
        // Disposing on dismiss stops a pending onComplete from firing callbacks after the dialog
        // is gone.
        this.dialogView.setOnDismissListener(this::onDismiss);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_round;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Back and outside taps cannot close the dialog, so it ends only through the exit or next
        // callbacks.
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);
    }

    /**
     * interval emits 0 through 9, one per second, and each label shows 10 - aLong - 1: the first
     * tick (aLong 0, after 1 s) shows 9 and the tenth shows 0. onComplete then calls advanceRound.
     */
    public final void startCountdown() {
        // Without this, restarting on resume would leave two intervals counting and both would
        // fire their completion.
        disposeTimers();
        nextButton.setText("下一轮提示\n（10S）");
        Observable.interval(1L, TimeUnit.SECONDS)
                .take(10L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        nextButton.setText("下一轮提示\n（" + (10L - aLong - 1L) + "S）");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        nextButton.setText("下一轮提示\n（0S）");
                        advanceRound();
                    }
                });
    }

    /**
     * Same timing as startCountdown with the auto label, stored in restartDisposable. On
     * completion it goes through onNextRound rather than advanceRound.
     */
    public final void startAutoCountdown() {
        disposeTimers();
        nextButton.setText("下一轮\n（10S）");
        Observable.interval(1L, TimeUnit.SECONDS)
                .take(10L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        restartDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        nextButton.setText("下一轮\n（" + (10L - aLong - 1L) + "S）");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        nextButton.setText("下一轮\n（0S）");
                        onNextRound(nextButton);
                    }
                });
    }

    /**
     * Five ticks show 4 down to 0. Completion calls nextListener directly, bypassing the
     * last-round checks.
     */
    public final void startSectionCountdown() {
        disposeTimers();
        inNextSection = true;
        nextButton.setText("下一环节\n（5S）");
        Observable.interval(1L, TimeUnit.SECONDS)
                .take(5L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        sectionDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        nextButton.setText("下一环节\n（" + (5L - aLong - 1L) + "S）");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        nextButton.setText("下一环节\n（0S）");
                        if (nextListener != null) {
                            nextListener.onClick(nextButton);
                        }
                    }
                });
    }

    /**
     * Notifies the socket to play the next tip, then switches to auto mode so later clicks and
     * resumes use the auto path.
     */
    public void startAutoPlay() {
        SocketManager.getInstance().sendPlayNextTip();
        autoPlay = true;
        startAutoCountdown();
    }

    /**
     * Nulling each handle after disposing makes repeated calls harmless.
     */
    public final void disposeTimers() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        if (restartDisposable != null) {
            restartDisposable.dispose();
            restartDisposable = null;
        }
        if (sectionDisposable != null) {
            sectionDisposable.dispose();
            sectionDisposable = null;
        }
    }

    /**
     * Binds the data and then picks the mode. If the script index is -1 or the round is below the
     * link's number, the hint countdown starts. For example, with link number 3, round 2 counts
     * down, while round 3 is the link's last round. On a last round at the final link (index >=
     * linkCount - 1, e.g. 3 of 4 links), the button only shows the end label and no timer runs.
     * Otherwise scores are sent, auto mode starts, pause is hidden and the next link title is
     * shown.
     */
    public void bindRoundData(int round,
                              List<VyingScore> scores,
                              View.OnClickListener nextLevel,
                              View.OnClickListener autoNext,
                              View.OnClickListener exitGame) {

        this.roundIndex = round;
        this.autoNextListener = autoNext;
        this.nextListener = nextLevel;
        this.exitListener = exitGame;

        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ScoreAdapter(scores);
        recyclerView.setAdapter(adapter);

        int currentIdx = ScriptProgress.getInstance().getIndex();
        if (currentIdx == -1
                || roundIndex < ScriptProgress.getInstance().getCurrentLink().getNumber()) {
            startCountdown();
            return;
        }

        if (currentIdx >= ScriptProgress.getInstance().getLinkCount() - 1) {
            nextButton.setText("结束游戏");
        } else {
            SocketManager.getInstance().sendShowScores();
            autoPlay = true;
            pauseButton.setVisibility(View.GONE);
            nextButton.setText("下一环节提示\n（" + ScriptProgress.getInstance().getNextLinkTitle() + "）");
        }
    }

    /**
     * Repeats bindRoundData's last-round test. A middle round calls autoNextListener. A last round
     * on the final link calls exitListener. A last round on an earlier link returns without
     * cancelling any timer.
     */
    public final void advanceRound() {
        int currentIdx = ScriptProgress.getInstance().getIndex();
        boolean isLastRound = currentIdx != -1
                && roundIndex >= ScriptProgress.getInstance().getCurrentLink().getNumber();
        if (isLastRound) {
            if (currentIdx >= ScriptProgress.getInstance().getLinkCount() - 1) {
                disposeTimers();
                if (exitListener != null) {
                    exitListener.onClick(nextButton);
                }
            }
            return;
        }
        disposeTimers();
        if (autoNextListener != null) {
            autoNextListener.onClick(nextButton);
        }
    }

    /**
     * Toggles by comparing the label text with "暂停". Pausing cancels the countdown and resets the
     * label to the full 10 seconds, so resuming restarts from 10 rather than from where it
     * stopped.
     */
    private void onPauseClicked(View view) {
        String label = pauseButton.getText().toString();
        if (label.equals("暂停")) {
            disposeTimers();
            pauseButton.setText("继续");
            if (!autoPlay) {
                nextButton.setText("下一轮提示\n（10S）");
                return;
            }
            nextButton.setText("下一轮\n（10S）");
        } else {
            pauseButton.setText("暂停");
            if (!autoPlay) {
                startCountdown();
            } else {
                startAutoCountdown();
            }
        }
    }

    /**
     * Only the last round of a non-final link needs confirmation. Once the section countdown has
     * started, it passes straight to nextListener. Otherwise it shows a confirm dialog whose
     * handler starts the section countdown. Every other case calls nextListener at once.
     */
    public final void onNextRound(View view) {
        disposeTimers();

        int currentIdx = ScriptProgress.getInstance().getIndex();
        boolean isLastRound = currentIdx != -1
                && roundIndex >= ScriptProgress.getInstance().getCurrentLink().getNumber();
        if (isLastRound && currentIdx < ScriptProgress.getInstance().getLinkCount() - 1) {
            if (inNextSection) {
                if (nextListener != null) {
                    nextListener.onClick(view);
                }
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setContent("是否播放下一环节提示并进入下一个环节?",
                    "否", "是",
                    v -> onConfirmNextSection(v), null);
            dialog.show();
            return;
        }

        if (nextListener != null) {
            nextListener.onClick(view);
        }
    }

    /**
     * The same button either advances within the link or, in auto mode, moves on via onNextRound.
     */
    private void onNextButtonClicked(View view) {
        if (!autoPlay) {
            advanceRound();
        } else {
            onNextRound(view);
        }
    }

    /**
     * Timers are cancelled first so a countdown cannot complete after the exit callback runs.
     */
    private void onExitClicked(View view) {
        disposeTimers();
        if (exitListener != null) {
            exitListener.onClick(view);
        }
    }

    private void onDismiss(DialogInterface dialog) {
        disposeTimers();
    }

    private void onConfirmNextSection(View view) {
        // The next link's name goes to the screen before the countdown; the later nextListener
        // call moves on to it.
        ScriptProgress.getInstance().sendActName(ScriptProgress.getInstance().getNextLinkTitle());
        // This sets inNextSection, so a click during the 5 seconds calls nextListener immediately.
        startSectionCountdown();
    }
}
