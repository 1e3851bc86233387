/*
 * Shows the scores after a game round and runs the countdown to the next step. setupResult builds
 * one score line per requested group, then either starts a 10-second round countdown or, once the
 * current link's rounds are used up, switches to end-of-link text. The round, auto and chapter
 * countdowns are RxJava intervals that each keep their Disposable in its own field.
 * cancelSubscriptions disposes all three and is called by each start method, pause, exit and
 * dismiss, so at most one countdown runs. Progress is read from the ScriptProgress singleton, and
 * SocketManager is told when to play the next tip or show scores.
 */
package app.dialog;

import android.content.Context;
import com.gartaro.redgame.R;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.gartaro.entity.gson.GameScores;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.ui.base.BaseDialog;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.dialog.loading.DialogHolder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class RoundResultDialog extends BaseDialog {

    public View.OnClickListener nextListener;
    public View.OnClickListener confirmListener;
    public View.OnClickListener exitListener;
    public TextView         scoreText;
    /**
     * Compared against getCurrentLink().getNumber(); once roundIndex reaches that number, the
     * current link's rounds are done.
     */
    public int              roundIndex      = 0;
    public Disposable           countdownSubscription;
    public AppCompatButton  pauseButton;
    public AppCompatButton  nextButton;
    public AppCompatButton  exitButton;
    /**
     * Picks which countdown and next handler apply. When false, the round countdown and
     * advanceRound (nextListener) are used; when true, the auto countdown and handleNextClick
     * (confirmListener). Set by startAutoPlay and by setupResult at link end; nothing here sets it
     * back to false.
     */
    public boolean          autoPlaying     = false;
    /**
     * Becomes true once startChapterCountdown runs; from then on, handleNextClick at link end
     * calls confirmListener without asking first.
     */
    public boolean          chapterMode     = false;
    public Disposable           chapterSubscription;
    public Disposable           roundSubscription;
    public RoundResultDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        scoreText    = dialogView.findViewById(R.id.score);
        pauseButton  = holder.findViewById(R.id.play_pause);
        exitButton   = dialogView.findViewById(R.id.exit);
        nextButton   = dialogView.findViewById(R.id.next);

        pauseButton.setOnClickListener(v -> onPauseClicked(v));
        nextButton.setOnClickListener(v -> onNextClicked(v));
        exitButton.setOnClickListener(v -> onExitClicked(v));
        // Whatever way the dialog is dismissed, the countdowns are stopped, so a pending timer
        // cannot later fire a listener.
        dialogView.setOnDismissListener(dialog -> onDismissed(dialog));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_round_result;
    }

    @Override
    public void onInit() {
        super.onInit();
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);
    }

    /**
     * The pause state is read from the button's own label, where the pause text means a countdown
     * is running. Pausing cancels the timers and resets the next label to the full 10S. Resuming
     * restarts the countdown that matches autoPlaying from 10, not from where it stopped.
     */
    private void onPauseClicked(View view) {
        if (pauseButton.getText().toString().equals("暂停")) {
            cancelSubscriptions();
            pauseButton.setText("继续");
            if (!autoPlaying) {
                nextButton.setText("下一轮提示\n（10S）");
            } else {
                nextButton.setText("下一轮\n（10S）");
            }
        } else {
            pauseButton.setText("暂停");
            if (!autoPlaying) {
                startRoundCountdown();
            } else {
                startAutoCountdown();
            }
        }
    }

    private void onNextClicked(View view) {
        if (autoPlaying) {
            handleNextClick(view);
        } else {
            advanceRound();
        }
    }

    /**
     * Exit stops the timers before calling exitListener but does not dismiss the dialog itself.
     */
    private void onExitClicked(View view) {
        cancelSubscriptions();
        if (exitListener != null) exitListener.onClick(view);
    }

    private void onDismissed(DialogInterface dialog) {
        cancelSubscriptions();
    }

    /**
     * take(10) yields values 0 to 9, one per second, and the label shows 10 - value - 1: value 0
     * shows 9S and value 9 shows 0S. onComplete then calls advanceRound. Ticks are observed on the
     * main thread so the label can be updated, and errors are ignored.
     */
    public final void startRoundCountdown() {
        cancelSubscriptions();
        nextButton.setText("下一轮提示\n（10S）");
        Observable.interval(1, TimeUnit.SECONDS)
                .take(10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    public void onError(Throwable e) {}
                    // The Disposable is captured here so cancelSubscriptions can stop this
                    // countdown.
                    public void onSubscribe(Disposable d) { countdownSubscription = d; }
                    public void onNext(Long value) {
                        nextButton.setText("下一轮提示\n（" + (10 - value - 1) + "S）");
                    }
                    public void onComplete() {
                        nextButton.setText("下一轮提示\n（0S）");
                        advanceRound();
                    }
                });
    }

    /**
     * Same timing as the round countdown, but on completion it calls handleNextClick with
     * nextButton as the view, and it keeps its Disposable in roundSubscription.
     */
    public final void startAutoCountdown() {
        cancelSubscriptions();
        nextButton.setText("下一轮\n（10S）");
        Observable.interval(1, TimeUnit.SECONDS)
                .take(10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    public void onError(Throwable e) {}
                    public void onSubscribe(Disposable d) { roundSubscription = d; }
                    public void onNext(Long value) {
                        nextButton.setText("下一轮\n（" + (10 - value - 1) + "S）");
                    }
                    public void onComplete() {
                        nextButton.setText("下一轮\n（0S）");
                        handleNextClick(nextButton);
                    }
                });
    }

    /**
     * Five ticks show 4S down to 0S, then confirmListener is called directly, with no prompt.
     * Setting chapterMode makes later link-end handling skip the prompt too.
     */
    public final void startChapterCountdown() {
        cancelSubscriptions();
        chapterMode = true;
        nextButton.setText("下一环节\n（5S）");
        Observable.interval(1, TimeUnit.SECONDS)
                .take(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    public void onError(Throwable e) {}
                    public void onSubscribe(Disposable d) { chapterSubscription = d; }
                    public void onNext(Long value) {
                        nextButton.setText("下一环节\n（" + (5 - value - 1) + "S）");
                    }
                    public void onComplete() {
                        nextButton.setText("下一环节\n（0S）");
                        if (confirmListener != null) confirmListener.onClick(nextButton);
                    }
                });
    }

    /**
     * The socket is told to play the next tip before autoPlaying switches on the auto countdown
     * path.
     */
    public void startAutoPlay() {
        SocketManager.getInstance().sendPlayNextTip();
        autoPlaying = true;
        startAutoCountdown();
    }

    /**
     * Each field is nulled after dispose, so repeated calls skip what is already stopped.
     */
    public final void cancelSubscriptions() {
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
        if (roundSubscription != null) {
            roundSubscription.dispose();
            roundSubscription = null;
        }
        if (chapterSubscription != null) {
            chapterSubscription.dispose();
            chapterSubscription = null;
        }
    }

    /**
     * 显示轮次结果
     */
    public void setupResult(int roundIdx, ArrayList<String> displayIds, GameScores scores, View.OnClickListener confirmListener, View.OnClickListener nextListener, View.OnClickListener exitListener) {
        // The listeners are stored first because the countdowns started below call them when they
        // finish.
        this.roundIndex = roundIdx;
        this.nextListener = nextListener;
        this.confirmListener = confirmListener;
        this.exitListener = exitListener;

        // A newline is added only when text already exists, so there is no leading separator. The
        // order is fixed from 1 to 6 whatever the list order, and ids outside "1" to "6" are
        // ignored. For example, ["5","2"] gives the group 2 line, a newline, then the group 5
        // line.
        StringBuilder result = new StringBuilder();
        if(displayIds.contains("1")) {
            if (!TextUtils.isEmpty(result.toString())) {
                result.append("\n");
            }
            result.append(ScriptProgress.getInstance().getGroup1Title()+"："+scores.getGroupScores1()+"分");
        }
        if(displayIds.contains("2")) {
            if (!TextUtils.isEmpty(result.toString())) {
                result.append("\n");
            }
            result.append(ScriptProgress.getInstance().getGroup2Title()+"："+scores.getGroupScores2()+"分");
        }
        if(displayIds.contains("3")) {
            if (!TextUtils.isEmpty(result.toString())) {
                result.append("\n");
            }
            result.append(ScriptProgress.getInstance().getGroup3Title()+"："+scores.getGroupScores3()+"分");
        }
        if(displayIds.contains("4")) {
            if (!TextUtils.isEmpty(result.toString())) {
                result.append("\n");
            }
            result.append(ScriptProgress.getInstance().getGroup4Title()+"："+scores.getGroupScores4()+"分");
        }
        if(displayIds.contains("5")) {
            if (!TextUtils.isEmpty(result.toString())) {
                result.append("\n");
            }
            result.append(ScriptProgress.getInstance().getGroup5Title()+"："+scores.getGroupScores5()+"分");
        }
        if(displayIds.contains("6")) {
            if (!TextUtils.isEmpty(result.toString())) {
                result.append("\n");
            }
            result.append(ScriptProgress.getInstance().getGroup6Title()+"："+scores.getGroupScores6()+"分");
        }

        scoreText.setText(result.toString());

        // An index of -1 skips the link checks and always starts the round countdown. For example,
        // in a 3-round link with roundIndex 3: on the last link (index ≥ linkCount - 1) the label
        // reads end-game; otherwise scores are sent, autoPlaying is forced true, pause is hidden
        // and the label names the next link. Neither branch starts a countdown, so a tap on next
        // is needed.
        int index = ScriptProgress.getInstance().getIndex();
        if (index != -1) {
            int rounds=ScriptProgress.getInstance().getCurrentLink().getNumber();
            if (this.roundIndex >= rounds) {
                if (index >= ScriptProgress.getInstance().getLinkCount() - 1) {
                    nextButton.setText("结束游戏");
                } else {
                    SocketManager.getInstance().sendShowScores();
                    autoPlaying = true;
                    pauseButton.setVisibility(View.GONE);
                    nextButton.setText("下一环节提示\n（" + ScriptProgress.getInstance().getNextLinkTitle() + "）");
                }
                return;
            }
        }
        startRoundCountdown();
    }

    /**
     * Next handling when autoPlaying is false. If the last link's rounds are done, exitListener is
     * called. If an earlier link's rounds are done, it returns without doing anything. Otherwise
     * the timers stop and nextListener runs.
     */
    public final void advanceRound() {
        int index = ScriptProgress.getInstance().getIndex();
        if (index != -1) {
            int rounds=ScriptProgress.getInstance().getCurrentLink().getNumber();
            if (roundIndex >= rounds) {
                if (index >= ScriptProgress.getInstance().getLinkCount() - 1) {
                    cancelSubscriptions();
                    if (exitListener != null) exitListener.onClick(nextButton);
                }
                return;
            }
        }
        cancelSubscriptions();
        if (nextListener != null) nextListener.onClick(nextButton);
    }

    /**
     * Next handling when autoPlaying is true, with the timers stopped first. If the rounds are
     * done and more links remain, chapterMode calls confirmListener directly; otherwise a
     * ConfirmDialog asks first, where yes runs onConfirmChapter and no only closes. Every other
     * case, including the end of the last link, calls confirmListener.
     */
    public final void handleNextClick(View view) {
        cancelSubscriptions();
        int index = ScriptProgress.getInstance().getIndex();
        if (index != -1) {
            int rounds=ScriptProgress.getInstance().getCurrentLink().getNumber();
            if (roundIndex >= rounds && index < ScriptProgress.getInstance().getLinkCount() - 1) {
                if (chapterMode) {
                    if (confirmListener != null) confirmListener.onClick(view);
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setContent("是否播放下一环节提示并进入下一个环节?", "否", "是", v -> onConfirmChapter(v), null);
                    dialog.show();
                }
                return;
            }
        }
        if (confirmListener != null) confirmListener.onClick(view);
    }

    private void onConfirmChapter(View v) {
        // The next section's name goes to the screen before the countdown starts; confirmListener
        // then moves on to it.
        ScriptProgress.getInstance().sendActName(ScriptProgress.getInstance().getNextLinkTitle());
        startChapterCountdown();
    }
}
