/*
 * Builds the manager's free-mode list of big-screen segments and tells the server which one to
 * show. initView first fills groups with the two fixed phases from the parallel ITEM_ tables.
 * loadActivities then inserts a team of interactive games fetched from the server between those
 * phases. A tap goes through onGameItemClick to postSwitch, which posts a switch request and, once
 * the server accepts it, opens the matching control fragment on the host activity. activities and
 * the game team's players are filled from the same list in the same order, so a tapped game's
 * position also works as its index into activities.
 */
package com.gartaro.redgame.ui.mgr;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartaro.entity.gson.ActInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.http.observer.BaseListTotalObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import app.common.util.toast.ToastUtil;
import app.ui.base.BaseFragment;
import app.ui.base.MainBaseFragment;
import app.game.model.Player;
import app.game.model.Team;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.ScoreHolder;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.ui.adapter.GroupAdapter;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import base.BaseActivity;

public class RoomFreeFragment extends MainBaseFragment {
    /**
     * Phase headers: entry i owns row i of ITEM_CODES, ITEM_TITLES and ITEM_ICON_RES, so all four
     * tables must keep the same shape when an item is added or moved.
     */
    public static final String[] PHASE_NAMES = {"开场", "结束"};
    /**
     * These codes are what onGameItemClick and the fixed-item branch of postSwitch's success
     * handler switch on; a new code needs a case in both, or tapping it does nothing.
     */
    public static final String[][] ITEM_CODES = {
            {"1.1", "1.2", "1.3", "1.4"},
            {"3.1", "3.2"}
    };
    public static final String[][] ITEM_TITLES = {
            {"入场签到", "开场动效", "分组名单", "活动节目单"},
            {"颁奖环节", "合影留念"}
    };
    /**
     * Drawable ids, stored on each fixed Player through setScore rather than in a separate field.
     */
    public static final int[][] ITEM_ICON_RES = {
            {R.drawable.dotted_sign, R.drawable.dotted_cover, R.drawable.dotted_group_list, R.drawable.dotted_program_list},
            {R.drawable.dotted_award_presentation, R.drawable.dotted_remember}
    };

    @BindView(R.id.rv_game)
    public RecyclerView mRvGame;

