/*
 * Lets a manager edit the ordered list of links for the current activity type. It loads the saved
 * configuration, lets links be added, dragged into a new order, edited and deleted, shows the
 * estimated total duration, and posts the list back. Both RecyclerViews share the one
 * selectedLinks list, and a load appends an empty LinkInfo placeholder to it, so insertions go at
 * size() - 1 and counts subtract one. Activity links whose relevance appears in activityRelevances
 * take a chain of requests and dialogs: order info, bank names, question lookup, remaining count
 * and round count, ending in a QuestionLinkDialog whose onStart callback inserts or updates the
 * link.
 */
package com.gartaro.redgame.ui.mgr;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.ActInfo;
import com.gartaro.entity.gson.ActQuestionInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.entity.gson.OrderInfo;
import com.gartaro.entity.gson.QuestionNameInfo;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.base.BaseFragment;
import app.dialog.ChoiceListDialog;
import app.dialog.ConfirmDialog;
import app.dialog.QuestionLinkDialog;
import app.core.support.LinkFilter;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.ToggleState;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.ui.adapter.LinkAdapter;
import app.ui.adapter.SerialNumberAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import app.common.util.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import androidx.lifecycle.Lifecycle;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MgrActSettingFragment extends BaseFragment {

    /**
     * mRvSort shows the serial numbers above the links; it gets no touch input of its own and
     * follows mRvAct's horizontal scroll through the listener set in initView.
     */
    @BindView(R.id.rv_sort)
    public RecyclerView mRvSort;
    @BindView(R.id.rv_act)
    public RecyclerView mRvAct;
    @BindView(R.id.btn_save)
    public View mBtnSave;
    /**
     * Receives the selected-count and duration text built by updateTotalDuration.
     */
    @BindView(R.id.tv_all_des)
    public TextView mTvAllDes;
    @BindView(R.id.tip)
    public View mTvTip;
    /**
     * mLoadingView and mLayoutError are switched against the content views only by
     * showLoadingState, showError and showContent.
     */
    @BindView(R.id.loading)
    public View mLoadingView;
    @BindView(R.id.layout_error)
    public View mLayoutError;

    /**
     * Both adapters are built on selectedLinks, so every change to that list must be followed by a
     * notify on both to keep numbers and links aligned.
     */
    public LinkAdapter actAdapter;
    public SerialNumberAdapter sortAdapter;

    /**
     * Cache of links that can be added, filled by loadAvailableLinks; once it is non-empty,
     * onAddLinkClick reuses it and makes no new request.
     */
    public List<LinkInfo> availableLinks = new ArrayList<>();
    /**
     * The working configuration shown and saved; after loadLinkConfig it holds the filtered server
     * links plus one trailing LinkInfo with an empty switch, which saveLinkConfig and
     * updateTotalDuration skip.
     */
    public List<LinkInfo> selectedLinks = new ArrayList<>();

    /**
     * Kept so that a nested bank or round picker can push its choice back into the open dialog
     * through setSelection; onStart of its listener resets it to null.
     */
    public QuestionLinkDialog questionDialog;
    /**
     * Order fetched on first use by loadOrderInfo and reused afterwards; its team org id decides
     * whether bank names are requested.
     */
    public OrderInfo orderInfo;

    /**
     * Relevance values that send an activity link through the question flow instead of a direct
     * insert; each one also has a case in getGameType.
     */
    public static final String[] activityRelevances = new String[]{
            "chicken_feather_skdsa",
            "red_set_time_skdja",
            "between_lines_djks",
            "tune_lingers_sdf",
            "pass_down_gpss",
            "poetry",
            "flyingFlowerOrder",
            "vying",
            "tsr"
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mgr_act_setting_layout;
    }

    @Override
    public void initView() {
        // Horizontal layout so the number row lines up item by item with the link row below it.
        mRvSort.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        sortAdapter = new SerialNumberAdapter(selectedLinks);
        mRvSort.setAdapter(sortAdapter);
        mRvSort.setOnTouchListener((v, event) -> true); // 禁止滑动

        // The link row uses the same horizontal orientation, which is what lets onScrolled pass
        // its dx straight to mRvSort.
        mRvAct.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        // Drag reordering moves items inside selectedLinks itself, so the number row sees the new
        // order on its next refresh.
        actAdapter = new LinkAdapter(selectedLinks);

        //拖拽和滑动配置
        actAdapter.getDraggableModule().setDragEnabled(true);
        // Swiping is switched off here; the listener below only acts if swipe is switched on.
        actAdapter.getDraggableModule().setSwipeEnabled(false);
        // On an item removed by swipe, the list is repaired so a trailing empty placeholder
        // remains.
        actAdapter.getDraggableModule().setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position) {
                // 空环节：移除后在末尾补一个空环节
                if (TextUtils.isEmpty(selectedLinks.get(position).getSwitchX())) {
                    selectedLinks.remove(position);
                    selectedLinks.add(new LinkInfo());
                    actAdapter.notifyDataSetChanged();
                } else {
                    int count = selectedLinks.size();
                    // With one item or fewer there is nothing to remove besides the placeholder,
                    // so the list is left as is.
                    if (count <= 1) {
                        return;
                    }
                    if (position == count - 1) {
                        selectedLinks.remove(count - 2);
                        // 增加一个无效环节
                        selectedLinks.add(new LinkInfo());
                        actAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }

            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int i) {
            }
        });

        // Only these three child ids reach onItemChildClick; a new button in the item layout must
        // be added here as well.
        actAdapter.addChildClickViewIds(R.id.btn_delete, R.id.btn_play, R.id.btn_add);
        actAdapter.setOnItemChildClickListener(this::onItemChildClick);

        mRvAct.setAdapter(actAdapter);
        mRvAct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Mirrors every scroll of the link row onto the number row, whose own touch
                // scrolling is blocked, keeping both rows in step.
                mRvSort.scrollBy(dx, dy);
            }
        });

        // The first load runs while selectedLinks is empty, so loadLinkConfig shows the
        // full-screen loading state.
        loadLinkConfig();
    }

    /**
     * Routes item button taps by view id; the position is the adapter position in selectedLinks.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_delete:
                confirmDeleteLink(position);
                break;
            case R.id.btn_play:
                onPlayLinkClick(position);
                break;
            case R.id.btn_add:
                onAddLinkClick();
                break;
        }
    }

    /**
     * Fetches the addable links only when the cache is empty; loadAvailableLinks then opens the
     * same picker on success.
     */
    public final void onAddLinkClick() {
        if (availableLinks.size() == 0) {
            loadAvailableLinks();
        } else {
            showAddLinkPicker();
        }
    }

    /**
     * Deletion happens only from the dialog's confirm button; cancel passes null and leaves the
     * list untouched.
     */
    public final void confirmDeleteLink(int position) {
        ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity);
        confirmDialog.setContent("确定删除该环节吗？", "取消", "确定", v -> deleteLinkAt(position, v), null);
        confirmDialog.show();
    }

    /**
     * Removes by position and then refreshes both rows and the duration text, since both adapters
     * read the same list.
     */
    private void deleteLinkAt(int position, View view) {
        selectedLinks.remove(position);
        actAdapter.notifyDataSetChanged();
        sortAdapter.notifyDataSetChanged();
        updateTotalDuration();
    }

    /**
     * Only activity links with a listed relevance respond; the real position is passed on so the
     * flow edits this link instead of inserting a new one.
     */
    public final void onPlayLinkClick(int position) {
        LinkInfo linkInfo = selectedLinks.get(position);
        if (linkInfo.getSwitchX().equals("activity")) {
            String relevance = linkInfo.getInfo().getRelevance();
            if (Arrays.asList(activityRelevances).contains(relevance)) {
                fetchOrderAndQuestions(linkInfo, position);
            }
        }
    }

    /**
     * btn_retry sits in the error layout and simply repeats the initial load.
     */
    @OnClick({R.id.btn_save, R.id.btn_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                saveLinkConfig();
                break;
            case R.id.btn_retry:
                loadLinkConfig();
                break;
        }
    }

    //请求环节配置信息
    public final void loadLinkConfig() {
        // The activity type id is appended after a slash as a path part, not with
        // "?".
        String url = ApiUrls.getInstance().getPartyActivityV2LinkListUrl() + "/" + ToggleState.getInstance().getStateValue();
        // Ties the request to the fragment so it is disposed at ON_DESTROY and no callback touches
        // views afterwards.
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);

        // The request path ends with the current ToggleState value, so each activity type has its
        // own saved list; failures are retried through RetryOnThrowable before onFail or
        // onException runs.
        RetrofitClient.getApiService().getLinkList(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(provider))
                .subscribe(new BaseListObserver<LinkInfo>() {
                    @Override
                    public void onStart() {
                        // The full-screen loading state appears only when nothing is shown yet; a
                        // reload after saving keeps the current list visible until the reply
                        // replaces it.
                        if (selectedLinks.size() == 0) {
                            showLoadingState();
                        }
                    }

                    @Override
                    public void onSuccess(List<LinkInfo> data) {
                        // The filtered list is stored in ScriptProgress as well as shown, so other
                        // code reads the same links that this screen edits.
                        List<LinkInfo> prepared = LinkFilter.filter(data);
                        ScriptProgress.getInstance().setLinks(prepared);
                        mBtnSave.setVisibility(View.VISIBLE);
                        selectedLinks.clear();
                        selectedLinks.addAll(prepared);
                        // Appends the empty placeholder that insertions go in front of and that
                        // the selected count subtracts.
                        selectedLinks.add(new LinkInfo());
                        actAdapter.notifyDataSetChanged();
                        sortAdapter.notifyDataSetChanged();
                        updateTotalDuration();
                        showContent();
                    }

                    @Override
                    public void onFail(String errorCode, String error) {
                        ToastUtil.show(error);
                        // Hides the content and shows the error layout, whose retry button calls
                        // loadLinkConfig again.
                        showError();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("获取数据异常，请稍后再试");
                        showError();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //加载题库信息，加载完成后提交
    public final void loadQuestionNames(LinkInfo linkInfo, int index) {
        // With no org id on the team, the bank name request is skipped and only the link's own
        // question ids are looked up.
        if (TextUtils.isEmpty(orderInfo.getTeam_info().getOrg_id())) {
            submitQuestionIds(null, linkInfo, index);
            return;
        }
        String gameType = getGameType(linkInfo);
        // URL is company URL / game type / org id; an unknown relevance yields an empty game type
        // segment.
        String url = ApiUrls.getInstance().getCompanyUrl() + "/" + gameType + "/" + orderInfo.getTeam_info().getOrg_id();
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);

        RetrofitClient.getApiService().getQuestionNames(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(provider))
                .subscribe(new BaseListObserver<QuestionNameInfo>() {
                    @Override
                    public void onStart() {
                        // This loading overlay stays up through submitQuestionIds, which dismisses
                        // it when its request finishes or when it finds no ids.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(List<QuestionNameInfo> data) {
                        submitQuestionIds(data, linkInfo, index);
                    }

                    @Override
                    public void onFail(String code, String error) {
                        ToastUtil.show(error);
                        // onFinish here is empty, so each failure branch must dismiss the overlay
                        // itself or it stays on screen.
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                        dismissLoading();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Merges the link's configured question ids with the ids of the fetched bank names, posts them
     * with the login order as hallId, and opens the next picker with the returned list.
     */
    public final void submitQuestionIds(List<QuestionNameInfo> data, LinkInfo linkInfo, int index) {
        ActQuestionInfo questionInfo = linkInfo.getInfo().getQuestion_info();
        JsonObject builder = new JsonObject();
        builder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());

        // Example: question ids 3 and 7 plus one bank name with id 12 build "3,7,12,", and the
        // trailing comma is cut below to give "3,7,12".
        StringBuilder ids = new StringBuilder();
        if (questionInfo != null && questionInfo.getQuestion_ids() != null) {
            for (int questionId : questionInfo.getQuestion_ids()) {
                ids.append(questionId).append(",");
            }
        }
        if (data != null && !data.isEmpty()) {
            for (QuestionNameInfo name : data) {
                ids.append(name.getId()).append(",");
            }
        }
        // Empty when the link has no question ids and no bank names came back; the chain stops
        // here and the overlay opened earlier is dismissed.
        if (TextUtils.isEmpty(ids.toString())) {
            ToastUtil.show("改环节暂未配置题库，请先去后台配置");
            dismissLoading();
            return;
        }
        String idsStr = ids.toString();
        builder.addProperty("ids", idsStr.substring(0, idsStr.length() - 1));
        String url = ApiUrls.getInstance().getMyCompanyUrl();
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
        RetrofitClient.getApiService().getQuestionNameInfo(url, builder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(provider))
                .subscribe(new BaseListObserver<QuestionNameInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<QuestionNameInfo> data) {
                        if (data == null || data.isEmpty()) {
                            ToastUtil.show("题库异常，请检查订单");
                            return;
                        }
                        // Index -1 means a new link, which still needs a bank choice; an existing
                        // position goes straight to the question dialog with no company or count
                        // picked yet.
                        if (index == -1) {
                            showQuestionBankPicker(linkInfo, data, index);
                        } else {
                            showQuestionPicker(linkInfo, index, -1, -1, data);
                        }
                    }

                    @Override
                    public void onFail(String code, String error) {
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFinish() {
                        // Ends the overlay for the whole order, bank and lookup chain on success
                        // and on failure alike.
                        dismissLoading();
                    }
                });
    }

    //校验最大游戏数
    public final void checkGameQuestionCount(int companyId, LinkInfo linkInfo, int index, List<QuestionNameInfo> data) {
        // Asks how many games are left for the chosen company and game type; a count below 1 stops
        // the flow with a toast.
        String gameType = getGameType(linkInfo);
        String url = ApiUrls.getInstance().getFrequencyMaxUrl();
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);

        JsonObject builder = new JsonObject();
        builder.addProperty("gameType", gameType);
        builder.addProperty("companyId", companyId);
        RetrofitClient.getApiService().getRemainingNumber(url, builder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(provider))
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(Integer count) {
                        // The count is also the number of round options offered by
                        // showRoundCountDialog.
                        if (count < 1) {
                            ToastUtil.show("该游戏题库不足，无法游戏");
                            return;
                        }
                        showRoundCountDialog(companyId, linkInfo, count, index, data);
                    }

                    @Override
                    public void onFail(String code, String error) {
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the overlay whichever branch ran, including the early return
                        // when the count is too low.
                        dismissLoading();
                    }
                });
    }

    /**
     * Maps a link's relevance to the game type string used in request paths and bodies; any
     * relevance without a case returns an empty string.
     */
    public final String getGameType(LinkInfo linkInfo) {
        String type = "";
        String relevance = linkInfo.getInfo().getRelevance();
        switch (relevance) {
            case "chicken_feather_skdsa":
                type = "chickenHairLetter";
                break;
            case "red_set_time_skdja":
                type = "idiom";
                break;
            case "between_lines_djks":
                type = "fillcontent";
                break;
            case "tune_lingers_sdf":
                type = "song";
                break;
            case "pass_down_gpss":
                type = "baton";
                break;
            case "poetry":
                type = "poetry";
                break;
            case "flyingFlowerOrder":
                type = "flyingFlowerOrder";
                break;
            case "vying":
                type = "vying";
                break;
            case "tsr":
                type = "tsr";
                break;
        }
        return type;
    }

    //查询所有可用环节列表
    public final void loadAvailableLinks() {
        // Requests every link the order can use; the reply is filtered the same way as the saved
        // list before it fills the cache.
        String url = ApiUrls.getInstance().getPartyActivityV2LinksUrl();
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);

        RetrofitClient.getApiService().getLinkList(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(provider))
                .subscribe(new BaseListObserver<LinkInfo>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(List<LinkInfo> data) {
                        availableLinks.clear();
                        availableLinks.addAll(LinkFilter.filter(data));
                        // Opens the picker straight away so the first tap on add behaves like
                        // later taps that use the cache.
                        showAddLinkPicker();
                    }

                    @Override
                    public void onFail(String errorCode, String error) {
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    //查询订单信息
    public final void loadOrderInfo(LinkInfo linkInfo, int index) {
        String url = ApiUrls.getInstance().getOrderInfoUrl();
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);

        // Order info is needed before bank names; this request is built with its own
        // RetryOnThrowable arguments, separate from the other calls.
        RetrofitClient.getApiService().getOrderInfo(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(100, 1000))
                .to(AutoDispose.autoDisposable(provider))
                .subscribe(new BaseObserver<OrderInfo>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(OrderInfo data) {
                        // Caching the order lets later plays and additions go straight to
                        // loadQuestionNames; the overlay stays open because loading continues
                        // there.
                        orderInfo = data;
                        loadQuestionNames(linkInfo, index);
                    }

                    @Override
                    public void onFail(String errorCode, String error) {
                        ToastUtil.show(error);
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                        dismissLoading();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Entry point of the question flow for both new links (index -1) and existing ones (their
     * position in selectedLinks).
     */
    public final void fetchOrderAndQuestions(LinkInfo linkInfo, int index) {
        if (orderInfo == null) {
            loadOrderInfo(linkInfo, index);
        } else {
            loadQuestionNames(linkInfo, index);
        }
    }

    /**
     * 计算所有环节的总时长
     */
    public final void updateTotalDuration() {
        // Sums seconds per link: open_scene adds 90, program_unit adds 30, an activity adds its
        // number times its info duration, and links with an empty switch add nothing.
        long allDuration = 0;
        for (LinkInfo linkInfo : selectedLinks) {
            String sw = linkInfo.getSwitchX();
            if (!TextUtils.isEmpty(sw)) {
                if (sw.equals("open_scene")) {
                    allDuration += 60 + 30;
                } else if (sw.equals("program_unit")) {
                    allDuration += 30;
                } else if (sw.equals("activity")) {
                    // Example: number 3 with duration 600 adds 1800; together with one open_scene
                    // and one program_unit the total is 1920, shown as 32 minutes.
                    allDuration += linkInfo.getNumber() * linkInfo.getInfo().getDuration();
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        // The count subtracts one for the trailing placeholder.
        sb.append("已选择").append(selectedLinks.size() - 1).append("个环节\n预计活动时长：");
        // Example: 4000 seconds gives 1 hour, then 4000 % 3600 = 400 leaves 6 minutes; a total of
        // 60 or less shows 0 minutes, and exactly 3600 falls to the last branch as 60 minutes.
        if (allDuration > 3600) {
            sb.append((int) (allDuration / (3600))).append("时");
            allDuration = allDuration % (3600);
            sb.append((int) (allDuration / 60)).append("分");
        } else if (allDuration <= 60) {
            sb.append("0分");
        } else {
            sb.append((int) (allDuration / 60)).append("分");
        }
        mTvAllDes.setText(sb.toString());
    }

    //保存环节信息
    public final void saveLinkConfig() {
        // Fewer than two entries means only the placeholder is present, so there is no real link
        // to save.
        if (selectedLinks.size() < 2) {
            ToastUtil.show("请添加环节");
            return;
        }
        JsonArray builder = new JsonArray();
        for (LinkInfo link : selectedLinks) {
            String sw = link.getSwitchX();
            // Entries with an empty switch, such as the placeholder, are left out of the posted
            // array.
            if (!TextUtils.isEmpty(sw)) {
                JsonObject json = new JsonObject();
                json.addProperty("content", link.getContent());
                json.addProperty("number", link.getNumber());
                json.addProperty("custom_question_id", link.getCustom_question_id());
                json.addProperty("switch", sw);

                ActInfo info = link.getInfo();
                if (info != null) {
                    // The whole info object is serialized with Gson so the server gets back all
                    // its fields, including question settings.
                    json.add("info", new Gson().toJsonTree(info));
                }
                Log.e(tag, "link:" + json.toString());
                builder.add(json);
            }
        }
        // Posts to the same ToggleState-suffixed path pattern used for loading, so the list is
        // saved for the current activity type.
        String url = ApiUrls.getInstance().getPartyLinkInfosUrl() + "/" + ToggleState.getInstance().getStateValue();
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);

        RetrofitClient.getApiService().postArray(url, builder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(provider))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        ToastUtil.show("保存成功");
                        // Reloads so the screen and ScriptProgress reflect what the server stored,
                        // replacing the local list and its placeholder.
                        loadLinkConfig();
                    }

                    @Override
                    public void onFail(String errorCode, String error) {
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Index is the choice made in the add picker and points into availableLinks, not into
     * selectedLinks.
     */
    public final void addLinkFromAvailable(int index) {
        LinkInfo linkInfo = availableLinks.get(index);
        // Activities that need a bank take the question flow with index -1. They are inserted
        // later by `onStart`, not here.
        if (linkInfo.getSwitchX().equals("activity")) {
            String relevance = linkInfo.getInfo().getRelevance();
            if (Arrays.asList(activityRelevances).contains(relevance)) {
                fetchOrderAndQuestions(linkInfo, -1);
                return;
            }
        }
        // Links outside the question flow start with a number of 1, which for activities scales
        // their duration in updateTotalDuration.
        linkInfo.setNumber(1);
        // Inserting before the last element keeps the empty placeholder at the end; both rows then
        // scroll to show the new link.
        selectedLinks.add(selectedLinks.size() - 1, linkInfo);
        actAdapter.notifyDataSetChanged();
        mRvAct.scrollToPosition(selectedLinks.size() - 1);
        sortAdapter.notifyDataSetChanged();
        mRvSort.scrollToPosition(selectedLinks.size() - 1);
    }

    /**
     * Opens the final dialog of the question flow; a companyId or count of -1 means that choice
     * has not been made yet.
     */
    public final void showQuestionPicker(LinkInfo linkInfo, int index, int companyId, int count, List<QuestionNameInfo> data) {
        questionDialog = new QuestionLinkDialog(hostActivity);
        questionDialog.bind(linkInfo, index, companyId, count, data, new QuestionLinkDialog.Listener() {
            @Override
            public void onStart(LinkInfo info, int custom_question_id, int number, int pos) {
                String relevance = info.getInfo().getRelevance();
                // A pos of -1 adds the configured link in front of the placeholder; any other pos
                // updates that existing link in place and refreshes only its item.
                if (pos == -1) {
                    info.setCustom_question_id(custom_question_id);
                    // For history links the number is left unchanged and only the question id is
                    // set.
                    if (!relevance.equals("history")) {
                        info.setNumber(number);
                    }
                    selectedLinks.add(selectedLinks.size() - 1, info);
                    actAdapter.notifyDataSetChanged();
                    mRvAct.scrollToPosition(selectedLinks.size() - 1);
                    sortAdapter.notifyDataSetChanged();
                    mRvSort.scrollToPosition(selectedLinks.size() - 1);
                } else {
                    selectedLinks.get(pos).setCustom_question_id(custom_question_id);
                    if (!relevance.equals("history")) {
                        selectedLinks.get(pos).setNumber(number);
                    }
                    actAdapter.notifyItemChanged(pos);
                }
                // Dropping the reference ends this edit, so later picker callbacks with a real
                // index find no dialog and do nothing.
                questionDialog = null;
                updateTotalDuration();
            }

            @Override
            public void onRetry(int companyId, LinkInfo info, int pos) {
                checkGameQuestionCount(companyId, info, pos, null);
            }

            @Override
            public void onConfirm(LinkInfo info, List<QuestionNameInfo> list, int pos) {
                showQuestionBankPicker(info, list, pos);
            }
        });
        questionDialog.show();
    }

    /**
     * Used only for the first load: hides all content and the error layout and shows the loading
     * view.
     */
    public final void showLoadingState() {
        mRvSort.setVisibility(View.GONE);
        mRvAct.setVisibility(View.GONE);
        mBtnSave.setVisibility(View.GONE);
        mTvAllDes.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLayoutError.setVisibility(View.GONE);
    }

    /**
     * Leaves only the error layout visible, where the retry button is.
     */
    public final void showError() {
        mRvSort.setVisibility(View.GONE);
        mRvAct.setVisibility(View.GONE);
        mBtnSave.setVisibility(View.GONE);
        mTvAllDes.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Shows every content view, including the save button, and hides loading and error.
     */
    public final void showContent() {
        mRvSort.setVisibility(View.VISIBLE);
        mRvAct.setVisibility(View.VISIBLE);
        mBtnSave.setVisibility(View.VISIBLE);
        mTvAllDes.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.GONE);
    }

    /**
     * Builds one option per available count; option i stands for i + 1 rounds, and its label
     * depends on the game.
     */
    public final void showRoundCountDialog(int companyId, LinkInfo linkInfo, Integer count, int index, List<QuestionNameInfo> data) {
        if (count < 1) {
            ToastUtil.show("该游戏题库不足，无法游戏");
            return;
        }
        List<String> items = new ArrayList<>();
        String relevance = linkInfo.getInfo().getRelevance();
        // For pass_down_gpss each round adds 5 questions per group, so a count of 2 gives 5
        // questions for 1 round and 10 questions for 2 rounds.
        if (relevance.equals("pass_down_gpss")) {
            for (int i = 0; i < count; i++) {
                items.add("每组可答" + ((i + 1) * 5) + "题，共" + (i + 1) + "轮");
            }
        } else {
            // Questions per round default to 10, with 1 for chicken_feather_skdsa and 5 for
            // flyingFlowerOrder; with a count of 3 and multi 5 the options are 5, 10 and 15
            // questions over 1, 2 and 3 rounds.
            int multi = 10;
            if (relevance.equals("chicken_feather_skdsa")) {
                multi = 1;
            } else if (relevance.equals("flyingFlowerOrder")) {
                multi = 5;
            }
            for (int i = 0; i < count; i++) {
                items.add((multi * (i + 1)) + "题，共" + (i + 1) + "轮");
            }
        }
        ChoiceListDialog dialog = new ChoiceListDialog(hostActivity);
        dialog.setup(linkInfo.getTitle() + "游戏题目数量", items, (pickIndex, item) -> onRoundCountPicked(index, linkInfo, companyId, data, pickIndex, item));
        dialog.show();
    }

    /**
     * An empty list here means the server returned no addable links even after a fresh request.
     */
    public final void showAddLinkPicker() {
        if (availableLinks.size() == 0) {
            ToastUtil.show("该订单暂未配置环节信息");
            return;
        }
        List<String> items = new ArrayList<>();
        for (LinkInfo info : availableLinks) {
            items.add(info.getTitle());
        }
        ChoiceListDialog dialog = new ChoiceListDialog(hostActivity);
        dialog.setup("添加环节", items, (index, item) -> onAddLinkPicked(index, item));
        dialog.show();
    }

    /**
     * Lists bank company names in the order of data, so the picked index maps straight back to the
     * same QuestionNameInfo.
     */
    public final void showQuestionBankPicker(LinkInfo linkInfo, List<QuestionNameInfo> data, int index) {
        List<String> items = new ArrayList<>();
        for (QuestionNameInfo info1 : data) {
            items.add(info1.getCompanyName());
        }
        ChoiceListDialog dialog = new ChoiceListDialog(hostActivity);
        dialog.setup(linkInfo.getTitle() + "游戏题库", items, (pickIndex, item) -> onQuestionBankPicked(linkInfo, index, data, pickIndex, item));
        dialog.show();
    }

    // 弹窗选择回调
    private void onRoundCountPicked(int index, LinkInfo linkInfo, int companyId, List<QuestionNameInfo> data, int pickIndex, String item) {
        // The picked position plus one is the round count; new links get a fresh question dialog,
        // existing ones update the dialog kept in questionDialog.
        if (index == -1) {
            showQuestionPicker(linkInfo, -1, companyId, pickIndex + 1, data);
        } else {
            if (questionDialog != null) {
                questionDialog.setSelection(companyId, pickIndex + 1);
                questionDialog.show();
            }
        }
    }

    /**
     * The item text is not used; only the position selects from availableLinks.
     */
    private void onAddLinkPicked(int index, String item) {
        addLinkFromAvailable(index);
    }

    private void onQuestionBankPicked(LinkInfo linkInfo, int index, List<QuestionNameInfo> data, int pickIndex, String item) {
        // history links skip the remaining count check and take the company id with no round count
        // (-1); other games go on to checkGameQuestionCount with the chosen company id.
        if (linkInfo.getInfo().getRelevance().equals("history")) {
            if (index == -1) {
                showQuestionPicker(linkInfo, index, data.get(pickIndex).getId(), -1, data);
            } else {
                if (questionDialog != null) {
                    questionDialog.setSelection(data.get(pickIndex).getId(), -1);
                    questionDialog.show();
                }
            }
        } else {
            checkGameQuestionCount(data.get(pickIndex).getId(), linkInfo, index, data);
        }
    }

}
