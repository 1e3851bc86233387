/*
 * Tracks the running order of a scripted event: the links (steps), up to six groups, and the index
 * of the link last switched to, all shared app-wide through one instance. playAt and playNext both
 * go through playInternal. It builds a JSON body for the chosen link and posts it to the
 * large-screen switch URL. Only when the server accepts it does it store the new index, run the
 * optional callback and open the matching screen fragment. setLinks must come before any play or
 * link lookup, since those read links directly.
 */
package app.game.session;

import com.gartaro.entity.gson.ActInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.GroupInfo;
import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.ui.mgr.AuditionBankingFragment;
import com.gartaro.redgame.ui.mgr.DrawLotteryFragment;
import com.gartaro.redgame.ui.mgr.MgrGameExplainFragment;
import com.gartaro.redgame.ui.mgr.MgrScreenSessionFragment;
import com.gartaro.redgame.ui.mgr.SingingNationalAnthemFragment;
import com.gartaro.redgame.ui.mgr.VYingPrepareFragment;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.MainBaseFragment;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import base.BaseActivity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;

/**
 * <p>
 * 剧本进度缓存
 * </p>
 **/
public class ScriptProgress {

    /**
     * Position of the link last switched to. -1 means none yet, so the first playNext plays link
     * 0. Changed by setIndex or by a successful playInternal.
     */
    private int index = -1;
    /**
     * Script steps in play order; null until setLinks is called.
     */
    private List<LinkInfo> links;
    /**
     * Groups read by position. A null or short list makes the getters below fall back to default
     * names, an is_del of 1, or enabled.
     */
    private List<GroupInfo> groups;

    private ScriptProgress() {
    }

    public static ScriptProgress getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Valid only once index is 0 or more, that is after setIndex or a successful play.
     */
    public LinkInfo getCurrentLink() {
        return links.get(index);
    }

    /**
     * A missing position yields a fresh empty GroupInfo rather than null, so edits to that object
     * are not stored in the list.
     */
    public GroupInfo getGroup(int index) {
        if (groups != null && groups.size() > index) {
            return groups.get(index);
        }
        return new GroupInfo();
    }

    public List<GroupInfo> getGroups() {
        return groups;
    }

    /**
     * A stored title wins. Otherwise positions 0 to 5 get the default name and higher ones an
     * empty string. Example: with two groups stored, index 3 returns the fourth default name.
     */
    public String getGroupTitle(int index) {
        if (groups != null && groups.size() > index) {
            return groups.get(index).getTitle();
        }
        if (index > 5) {
            return "";
        }
        return GroupNames.DEFAULT_GROUP_NAMES[index];
    }

    /**
     * Each fixed-position title getter reads one slot. Its fallback text matches the same position
     * in GroupNames.DEFAULT_GROUP_NAMES.
     */
    public String getGroup1Title() {
        if (groups != null && groups.size() >= 1) {
            return groups.get(0).getTitle();
        }
        return "第一组";
    }

    public String getGroup2Title() {
        if (groups != null && groups.size() >= 2) {
            return groups.get(1).getTitle();
        }
        return "第二组";
    }

    public String getGroup3Title() {
        if (groups != null && groups.size() >= 3) {
            return groups.get(2).getTitle();
        }
        return "第三组";
    }

    public String getGroup4Title() {
        if (groups != null && groups.size() >= 4) {
            return groups.get(3).getTitle();
        }
        return "第四组";
    }

    public String getGroup5Title() {
        if (groups != null && groups.size() >= 5) {
            return groups.get(4).getTitle();
        }
        return "第五组";
    }

    public String getGroup6Title() {
        if (groups != null && groups.size() >= 6) {
            return groups.get(5).getTitle();
        }
        return "第六组";
    }

    public List<LinkInfo> getLinks() {
        return links;
    }

    /**
     * Activity links take their name from the attached ActInfo; every other kind uses the link's
     * own title.
     */
    public String getLinkTitle(int index) {
        LinkInfo linkInfo = links.get(index);
        if (linkInfo.getSwitchX().equals("activity")) {
            return linkInfo.getInfo().getName();
        }
        return linkInfo.getTitle();

    }

    public int getLinkCount() {
        return links.size();
    }

    /**
     * Reads one past the current index, so callers must first check that index + 1 is below
     * getLinkCount().
     */
    public String getNextLinkTitle() {
        return this.getLinkTitle(this.index + 1);
    }

