/*
 * Shows one of two option areas, chosen by the shared ToggleState, and reports a tap on the
 * visible one to the OptionListener as option 1 or 2. The close and dismiss buttons only close the
 * dialog. The layout is bound once, in the constructor, through BaseDialog, so the visibility
 * reflects ToggleState when the dialog is built, not when show() is called.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.gartaro.redgame.R;

import app.dialog.loading.DialogHolder;
import app.game.session.ToggleState;
import app.ui.base.BaseDialog;

public class ChoiceDialog extends BaseDialog {
    /**
     * May stay null, in which case option taps are ignored; set it with setListener before the
     * user can tap.
     */
    public OptionListener listener;

    public interface OptionListener {
        void onOption(int option);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * Reports the option without closing the dialog; the listener has to dismiss it if needed.
     */
    private void onFirstOptionClick(View v) {
        if (listener != null) {
            listener.onOption(1);
        }
    }

    private void onSecondOptionClick(View v) {
        if (listener != null) {
            listener.onOption(2);
        }
    }

    public ChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder dialog) {
        View containsOptionsView = dialog.findViewById(R.id.first_holder);
        View opposeOptionsView = dialog.findViewById(R.id.first_holder2);

        // When enabled, first_holder is shown and first_holder2 hidden, so only one option can be
        // tapped: enabled yields option 1, disabled yields option 2.
        ToggleState state = ToggleState.getInstance();
        if(state.isEnabled()) {
            containsOptionsView.setVisibility(View.VISIBLE);
            opposeOptionsView.setVisibility(View.GONE);
        } else {
            containsOptionsView.setVisibility(View.GONE);
            opposeOptionsView.setVisibility(View.VISIBLE);
        }

        dialog.findViewById(R.id.close_image).setOnClickListener((v) -> {
            onCloseClick(v);
        });

        dialog.findViewById(R.id.dismiss).setOnClickListener((v) -> {
            onDismissClick(v);
        });

        dialog.findViewById(R.id.first_holder).setOnClickListener((v) -> {
            onFirstOptionClick(v);
        });
        dialog.findViewById(R.id.first_holder2).setOnClickListener((v) -> {
            onSecondOptionClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_screenshot_choice;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }
}
