/*
 * Asks the user to accept or decline one answer group, showing that group's title. bind records
 * the group and listener, writes the title into the label, and enables the zero button only when
 * the caller's current group equals this group. Clicking zero or one passes that value and the
 * group to the listener through notifyChoice, then dismisses; close dismisses without notifying.
 * onBindView must run before bind, because bind uses the button and label it looks up.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;
import app.ui.base.BaseDialog;
import app.game.session.ScriptProgress;
import app.dialog.loading.DialogHolder;

public class AnswerGroupSelectDialog extends BaseDialog {
    public Button confirmButton;
    public TextView groupLabel;
    public OnGroupSelectListener listener;

    public int group;
    public interface OnGroupSelectListener {
        void onGroupSelect(int group, int result);
    }

    public AnswerGroupSelectDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        holder.findViewById(R.id.button_close).setOnClickListener((view) -> onCloseClick(view));

        groupLabel = (TextView) holder.findViewById(R.id.text);
        // The zero button is kept as a field so bind can toggle whether it is enabled.
        confirmButton = (Button) holder.findViewById(R.id.button_zero);

        confirmButton.setOnClickListener((view) -> onZeroClick(view));
        holder.findViewById(R.id.button_one).setOnClickListener((view) -> onOneClick(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_answer_group_confirm;
    }

    /**
     * Calls the listener first, then dismisses; without a listener it only dismisses.
     */
    public final void notifyChoice(int value) {
        if (listener != null) {
            listener.onGroupSelect(group, value);
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onZeroClick(View view) {
        notifyChoice(0);
    }

    private void onOneClick(View view) {
        notifyChoice(1);
    }

    public int getGroup() {
        return group;
    }

    public void bind(int current, int group, OnGroupSelectListener listener) {
        // Example: current 2 and group 2 enable the zero button; current 2 and group 4 disable it,
        // leaving only the one button and close usable.
        confirmButton.setEnabled(current == group);
        this.group = group;
        this.listener = listener;

        // Groups 1 to 5 get their own title; anything else, including 0 or 7, falls through to the
        // sixth group's title.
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