    // 组是否已删除，无对应分组时返回1
    public int getGroup1IsDel() {
        if (groups != null && groups.size() >= 1) {
            return groups.get(0).getIs_del();
        }
        return 1;
    }

    public int getGroup2IsDel() {
        if (groups != null && groups.size() >= 2) {
            return groups.get(1).getIs_del();
        }
        return 1;
    }

    public int getGroup3IsDel() {
        if (groups != null && groups.size() >= 3) {
            return groups.get(2).getIs_del();
        }
        return 1;
    }

    public int getGroup4IsDel() {
        if (groups != null && groups.size() >= 4) {
            return groups.get(3).getIs_del();
        }
        return 1;
    }

    public int getGroup5IsDel() {
        if (groups != null && groups.size() >= 5) {
            return groups.get(4).getIs_del();
        }
        return 1;
    }

    public int getGroup6IsDel() {
        if (groups != null && groups.size() >= 6) {
            return groups.get(5).getIs_del();
        }
        return 1;
    }

    // 组是否启用，无对应分组时返回true
    public boolean isGroup1Enabled() {
        if (groups != null && groups.size() >= 1) {
            return groups.get(0).isEnable();
        }
        return true;
    }

    public boolean isGroup2Enabled() {
        if (groups != null && groups.size() >= 2) {
            return groups.get(1).isEnable();
        }
        return true;
    }

    public boolean isGroup3Enabled() {
        if (groups != null && groups.size() >= 3) {
            return groups.get(2).isEnable();
        }
        return true;
    }

    public boolean isGroup4Enabled() {
        if (groups != null && groups.size() >= 4) {
            return groups.get(3).isEnable();
        }
        return true;
    }

    public boolean isGroup5Enabled() {
        if (groups != null && groups.size() >= 5) {
            return groups.get(4).isEnable();
        }
        return true;
    }

    public boolean isGroup6Enabled() {
        if (groups != null && groups.size() >= 6) {
            return groups.get(5).isEnable();
        }
        return true;
    }

