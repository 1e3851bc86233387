/*
 * Shows a dialog labelled with one answer group's title and reports a 0 or 1 choice for that
 * group. bind must run after onBindView, because it writes into the label view found there; it
 * also stores the group and listener that notifyChoice later reads. Both choice buttons go through
 * notifyChoice, which calls the listener if one is set and then dismisses, while the close button
 * only dismisses without notifying.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import app.ui.base.BaseDialog;
import app.game.session.ScriptProgress;
import app.dialog.loading.DialogHolder;

public class AnswerGroupDialog extends BaseDialog {
    public TextView groupLabel;
    public OnChoiceListener listener;

    /**
     * Group number set by bind; values 1 to 5 pick their own title and any other value shows the
     * sixth group's title.
     */
    public int group;
    public interface OnChoiceListener {
        void onChoice(int group, int value);
    }

    public AnswerGroupDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        holder.findViewById(R.id.button_close).setOnClickListener((view) -> onCloseClick(view));

        TextView titleText = (TextView) holder.findViewById(R.id.text1);
        groupLabel = (TextView) holder.findViewById(R.id.text);

        holder.findViewById(R.id.button_zero).setOnClickListener((view) -> onChooseZero(view));
        holder.findViewById(R.id.button_one).setOnClickListener((view) -> onChooseOne(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_answer_group;
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing; with a
     * null listener the dialog is simply dismissed.
     */
    public final void notifyChoice(int value) {
        if (listener != null) {
            listener.onChoice(group, value);
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onChooseZero(View view) {
        notifyChoice(0);
    }

    private void onChooseOne(View view) {
        notifyChoice(1);
    }

    public int getGroup() {
        return group;
    }

    public void bind(int group, OnChoiceListener listener) {
        this.group = group;
        this.listener = listener;

        // Each branch puts the same prefix before a title from ScriptProgress; for example group 3
        // shows the prefix plus getGroup3Title(), while 0, 6 or -1 all land in the final else.
        String temp = null;
        if (group == 1) {
            temp = "*答题分组：" + ScriptProgress.getInstance()
                    .getGroup1Title();
        } else if (group == 2) {
            temp = "*答题分组：" + ScriptProgress.getInstance()
                    .getGroup2Title();
        } else if (group == 3) {
            temp = "*答题分组：" + ScriptProgress.getInstance()
                    .getGroup3Title();
        } else if (group == 4) {
            temp = "*答题分组：" + ScriptProgress.getInstance()
                    .getGroup4Title();
        } else if (group == 5) {
            temp = "*答题分组：" + ScriptProgress.getInstance()
                    .getGroup5Title();
        } else {
            temp = "*答题分组：" + ScriptProgress.getInstance()
                    .getGroup6Title();
        }

        groupLabel.setText(temp);
    }
}