    public GroupAdapter adapter;
    /**
     * Backing list of adapter: after initView it holds the two phase teams, and a successful load
     * inserts the game team at index 1.
     */
    public List<Team> groups = new ArrayList<>();
    /**
     * Games from the last successful load, in server order; postSwitch reads from it by index.
     */
    public List<ActInfo> activities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_content;
    }

    @Override
    public void initView() {
        // initGameList must run first, because the load's success handler inserts into groups at
        // index 1 and calls adapter, and both are set up there.
        initGameList();
        loadActivities();
    }

    @Override
    public void onResume() {
        super.onResume();
        //进入自由模式下重置进度，设置为-1
        ScriptProgress.getInstance().setIndex(-1);
    }

    /**
     * 获取互动游戏列表
     */
    public final void loadActivities() {
        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and
        // observeOn delivers results on the main thread, where the lists and adapter are touched;
        // AutoDispose drops the subscription at ON_DESTROY, so no callback reaches a destroyed
        // fragment.
        RetrofitClient.getApiService().getActList(ApiUrls.getInstance().getPartyActivityV2ListUrl())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).retryWhen(new RetryOnThrowable(10000, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListTotalObserver<ActInfo>() {
                    @Override
                    public void onSuccess(List<ActInfo> data, int total) {
                        // Cleared before refilling; a null or empty reply leaves activities empty
                        // and groups unchanged.
                        activities.clear();
                        if (data != null && data.size() > 0) {
                            activities.addAll(data);

                            Team team = new Team();
                            team.setName("互动游戏");
                            List<Player> players=new ArrayList<>();
                            // Each game becomes a Player: name carries the relevance code that the
                            // click handler switches on, avatar carries the game's name, and
                            // displayName carries the event URL built from the first menu
                            // picture's uri.
                            for (ActInfo activity : data) {
                                Player player=new Player();
                                player.setName(activity.getRelevance());
                                player.setAvatar(activity.getName());
                                player.setDisplayName(ApiUrls.getInstance().buildEventUrl(activity.getMenu_pics().get(0).getUri()));
                                players.add(player);
                            }
                            team.setPlayers(players);
                            // Index 1 puts the games between the two phases, so groups goes from
                            // [开场, 结束] to [开场, 互动游戏, 结束].
                            groups.add(1,team);

                            adapter.notifyDataSetChanged();
                        }

                    }

                    // Load failures, exceptions and the start and finish callbacks are ignored, so
                    // the list just keeps its two fixed phases.
                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(Throwable e) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public final void initGameList() {
        // One Team per phase; j runs over the title row, so the matching rows of ITEM_CODES and
        // ITEM_ICON_RES need at least as many entries.
        for (int i = 0; i < PHASE_NAMES.length; i++) {
            Team group = new Team();
            group.setName(PHASE_NAMES[i]);
            List<Player> players = new ArrayList<>();
            for (int j = 0; j < ITEM_TITLES[i].length; j++) {
                Player player = new Player();
                // Code goes in name and title goes in avatar, the same slots the game team uses
                // for relevance and activity name, so the click listener reports either kind
                // through the same field.
                player.setName(ITEM_CODES[i][j]);
                player.setAvatar(ITEM_TITLES[i][j]);
                player.setScore(ITEM_ICON_RES[i][j]);
                players.add(player);
            }
            group.setPlayers(players);
            groups.add(group);
        }
        mRvGame.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new GroupAdapter(groups);
        // The adapter reports the tapped Player's position inside its group and its name, so the
        // second argument is an item code or an activity relevance code, not a number.
        adapter.setItemClickListener((position, code) -> onGameItemClick(position, code));
        mRvGame.setAdapter(adapter);
    }

    /**
     * Fixed items are posted with index -1. Games are posted with position as the index into
     * activities; any code not listed here does nothing.
     */
    private void onGameItemClick(int position, String code) {
        // Example: tapping 入场签到 arrives as (0, "1.1") and posts switch "sign" with index -1.
        // Tapping the third game arrives as (2, its relevance) and posts "activity" with index 2,
        // which is that game's slot in activities.
        switch (code) {
            case "1.1":
                //入场签到
                postSwitch("sign", -1, code,"");
                break;
            case "1.2":
                //开场动效
                postSwitch("open_scene", -1, code,"");
                break;
            case "1.3":
                //分组名单
                ScriptProgress.getInstance().sendGroupPublish();
                postSwitch("group_publish", -1, code,"");
                break;
            case "1.4":
                //活动节目单
                postSwitch("program_unit", -1, code,"");
                break;
            case "3.1":
                //颁奖环节
                postSwitch("score_publish", -1, code, ScoreHolder.getInstance().getScoresJson());
                break;
            case "3.2":
                //合影留念
                postSwitch("group_photo", -1, code,"");
                break;
            case "poetry":
            case "between_lines_djks":
            case "singing_national_anthem":
            case "flyingFlowerOrder":
            case "history":
            case "pass_down_gpss":
            case "oath_join_party_jksjd":
            case "chicken_feather_skdsa":
            case "red_set_time_skdja":
            case "3d_larger_screen_dadf":
            case "tune_lingers_sdf":
                //活动游戏
                postSwitch("activity", position, code,"");
                break;
        }
    }

    /**
     * Posts a switch request for one segment and, on success, opens its control fragment. index is
     * -1 for fixed items, or a position in activities for games. orderId is the tapped code and
     * picks the fixed item's fragment. content is used only for fixed items, and only when it is
     * not empty.
     */
    public final void postSwitch(String switchCode, int index, String orderId, String content) {

        JsonObject body = new JsonObject();
        body.addProperty("switch", switchCode);
        // For a game, content is a JSON string, not a nested object. It holds activity_id, the
        // socket login order as game_sid and, when the game has one, select_question_id.
        if (index != -1) {
            JsonObject activityContent = new JsonObject();
            activityContent.addProperty("activity_id", activities.get(index).getActivity_id());
            activityContent.addProperty("game_sid", SocketManager.getInstance().getLoginOrder());
            Integer questionId = activities.get(index).getSelect_question_id();
            if (questionId != null) {
                activityContent.addProperty("select_question_id", questionId);
            }
            body.addProperty("content", activityContent.toString());
        } else if(!TextUtils.isEmpty(content)){
            body.addProperty("content", content);
            //传递加进度json
            body.addProperty("other_content", ScriptProgress.buildGameInfo().toString());
        }
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getLargeScreenV2SwitchUrl(), body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        BaseFragment fragment;
                        BaseActivity presenter;
                        String title = "";
                        int type = 0;
                        // A game picks its fragment by the relevance code of activities[index]; a
                        // code with no case here returns without opening anything.
                        if (index >= 0) {
                            ActInfo activity = activities.get(index);
                            String code = activity.getRelevance();
                            switch (code) {
                                case "between_lines_djks":
                                    title = activity.getName();
                                    // Each game passes its own number as the second argument (3
                                    // here, 9 for vying, 7 for poetry), along with its selected
                                    // question id and its name as the title.
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 3, title);
                                    presenter = hostActivity;
                                    break;
                                case "singing_national_anthem":
                                    //唱国歌
                                    title = activity.getName();
                                    // The first argument is 1 here and 2 for singASong; both open
                                    // the same fragment class.
                                    fragment = SingingNationalAnthemFragment.newInstance(1, title);
                                    presenter = hostActivity;
                                    break;
                                case "singASong":
                                    title = activity.getName();
                                    fragment = SingingNationalAnthemFragment.newInstance(2, title);
                                    presenter = hostActivity;
                                    break;
                                case "audition":
                                    title = activity.getName();
                                    fragment = VYingPrepareFragment.newInstance(title);
                                    presenter = hostActivity;
                                    break;
                                case "vying":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 9, title);
                                    presenter = hostActivity;
                                    break;
                                case "oath_join_party_jksjd":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 0, title);
                                    presenter = hostActivity;
                                    break;
                                case "history":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 6, title);
                                    presenter = hostActivity;
                                    break;
                                case "flyingFlowerOrder":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 8, title);
                                    presenter = hostActivity;
                                    break;
                                case "poetry":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 7, title);
                                    presenter = hostActivity;
                                    break;
                                case "chicken_feather_skdsa":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 1, title);
                                    presenter = hostActivity;
                                    break;
                                case "tsr":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 10, title);
                                    presenter = hostActivity;
                                    break;
                                case "red_set_time_skdja":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 2, title);
                                    presenter = hostActivity;
                                    break;
                                case "3d_larger_screen_dadf":
                                    title = activity.getName();
                                    fragment = DrawLotteryFragment.newInstance(title);
                                    presenter = hostActivity;
                                    break;
                                case "tune_lingers_sdf":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 4, title);
                                    presenter = hostActivity;
                                    break;
                                case "pass_down_gpss":
                                    title = activity.getName();
                                    fragment = MgrGameExplainFragment.newInstance(activity.getSelect_question_id(), 5, title);
                                    presenter = hostActivity;
                                    break;
                                case "audition_banking_list":
                                    title = activity.getName();
                                    fragment = AuditionBankingFragment.newInstance(title);
                                    presenter = hostActivity;
                                    break;
                                case "group_publish":
                                    //分组名单
                                    title = activity.getName();
                                    fragment = MgrScreenSessionFragment.newInstance(3, title);
                                    presenter = hostActivity;
                                    break;
                                case "score_publish":
                                    // 颁奖环节
                                    title = activity.getName();
                                    fragment = MgrScreenSessionFragment.newInstance(4, title);
                                    presenter = hostActivity;
                                    break;
                                default:
                                    return;
                            }
                        } else {
                            // Fixed items map to MgrScreenSessionFragment types that don't follow
                            // list order: 1.4 uses 6, while 3.1 and 3.2 use 4 and 5. An unknown
                            // code keeps type 0 and an empty title but still opens the fragment.
                            switch (orderId) {
                                case "1.1":
                                    //入场签到
                                    title = "入场签到";
                                    type = 1;
                                    break;
                                case "1.2":
                                    //开场动效
                                    title = "开场动效";
                                    type = 2;
                                    break;
                                case "1.3":
                                    //分组名单
                                    title = "分组名单";
                                    type = 3;
                                    break;
                                case "1.4":
                                    //活动节目单
                                    title = "活动节目单";
                                    type = 6;
                                    break;

                                case "3.1":
                                    //颁奖环节
                                    title = "颁奖环节";
                                    type = 4;
                                    break;
                                case "3.2":
                                    //合影留念
                                    title = "合影留念";
                                    type = 5;
                                    break;
                                default:
                            }
                            fragment = MgrScreenSessionFragment.newInstance(type, title);
                            presenter = hostActivity;
                        }
                        // Reached only when both fragment and presenter were assigned, because the
                        // game branch's default returns first.
                        presenter.start(fragment);

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // Server rejections show the server's own message, while exceptions below
                        // show a fixed "request failed, please try again later" text.
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("请求失败，请稍后再试");
                    }

                    @Override
                    public void onStart() {
                        // showLoading and dismissLoading bracket the request through the
                        // observer's start and finish callbacks.
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }
}
