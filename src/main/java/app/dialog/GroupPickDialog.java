/*
 * Shows a three-column grid of answer groups, lets the user pick one, and reports the chosen group
 * id together with which of two confirm buttons was pressed. showGroups must run after the views
 * are bound, because it uses groupList, and before any confirm click, because confirmSelection
 * reads groupAdapter and groupIds. groupIds and groupItems are filled in the same order, so
 * adapter position p maps to groupIds.get(p). Tapping an item only moves the adapter's selection;
 * the listener is called from confirmSelection, which then dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartaro.entity.gson.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import app.dialog.loading.DialogHolder;
import app.common.util.toast.ToastUtil;
import app.ui.adapter.GroupPickAdapter;
import app.ui.base.BaseDialog;
import app.game.session.ScriptProgress;
import app.widget.decoration.GridDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 分组选择
 */
public class GroupPickDialog extends BaseDialog {

    public RecyclerView groupList;
    public GroupSelectListener selectionListener;
    /**
     * Group ids as decimal strings, in the same order as groupItems; confirmSelection indexes it
     * by adapter position.
     */
    public ArrayList<String> groupIds;
    public GroupPickAdapter groupAdapter;
    /**
     * A single list instance, cleared on each showGroups call and refilled before it is handed to
     * a new adapter.
     */
    public List<GroupInfo> groupItems = new ArrayList<>();

    public GroupPickDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        // Wires three click targets: one closes the dialog, and the other two confirm with button
        // index 0 or 1.
        this.groupList = (RecyclerView) holder.findViewById(2131231369);
        holder.findViewById(2131231112).setOnClickListener(view -> onCloseClick(view));
        holder.findViewById(2131230879).setOnClickListener(view -> onFirstModeClick(view));
        holder.findViewById(2131230842).setOnClickListener(view -> onSecondModeClick(view));
    }

    @Override
    public int getLayoutId() {
        return 2131427388;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onFirstModeClick(View view) {
        confirmSelection(0);
    }

    private void onSecondModeClick(View view) {
        confirmSelection(1);
    }

    /**
     * Records the selection only; nothing is reported until a confirm button is pressed.
     */
    private void onGroupItemClick(BaseQuickAdapter adapter, View view, int position) {
        groupAdapter.setSelectedPosition(position);
    }

    /**
     * The adapter starts at -1, so confirming before any tap shows a toast asking for a group and
     * keeps the dialog open. Otherwise the id string at that position is parsed and passed on with
     * buttonIndex, and the dialog dismisses whether or not a listener is set.
     */
    public final void confirmSelection(int buttonIndex) {
        int selectedPosition = this.groupAdapter.getSelectedPosition();
        if (selectedPosition == -1) {
            ToastUtil.show("请选择答题分组");
        } else {
            String groupId = this.groupIds.get(selectedPosition);
            if (this.selectionListener != null) {
                this.selectionListener.onSelect(Integer.valueOf(groupId), buttonIndex);
            }
            dismiss();
        }
    }

    public void showGroups(ArrayList<String> ids, GroupSelectListener listener) {
        this.groupIds = ids;
        this.selectionListener = listener;
        this.groupItems.clear();
        for (int i = 0; i < ids.size(); i++) {
            // Ids are treated as 1-based: the id "3" fetches the ScriptProgress group at index 2.
            // A non-numeric id makes Integer.valueOf throw NumberFormatException.
            int index = Integer.valueOf(ids.get(i));
            this.groupItems.add(ScriptProgress.getInstance().getGroup(index - 1));
        }
        GridDividerDecoration.DecorationBuilder builder = new GridDividerDecoration.DecorationBuilder(context);
        builder.setColor(context.getResources().getColor(2131034423));
        builder.setSpacing(context.getResources().getDimensionPixelSize(2131100621));
        builder.setPadding(context.getResources().getDimensionPixelSize(2131100444));
        GridDividerDecoration divider = builder.build();
        this.groupList.addItemDecoration(divider);
        // Three columns, so five groups lay out as one row of 3 and one row of 2.
        this.groupList.setLayoutManager(new GridLayoutManager(context, 3));
        // Starts with -1 selected, so confirmSelection can tell that nothing has been picked yet.
        this.groupAdapter = new GroupPickAdapter(this.groupItems, -1);
        this.groupAdapter.setEmptyView(2131231540);
        this.groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            onGroupItemClick(adapter, view, position);
        });
        this.groupList.setAdapter(this.groupAdapter);
    }

    public interface GroupSelectListener {
        void onSelect(int groupId, int buttonIndex);
    }
}
