/*
 * Shows the host's explanation for one game stage, then lets the host choose groups and start that
 * stage. initView reads the arguments and fills the explanation text and tip by explainType. It
 * also builds a grid of up to six groups from ScriptProgress, marked by OnlineGroupManager. The
 * buttons send socket events, then either open the oath screen, join a room, or reveal the group
 * panel. submitGroupSelection posts the checked groups to a start endpoint chosen by explainType,
 * and each success chains into a question request that opens the next fragment. The groups list
 * and the RoundState singleton are the state shared along this path. A socket listener is added in
 * initView and removed in onDestroyView.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.FeatherQuestionInfo;
import com.gartaro.entity.gson.FhlQuestionInfo;
import com.gartaro.entity.gson.GroupInfo;
import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.entity.gson.PoetryQuestionResult;
import com.gartaro.entity.gson.QuestionInfo;
import com.gartaro.entity.gson.RoomInfo;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.toast.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.ui.base.BaseExitFragment;
import app.game.listener.GameEventListener;
import app.game.model.GroupStatus;
import app.net.api.RetrofitClient;
import app.game.session.ApiUrls;
import app.game.session.OnlineGroupManager;
import app.game.session.RoomState;
import app.game.session.RoundState;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.ui.adapter.CheckableUserAdapter;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 *
 *  游戏说明
 */
