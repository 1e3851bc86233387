/*
 * Presents a question's answer image, title and introduction while a ten-second countdown runs
 * toward publishing scores automatically. The countdown starts as soon as views are bound, can be
 * paused and restarted from ten, and is cancelled on submit and on dismiss. Publishing, by timer
 * or button, may first send a show-scores message through SocketManager and then calls the submit
 * listener; the confirm button only calls the confirm listener. The dialog cannot be cancelled by
 * back press or outside touch.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.app.R;
import app.ui.base.BaseDialog;
import app.game.session.ApiUrls;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import com.gartaro.entity.gson.FeatherQuestionInfo;
import com.bumptech.glide.Glide;
import app.dialog.loading.DialogHolder;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class QuestionScoreDialog extends BaseDialog {

    /**
     * Question number passed to bind; publishing compares it against the current link's number to
     * decide whether to also send show-scores.
     */
    public int currentNumber = 0;

    public ImageView answerImage;
    public TextView titleText;
    public TextView introText;
    public AppCompatButton multiChoiceButton;
    public AppCompatButton pauseButton;
    public AppCompatButton publishButton;

    /**
     * Handle for the running countdown, read by cancelCountdown; each new countdown overwrites it
     * in onSubscribe.
     */
    public Disposable countdownDisposable;

    public View.OnClickListener confirmListener;
    public View.OnClickListener submitListener;

    public QuestionScoreDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        holder.findViewById(R.id.text3);
        answerImage = (ImageView) holder.findViewById(R.id.image1);
        titleText = (TextView) holder.findViewById(R.id.text1);
        introText = (TextView) holder.findViewById(R.id.text2);
        pauseButton = (AppCompatButton) holder.findViewById(R.id.button_submit);
        multiChoiceButton = (AppCompatButton) holder.findViewById(R.id.button_confirm);
        publishButton = (AppCompatButton) holder.findViewById(R.id.button_scores);

        holder.findViewById(R.id.button_submit).setOnClickListener((view) -> onPauseClick(view));
        holder.findViewById(R.id.button_confirm).setOnClickListener((view) -> onConfirmClick(view));
        holder.findViewById(R.id.button_scores).setOnClickListener((view) -> onPublishClick(view));

        // Starting here means the countdown is already running before bind supplies the question
        // and listeners.
        startCountdown();
        // Cancelling on dismiss stops the timer from ticking or publishing after the dialog is
        // gone.
        dialogView.setOnDismissListener((di) -> onDismiss(di));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_question_score;
    }

    @Override
    public void onInit() {
        super.onInit();
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);
    }

    public final void startCountdown() {
        pauseButton.setText("暂停");
        // Disposes any earlier countdown first so a restart does not leave a second timer updating
        // the label.
        cancelCountdown();

        int maxCount = 10;
        publishButton.setText("公布评分（" + maxCount + "S）");
        // ticks once per second, ten times, then publishes automatically
        Observable
                .interval(1, TimeUnit.SECONDS)
                .take(maxCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // interval emits 0 to 9, one per second; tick 0 shows 9S and tick 9 shows
                        // 0S, then onComplete fires.
                        long num = maxCount - aLong - 1;
                        publishButton.setText("公布评分（" + num + "S）");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // After the tenth tick the publish button is disabled and publishing runs
                        // as if it were clicked; startCountdown does not re-enable it.
                        publishButton.setText("公布评分（" + 0 + "S）");
                        publishButton.setEnabled(false);
                        onPublishClick(publishButton);
                    }
                });
    }
    public final void cancelCountdown(){
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }
    public void bind(int currentNumber, FeatherQuestionInfo info, View.OnClickListener confirmListener, View.OnClickListener submitListener) {
        //region 初始化
        this.currentNumber = currentNumber;
        this.confirmListener = confirmListener;
        this.submitListener = submitListener;
        //endregion

        //region 设置题目信息
        String imageUrl = info.getAnswersPV().get(0);
        Glide.with(context)
                .load(ApiUrls.getInstance().buildImageUrl(imageUrl))
                .into(answerImage);
        titleText.setText(info.getTitle());

        String introduce = info.getIntroduce();
        // isEmpty also covers null, so a missing introduction clears the text.
        if (TextUtils.isEmpty(introduce)) {
            introText.setText("");
        } else {
            introText.setText(introduce);
        }
        int type = info.getAnswerType();
        // Answer type 1 shows the confirm button; every other type hides it.
        if (type == 1) {
            multiChoiceButton.setVisibility(View.VISIBLE);
        } else {
            multiChoiceButton.setVisibility(View.GONE);
        }
        //endregion
    }

    private void onPauseClick(View view) {
        // The button's own text holds the paused state, and the pause label means the countdown is
        // running. Resuming starts over from ten rather than from where it stopped: pausing at 4S
        // and resuming shows 10S again.
        if (pauseButton.getText().toString().equals("暂停")) {
            pauseButton.setText("继续");

            cancelCountdown();
            publishButton.setText("公布评分（10S）");
        } else {
            startCountdown();
        }
    }

    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    private void onPublishClick(View view) {
        // Index -1 skips the check. Otherwise, e.g. with a current link number of 3, show-scores
        // is sent for currentNumber 3 or more but not for 2; submit runs either way.
        if (ScriptProgress.getInstance().getIndex() != -1) {
            int maxTime = ScriptProgress.getInstance().getCurrentLink().getNumber();
            if (this.currentNumber >= maxTime) {
                SocketManager.getInstance().sendShowScores();
            }
        }
        submit(view);
    }

    public final void submit(View view) {
        // Cancels first so a manual publish is not followed by the timer's own publish.
        cancelCountdown();
        if (submitListener != null) {
            submitListener.onClick(view);
        }
    }

    private void onDismiss(DialogInterface di) {
        cancelCountdown();
    }
}
