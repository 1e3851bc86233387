/*
 * Detail dialog for a quiz activity link. bind fills the title, cover image, intro, per-round
 * question count and duration from the LinkInfo, decides which question set and round count to
 * use, then fills in the company name and the totals. setSelection later swaps the question set
 * and round count and refreshes those two texts. Each of the three buttons passes the current
 * state to the Listener and closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartaro.entity.gson.ActInfo;
import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.entity.gson.QuestionNameInfo;
import com.gartaro.redgame.R;

import java.util.List;

import app.dialog.loading.DialogHolder;
import app.game.session.ApiUrls;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.ui.base.BaseDialog;

public class QuestionLinkDialog extends BaseDialog {
    public LinkInfo linkInfo;
    public int position;
    public TextView titleView;
    public ImageView imageView;
    public TextView introView;
    public TextView numberView;
    public TextView countView;
    public TextView durationView;
    public TextView companyView;
    public View historyHint;
    public View confirmButton;
    public List<QuestionNameInfo> questionList;
    public Listener listener;
    /**
     * Defaults used until bind or setSelection replaces them.
     */
    public int questionId = -1;
    public int questionNumber = 1;

    /**
     * onConfirm and onRetry default to no-ops, so an implementer only has to provide onStart.
     */
    public interface Listener {
        default void onConfirm(LinkInfo linkInfo, List<QuestionNameInfo> questionList, int position) {
        }

        default void onRetry(int questionId, LinkInfo linkInfo, int position) {
        }

        void onStart(LinkInfo linkInfo, int questionId, int questionNumber, int position);
    }

    public QuestionLinkDialog(Context context) {
        super(context);
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm(linkInfo, questionList, position);
        }
        dismiss();
    }

    private void onRetryClick(View v) {
        if (listener != null) {
            listener.onRetry(questionId, linkInfo, position);
        }
        dismiss();
    }

    private void onStartClick(View v) {
        if (listener != null) {
            listener.onStart(linkInfo,
                    questionId,
                    questionNumber,
                    position);
        }
        dismiss();
    }

    @Override
    public void onBindView(DialogHolder dialog) {
        titleView = dialog.findViewById(R.id.title_label);
        imageView = dialog.findViewById(R.id.avatar);
        introView = dialog.findViewById(R.id.brief);
        companyView = dialog.findViewById(R.id.company);
        historyHint = dialog.findViewById(R.id.history);
        confirmButton = dialog.findViewById(R.id.confirm_layout);
        numberView = dialog.findViewById(R.id.number);
        countView = dialog.findViewById(R.id.question_count);
        durationView = dialog.findViewById(R.id.duration);
        // The view with id cancel reports onConfirm and confirm_layout reports onRetry; each one
        // closes the dialog afterwards.
        dialog.findViewById(R.id.cancel).setOnClickListener((v) -> {
            onConfirmClick(v);
        });
        dialog.findViewById(R.id.confirm_layout).setOnClickListener((v) -> {
            onRetryClick(v);
        });
        dialog.findViewById(R.id.start_btn).setOnClickListener((v) -> {
            onStartClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_link_question;
    }

    /**
     * Must run after construction, because it writes into views found in onBindView. The activity
     * info needs at least one menu picture; its uri becomes the cover image URL, and a failed load
     * shows the default_activity color.
     */
    public void bind(LinkInfo linkInfo,
                     int position,
                     int questionId,
                     int questionNumber,
                     List<QuestionNameInfo> questionList,
                     Listener listener) {
        this.linkInfo = linkInfo;
        this.position = position;
        this.questionList = questionList;
        this.listener = listener;
        titleView.setText(linkInfo.getTitle());
        ActInfo info = linkInfo.getInfo();
        String url = ApiUrls.getInstance().buildEventUrl(info.getMenu_pics().get(0).getUri());
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.color.default_activity)
                        .error(R.color.default_activity))
                .into(imageView);
        // For pass_down_gpss relevance, the per-round count text gets a per-group note.
        String tail = linkInfo.getInfo().getRelevance().equals("pass_down_gpss") ? "题(每组)，每轮结束将公布得分" : "题，每轮结束将公布得分";
        introView.setText("简介：" + info.getIntro());
        numberView.setText("每轮：" + info.getQuestion_number() + tail);
        // duration is given in seconds
        durationView.setText("每轮预计耗时：" + info.getDuration() / 60L + "分钟");

        // When position is not -1, the round count and question set come from linkInfo. A custom
        // question id of 0 means none, so the activity's selected question id is used instead.
        // Position -1 uses the questionId and questionNumber passed in.
        if (position != -1) {
            this.questionNumber = linkInfo.getNumber();
            int id = linkInfo.getCustom_question_id();
            if (id == 0) {
                id = linkInfo.getInfo().getSelect_question_id();
            }
            this.questionId = id;
        } else {
            this.questionNumber = questionNumber;
            this.questionId = questionId;
        }


        refreshCompanyName();
        refreshQuestionCount();
    }

    /**
     * Searches questionList in order for the entry whose id equals questionId, and the first match
     * sets the company text. With no list, an empty list or no match, the previous text stays.
     */
    public final void refreshCompanyName() {
        if (questionList == null || questionList.size() <= 0) return;
        for (QuestionNameInfo info : questionList) {
            if (info.getId() == questionId) {
                companyView.setText(info.getCompanyName());
                return;
            }
        }
    }

    /**
     * The total is questionNumber times a factor that depends on relevance: 5 per group for
     * pass_down_gpss, 1 for chicken_feather_skdsa, 5 for flyingFlowerOrder and 10 otherwise. With
     * 3 rounds, the default case shows 30 questions over 3 rounds. For history, the count text is
     * left unchanged and the history hint and confirm_layout are hidden.
     */
    public final void refreshQuestionCount() {
        String relevance = linkInfo.getInfo().getRelevance();
        if (relevance.equals("history")) {
            historyHint.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        } else {
            if (relevance.equals("pass_down_gpss")) {
                countView.setText("每组可答" + (questionNumber * 5) + "题，共" + questionNumber + "轮");
            } else if (relevance.equals("chicken_feather_skdsa")) {
                countView.setText((questionNumber * 1) + "题，共" + questionNumber + "轮");
            } else if (relevance.equals("flyingFlowerOrder")) {
                countView.setText((questionNumber * 5) + "题，共" + questionNumber + "轮");
            } else {
                countView.setText((questionNumber * 10) + "题，共" + questionNumber + "轮");
            }
        }
    }

    /**
     * Requires bind to have set linkInfo first, because the count refresh reads its relevance.
     */
    public void setSelection(int questionId, int questionNumber) {
        this.questionId = questionId;
        this.questionNumber = questionNumber;
        refreshCompanyName();
        refreshQuestionCount();
    }
}
