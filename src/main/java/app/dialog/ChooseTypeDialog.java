/*
 * Asks the user to pick one of two options and reports the pick through Callback as 1 or 2.
 * Tapping an option marks it selected and swaps the two icons so the picked one shows the
 * certain-car image. Confirm reads those selected flags, and cancel reports onCancelled; both
 * dismiss. setContent must come after onBindView has filled the text fields, and onInit turns off
 * cancelling and outside-touch cancelling on dialogView, so closing goes through the two buttons.
 */
package app.dialog;

import android.content.Context;
import com.gartaro.redgame.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.toast.ToastUtil;
import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;

public class ChooseTypeDialog extends BaseDialog {
    /**
     * The selected flag on these two views is the only record of the user's choice;
     * confirmSelection reads it back rather than keeping a separate field.
     */
    public View firstOption, secondOption;
    public ImageView firstIcon, secondIcon;
    public TextView titleText, secondTypeText, firstTypeText, hintText;
    public Callback callback;

    public ChooseTypeDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        firstOption = holder.findViewById(R.id.show_type_certain_car_layout);
        secondOption = holder.findViewById(R.id.show_type_able_car_layout);

        firstIcon = holder.findViewById(R.id.show_type_image_car_password);
        secondIcon = holder.findViewById(R.id.show_type_image_phone_password);

        titleText = holder.findViewById(R.id.choose_type_title_text);
        secondTypeText = holder.findViewById(R.id.choose_type_car_phone_text);
        firstTypeText = holder.findViewById(R.id.choose_type_certain_car_text);
        hintText = holder.findViewById(R.id.choose_type_hint_text);

        firstOption.setOnClickListener(v -> onFirstSelected(v));
        secondOption.setOnClickListener(v -> onSecondSelected(v));
        holder.findViewById(R.id.choose_type_confirm_button).setOnClickListener(v -> onConfirmClicked(v));
        holder.findViewById(R.id.choose_type_cancel_button).setOnClickListener(v -> onCancelClicked(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choose_type;
    }

    @Override
    public void onInit() {
        super.onInit();
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);
    }

    /**
     * The flags are always set as a pair, so after any tap exactly one option is selected and the
     * icons mirror that.
     */
    private void onFirstSelected(View v) {
        firstOption.setSelected(true);
        secondOption.setSelected(false);
        firstIcon.setImageResource(R.mipmap.show_type_icon_certain_car);
        secondIcon.setImageResource(R.mipmap.show_type_icon_main_page);
    }

    private void onSecondSelected(View v) {
        firstOption.setSelected(false);
        secondOption.setSelected(true);
        firstIcon.setImageResource(R.mipmap.show_type_icon_main_page);
        secondIcon.setImageResource(R.mipmap.show_type_icon_certain_car);
    }

    private void onConfirmClicked(View v) {
        confirmSelection();
    }

    /**
     * The callback hears of the cancel before the dialog is dismissed; a null callback just
     * closes.
     */
    private void onCancelClicked(View v) {
        if (callback != null) callback.onCancelled();
        dismiss();
    }

    /**
     * Every text view used here is assigned only in onBindView, so calling this earlier fails on a
     * null field.
     */
    public void setContent(String title, String firstType, String secondType, String hint, Callback listener) {
        this.callback = listener;
        titleText.setText(title);
        firstTypeText.setText(firstType);
        secondTypeText.setText(secondType);
        hintText.setText(hint);
    }

    /**
     * The first option is checked before the second, giving 1 or 2; after tapping only the second
     * option, first is false and second true, so onSelected(2) fires. If neither is selected, a
     * toast asks for a choice and the dialog stays open.
     */
    public final void confirmSelection() {
        boolean first = firstOption.isSelected();
        boolean second = secondOption.isSelected();
        if (first) {
            if (callback != null) callback.onSelected(1);
            dismiss();
        } else if (second) {
            if (callback != null) callback.onSelected(2);
            dismiss();
        } else {
            ToastUtil.show("请选择使用类型");
        }
    }

    /**
     * onSelected gets 1 or 2 and is called only from confirmSelection; onCancelled is called only
     * from the cancel button.
     */
    public interface Callback {
        void onSelected(int type);
        void onCancelled();
    }
}
