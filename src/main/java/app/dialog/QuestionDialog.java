/*
 * Shows the result of one answered question, then counts down to the next step and calls the
 * caller's click listener. showQuestion sets the countdown length and button label from the game
 * type and fills in a team verdict. It then fills either a picture-and-title panel (type 2) or a
 * text answer line. For types 7–10 it starts the countdown at once; for the rest it first shows
 * the verdict through startRevealDelay, which swaps to the panel and starts the countdown. The
 * countdown can be paused and resumed, and it ends in onConfirm. Both timers are kept as
 * Disposables and disposed when the dialog is dismissed.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.gartaro.entity.gson.BatonQuestionInfo;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.entity.gson.PoetryQuestionInfo;
import com.gartaro.entity.gson.QuestionContent;
import com.gartaro.entity.gson.QuestionInfo;
import com.gartaro.entity.gson.TsrQuestionInfo;

import java.util.concurrent.TimeUnit;

import app.dialog.loading.DialogHolder;
import com.bumptech.glide.Glide;
import app.ui.base.BaseDialog;
import app.game.session.ApiUrls;
import app.game.session.GroupNames;
import app.game.session.RoundState;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 答题结果
 */
public class QuestionDialog extends BaseDialog {
    public TextView resultText;
    public View panelView;
    public ImageView questionImage;
    public TextView questionTitle;
    public TextView questionIntro;
    public View imageContainer;
    public TextView optionsText;
    public AppCompatButton pauseButton;
    public AppCompatButton nextButton;
    public AppCompatButton relayButton;
    /**
     * The caller's handler, run by onConfirm when the next button is clicked or when the countdown
     * finishes.
     */
    public View.OnClickListener nextListener;
    /**
     * Label prefix for nextButton, chosen by showQuestion; the remaining seconds are appended
     * inside full-width brackets.
     */
    public String continueText = "";
    public Disposable delayDisposable;
    public Disposable countdownDisposable;
    /**
     * Number of ticks per countdown run: 5 for game type 2, otherwise 10. It is never decremented,
     * so resuming after a pause restarts from the full count.
     */
    public int countdownSeconds = 10;

