/*
 * Lets a manager edit up to seven groups, each with a title, an enabled or disabled choice and a
 * list of member names. initView collects the bound views into four index-aligned lists, then
 * loads the groups from the server and, for each group, its members, filling slot i from the group
 * at position i. Saving runs as a chain of callbacks on the main thread. Group titles and enabled
 * flags are posted first, then the ids of members already loaded for enabled groups, then the
 * typed names of each enabled group, with one request per group. After the last of these finishes,
 * the groups are reloaded and a result toast is shown.
 */
package com.gartaro.redgame.ui.mgr;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.GroupInfo;
import com.gartaro.entity.gson.GroupPeople;
import com.gartaro.http.observer.BaseListTotalObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.game.session.ApiUrls;
import app.game.session.ScriptProgress;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import app.common.util.toast.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MgrGroupSettingFragment extends BaseFragment {


    @BindView(R.id.et_name1)
    EditText mEtName1;
    @BindView(R.id.et_group1)
    EditText mEtGroup1;
    @BindView(R.id.et_name2)
    EditText mEtName2;
    @BindView(R.id.et_group2)
    EditText mEtGroup2;
    @BindView(R.id.et_name3)
    EditText mEtName3;
    @BindView(R.id.et_group3)
    EditText mEtGroup3;
    @BindView(R.id.et_name4)
    EditText mEtName4;
    @BindView(R.id.et_group4)
    EditText mEtGroup4;
    @BindView(R.id.et_name5)
    EditText mEtName5;
    @BindView(R.id.et_group5)
    EditText mEtGroup5;
    @BindView(R.id.et_name6)
    EditText mEtName6;
    @BindView(R.id.et_group6)
    EditText mEtGroup6;
    @BindView(R.id.et_name7)
    EditText mEtName7;
    @BindView(R.id.et_group7)
    EditText mEtGroup7;
    @BindView(R.id.rb_enable1)
    RadioButton mRbEnable1;
    @BindView(R.id.rb_unenable1)
    RadioButton mRbUnenable1;
    @BindView(R.id.rb_enable2)
    RadioButton mRbEnable2;
    @BindView(R.id.rb_unenable2)
    RadioButton mRbUnenable2;
    @BindView(R.id.rb_enable3)
    RadioButton mRbEnable3;
    @BindView(R.id.rb_unenable3)
    RadioButton mRbUnenable3;
    @BindView(R.id.rb_enable4)
    RadioButton mRbEnable4;
    @BindView(R.id.rb_unenable4)
    RadioButton mRbUnenable4;
    @BindView(R.id.rb_enable5)
    RadioButton mRbEnable5;
    @BindView(R.id.rb_unenable5)
    RadioButton mRbUnenable5;
    @BindView(R.id.rb_enable6)
    RadioButton mRbEnable6;
    @BindView(R.id.rb_unenable6)
    RadioButton mRbUnenable6;
    @BindView(R.id.rb_enable7)
    RadioButton mRbEnable7;
    @BindView(R.id.rb_unenable7)
    RadioButton mRbUnenable7;
    /**
     * Title inputs (mEtGroupN) for slots one to seven, in slot order; index i always refers to
     * groupInfos.get(i).
     */
    private List<EditText> groupTitleInputs = new ArrayList<>();
    /**
     * Member-name inputs (mEtNameN), one per slot; names are shown joined with 、, and typed names
     * may be separated by 、, ， or a comma.
     */
    private List<EditText> groupNameInputs = new ArrayList<>();
    /**
     * Only the enabled radio of each pair is read back: it decides is_del and which slots take
     * part in the member saves.
     */
    private List<RadioButton> enableRadios = new ArrayList<>();
    private List<RadioButton> disableRadios = new ArrayList<>();
    /**
     * Groups as last returned by the server, in server order; replaced as a whole on each
     * successful load, and only the first seven map to views.
     */
    private List<GroupInfo> groupInfos = new ArrayList<>();
    /**
     * Loaded members per slot, pre-filled by initView with seven empty lists so that set(index,
     * ...) in setGroupPeople never falls outside the list.
     */
    private List<List<GroupPeople>> groupPeopleLists = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.mrg_group_setting_layout;
    }

    /**
     * Order matters: the view lists and the seven member slots must exist before loadGroups, whose
     * callbacks index into them.
     */
    @Override
    public void initView() {
        groupNameInputs.add(mEtName1);
        groupNameInputs.add(mEtName2);
        groupNameInputs.add(mEtName3);
        groupNameInputs.add(mEtName4);
        groupNameInputs.add(mEtName5);
        groupNameInputs.add(mEtName6);
        groupNameInputs.add(mEtName7);

        groupTitleInputs.add(mEtGroup1);
        groupTitleInputs.add(mEtGroup2);
        groupTitleInputs.add(mEtGroup3);
        groupTitleInputs.add(mEtGroup4);
        groupTitleInputs.add(mEtGroup5);
        groupTitleInputs.add(mEtGroup6);
        groupTitleInputs.add(mEtGroup7);

        enableRadios.add(mRbEnable1);
        enableRadios.add(mRbEnable2);
        enableRadios.add(mRbEnable3);
        enableRadios.add(mRbEnable4);
        enableRadios.add(mRbEnable5);
        enableRadios.add(mRbEnable6);
        enableRadios.add(mRbEnable7);
        disableRadios.add(mRbUnenable1);
        disableRadios.add(mRbUnenable2);
        disableRadios.add(mRbUnenable3);
        disableRadios.add(mRbUnenable4);
        disableRadios.add(mRbUnenable5);
        disableRadios.add(mRbUnenable6);
        disableRadios.add(mRbUnenable7);
        for (int i = 0; i < 7; i++) {
            groupPeopleLists.add(new ArrayList<>());
        }
        loadGroups();
    }

    /**
     * Wired to btn_save by the generated binding through a debounced listener.
     */
    @OnClick(R.id.btn_save)
    public void onClick() {
       saveGroupInfo();
    }



    /**
     * Requests the members of the group at index, passing 1 and 1000 with its group id. index is
     * captured so that each reply fills its own slot, even though bindGroupViews starts one
     * request per group and they may answer in any order. Failures only show a toast and leave the
     * slot's names as they were.
     */
    private void loadGroupPeople(final int index) {
        final int group_id = groupInfos.get(index).getOrder_people_group_id();
        RetrofitClient.getApiService()
                .getGroupPersonInfo(ApiUrls.getInstance().getPartyPeopleListUrl(), 1,1000, group_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListTotalObserver<GroupPeople>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(List<GroupPeople> peoples, int total) {
                        setGroupPeople(index, peoples);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请稍后再试");

                    }

                });
    }

    /**
     * Also used to refresh the screen after a save. On success the list goes to ScriptProgress and
     * MainActivity.uploadGroupInfo() runs before groupInfos is replaced and the views are rebound.
     * On failure groupInfos keeps its old content; it is empty before the first success, and
     * saveGroupInfo then refuses to save.
     */
    private void loadGroups() {
        RetrofitClient.getApiService().getGroupList(ApiUrls.getInstance().getPartyGroupsUrl())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListTotalObserver<GroupInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(List<GroupInfo> groups, int total) {
                        ScriptProgress.getInstance().setGroups(groups);
                        MainActivity.uploadGroupInfo();
                        groupInfos.clear();
                        groupInfos.addAll(groups);
                        bindGroupViews();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请稍后再试");

                    }

                });
    }


    /**
     * Fills at most seven slots. With nine groups, i reaches 7 and the loop returns, so groups
     * eight and nine get no view and no member request. Each slot's member request is started
     * before its title and radios are set, and its reply arrives later.
     */
    private void bindGroupViews() {
        int size = groupInfos.size();
        for (int i = 0; i < size; i ++) {
            if (i > 6) {
                return;
            }
            loadGroupPeople(i);
            GroupInfo groupInfo = groupInfos.get(i);
            groupTitleInputs.get(i).setText(groupInfo.getTitle());
            boolean isEnable = groupInfo.isEnable();
            enableRadios.get(i).setChecked(isEnable);
            disableRadios.get(i).setChecked(!isEnable);
        }
    }

    /**
     * Stores the members even when the list is empty or null, but writes the name input only for a
     * non-empty list, so an empty group keeps whatever text the input had. Each name is prefixed
     * with 、 and substring(1) drops the first one: [Ann, Bo] builds 、Ann、Bo, which becomes Ann、Bo.
     */
    private void setGroupPeople(int index, List<GroupPeople> groupPeople) {
        groupPeopleLists.set(index, groupPeople);
        if (groupPeople != null && groupPeople.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (GroupPeople people : groupPeople) {
                builder.append("、").append(people.getName());
            }
            String names = builder.toString().substring(1);
            groupNameInputs.get(index).setText(names);
        }
    }

    // Submits the ids of the current members of all enabled groups, then saves the typed member names
    private void saveGroupMembers() {
        if (groupPeopleLists.size() == 0) {
            saveAllGroupMembers();
            return;
        }
        // With no enabled radio there is nothing to submit, so the chain goes straight to the
        // typed-name save.
        boolean hasEnable = false;
        for (RadioButton enableRadio : enableRadios) {
            if (enableRadio.isChecked()) {
                hasEnable = true;
                break;
            }
        }
        if (!hasEnable) {
            saveAllGroupMembers();
            return;
        }
        JsonArray array = new JsonArray();
        // Ids come only from members loaded into enabled slots; the members of a disabled slot are
        // left out of order_people_ids.
        for (int i = 0; i < groupPeopleLists.size(); i++) {
            if (i > enableRadios.size() - 1) {
                continue;
            }
            boolean checked = enableRadios.get(i).isChecked();
            if (checked) {
                for (GroupPeople people : groupPeopleLists.get(i)) {
                    array.add(people.getOrder_people_id());
                }
            }
        }
        JsonObject builder = new JsonObject();
        builder.add("order_people_ids", array);
        // An empty id list skips the request but still continues the chain, so the typed names are
        // saved either way.
        if (array.size() == 0) {
            saveAllGroupMembers();
            return;
        }

        RetrofitClient.getApiService()
                .post( ApiUrls.getInstance().getPartyPeoplesUrl(), builder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    // Loading was already shown by saveGroupInfo. On failure it is dismissed here,
                    // and the typed names are not saved.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        saveAllGroupMembers();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("保存失败，请稍后再试");
                        dismissLoading();
                    }
                });
    }

    /**
     * Entry point of the save chain. All checks happen before any request: groups must have
     * loaded, the first five title inputs must be non-empty (slots six and seven may be blank),
     * and at least two of the first six slots must be enabled.
     */
    private void saveGroupInfo() {
        int size = groupInfos.size();
        if (size == 0) {
            ToastUtil.show("获取分组信息异常，暂时无法修改");
            return;
        }
        String group1 = mEtGroup1.getText().toString();
        String group2 = mEtGroup2.getText().toString();
        String group3 = mEtGroup3.getText().toString();
        String group4 = mEtGroup4.getText().toString();
        String group5 = mEtGroup5.getText().toString();
        if (TextUtils.isEmpty(group1)
                || TextUtils.isEmpty(group2)
                || TextUtils.isEmpty(group3)
                || TextUtils.isEmpty(group4)
                || TextUtils.isEmpty(group5)
        ) {
            ToastUtil.show("分组名称必须填写");
            return;
        }
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();
        int enableSize = 0;
        // One entry per loaded group, up to seven. Each entry echoes the group's father_id and
        // order_people_group_id together with the edited title, and is_del is 0 when the group is
        // enabled and 1 otherwise. Example: with only slots one and seven enabled, enableSize is 1
        // and the save is refused.
        for (int i = 0; i < size; i++) {
            if (i > 6) {
                break;
            }
            GroupInfo info = groupInfos.get(i);
            JsonObject group = new JsonObject();
            group.addProperty("father_id", info.getFather_id());
            group.addProperty("order_people_group_id", info.getOrder_people_group_id());
            group.addProperty("title", groupTitleInputs.get(i).getText().toString());
            boolean enable = enableRadios.get(i).isChecked();
            // only the first six groups count towards the minimum of enabled groups
            if (i < 6 && enable) {
                enableSize += 1;
            }
            group.addProperty("is_del", enable ? 0 : 1);
            array.add(group);
        }
        if (enableSize < 2) {
            ToastUtil.show("至少启用两个分组");
            return;
        }
        builder.add("infos", array);
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getPartyActivityGroupsUrl(), builder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        // Loading stays up through the later steps. It is dismissed by
                        // onMemberSaveDone or by any failure callback in the chain.
                        showLoading();
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        // Member saves start only after the group infos were accepted.
                        saveGroupMembers();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("修改分组信息异常");
                        dismissLoading();
                    }
                });
    }

    // number of member inputs already handled and number of failed member saves
    private int doneCount = 0;
    private int failCount = 0;
    /**
     * Counters are reset first because every slot ends in one onMemberSaveDone call: skipped slots
     * call it directly, and sent slots call it from onFinish. The final toast fires when the count
     * reaches seven.
     */
    private void saveAllGroupMembers() {
        doneCount = 0;
        failCount = 0;

        for (int i = 0; i < groupNameInputs.size(); i++) {
            // Each slot past the loaded groups is counted as done without sending anything, so the
            // done count still reaches seven.
            if (i > groupInfos.size() - 1) {
                onMemberSaveDone();
                continue;
            }
            // Disabled slots send nothing, so this step leaves their member list on the server as
            // it was.
            if (i > enableRadios.size() - 1 || !enableRadios.get(i).isChecked()) {
                onMemberSaveDone();
                continue;
            }
            int group_id = groupInfos.get(i).getOrder_people_group_id();
            // Full-width commas and 、 are turned into commas before splitting: "Ann、Bo，Cy" gives
            // [Ann, Bo, Cy]. Spaces around names are kept, and an inner empty entry such as in
            // "Ann,,Bo" becomes an empty name.
            String names = groupNameInputs.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(names)) {
                // A null name list sends nothing and counts the slot as done at once.
                saveGroupPeople(group_id, null);
            }
            else {
                names = names.replaceAll("，", ",").replaceAll("、", ",");
                String[] array = names.split(",");
                saveGroupPeople(group_id, array);
            }
        }
    }

    /**
     * Every name is sent with order_people_id 0 to the group's own URL, which is the base URL, a
     * slash and the group id.
     */
    private void saveGroupPeople(int group_id, String[] names) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();
        if (null != names) {
            for (String name : names) {
                JsonObject item = new JsonObject();
                item.addProperty("name", name);
                item.addProperty("order_people_id", 0);
                array.add(item);
            }
        }
        builder.add("peoples", array);
        // With no names the request is skipped, but the slot is still counted so the total can
        // reach seven.
        if (array.size() == 0) {
            onMemberSaveDone();
            return;
        }
        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getPartyPeopleUrl() + "/" + group_id, builder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                    }

                    // The slot is counted as done here. onFail and onException only raise
                    // failCount, which the final toast reads.
                    @Override
                    public void onFinish() {
                        onMemberSaveDone();
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        failCount++;
                    }

                    @Override
                    public void onException(Throwable e) {
                        failCount++;
                    }

                });
    }


    // Once every member input is handled, reloads the groups and reports the result
    private void onMemberSaveDone() {
        // Example: three groups loaded, two enabled with names and one disabled. Slots four to
        // seven and the disabled slot count five at once in the loop, and the two replies bring
        // doneCount to seven, the size of groupNameInputs.
        doneCount++;
        if (doneCount == groupNameInputs.size()) {
            loadGroups();
            dismissLoading();
            ToastUtil.show(failCount > 0 ? "部分组员信息保存失败，请重试" : "保存成功");
        }
    }

}
