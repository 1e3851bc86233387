/*
 * Drives a settings screen that loads the activity's groups, tops them up to a fixed number of
 * slots, clears scores and starts a game room. Showing the screen runs a quiet group load that
 * stores the list in ScriptProgress and pads missing slots. Padding posts the whole group list
 * back and then reloads quietly. Picking a mode runs a visible chain: loadGroups(false), then
 * reloadLinks, then checkActStatus, then createGameRoom, which replaces this fragment with the
 * room screen. The loading indicator opened at the start of that chain is closed by whichever step
 * ends it. ToggleState picks group or audition mode for the title, the pad-bind row and which
 * scores are cleared.
 */
package com.gartaro.redgame.ui.mgr;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.ActStatusInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.GroupInfo;
import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.http.observer.BaseListTotalObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.DeviceUtils;
import app.common.util.toast.ToastUtil;
import app.dialog.ModeSelectDialog;
import app.dialog.ConfirmDialog;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.GroupNames;
import app.game.session.ScriptProgress;
import app.game.session.ScoreHolder;
import app.game.session.SocketManager;
import app.game.session.ApiUrls;
import app.game.session.ToggleState;
import app.core.support.LinkFilter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MgrGameSettingFragment extends BaseFragment {

    @BindView(R.id.layoutPadBind) public View mLayoutPadBind;
    @BindView(R.id.tvTitle) public TextView mTvTitle;
    @BindView(R.id.tvClear) public TextView mTvClear;

    /**
     * Mode chosen in the picker and sent by checkActStatus and createGameRoom; it stays 1 until
     * the user picks another.
     */
    public int model = 1;

    /**
     * Slot count that padGroupSlots fills up to. addEmptyGroups also uses it as the end index into
     * the name candidates, so GroupNames.DEFAULT_GROUP_NAMES plus "观众" must give at least this many entries.
     */
    private static final int MAX_GROUPS = 7;

    /**
     * The generated binding wires every listed id to this method. The camera and pad-bind cases
     * cast hostActivity to MainActivity, so those buttons need this fragment to be hosted by that
     * activity.
     */
    @OnClick({R.id.btnGroupKill, R.id.btnGroupConfig, R.id.cameraLayout, R.id.btnClear, R.id.layoutPadBind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGroupKill:
                showModelPicker();
                break;
            case R.id.btnGroupConfig:
                hostActivity.start(new MgrGameActSettingFragment());
                break;
            case R.id.cameraLayout:
                ((MainActivity) hostActivity).requestCameraScan();
                break;
            case R.id.layoutPadBind:
                ((MainActivity) hostActivity).openBindScreen();
                break;
            case R.id.btnClear:
                // Group mode passes type 1, which clears group scores; otherwise type 2 clears
                // audition scores.
                showClearConfirm(ToggleState.getInstance().isEnabled() ? 1 : 2);
                break;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // force is true here, so the load shows no loading indicator or error toasts and does not
        // start the room chain.
        loadGroups(true);
    }

    @Override public int         getLayoutId() { return R.layout.fragment_mgr_game_setting; }

    @Override
    public void initView() {
        // Enabled means group mode. Only then is the pad-bind row shown, and the clear label names
        // the scores that btnClear will wipe.
        if (ToggleState.getInstance().isEnabled()) {
            mTvTitle.setText("主页·分组赛");
            mLayoutPadBind.setVisibility(View.VISIBLE);
            mTvClear.setText("清空分组得分");
        } else {
            mLayoutPadBind.setVisibility(View.GONE);
            mTvClear.setText("清空海选得分");
            mTvTitle.setText("主页·海选赛");
        }
    }

    // ── Group loading ──────────────────────────────────────────────────────────

    public final void loadGroups(boolean force) {
        // force picks the mode. True loads quietly and only refreshes the stored groups and slot
        // padding. False shows loading, reports errors and on success goes on to reloadLinks, and
        // the indicator stays open through the rest of that chain.
        RetrofitClient.getApiService().getGroupList(ApiUrls.getInstance().getPartyGroupsUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListTotalObserver<GroupInfo>() {
                    @Override
                    public void onStart() {
                        if (!force) showLoading();
                    }

                    @Override
                    public void onSuccess(List<GroupInfo> data, int total) {
                        // Groups are stored before padding because padGroupSlots and
                        // addEmptyGroups read the count and existing rows back from
                        // ScriptProgress, not from data.
                        ScriptProgress.getInstance().setGroups(data);
                        MainActivity.uploadGroupInfo();
                        padGroupSlots();
                        if (!force) {
                            reloadLinks();
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        // A forced load fails silently. onFinish is empty, so for a non-forced
                        // load the indicator is closed only here and in onFail.
                        if (!force) {
                            ToastUtil.show("获取分组失败，请稍后再试");
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        if (!force) {
                            ToastUtil.show(errorMsg);
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Makes sure there are 7 group slots. If fewer exist, the missing ones are
     * created from the preset group names followed by "观众".
     */
    public final void padGroupSlots() {
        List<GroupInfo> existing = ScriptProgress.getInstance().getGroups();
        // A null list counts as zero, so all seven slots are requested.
        int current = (existing != null) ? existing.size() : 0;
        if (current >= MAX_GROUPS) return;

        // Example: 4 stored groups give addEmptyGroups(3); 7 or more return before any request is
        // made.
        addEmptyGroups(MAX_GROUPS - current);
    }

    // ── Group creation ─────────────────────────────────────────────────────────

    public final void addEmptyGroups(int count) {
        // Candidates are the preset names in order with the audience label last, and the slot
        // index of each new group picks its name.
        List<String> candidates = new ArrayList<>();
        for (String name : GroupNames.DEFAULT_GROUP_NAMES) {
            candidates.add(name);
        }
        candidates.add("观众");

        // startPos equals the current group count, so each new group takes the name at the slot it
        // fills. With 4 existing and count 3, the names are candidates 4, 5 and 6. count must stay
        // between 0 and MAX_GROUPS or subList throws.
        int startPos = MAX_GROUPS - count;
        List<String> names = candidates.subList(startPos, MAX_GROUPS);

        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        // The request carries every existing group with its own ids, title and delete flag,
        // followed by the new ones, so the posted list is the full group set.
        List<GroupInfo> existing = ScriptProgress.getInstance().getGroups();
        if (existing != null) {
            for (GroupInfo g : existing) {
                JsonObject o = new JsonObject();
                o.addProperty("father_id", g.getFather_id());
                o.addProperty("order_people_group_id", g.getOrder_people_group_id());
                o.addProperty("title", g.getTitle());
                o.addProperty("is_del", g.getIs_del());
                array.add(o);
            }
        }

        for (int i = 0; i < count; i++) {
            JsonObject o = new JsonObject();
            // New entries are sent with both ids 0 and is_del 0, unlike existing rows, which keep
            // their stored values.
            o.addProperty("father_id", 0);
            o.addProperty("order_people_group_id", 0);
            o.addProperty("title", names.get(i));
            o.addProperty("is_del", 0);
            array.add(o);
        }
        json.add("infos", array);
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getPartyActivityGroupsUrl(), json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        // Success reloads quietly so ScriptProgress holds the groups as the server
                        // now returns them. That reload runs padGroupSlots again, which returns at
                        // once when seven or more groups exist.
                        loadGroups(true);
                    }

                    // Failures are not reported, and the stored groups stay as last loaded.
                    @Override
                    public void onException(Throwable e) {

                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }
                });
    }

    // ── Model picker / game room ───────────────────────────────────────────────

    public final void showClearConfirm(int type) {
        // Type 1 uses the group-score prompt and any other value uses the audition prompt,
        // matching the branch in onClearConfirmed.
        String tipText = type == 1 ? "立即清空该订单已有的得分信息？"
                : "是否要清空当前海选房间的队伍名单及其得分？";
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        // One callback runs onClearConfirmed with the same type; the other is passed null.
        dialog.setContent(tipText, "取消", "确定",
                v -> onClearConfirmed(type, v),
                null);
        dialog.show();
    }

    private void onClearConfirmed(int type, View v) {
        if (type == 1) {
            clearGroupScore();
        } else {
            clearAuditionScore();
        }
    }

    public final void clearAuditionScore() {
        // hallId and orderId both come from login orders, held by two different singletons,
        // SocketManager and ScoreHolder.
        JsonObject json = new JsonObject();
        json.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        json.addProperty("orderId", ScoreHolder.getInstance().getLoginOrder());
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getVyingScoresClearUrl(), json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        // The indicator covers the whole request and is closed in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        ToastUtil.show("清空成功");
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * Same request body and callbacks as clearAuditionScore, posted to the group scores-clear URL
     * instead.
     */
    public final void clearGroupScore() {
        JsonObject json = new JsonObject();
        json.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        json.addProperty("orderId", ScoreHolder.getInstance().getLoginOrder());
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getScoresClearUrl(), json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        ToastUtil.show("清空成功");
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    private void setModel(int sel) {
        // The field is set before loadGroups(false) so the later checkActStatus and createGameRoom
        // calls in the chain send the new mode.
        model = sel;
        loadGroups(false);
    }

    public final void showModelPicker() {
        ModeSelectDialog dialog = new ModeSelectDialog(hostActivity);
        dialog.setListener(selModel -> setModel(selModel));
        dialog.show();
    }

    /**
     * Asks the server for the status of the current model. Progress 2 ends the chain with the
     * server's message, and any other value goes on to createGameRoom.
     */
    public void checkActStatus() {
        RetrofitClient.getApiService()
                .getActInfo(ApiUrls.getInstance().getPartyStatusModelUrl(), model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        new BaseObserver<ActStatusInfo>() {
                            @Override
                            public void onStart() {}

                            @Override
                            public void onFinish() {}

                            @Override
                            public void onSuccess(ActStatusInfo model) {
                                // The callback parameter named model shadows the field, so here it
                                // is the response, not the chosen mode.
                                if (model.getProgress() == 2) {
                                    ToastUtil.show(model.getMsg());
                                    // Every branch that stops the chain here closes the loading
                                    // opened by loadGroups(false).
                                    dismissLoading();
                                } else {
                                    createGameRoom();
                                }
                            }

                            @Override
                            public void onException(Throwable e) {
                                ToastUtil.show("更新活动状态失败，请稍后再试");
                                dismissLoading();
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastUtil.show(msg);
                                dismissLoading();
                            }
                        });
    }

    /**
     * Fetches links for the ToggleState value, appended as a path segment; a value of 5 gives the
     * link-list URL followed by /5. The result is filtered through LinkFilter and stored in
     * ScriptProgress, and only then is the status checked.
     */
    public final void reloadLinks() {
        int rid = ToggleState.getInstance().getStateValue();
        RetrofitClient.getApiService()
                .getLinkList(ApiUrls.getInstance().getPartyActivityV2LinkListUrl() + "/" + rid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        new BaseListObserver<LinkInfo>() {
                            @Override
                            public void onStart() {}

                            @Override
                            public void onFinish() {}

                            @Override
                            public void onSuccess(List<LinkInfo> data) {
                                List<LinkInfo> filter = LinkFilter.filter(data);
                                ScriptProgress.getInstance().setLinks(filter);
                                checkActStatus();
                            }

                            @Override
                            public void onException(Throwable e) {
                                Log.e(tag, "onException:" + e.getMessage());
                                ToastUtil.show("获取环节失败，请稍后再试");
                                // Ends the chain, so the open loading indicator is closed here.
                                dismissLoading();
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastUtil.show(msg);
                                dismissLoading();
                            }
                        });
    }

    /**
     * Posts progress 1 with the chosen model and the device MAC address. The loading indicator
     * left open by the chain is closed in onFinish.
     */
    public final void createGameRoom() {
        JsonObject json = new JsonObject();
        json.addProperty("model",    model);
        json.addProperty("progress", 1);
        json.addProperty("mac",      DeviceUtils.getMacAddress());

        RetrofitClient.getApiService().changeActStatus(ApiUrls.getInstance().getPartyDoneModelUrl(), json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ActStatusInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(ActStatusInfo data) {
                        // A reply with progress 2 keeps this screen and only shows the server
                        // message.
                        if (data.getProgress() == 2) {
                            ToastUtil.show(data.getMsg());
                        } else {
                            // Otherwise the room fragment is built from the chosen model and the
                            // returned sid.
                            replaceFragment(MgrGameRoomFragment.newInstance(model, data.getSid()),
                                    false);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        // No room is opened on error; only a toast is shown.
                        ToastUtil.show("更新活动状态失败，请稍后再试");
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

}