    public QuestionDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        this.resultText = (TextView) holder.findViewById(2131231584);
        this.panelView = holder.findViewById(2131231153);
        this.questionImage = (ImageView) holder.findViewById(2131231120);
        this.questionTitle = (TextView) holder.findViewById(2131231604);
        this.questionIntro = (TextView) holder.findViewById(2131231523);
        this.imageContainer = holder.findViewById(2131231358);
        this.optionsText = (TextView) holder.findViewById(2131231508);
        this.pauseButton = (AppCompatButton) holder.findViewById(2131230873);
        this.nextButton = (AppCompatButton) holder.findViewById(2131230850);
        this.relayButton = (AppCompatButton) holder.findViewById(2131230856);
        holder.findViewById(2131230873).setOnClickListener(view -> onPauseClick(view));
        this.relayButton.setOnClickListener(view -> SocketManager.getInstance().sendPlayMusic());
        this.nextButton.setOnClickListener(view -> onNextClick(view));
        // Dismissal by any route disposes the pending reveal timer and the countdown, so neither
        // one runs onConfirm or changes views after the dialog closes.
        this.dialogView.setOnDismissListener(dialog -> onDialogDismissed(dialog));
    }

    @Override
    public int getLayoutId() {
        return 2131427387;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Back presses and outside touches do not dismiss the dialog.
        this.dialogView.setCancelable(false);
        this.dialogView.setCanceledOnTouchOutside(false);
    }

    /**
     * Chooses by the button's current text. While it reads 暂停, the countdown is stopped, the label
     * flips to 继续, and nextButton shows the full count again. Any other text resumes by starting a
     * fresh countdown, which sets the label back to 暂停.
     */
    private void onPauseClick(View view) {
        String pauseText = this.pauseButton.getText().toString();
        if (pauseText.equals("暂停")) {
            this.pauseButton.setText("继续");
            cancelCountdown();
            this.nextButton.setText(continueText + "（" + this.countdownSeconds + "S）");
            return;
        }
        startCountdown();
    }

    private void onNextClick(View view) {
        onConfirm(view);
    }

    /**
     * Stops the countdown first, so a manual click cannot be followed by the timer's own
     * onConfirm.
     */
    public final void onConfirm(View view) {
        cancelCountdown();
        if (this.nextListener != null) {
            this.nextListener.onClick(view);
        }
    }

    /**
     * Emits one tick per second, countdownSeconds times, then completes on the main thread. Any
     * running countdown is disposed first, so two never overlap. Ticks count up from 0 and the
     * label shows countdownSeconds minus tick minus 1. With 10 seconds, ticks 0 to 9 show 9 down
     * to 0, and onComplete then confirms.
     */
    public final void startCountdown() {
        this.pauseButton.setText("暂停");
        cancelCountdown();
        this.nextButton.setText(continueText + "（" + this.countdownSeconds + "S）");
        Observable.interval(1L, TimeUnit.SECONDS)
                .take(this.countdownSeconds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        // The last tick has already shown 0; this repeats it and hands control to
                        // nextListener through onConfirm.
                        nextButton.setText(continueText + "（0" + "S）");
                        onConfirm(nextButton);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so cancelCountdown, and through it onConfirm, pause and dismissal,
                        // can stop this run.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // With countdownSeconds at 10, tick 6 (the seventh tick) gives 3; with 5
                        // seconds, tick 1 gives 3.
                        long item = countdownSeconds - aLong - 1;
                        nextButton.setText(continueText + "（" + item + "S）");
                        // three seconds left: pausing is no longer possible
                        if (item == 3) {
                            pauseButton.setEnabled(false);
                            // Sends the question-tip cue through SocketManager once per countdown
                            // run, on the tick that shows 3.
                            SocketManager.getInstance().sendPlayQuestionTip();
                        }
                    }
                });
    }

    /**
     * Keeps the verdict text on screen for 2.5 s, then hides it, shows the answer panel and starts
     * the countdown. The single timer emission is observed on the main thread, where these view
     * changes happen.
     */
    public final void startRevealDelay() {
        Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so dismissing the dialog can cancel the reveal before it fires.
                        delayDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        resultText.setVisibility(View.GONE);
                        panelView.setVisibility(View.VISIBLE);
                        startCountdown();
                    }
                });
    }

    /**
     * In RxJava, disposing an already disposed or finished subscription has no effect, so this can
     * run before every start and on every confirm.
     */
    public final void cancelCountdown() {
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        if (this.delayDisposable != null) {
            this.delayDisposable.dispose();
        }
        cancelCountdown();
    }

    /**
     * gameType decides which inputs are read. questionInfo is used for types other than 7–10,
     * poetryQuestionInfo only for 7 and 9, and tsrQuestionInfo only for 10. scoresEntity is read
     * for every type except 7, 9 and 10.
     */
    public void showQuestion(int gameType, MsgScoresEntity scoresEntity, QuestionInfo questionInfo, PoetryQuestionInfo poetryQuestionInfo, TsrQuestionInfo tsrQuestionInfo, View.OnClickListener listener) {
        this.nextListener = listener;
        if (gameType == 2) {
            countdownSeconds = 5;
        } else {
            countdownSeconds = 10;
        }
        int questionIndex = RoundState.getInstance().getQuestionIndex();
        int totalQuestions = 0;
        if (gameType == 5) {
            totalQuestions = RoundState.getInstance().getCountdown();
        } else if (gameType == 8) {
            totalQuestions = 5;
        } else {
            totalQuestions = 10;
        }
        // The label becomes 查看得分 once questionIndex reaches the total. For type 8 (total 5), index
        // 4 shows 下一题 and index 5 shows 查看得分. Type 5 takes its total from
        // RoundState.getCountdown().
        if (questionIndex < totalQuestions) {
            this.continueText = "下一题";
        } else {
            this.continueText = "查看得分";
        }
        this.nextButton.setText(continueText);
        // Types 7–10 get no team verdict; for the other types the verdict text names the group and
        // the result.
        if (gameType != 7 && gameType != 8 && gameType != 9 && gameType != 10) {
            int groupId = scoresEntity.getGroupId();
            int result = scoresEntity.getResult();
            // groupId is 1-based. This lookup throws if the id falls outside GroupNames.DEFAULT_GROUP_NAMES, and
            // that happens even for ids 1–6, which are then overridden by the script's own group
            // names.
            String teamName = GroupNames.DEFAULT_GROUP_NAMES[groupId - 1];
            String resultLabel;
            switch (groupId) {
                case 1:
                    teamName = ScriptProgress.getInstance().getGroup1Title();
                    break;
                case 2:
                    teamName = ScriptProgress.getInstance().getGroup2Title();
                    break;
                case 3:
                    teamName = ScriptProgress.getInstance().getGroup3Title();
                    break;
                case 4:
                    teamName = ScriptProgress.getInstance().getGroup4Title();
                    break;
                case 5:
                    teamName = ScriptProgress.getInstance().getGroup5Title();
                    break;
                case 6:
                    teamName = ScriptProgress.getInstance().getGroup6Title();
                    break;
                // Ids above 6 keep the name taken from GroupNames.DEFAULT_GROUP_NAMES.
                default:
                    break;
            }
            // Only result 0 counts as correct; any other value shows the wrong-answer text.
            if (result == 0) {
                resultLabel = "回答正确";
            } else {
                resultLabel = "很遗憾，回答错误";
            }
            this.resultText.setText(teamName + "\n" + resultLabel);
        }
        if (gameType == 2) {
            imageContainer.setVisibility(View.VISIBLE);
            QuestionContent content = questionInfo.getContent();
            // Idiom questions show the question picture; other type-2 questions show the first
            // answer image, so getAnswersPV() must have at least one entry.
            if (questionInfo.getClassType().equals("idiom")) {
                Glide.with(context)
                        .load(ApiUrls.getInstance().buildImageUrl(content.getQuestionPic()))
                        .into(this.questionImage);
            } else {
                Glide.with(context)
                        .load(ApiUrls.getInstance().buildImageUrl(content.getAnswersPV().get(0)))
                        .into(this.questionImage);
            }
            this.questionTitle.setText(content.getTitle());
            String introduce = content.getIntroduce();
            // An empty or null introduction clears the field rather than leaving its previous
            // text.
            if (!TextUtils.isEmpty(introduce)) {
                this.questionIntro.setText(introduce);
            } else {
                this.questionIntro.setText("");
            }
        } else {
            // Types 3, 5, 10 and the default branch format the answer as letter, dot, two spaces,
            // then that option's text; for example, answer "B" gives "B.  " plus option B. A
            // letter other than A to D leaves only "X.  ". A null answer string throws in the
            // string switch.
            StringBuilder answerTextBuilder = new StringBuilder();
            if (gameType == 3) {
                String answerStr = questionInfo.getAnswer();
                answerTextBuilder.append(answerStr + ".  ");
                switch (answerStr) {
                    case "A":
                        answerTextBuilder.append(questionInfo.getOption_A());
                        break;
                    case "B":
                        answerTextBuilder.append(questionInfo.getOption_B());
                        break;
                    case "C":
                        answerTextBuilder.append(questionInfo.getOption_C());
                        break;
                    case "D":
                        answerTextBuilder.append(questionInfo.getOption_D());
                        break;
                }
            } else if (gameType == 5) {
                // Type 5 reads its answer and options from the nested BatonQuestionInfo rather
                // than from questionInfo itself.
                BatonQuestionInfo content = questionInfo.getQuestionInfo();
                String answerStr = content.getAnswerStr();
                answerTextBuilder.append(answerStr + ".  ");
                switch (answerStr) {
                    case "A":
                        answerTextBuilder.append(content.getOption_A());
                        break;
                    case "B":
                        answerTextBuilder.append(content.getOption_B());
                        break;
                    case "C":
                        answerTextBuilder.append(content.getOption_C());
                        break;
                    case "D":
                        answerTextBuilder.append(content.getOption_D());
                        break;
                }
            } else if (gameType == 7 || gameType == 9) {
                // Types 7 and 9 show only the prefixed answer string, with no option letter.
                String answerStr = "答案：" + poetryQuestionInfo.getAnswerStr();
                answerTextBuilder.append(answerStr);
            } else if (gameType == 10) {
                String answerStr = tsrQuestionInfo.getAnswerStr();
                answerTextBuilder.append(answerStr + ".  ");
                switch (answerStr) {
                    case "A":
                        answerTextBuilder.append(tsrQuestionInfo.getOption_A());
                        break;
                    case "B":
                        answerTextBuilder.append(tsrQuestionInfo.getOption_B());
                        break;
                    case "C":
                        answerTextBuilder.append(tsrQuestionInfo.getOption_C());
                        break;
                    case "D":
                        answerTextBuilder.append(tsrQuestionInfo.getOption_D());
                        break;
                }
            } else if (gameType == 8) {
                // Type 8 lists the round and question numbers, then the winning team on its own
                // line.
                answerTextBuilder.append("第" + RoundState.getInstance().getRound() + "轮");
                answerTextBuilder.append("\n");
                answerTextBuilder.append("第" + questionIndex + "题");
                answerTextBuilder.append("\n");
                String answerStr;
                // A question_number of 0 shows no winner (无). Otherwise win_team is 1-based, so
                // team 2 is looked up with getGroupTitle(1).
                if (scoresEntity.getQuestion_number() == 0) {
                    answerStr = "获胜队伍     " + "无";
                } else {
                    int winTeam = scoresEntity.getWin_team();
                    scoresEntity.getOrder_number();
                    answerStr = "获胜队伍     " + ScriptProgress.getInstance().getGroupTitle(winTeam - 1);
                }
                answerTextBuilder.append(answerStr);
            } else {
                // Songrelay questions reveal the relay button, which sends the play-music message
                // through SocketManager.
                if (questionInfo.getClassType().equals("songrelay")) {
                    relayButton.setVisibility(View.VISIBLE);
                }
                QuestionContent content = questionInfo.getContent();
                String answerStr = content.getAnswerStr();
                answerTextBuilder.append(answerStr + ".  ");
                switch (answerStr) {
                    case "A":
                        answerTextBuilder.append(content.getOption_A());
                        break;
                    case "B":
                        answerTextBuilder.append(content.getOption_B());
                        break;
                    case "C":
                        answerTextBuilder.append(content.getOption_C());
                        break;
                    case "D":
                        answerTextBuilder.append(content.getOption_D());
                        break;
                }
            }
            this.optionsText.setVisibility(View.VISIBLE);
            this.optionsText.setText(answerTextBuilder.toString());
        }
        // Types 7–10 have no verdict to show, so they go straight to the panel and the countdown;
        // the other types show the verdict for 2.5 s first.
        if (gameType == 7 || gameType == 8 || gameType == 9 || gameType == 10) {
            this.resultText.setVisibility(View.GONE);
            this.panelView.setVisibility(View.VISIBLE);
            startCountdown();
        } else {
            startRevealDelay();
        }
    }
}