    /**
     * Moves the pointer only; nothing is sent to the server, unlike playAt and playNext.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in every group getter.
     */
    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }

    /**
     * Replacing the links leaves index unchanged, so an old index then points into the new list.
     */
    public void setLinks(List<LinkInfo> links) {
        this.links = links;
    }

    /**
     * 直接播放指定索引的环节
     */
    public void playAt(BaseFragment fragment, BaseActivity mActivity, int index) {
        // isNew is false here, so the chosen screen is stacked with start rather than replacing
        // the current one.
        playInternal(fragment, mActivity, index, false, null);
    }

    /**
     * Shared body of playAt and playNext. isNew picks replace versus stack navigation, and
     * callback, when not null, runs only after the server accepts the switch.
     */
    private void playInternal(BaseFragment fragment, BaseActivity mActivity, int index, boolean isNew, Callback callback) {
        // An index at or past the end shows a completion toast and sends nothing. Example: with 5
        // links and index 4, playNext asks for 5, stops here and leaves index at 4.
        if (index >= links.size()) {
            ToastUtils.showShort("剧本已全部完成");
            return;
        }
        LinkInfo linkInfo = links.get(index);

        String mSwitch = linkInfo.getSwitchX();
        JsonObject jsonBuilder = new JsonObject();
        // Starts as the link's own switch value. The interactive branch may overwrite it, since
        // addProperty replaces an existing key.
        jsonBuilder.addProperty("switch", mSwitch);
        if (mSwitch.equals("activity")) { //互动环节的处理
            // A group-announce activity first fires the separate custom_cli message, then switches
            // the screen as a plain group_publish.
            if (linkInfo.getInfo().getRelevance().equals("group_publish")) {
                jsonBuilder.addProperty("switch", "group_publish");
                sendGroupPublish();
            } else if (linkInfo.getInfo().getRelevance().equals("score_publish")) {
                // Scores go out twice: as the current scores JSON in this body, and through the
                // socket channel just below.
                jsonBuilder.addProperty("switch", "score_publish");
                jsonBuilder.addProperty("content", ScoreHolder.getInstance().getScoresJson());
                jsonBuilder.addProperty("other_content", buildGameInfo().toString());
                SocketManager.getInstance().sendScorePublish(ScoreHolder.getInstance().getScoresJson());
            } else {
                // Other activities send the activity id, the session id and the question id,
                // packed into content as a JSON string.
                JsonObject content = new JsonObject();
                content.addProperty("activity_id", linkInfo.getInfo().getActivity_id());
                content.addProperty("game_sid", SocketManager.getInstance().getLoginOrder());
                int custom_question_id = linkInfo.getCustom_question_id();
                // 0 and -1 both mean no custom question, so the activity's own selected question
                // is used. Example: custom 0 with select 42 sends 42.
                if (custom_question_id == 0 || custom_question_id == -1) {
                    custom_question_id = linkInfo.getInfo().getSelect_question_id();
                }
                content.addProperty("select_question_id", custom_question_id);
                jsonBuilder.addProperty("content", content.toString());
            }

        } else {
            // Non-interactive score_publish carries the same content and other_content as the
            // interactive one but pushes nothing over the socket.
            if (mSwitch.equals("score_publish")) {
                jsonBuilder.addProperty("content", ScoreHolder.getInstance().getScoresJson());
                jsonBuilder.addProperty("other_content", buildGameInfo().toString());
            } else if (mSwitch.equals("open_scene") || mSwitch.equals("program_unit")) {
                // Scene and programme steps pass along the current toggle state value.
                jsonBuilder.addProperty("activity_type_id", ToggleState.getInstance().getStateValue());
            } else if (mSwitch.equals("group_publish")) {
                // A plain group_publish step also fires the custom_cli message before the main
                // request.
                sendGroupPublish();
            }
        }
        // The request runs on the IO thread and delivers results on the main thread. AutoDispose
        // ends the subscription at the fragment's ON_DESTROY, so these callbacks do not reach a
        // destroyed fragment.
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getLargeScreenV2SwitchUrl(), jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        // The loading indicator covers the request and is hidden again in
                        // onFinish.
                        fragment.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        fragment.dismissLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        // index changes only here. A failed or disposed request leaves the script
                        // where it was, so trying again replays the same link.
                        ScriptProgress.this.index = index;
                        // The callback runs before navigation, so it sees the new index but not
                        // yet the new screen.
                        if (callback != null) {
                            callback.onComplete();
                        }
                        MainBaseFragment titleFragment;
                        if (mSwitch.equals("activity")) { //互动环节的处理
                            ActInfo actInfo = linkInfo.getInfo();
                            String relevance = actInfo.getRelevance();
                            // Same fallback as when building the request: 0 or -1 uses the
                            // activity's selected question id.
                            int custom_question_id = linkInfo.getCustom_question_id();
                            if (custom_question_id == 0 || custom_question_id == -1) {
                                custom_question_id = linkInfo.getInfo().getSelect_question_id();
                            }

                            // Each known relevance maps to a screen. The game types share
                            // MgrGameExplainFragment, told apart by a numeric type code. Any
                            // unlisted relevance leaves titleFragment null, so no screen opens.
                            switch (relevance) {
                                case "vying":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 9, actInfo.getName());
                                    break;
                                case "oath_join_party_jksjd":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 0, actInfo.getName());
                                    break;
                                case "chicken_feather_skdsa":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 1, actInfo.getName());
                                    break;
                                case "red_set_time_skdja":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 2, actInfo.getName());
                                    break;
                                case "between_lines_djks":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 3, actInfo.getName());
                                    break;
                                case "tune_lingers_sdf":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 4, actInfo.getName());
                                    break;
                                case "pass_down_gpss":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 5, actInfo.getName());
                                    break;
                                case "history":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 6, actInfo.getName());
                                    break;
                                case "poetry":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 7, actInfo.getName());
                                    break;
                                case "flyingFlowerOrder":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 8, actInfo.getName());
                                    break;
                                case "tsr":
                                    titleFragment = MgrGameExplainFragment.newInstance(custom_question_id, 10, actInfo.getName());
                                    break;
                                case "audition":
                                    titleFragment = VYingPrepareFragment.newInstance(actInfo.getName());
                                    break;
                                case "singing_national_anthem":
                                    titleFragment = SingingNationalAnthemFragment.newInstance(1, actInfo.getName());
                                    break;
                                case "singASong":
                                    titleFragment = SingingNationalAnthemFragment.newInstance(2, actInfo.getName());
                                    break;
                                case "3d_larger_screen_dadf":
                                    titleFragment = DrawLotteryFragment.newInstance(actInfo.getName());
                                    break;
                                case "audition_banking_list": {
                                    titleFragment = AuditionBankingFragment.newInstance(actInfo.getName());
                                    break;
                                }
                                case "group_publish":
                                    titleFragment = MgrScreenSessionFragment.newInstance(3, actInfo.getName());
                                    break;
                                case "score_publish":
                                    titleFragment = MgrScreenSessionFragment.newInstance(4, actInfo.getName());
                                    break;
                                default:
                                    titleFragment = null;
                            }
                        } else { //非互动环节的处理
                            // Unlisted switch values keep chapter 0 and an empty title, yet a
                            // session fragment is still created and opened. Example: "sign" gives
                            // chapter 1 with the sign-in title.
                            int chapterIndex = 0;
                            String title = "";
                            switch (mSwitch) {
                                case "sign":
                                    chapterIndex = 1;
                                    title = "入场签到";
                                    break;
                                case "open_scene":
                                    chapterIndex = 2;
                                    title = "开场动效";
                                    break;
                                case "program_unit":
                                    chapterIndex = 6;
                                    title = "活动节目单";
                                    break;
                                case "score_publish":
                                    chapterIndex = 4;
                                    title = "颁奖环节";
                                    break;
                                case "group_publish":
                                    chapterIndex = 3;
                                    title = "分组名单";
                                    break;
                                case "group_photo":
                                    chapterIndex = 5;
                                    title = "合影留念";
                                    break;
                            }
                            titleFragment = MgrScreenSessionFragment.newInstance(chapterIndex, title);
                        }
                        if (titleFragment != null) {
                            // playNext replaces the current screen through startWithPop, while
                            // playAt stacks the new one with start.
                            if (isNew) {
                                mActivity.startWithPop(titleFragment);
                            } else {
                                mActivity.start(titleFragment);
                            }
                        }


                    }

                    @Override
                    public void onFail(String code, String message) {
                        // A server-side rejection shows the server's own message; errors thrown
                        // during the call reach onException and show a generic text instead.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtils.showShort("请求失败，请稍后再试");
                    }
                });
    }

    /**
     * Both overloads advance from the stored index, so with index -1 they play link 0.
     */
    public void playNext(BaseFragment fragment, BaseActivity mActivity) {
        playInternal(fragment, mActivity, index + 1, true, null);
    }

    public void playNext(BaseFragment fragment, BaseActivity mActivity, Callback callback) {
        playInternal(fragment, mActivity, index + 1, true, callback);
    }

    /**
     * Created once, on the first getInstance call, through JVM class initialization.
     */
    private static class SingletonHolder {
        private static final ScriptProgress INSTANCE = new ScriptProgress();
    }

    /**
     * Sends a custom_cli switch whose content carries only the session id, as a JSON string rather
     * than a nested object.
     */
    public void sendGroupPublish() {
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("switch", "custom_cli");

        JsonObject content = new JsonObject();
        content.addProperty("game_sid", SocketManager.getInstance().getLoginOrder());

        jsonBuilder.addProperty("content", content.toString());

        // Unlike playInternal, this has no lifecycle binding and no loading indicator, and the
        // empty observer ignores every outcome.
        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getLargeScreenV2SwitchUrl(), jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(10, 100))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(EmptyData data) {

                    }

                    @Override
                    public void onFail(String code, String message) {
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });

    }

    /**
     * Same custom_cli message as sendGroupPublish, with an extra actName field inside the content
     * string.
     */
    public void sendActName(String ActName) {
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("switch", "custom_cli");

        JsonObject content = new JsonObject();
        content.addProperty("game_sid", SocketManager.getInstance().getLoginOrder());
        content.addProperty("actName", ActName);

        jsonBuilder.addProperty("content", content.toString());

        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getLargeScreenV2SwitchUrl(), jsonBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(10, 100))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                    }

                    @Override
                    public void onFail(String code, String message) {
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Static, so it is callable without first taking the instance. group_info holds the groups
     * list already serialized by Gson into a string, so receivers must parse it a second time.
     */
    public static JsonObject buildGameInfo() {
        JsonObject gameInfo = new JsonObject();
        gameInfo.addProperty("game_sid", SocketManager.getInstance().getLoginOrder());
        gameInfo.addProperty("group_info", new Gson().toJson(getInstance().getGroups()));
        return gameInfo;
    }

    /**
     * Completion hook for playNext: invoked after a successful switch and before the new fragment
     * starts.
     */
    public interface Callback {
        void onComplete();
    }
}
