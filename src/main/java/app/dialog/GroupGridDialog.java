/*
 * Lets the user pick one run group from a three-column grid and confirm it. bind turns the
 * caller's list of numeric strings into GroupInfo entries from ScriptProgress and preselects the
 * one matching the given value. Tapping a cell only moves the adapter's selection, and confirm
 * reports the chosen number to a GroupPickDialog.GroupSelectListener before dismissing. bind must
 * follow onBindView and come before any confirm click, since confirm reads the adapter it creates.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.R;
import app.ui.base.BaseDialog;
import app.game.session.ScriptProgress;
import app.ui.adapter.GroupPickAdapter;
import app.widget.decoration.GridDividerDecoration;
import com.gartaro.entity.gson.GroupInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.dialog.loading.DialogHolder;
import app.common.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupGridDialog extends BaseDialog {
    public RecyclerView recyclerView;
    public GroupPickAdapter adapter;
    public List<GroupInfo> groups = new ArrayList<>();
    /**
     * Kept so confirm can map the adapter position back to the group number string.
     */
    public ArrayList<String> numbers;

    public GroupPickDialog.GroupSelectListener listener;

    public GroupGridDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        recyclerView = (RecyclerView) holder.findViewById(R.id.recycler_view);

        holder.findViewById(R.id.button_close).setOnClickListener((view) -> onCancelClick(view));
        holder.findViewById(R.id.button_ok).setOnClickListener((view) -> onConfirmClick(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_group_pick;
    }

    // region 事件
    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Position -1 means nothing is selected: a toast asks for a choice and the dialog stays open.
     * Otherwise, e.g. numbers ["2","5","7"] with position 1, the listener gets 5 and -1 as its
     * second argument.
     */
    private void onConfirmClick(View view) {
        int position = adapter.getSelectedPosition();
        if (position == -1) {
            ToastUtil.show("请选择奔跑分组");
            return;
        }
        String item = numbers.get(position);
        if (listener != null) {
            listener.onSelect(Integer.valueOf(item), -1);
        }
        dismiss();
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        adapter.setSelectedPosition(position);
    }
    //endregion

    public void bind(int value, ArrayList<String> numbers, GroupPickDialog.GroupSelectListener listener) {
        this.numbers = numbers;
        this.listener = listener;

        groups.clear();
        int selected = -1;
        // Numbers are 1-based while ScriptProgress.getGroup is indexed from 0. Example: numbers
        // ["2","5","7"] with value 5 yields groups 1, 4 and 6 and selected 1; a value not in the
        // list leaves selected at -1. A non-numeric string throws NumberFormatException from
        // Integer.valueOf.
        for (int i = 0; i < numbers.size(); ++i) {
            int number = Integer.valueOf(numbers.get(i));
            groups.add(ScriptProgress.getInstance().getGroup(number - 1));
            if (value == number) {
                selected = i;
            }
        }

        GridDividerDecoration.DecorationBuilder builder = new GridDividerDecoration.DecorationBuilder(context);
        builder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        builder.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.divider_horizontal_width));
        builder.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.divider_vertical_width));
        GridDividerDecoration g = builder.build();

        recyclerView.addItemDecoration(g);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new GroupPickAdapter(groups, selected);
        // Clicks are registered on the child view with id text, so the child click listener, not
        // an item click listener, drives selection.
        adapter.addChildClickViewIds(R.id.text);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        recyclerView.setAdapter(adapter);
    }
}
