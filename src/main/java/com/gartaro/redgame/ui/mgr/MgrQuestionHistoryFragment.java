/*
 * Shows a two-column grid of groups for a history game and keeps their steps and selection in line
 * with socket events. newInstance passes the group indexes as strings. initView builds one
 * GroupHistoryInfo per index with step 0 and a title from ScriptProgress, then selects the first
 * group. hitPrepareListener is registered with SocketManager in initView and removed in
 * onDestroyView. A hit-prepare event updates the matching group's step and moves the selection to
 * the next group, and a start event puts the adapter into playing mode.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartaro.entity.gson.GroupHistoryInfo;
import com.gartaro.entity.gson.HistoryGameHitPrepare;
import com.gartaro.redgame.R;

import java.util.ArrayList;
import java.util.List;

import app.common.util.toast.ToastUtil;
import app.game.listener.GameEventListener;
import app.game.session.SocketManager;
import app.game.session.ScriptProgress;
import app.ui.adapter.GroupHistoryAdapter;
import app.widget.decoration.GridDividerDecoration;
import app.ui.base.BaseFragment;

public class MgrQuestionHistoryFragment extends BaseFragment {

    public static MgrQuestionHistoryFragment newInstance(ArrayList<String> groupIndexes) {
        MgrQuestionHistoryFragment fragment = new MgrQuestionHistoryFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("KEY_GROUP", groupIndexes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener call in initView; without this removal, socket events would
        // keep reaching this fragment after its views are gone.
        SocketManager.getInstance().removeListener(hitPrepareListener);
    }

    @BindView(R.id.rv_group)
    public RecyclerView mRvGroup;

    /**
     * Group indexes are numeric strings counted from 1; each maps to the ScriptProgress title at
     * the index minus one.
     */
    public ArrayList<String> groupIndexes;

    public List<GroupHistoryInfo> groupInfos = new ArrayList<>();
    public GroupHistoryAdapter groupAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_history;
    }

    @Override
    public void initView() {
        groupIndexes = getArguments().getStringArrayList("KEY_GROUP");
        // The listener is registered before the null check, so it is added even when the early
        // return below skips building the grid.
        SocketManager.getInstance().addListener(hitPrepareListener);

        // Without group data, only a toast is shown; the grid, adapter and selection stay unset.
        if (groupIndexes == null) {
            ToastUtil.show("分组信息异常");
            return;
        }

        for (String groupIndex : groupIndexes) {
            GroupHistoryInfo info = new GroupHistoryInfo();
            info.setGroupIndex(groupIndex);
            info.setGroupStep(0);
            // Integer.valueOf throws NumberFormatException for a non-numeric index. Example: index
            // "3" reads group title 2.
            info.setGroupName(ScriptProgress.getInstance().getGroupTitle(Integer.valueOf(groupIndex) - 1));
            groupInfos.add(info);
        }

        mRvGroup.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        GridDividerDecoration.DecorationBuilder decorationBuilder = new GridDividerDecoration.DecorationBuilder(hostActivity);
        decorationBuilder.setColor(getResources().getColor(R.color.c_c5));
        decorationBuilder.setSpacing(getResources().getDimensionPixelSize(R.dimen.dp_10));
        decorationBuilder.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_10));
        GridDividerDecoration gridDividerDecoration = decorationBuilder.build();
        mRvGroup.addItemDecoration(gridDividerDecoration);

        groupAdapter = new GroupHistoryAdapter(groupInfos);
        mRvGroup.setAdapter(groupAdapter);
        // Requires at least one index, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        groupAdapter.setSelectedGroupIndex(groupIndexes.get(0));
    }

    public String getSelectedGroup() {
        return groupAdapter.getSelectedGroupIndex();
    }

    /**
     * Clears groupInfos and refills it exactly as initView does, so every step returns to 0 and
     * the selection returns to the first group.
     */
    public void reloadGroups() {
        groupInfos.clear();

        for (String groupIndex : groupIndexes) {
            GroupHistoryInfo info = new GroupHistoryInfo();
            info.setGroupIndex(groupIndex);
            info.setGroupStep(0);
            info.setGroupName(ScriptProgress.getInstance().getGroupTitle(Integer.valueOf(groupIndex) - 1));
            groupInfos.add(info);
        }

        groupAdapter.setSelectedGroupIndex(groupIndexes.get(0));
    }

    /**
     * Each handler posts its work through runOnUiThread, so the list and adapter are only changed
     * on the UI thread.
     */
    public GameEventListener hitPrepareListener = new GameEventListener() {
        @Override
        public void onHistoryHitPrepare(HistoryGameHitPrepare prepareInfo) {
            super.onHistoryHitPrepare(prepareInfo);

            hostActivity.runOnUiThread(() -> {
                applyHitPrepare(prepareInfo);
            });
        }

        @Override
        public void onStartHistoryGame() {
            super.onStartHistoryGame();
            hostActivity.runOnUiThread(() -> {
                startPlaying();
            });
        }
    };

    private void startPlaying() {
        groupAdapter.setPlaying(true);
    }

    /**
     * Finds the group whose index string equals the event's group number and sets its step. The
     * step is the post-reward value when a reward applies, otherwise the getAfterForword value.
     * Example: group 2 with no reward and getAfterForword 5 sets that entry's step to 5. Only the
     * first match is updated; with no match no step changes, but the selection still moves to the
     * event's next group.
     */
    private void applyHitPrepare(HistoryGameHitPrepare info) {
        for (int index = 0; index < groupInfos.size(); index++) {
            GroupHistoryInfo groupInfo = groupInfos.get(index);
            // Appending "" turns the group number into a string so it can be compared with the
            // stored string indexes.
            if (groupInfo.getGroupIndex().equals(info.getGroup() + "")) {
                if (info.isHaveReward()) {
                    groupInfos.get(index).setGroupStep(info.getReward().getAfterReward());
                } else {
                    groupInfos.get(index).setGroupStep(info.getAfterForword());
                }
                break;
            }
        }
        groupAdapter.setSelectedGroupIndex(info.getNextGroup() + "");
    }
}
