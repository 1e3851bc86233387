/*
 * Two-choice selection dialog. Tapping an option marks it selected and swaps the icons, but only
 * the confirm button reports the choice to SelectListener and closes the dialog. The selection is
 * kept in the views' selected state rather than in a field, so confirmSelection reads it back from
 * firstOption and secondOption. Cancel closes without reporting anything.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartaro.redgame.R;

import app.dialog.loading.DialogHolder;
import app.ui.base.BaseDialog;
import app.common.util.toast.ToastUtil;

public class ModeSelectDialog extends BaseDialog {
    public SelectListener selectListener;
    public RelativeLayout firstOption;
    public RelativeLayout secondOption;
    public ImageView firstIcon;
    public ImageView secondIcon;

    public interface SelectListener {
        void onSelect(int position);
    }

    /**
     * Keeps the two options mutually exclusive: after any tap exactly one is selected, and its
     * icon is switched to ic_selected.
     */
    private void selectFirst(View v) {
        firstOption.setSelected(true);
        secondOption.setSelected(false);
        firstIcon.setImageResource(R.drawable.ic_selected);
        secondIcon.setImageResource(R.drawable.ic_selection);
    }

    private void selectSecond(View v) {
        firstOption.setSelected(false);
        secondOption.setSelected(true);
        firstIcon.setImageResource(R.drawable.ic_selection);
        secondIcon.setImageResource(R.drawable.ic_selected);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        confirmSelection();
    }

    /**
     * Neither option starts out selected, so confirming before any tap shows a toast asking for a
     * choice and leaves the dialog open. The reported value runs opposite to layout order: the
     * first option (proximity_option) reports 2 and the second (offline_option) reports 1. The
     * dialog is dismissed even when no listener is set.
     */
    public final void confirmSelection() {
        boolean firstSelected = firstOption.isSelected();
        boolean secondSelected = secondOption.isSelected();
        if (firstSelected) {
            if (selectListener != null) {
                selectListener.onSelect(2);
            }
            dismiss();
        } else if (secondSelected) {
            if (selectListener != null) {
                selectListener.onSelect(1);
            }
            dismiss();
        } else ToastUtil.show("请选择进入方式");
    }

    public ModeSelectDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder dialog) {
        firstOption = dialog.findViewById(R.id.proximity_option);
        secondOption = dialog.findViewById(R.id.offline_option);
        firstIcon = dialog.findViewById(R.id.proximity_option_icon);
        secondIcon = dialog.findViewById(R.id.offline_option_icon);
        firstOption.setOnClickListener((v) -> {
            selectFirst(v);
        });
        secondOption.setOnClickListener((v) -> {
            selectSecond(v);
        });
        dialog.findViewById(R.id.dismiss).setOnClickListener((v) -> {
            onCancelClick(v);
        });
        dialog.findViewById(R.id.confirm).setOnClickListener((v) -> {
            onConfirmClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mode_select;
    }

    public void setListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