public class MgrGameExplainFragment extends BaseExitFragment {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_tip)
    public TextView mTvTip;

    /**
     * Holds the explanation text and buttons. Hidden once the host continues into the group panel.
     */
    @BindView(R.id.cl_explain)
    public ConstraintLayout mClExplain;

    @BindView(R.id.tv_explain_content)
    public TextView mTvExplainContent;

    @BindView(R.id.btn_jump)
    public AppCompatButton mBtnJump;

    @BindView(R.id.btn_rebroadcast)
    public AppCompatButton mBtnRebroadcast;

    @BindView(R.id.btn_continue)
    public AppCompatButton mBtnContinue;

    /**
     * Holds the group grid. Made visible by the continue button for every type except 0, 9 and 10.
     */
    @BindView(R.id.cl_content)
    public ConstraintLayout mClContent;

    /**
     * Grid of group cells. Each cell position maps to the same index in groups.
     */
    @BindView(R.id.rv_group)
    public RecyclerView mRvGroup;

    /**
     * Title from KEY_TITLE. Shown here and passed on to every fragment this screen opens.
     */
    public String titleText;
    /**
     * Values 1 to 10 pick the explanation text, the tip and the start endpoint. Types 9 and 10
     * join a room instead of using the group panel.
     */
    public int explainType;//游戏开始前的说明类型，0 为开始宣誓，其余为各环节游戏

    /**
     * Read from KEY_ID. Sent as companyId in each start request and passed to
     * VYingRoomInfoFragment.
     */
    public int companyId;

    /**
     * Built in initView over groups. Check changes are routed to setGroupChecked.
     */
    public CheckableUserAdapter groupAdapter;
    /**
     * Rebuilt in place by refreshGroupList, so the adapter keeps seeing the same list object. Each
     * entry's enabled flag is the host's selection, and it is read again by every loader when it
     * collects group ids.
     */
    public List<GroupStatus> groups = new ArrayList<>();

    /**
     * Packs id, type and title under the keys that initView reads back. The keys must match on
     * both sides, or the fields end up as 0 or null.
     */
    public static MgrGameExplainFragment newInstance(int id, int type, String title) {

        Bundle args = new Bundle();
        args.putInt("KEY_ID",id);
        args.putInt("KEY_TYPE",type);
        args.putString("KEY_TITLE",title);
        MgrGameExplainFragment fragment = new MgrGameExplainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mgr_game_explain;
    }

    /**
     * Wires the listener and grid first, then reads the arguments and sets the round count and the
     * texts. groupAdapter must exist before refreshGroupList runs, because that method notifies
     * the adapter.
     */
    @Override
    public void initView() {

        SocketManager.getInstance().addListener(eventListener);
        // Three columns, and refreshGroupList keeps at most six entries, so the grid fills at most
        // two rows.
        mRvGroup.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        groupAdapter = new CheckableUserAdapter(groups);
        groupAdapter.setOnCheckChangeListener((position, isChecked) -> {
            setGroupChecked(position, isChecked);
        });
        mRvGroup.setAdapter(groupAdapter);

        // Uses no arguments, so it can run before KEY_ID, KEY_TYPE and KEY_TITLE are read.
        refreshGroupList();

        companyId = getArguments().getInt("KEY_ID");
        explainType = getArguments().getInt("KEY_TYPE");
        titleText = getArguments().getString("KEY_TITLE");
        // roundType stays 0 unless the switch below sets it. roundCount of -1 means no round count
        // is known, which suppresses both the round text and the socket send.
        int roundType = 0;
        int roundCount = -1;

        // The oath screen (type 0) never counts rounds. An index of -1 means ScriptProgress has no
        // current link to read.
        if (explainType != 0 && ScriptProgress.getInstance().getIndex() != -1) {
            LinkInfo currentLink = ScriptProgress.getInstance().getCurrentLink();
            // Only links whose switch is "activity" are checked for a relevance with rounds.
            if (currentLink.getSwitchX().equals("activity")) {
                switch (currentLink.getInfo().getRelevance()) {

                    case "poetry":
                    case "flyingFlowerOrder":
                    case "between_lines_djks":
                    case "tsr":
                    case "vying":
                    case "chicken_feather_skdsa":
                    case "red_set_time_skdja":
                    case "tune_lingers_sdf":
                    case "pass_down_gpss":
                        // Takes the round count from the link's number. Any relevance not listed
                        // leaves roundCount at -1.
                        roundCount = currentLink.getNumber();
                        break;

                }
            }
        }

        // The oath screen shows rebroadcast and continue at once. Other types first show only the
        // jump button, until playback ends (onPlayOver) or the host jumps.
        if (explainType == 0) {
            showAfterExplainButtons();
        } else {
            showJumpButtons();
        }

        String text = "";
        // The default tip applies to the types whose case below does not overwrite it: 2, 3, 4 and
        // 5 set their own, while 6 and 8 keep this one.
        String tip = "请先分组，每组派发一个答题器";
        // Sets text, tip and roundType per type. roundType is used only in the round line appended
        // below.
        switch (explainType) {
            case 0:
                // For the oath screen the continue button is relabelled and the tip is cleared.
                text = getResources().getString(R.string.txt_explain_start); mBtnContinue.setText("开始宣誓"); tip = ""; break;
            case 1:
                text = getResources().getString(R.string.txt_explain_fly_flower); tip = "请先分组，并背对屏幕站立"; roundType = 6; break;
            case 2:
                text = getResources().getString(R.string.txt_explain_hrjf); tip = "请先分组，每组派发一个抢答器"; roundType = 4; break;
            case 3:
                text = getResources().getString(R.string.txt_explain_gl_sc); tip = "请先分组，每组派发一个抢答器"; roundType = 4; break;
            case 4:
                text = getResources().getString(R.string.txt_explain_txt); tip = "请先分组，每组派发一个抢答器"; roundType = 4; break;
            case 5:
                text = getResources().getString(R.string.txt_explain_sdyf); roundType = 4; break;
            case 6:
                text = getResources().getString(R.string.txt_explain_xy_zl); tip = "接下来请各队依次进行奔跑。准备好了请按确认键。"; roundType = 4; break;
            case 7:
                text = getResources().getString(R.string.txt_explain_poetry); tip = "诗意盎然，经典传承从我做起";  roundType = 5; break;
            case 8:
                text = getResources().getString(R.string.txt_explain_hfcd); roundType = 5; break;
            case 9:
                text = getResources().getString(R.string.txt_explain_dr_zh); tip = ""; roundType = 5; break;
            case 10:
                text = getResources().getString(R.string.txt_explain_tg_cm); tip = ""; roundType = 5; break;
            // Any other type leaves the text empty and clears the tip.
            default:
                tip = ""; break;
        }

        // Only runs when the current link supplied a count. For example, type 7 with a link number
        // of 3 appends "\n（5）本环节共3轮" and schedules sending 3.
        if (roundCount != -1) {
            text = text + "\n（"+roundType+"）本环节共"+roundCount+"轮";
            scheduleRoundSwitch(roundCount);
        }

        mTvTitle.setText(titleText);
        mTvTip.setText(tip);
        mTvExplainContent.setText(text);

    }

    // 延时两秒后开始，向服务端发送本环节轮数，共发送两次
    public final void scheduleRoundSwitch(int count) {

        // Waits two seconds on a timer, then delivers on the main thread. AutoDispose cancels the
        // subscription at ON_DESTROY, so no send happens after the fragment is destroyed.
        Observable.timer(2L, TimeUnit.SECONDS)
                .take(2L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Sends the round count that was captured when the method was called.
                        SocketManager.getInstance().sendGameRound(count);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.btn_jump, R.id.btn_rebroadcast,R.id.btn_continue,R.id.btn_submit})
    public void onClick(View v){
        switch (v.getId()){
            // Only asks the socket peer to replay. Nothing changes on this screen.
            case R.id.btn_rebroadcast:
                try {
                    JSONObject msg = new JSONObject();
                    msg.put("eventName", "rebroadcast");
                    SocketManager.getInstance().send(msg.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_continue: {
                // Sends startOath before opening OathFragment, so the peer is told before the
                // screen changes.
                if (explainType == 0) {

                    try {
                        JSONObject msg = new JSONObject();
                        msg.put("eventName", "startOath");
                        SocketManager.getInstance().send(msg.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    start(OathFragment.newInstance(titleText));

                } else if (explainType == 9) {

                    // Types 9 and 10 skip the group panel. They request a room with flag "vying"
                    // or "tsr" and move on when the room is created.
                    joinRoom("vying");

                } else if (explainType == 10) {

                    joinRoom("tsr");

                } else {

                    // Sends prepare, then swaps the explanation for the group panel. The stage is
                    // started later from submitGroupSelection.
                    try {
                        JSONObject msg = new JSONObject();
                        msg.put("eventName", "prepare");
                        SocketManager.getInstance().send(msg.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mClContent.setVisibility(View.VISIBLE);
                    mClExplain.setVisibility(View.GONE);

                }
                break;
            }
            // Tells the peer to skip the video, then shows the same buttons that onPlayOver would
            // show.
            case R.id.btn_jump:
                try {
                    JSONObject msg = new JSONObject();
                    msg.put("eventName", "jumpVideo");
                    SocketManager.getInstance().send(msg.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                showAfterExplainButtons();
                break;
            case R.id.btn_skip:
                submitGroupSelection();
                break;
            case R.id.btn_asc:
                showExitConfirm();
                break;
        }
    }


    /**
     * Button state after the explanation has played or been skipped: rebroadcast and continue, no
     * jump.
     */
    public final void showAfterExplainButtons() {
        mBtnJump.setVisibility(View.GONE);
        mBtnRebroadcast.setVisibility(View.VISIBLE);
        mBtnContinue.setVisibility(View.VISIBLE);
    }

    /**
     * Button state while the explanation is still playing: only jump.
     */
    public final void showJumpButtons() {
        mBtnJump.setVisibility(View.VISIBLE);
        mBtnRebroadcast.setVisibility(View.GONE);
        mBtnContinue.setVisibility(View.GONE);
    }

    /**
     * Collects the 1-based indexes of the checked groups twice, as JSON ints for the HTTP body and
     * as strings for the socket. For example, checking groups 1 and 3 gives groupList [1,3] and
     * selectedList ["1","3"]. It then dispatches by explainType. Types outside 1 to 8 only send
     * the socket message and post nothing.
     */
    public final void submitGroupSelection() {
        List<String> selectedList = new ArrayList<>();
        JsonArray groupList = new JsonArray();
        for (GroupStatus status : groups) {
            // isEnabled reflects the user's check state, set through setGroupChecked. It is
            // separate from the selected flag taken from OnlineGroupManager.
            if (status.isEnabled()) {
                groupList.add(status.getIndex());
                selectedList.add(status.getIndex()+"");
            }
        }

        // Fewer than two checked groups shows a toast and returns before any socket message or
        // request is sent.
        if (groupList.size() < 2) {
            ToastUtil.show("该游戏至少选择两个分组");
            return;
        }

        // The socket message goes out before the HTTP start request, whatever that request
        // returns.
        SocketManager.getInstance().sendGroupInfo(selectedList);

        JsonObject params = new JsonObject();
        // The login order is used as hallId in every request this screen builds.
        params.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        params.add("groupList", groupList);
        params.addProperty("companyId", companyId);

        switch (explainType) {

            // Type 1 starts the stage and then loads its single question.
            case 1:
                submitGroupsForFeather(params); break;
            case 2:
            // Types 2 and 4 first fetch a question order, then load by question id.
            case 4:
                fetchQuestionIdsThenLoad(params); break;
            case 3:
                // Types 3, 5, 7 and 8 pass the group count on, where it becomes the RoundState
                // countdown.
                submitGroupsForRound(params, groupList.size()); break;
            case 5:
                submitGroupsForFirstRound(params, groupList.size()); break;
            case 6:
                // Type 6 starts without a question.
                submitGroupsWithoutQuestion(params); break;
            case 7:
                submitGroupsForPoetry(params, groupList.size()); break;
            case 8:
                submitGroupsForFhl(params, groupList.size()); break;

        }

    }

    /**
     * GETs the room URL built from the login order and the flag, for example
     * ".../{loginOrder}/vying". On success it stores the room number in RoomState before opening
     * VYingRoomInfoFragment, which receives the title, type and company id. Loading is shown in
     * onStart and dismissed in onFinish for every outcome.
     */
    public final void joinRoom(String flag) {

        RetrofitClient.getApiService()
                .getRoomInfo(ApiUrls.getInstance().getVyingCreateRoomUrl() + "/"+ SocketManager.getInstance().getLoginOrder()+"/"+flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<RoomInfo>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(RoomInfo result) {
                RoomState.getInstance().setRoomCode(result.getRoomNumber());
                start(VYingRoomInfoFragment.newInstance(titleText, explainType, companyId));
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onException(Throwable e) {
                ToastUtil.show("网络异常，请重试");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }

    /**
     * Posts the selection to the feather start endpoint, then loads its question. On success the
     * spinner is left up, because loadFeatherQuestion dismisses it in its own onFinish. Failures
     * dismiss it here, which is why onFinish is empty.
     */
    public final void submitGroupsForFeather(JsonObject params) {

        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getChickenHairStartUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(EmptyData result) {
                loadFeatherQuestion();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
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
     * Posts the selection to the poetry start endpoint. On success it resets RoundState and sets
     * the countdown to the group count (three groups give 3) before loading the first question.
     * loadPoetryQuestion shows no spinner of its own and dismisses this one when it finishes.
     */
    public final void submitGroupsForPoetry(JsonObject params, int groupCount) {

        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getPoetryStartUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(EmptyData result) {

                RoundState.getInstance().reset();
                RoundState.getInstance().setCountdown(groupCount);
                loadPoetryQuestion();

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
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
     * Same sequence as the poetry start, against the flying flower endpoint. loadFhlQuestion then
     * reads the current question id from the RoundState that was just reset.
     */
    public final void submitGroupsForFhl(JsonObject params, int groupCount) {

        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getFlyingFlowerStartUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(EmptyData result) {

                RoundState.getInstance().reset();
                RoundState.getInstance().setCountdown(groupCount);
                loadFhlQuestion();

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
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
     * Start for type 3: resets RoundState, sets the countdown to the group count and loads the
     * first fill-content question. The spinner stays up until that load finishes.
     */
    public final void submitGroupsForRound(JsonObject params, int groupCount) {

        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getFillContentStartUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(EmptyData result) {

                RoundState.getInstance().reset();
                RoundState.getInstance().setCountdown(groupCount);
                loadRoundQuestion();

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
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
     * Start for type 5: resets RoundState, sets the countdown to the group count and loads the
     * first baton question. The spinner stays up until that load finishes.
     */
    public final void submitGroupsForFirstRound(JsonObject params, int groupCount) {

        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getBatonGameStartUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(EmptyData result) {

                RoundState.getInstance().reset();
                RoundState.getInstance().setCountdown(groupCount);
                loadFirstQuestion();

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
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
     * Start for type 6. No question request follows, so loading is dismissed in onFinish here.
     * MgrQuestionFragment is opened with a null question.
     */
    public final void submitGroupsWithoutQuestion(JsonObject params) {

        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getHistoryGameStartUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(EmptyData result) {

                // This local list hides the field of the same name, so the loop reads the
                // fragment's list through MgrGameExplainFragment.this.
                ArrayList<String> groups = new ArrayList<>();
                for (GroupStatus status : MgrGameExplainFragment.this.groups) {
                    if (status.isEnabled()) {
                        groups.add(status.getIndex()+"");
                    }
                }

                start(MgrQuestionFragment.newQuestionGroupInstance(groups, null, explainType, titleText));
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onException(Throwable e) {
                ToastUtil.show("网络异常，请重试");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }

    /**
     * Posts the selection to the quick answer start endpoint (type 2) or the song listen start
     * endpoint (type 4). The integer list returned becomes RoundState's question order.
     * loadQuestionById then reads the current id from that order. Only types 2 and 4 call this
     * method, so the URL is never left empty.
     */
    public final void fetchQuestionIdsThenLoad(JsonObject params) {

        String url = "";
        if (explainType == 2) {
            url = ApiUrls.getInstance().getQuickAnswerStartUrl();
        } else if (explainType == 4) {
            url = ApiUrls.getInstance().getSongListenStartUrl();
        }
        RetrofitClient.getApiService()
                .queryIntegerList(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<Integer>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(List<Integer> result) {
                // reset runs before setQuestionOrder, so the new order is not cleared.
                RoundState.getInstance().reset();
                RoundState.getInstance().setQuestionOrder(result);
                loadQuestionById();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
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
     * Rebuilds groups from the first six script groups at most, skipping disabled ones. The index
     * is the 1-based position in the script list, so with A, disabled B and C the entries get
     * indexes 1 and 3 at list positions 0 and 1. New GroupStatus objects replace the old ones, so
     * earlier check states from setGroupChecked are not carried over.
     */
    public final void refreshGroupList() {
        groups.clear();

        // OnlineGroupManager gives the indexes of the groups currently online.
        List<String> names = OnlineGroupManager.getInstance().getOnlineGroups();

        List<GroupInfo> groupList = ScriptProgress.getInstance().getGroups();
        // Caps the scan at six. With eight script groups, only the first six are considered.
        int size = groupList.size() > 6 ? 6 : groupList.size();
        for (int i = 0; i < size; i++) {
            GroupInfo group = groupList.get(i);
            if (group.isEnable()) {
                GroupStatus status = new GroupStatus();
                status.setGroup(group);
                // Matches on the index as a string, because OnlineGroupManager keeps group indices
                // as strings.
                status.setSelected(names.contains(String.valueOf(i+1)));
                status.setIndex(i+1);
                groups.add(status);
            }
        }

        // Notifies the whole data set, because the rebuild can change the number of entries.
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * GETs the feather question from a URL ending in "/{loginOrder}". The question and the checked
     * group ids are passed to MgrFeatherMsgFragment. loadFeatherQuestion calls showLoading again
     * in onStart and dismisses loading in onFinish on every outcome.
     */
    public final void loadFeatherQuestion() {

        RetrofitClient.getApiService()
                .getFeatherQuestion(ApiUrls.getInstance().getChickenHairQuestionUrl() + "/" + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<FeatherQuestionInfo>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(FeatherQuestionInfo result) {

                ArrayList<String> groupList = new ArrayList<>();
                for (GroupStatus group : groups) {
                    if (group.isEnabled()) {
                        groupList.add(group.getIndex()+"");
                    }
                }

                start(MgrFeatherMsgFragment.newInstance(groupList, result, titleText));

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onException(Throwable e) {
                ToastUtil.show("网络异常，请重试");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }

    /**
     * Requests round 1, number 1 of the flying flower stage for the current question id. onStart
     * does nothing, so the spinner shown by submitGroupsForFhl stays up until onFinish here.
     */
    public final void loadFhlQuestion() {

        JsonObject params = new JsonObject();
        params.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        params.addProperty("round", 1);
        params.addProperty("number", 1);
        params.addProperty("questionId", RoundState.getInstance().getCurrentQuestionId());

        RetrofitClient.getApiService()
                .getFhlQuestion(ApiUrls.getInstance().getFlyingFlowerQuestionUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<FhlQuestionInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(FhlQuestionInfo result) {

                // nextQuestion runs before the next screen opens, so that screen sees the round
                // already started.
                RoundState.getInstance().nextQuestion();

                // Group ids are taken again from the enabled flags, matching what
                // submitGroupSelection sent.
                ArrayList<String> groupIds = new ArrayList<>();
                for (GroupStatus status : groups) {
                    if (status.isEnabled()) {
                        groupIds.add(status.getIndex()+"");
                    }
                }

                start(MgrQuestionFragment.newFhlGroupInstance(groupIds, result, explainType, titleText));

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onException(Throwable e) {
                ToastUtil.show("网络异常，请重试");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

        });

    }

    /**
     * Requests round 1, number 1 of the baton stage without a question id. On success it advances
     * RoundState, as loadFhlQuestion does, before opening MgrQuestionFragment.
     */
    public final void loadFirstQuestion() {

        JsonObject params = new JsonObject();
        params.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        params.addProperty("round", 1);
        params.addProperty("number", 1);

        RetrofitClient.getApiService()
                .getQuestion(ApiUrls.getInstance().getBatonGameQuestionUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QuestionInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuestionInfo result) {

                RoundState.getInstance().nextQuestion();

                ArrayList<String> groupIds = new ArrayList<>();
                for (GroupStatus status : groups) {
                    if (status.isEnabled()) {
                        groupIds.add(status.getIndex()+"");
                    }
                }

                start(MgrQuestionFragment.newQuestionGroupInstance(groupIds, result, explainType, titleText));

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onException(Throwable e) {
                ToastUtil.show("网络异常，请重试");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

        });

    }

    /**
     * Used for both types 2 and 4. It sends the current id from the question order that
     * fetchQuestionIdsThenLoad stored, always to the quick answer question URL. onStart shows
     * loading again, and onFinish dismisses it.
     */
    public final void loadQuestionById() {
        JsonObject params = new JsonObject();
        params.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        params.addProperty("questionId", RoundState.getInstance().getCurrentQuestionId());
        params.addProperty("round", 1);
        params.addProperty("number", 1);

        RetrofitClient.getApiService()
                .getQuestion(ApiUrls.getInstance().getQuickAnswerQuestionUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QuestionInfo>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(QuestionInfo result) {

                RoundState.getInstance().nextQuestion();

                ArrayList<String> groupIds = new ArrayList<>();
                for (GroupStatus status : groups) {
                    if (status.isEnabled()) {
                        groupIds.add(status.getIndex()+"");
                    }
                }

                start(MgrQuestionFragment.newQuestionGroupInstance(groupIds, result, explainType, titleText));

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onException(Throwable e) {
                ToastUtil.show("网络异常，请重试");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

        });
    }

    /**
     * Requests round 1, number 1 of the poetry stage. Only the nested poetry question from the
     * result's data is passed on to MgrQuestionFragment.
     */
    public final void loadPoetryQuestion() {

        JsonObject params = new JsonObject();
        params.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        params.addProperty("round", 1);
        params.addProperty("number", 1);
        RetrofitClient.getApiService()
                .getPoetryQuestion(ApiUrls.getInstance().getPoetryQuestionUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PoetryQuestionResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PoetryQuestionResult result) {

                RoundState.getInstance().nextQuestion();

                ArrayList<String> groupIds = new ArrayList<>();
                for (GroupStatus status : groups) {
                    if (status.isEnabled()) {
                        groupIds.add(status.getIndex()+"");
                    }
                }

                start(MgrQuestionFragment.newPoetryGroupInstance(groupIds, result.getData().getPoetryQuestion(), explainType, titleText));

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onException(Throwable e) {
                ToastUtil.show("网络异常，请重试");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

        });

    }

    /**
     * Requests round 1, number 1 of the fill-content stage for type 3. It then advances RoundState
     * and opens MgrQuestionFragment with the checked groups.
     */
    public final void loadRoundQuestion() {

        JsonObject params = new JsonObject();
        params.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        params.addProperty("round", 1);
        params.addProperty("number", 1);
        RetrofitClient.getApiService()
                .getQuestion(ApiUrls.getInstance().getFillContentQuestionUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QuestionInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuestionInfo result) {

                RoundState.getInstance().nextQuestion();

                ArrayList<String> groupIds = new ArrayList<>();
                for (GroupStatus status : groups) {
                    if (status.isEnabled()) {
                        groupIds.add(status.getIndex()+"");
                    }
                }

                start(MgrQuestionFragment.newQuestionGroupInstance(groupIds, result, explainType, titleText));

            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onException(Throwable e) {
                ToastUtil.show("网络异常，请重试");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

        });
    }

    /**
     * checkId is the adapter position, which is valid as an index into groups because the adapter
     * is built over that same list. Only the enabled flag changes.
     */
    private void setGroupChecked(int checkId, boolean check) {
        groups.get(checkId).setEnabled(check);
    }

    /**
     * Each callback hops to the UI thread before touching groups or the adapter.
     */
    public GameEventListener eventListener = new GameEventListener() {

        // Expands the cell whose 1-based group index equals groupIndex and redraws only that row.
        // If no entry matches, nothing changes.
        @Override
        public void onReady(int groupIndex) {
            super.onReady(groupIndex);
            hostActivity.runOnUiThread(() -> {
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).getIndex() == groupIndex) {
                        groups.get(i).setExpanded(true);
                        groupAdapter.notifyItemChanged(i);
                        break;
                    }
                }

            });
        }

        // Rebuilds the grid from the current online groups. Any check states made so far are
        // replaced.
        @Override
        public void onEventHandled() {
            hostActivity.runOnUiThread(() -> {
                refreshGroupList();
            });
        }

        // Playback of the explanation has ended, so the rebroadcast and continue buttons are
        // shown.
        @Override
        public void onPlayOver() {
            super.onPlayOver();
            hostActivity.runOnUiThread(() -> {
                showAfterExplainButtons();
            });
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addListener from initView, so the SocketManager singleton stops calling into
        // this fragment's views after they are gone.
        SocketManager.getInstance().removeListener(eventListener);
    }

}
