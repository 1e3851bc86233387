/*
 * Runs the host's waiting room for a vying (type 9) or TSR (type 10) game: it shows the room code
 * and how many players have entered or are prepared, and lets the host exit, reset the room or
 * start. Player counts come from the shared RoomState and are redrawn whenever the socket listener
 * reports a new people list. The listener is added in initView and removed in onDestroyView.
 * Starting is a chain: a start request is posted, and on success one question request runs whose
 * result opens the question screen. Exit and reset each go through a confirmation dialog before
 * their request is sent.
 */
package com.gartaro.redgame.ui.mgr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.PoetryQuestionResult;
import com.gartaro.entity.gson.RoomInfo;
import com.gartaro.entity.gson.RoomPeopleInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;

import app.common.util.toast.ToastUtil;
import app.ui.base.MainBaseFragment;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.game.listener.GameEventListener;
import app.game.session.ApiUrls;
import app.game.session.RoomState;
import app.game.session.RoundState;
import app.game.session.SocketManager;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VYingRoomInfoFragment extends MainBaseFragment {

    /**
     * All three clicks arrive through this one method, wired in VYingRoomInfoFragment_ViewBinding;
     * a new button needs both a case here and a listener there.
     */
    @OnClick({R.id.iv_exit,R.id.btn_reset,R.id.btn_start})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_exit:
                showExitDialog();
                break;
            case R.id.btn_reset:
                showResetDialog();
                break;
            case R.id.btn_start:
                startGame();
                break;
            default:
                break;
        }
    }

    /**
     * Argument keys shared by newInstance, which writes them, and initView, which reads them back
     * with defaults.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_QUESTION = "KEY_QUESTION";

    /**
     * Values go into the arguments Bundle so they survive the fragment being recreated; nothing is
     * read from it until initView.
     */
    public static VYingRoomInfoFragment newInstance(String title, int type, int questionIndex) {
        VYingRoomInfoFragment fragment = new VYingRoomInfoFragment();
        Bundle b = new Bundle();
        b.putString(KEY_TITLE, title);
        b.putInt(KEY_TYPE, type);
        b.putInt(KEY_QUESTION, questionIndex);
        fragment.setArguments(b);
        return fragment;
    }

    @BindView(R.id.tv_title) public TextView mTvTitle;
    @BindView(R.id.tv_num) public TextView mTvNum;
    @BindView(R.id.tv_prepare_num) public TextView mTvPrepareNum;
    @BindView(R.id.tv_enter_num) public TextView mTvEnterNum;

    // 9 is the vying game, 10 the TSR game
    public int roomType;

    /**
     * Sent to the server as companyId when the game starts; -1 is what initView falls back to when
     * no index was passed.
     */
    public int questionIndex = -1;

    public String title = "";
    // whether the question screen has been opened
    public boolean questionShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_v_ying_room_info;
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroyView; a fresh instance there
     * would not match the registered one.
     */
    public GameEventListener roomEventListener = new GameEventListener() {

        private void onCountsChanged() {
            countPlayers();
        }

        @Override
        public void onRoomPeopleList() {
            super.onRoomPeopleList();
            // Posted to the UI thread because countPlayers writes to TextViews, which may only be
            // touched there.
            hostActivity.runOnUiThread(this::onCountsChanged);
        }

    };

    @Override
    public void initView() {
        ((MainActivity)hostActivity).refreshPeopleNum();

        // register room listener
        SocketManager manager = SocketManager.getInstance();
        // Registered before the first countPlayers below, so a people list arriving during setup
        // still triggers a recount.
        manager.addListener(roomEventListener);

        // Missing arguments fall back to a default title, type 0 and index -1; with type 0, exit
        // and start take the TSR URLs and no question loader is chosen after start.
        title = getArguments().getString(KEY_TITLE, "百舸争流");
        mTvTitle.setText(title);
        roomType = getArguments().getInt(KEY_TYPE, 0);
        questionIndex = getArguments().getInt(KEY_QUESTION, -1);

        showRoomNumber();
        countPlayers();
    }

    /**
     * Returning true consumes the back press, so the screen is only left through the exit dialog's
     * confirm button.
     */
    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    public void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("是否立即结束游戏并退出?", "取消", "确定",
                this::onExitConfirmed, null);
        dialog.show();
    }

    /**
     * The View argument is unused; it only gives the method the shape the dialog's click callback
     * expects.
     */
    private void onExitConfirmed(View v) {
        exitGame();
    }

    /**
     * Ends the game on the server and leaves this screen.
     */
    public final void exitGame() {
        String url;
        if (roomType == 9) {
            url = ApiUrls.getInstance().getVyingGameOverUrl();
        } else {
            url = ApiUrls.getInstance().getTsrGameOverUrl();
        }
        SocketManager manager = SocketManager.getInstance();
        RoomState roomState = RoomState.getInstance();
        String loginOrder = manager.getLoginOrder();
        // The path is base/loginOrder/roomCode; for example, login order 7 and room code 1234 give
        // the base URL followed by /7/1234.
        url = url + "/" + loginOrder + "/" + roomState.getRoomCode();
        RetrofitClient.getApiService().get(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable t) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    // pop sits in onFinish beside dismissing the loading indicator, not in
                    // onSuccess, which does nothing with the empty response.
                    @Override
                    public void onFinish() {
                        dismissLoading();
                        pop();
                    }
                });
    }

    /**
     * Load TSR question and start game.
     */
    public final void loadTsrQuestion() {
        SocketManager manager = SocketManager.getInstance();
        RoomState roomState = RoomState.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("hallId", manager.getLoginOrder());
        // round and number are fixed at 1, so this always requests the first question of the first
        // round.
        json.addProperty("round", 1);
        json.addProperty("number", 1);
        json.addProperty("roomNumber", roomState.getRoomCode());
        String url = ApiUrls.getInstance().getTsrQuestionUrl();
        RetrofitClient.getApiService().getPoetryQuestion(url, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PoetryQuestionResult>() {
                    // No loading is shown here: this runs from submitCompanyChoice's success path,
                    // where the indicator is already up, and onFinish below dismisses it.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PoetryQuestionResult data) {
                        // Set before leaving so onDestroyView keeps the people count shown on the
                        // host activity.
                        questionShown = true;
                        // Advances RoundState, which submitCompanyChoice reset just before this
                        // request was made.
                        RoundState.getInstance().nextQuestion();

                        MgrQuestionFragment fragment = MgrQuestionFragment
                                .newTsrInstance(data.getData().getTsrQuestion(), 10, title);
                        startWithPop(fragment);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable t) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Load vying poetry question and start game.
     */
    public final void loadVyingQuestion() {
        SocketManager manager = SocketManager.getInstance();
        RoomState roomState = RoomState.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("hallId", manager.getLoginOrder());
        json.addProperty("round", 1);
        json.addProperty("number", 1);
        json.addProperty("roomNumber", roomState.getRoomCode());
        // Same request body and flow as loadTsrQuestion; only the URL, the question taken from the
        // result and the type 9 handed to MgrQuestionFragment differ.
        String url = ApiUrls.getInstance().getVyingQuestionUrl();
        RetrofitClient.getApiService().getPoetryQuestion(url, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PoetryQuestionResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PoetryQuestionResult data) {
                        questionShown = true;
                        RoundState.getInstance().nextQuestion();

                        MgrQuestionFragment fragment = MgrQuestionFragment
                                .newPoetryInstance(data.getData().getVyingQuestion(), 9, title);
                        startWithPop(fragment);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable t) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Counts from RoomState rather than from the socket event, so the result is the same whether
     * called at setup, after a reset or on a list update.
     */
    public final void countPlayers() {
        RoomState roomState = RoomState.getInstance();
        int preCount = 0;
        int enterCount = 0;
        for (RoomPeopleInfo info : roomState.getPeople()) {
            switch (info.getStatus()) {
                // Status 1 falls through into case 0, so prepared players count in both totals,
                // and any other status counts in neither. Example: statuses 1, 0, 2 give prepared
                // 1 and entered 2.
                case 1:
                    ++preCount;
                    // a prepared player has also entered the room
                case 0:
                    ++enterCount;
                    break;
            }
        }
        // The empty-string prefix turns the int into text; setText with a bare int would be read
        // as a string resource id.
        mTvPrepareNum.setText("" + preCount);
        mTvEnterNum.setText("" + enterCount);
    }

    public final void showRoomNumber() {
        String roomNum = RoomState.getInstance().getRoomCode();
        mTvNum.setText(roomNum);
    }

    /**
     * Reset the vying room and take over the new room code.
     */
    public final void resetRoom() {
        SocketManager manager = SocketManager.getInstance();
        RoomState roomState = RoomState.getInstance();
        String loginOrder = manager.getLoginOrder();
        String url = ApiUrls.getInstance().getVyingChangeRoomUrl();
        // vying room type string
        String type = "vying";
        // Example: login order 7 and room code 1234 give the base URL followed by /7/1234/vying.
        url = url + "/" + loginOrder + "/" + roomState.getRoomCode() + "/" + type;

        RetrofitClient.getApiService().getRoomInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<RoomInfo>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(RoomInfo data) {
                        // update room code in state
                        RoomState roomState = RoomState.getInstance();
                        // With the new code stored and the list cleared, the refresh below shows
                        // the new code with 0 prepared and 0 entered until players join again.
                        roomState.setRoomCode(data.getRoomNumber());
                        // refresh current room state
                        roomState.clearPeople();

                        showRoomNumber();
                        countPlayers();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable t) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Start the game on the server, then load the question for the room type.
     */
    public final void submitCompanyChoice() {
        SocketManager manager = SocketManager.getInstance();
        JsonObject json = new JsonObject();
        RoomState roomState = RoomState.getInstance();
        json.addProperty("hallId", manager.getLoginOrder());
        json.addProperty("roomNumber", roomState.getRoomCode());
        // The index passed to newInstance is sent unchanged, including -1 when none was given.
        json.addProperty("companyId", questionIndex);
        String url;
        if (roomType == 9) {
            url = ApiUrls.getInstance().getVyingStartUrl();
        } else {
            url = ApiUrls.getInstance().getTsrStartUrl();
        }
        RetrofitClient.getApiService().post(url, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        // reset round state data
                        RoundState.getInstance().reset();

                        // The loading indicator stays up through this second request; the chosen
                        // loader's onFinish dismisses it.
                        if (roomType == 9) {
                            loadVyingQuestion();
                        } else if (roomType == 10){
                            loadTsrQuestion();
                        }
                    }

                    // onFinish is empty here, so each failure path dismisses the loading itself,
                    // while on success it is left up for the question request.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable t) {
                        ToastUtil.show("网络异常，请重试");
                        dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    // not bound to the lifecycle, so the request still runs after the view is gone
    @SuppressLint("AutoDispose")
    public final void pollAuditionStatus() {
        SocketManager manager = SocketManager.getInstance();
        String loginOrder = manager.getLoginOrder();
        String url = ApiUrls.getInstance().getVyingCreateRoomUrl();
        String bind = "audition";
        // The path is the create-room URL, then /loginOrder/audition.
        url = url + "/" + loginOrder + "/" + bind;

        RetrofitClient.getApiService().getRoomInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(5, 2000))
                .subscribe(new BaseObserver<RoomInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(RoomInfo data) {
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                    }

                    @Override
                    public void onException(Throwable t) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public final void showResetDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("重置后所有已进入房间的选手需要重新输入新房间码进入，确认要重置吗？", "取消", "确定",
                this::onResetConfirmed, null);
        dialog.show();
    }

    private void onResetConfirmed(View v) {
        resetRoom();
    }

    public final void startGame() {
        // Reads the entered count back from the TextView that countPlayers writes, so start is
        // refused only when that text is exactly "0".
        if (mTvEnterNum.getText().toString().equals("0")) {
            MessageDialog dialog = new MessageDialog(hostActivity);
            dialog.setContent("当前暂无选手进入房间，无法开始游戏。", "知道了", null);
            dialog.show();
        } else {
            submitCompanyChoice();
        }
    }

    @Override
    public void onDestroyView() {
        // Sent before super.onDestroyView tears the view down.
        pollAuditionStatus();
        super.onDestroyView();

        // If a question screen was opened the people count stays visible on the host activity;
        // otherwise it is hidden.
        if (!questionShown) {
            ((MainActivity)hostActivity).hidePeopleNum();
        }
        SocketManager manager = SocketManager.getInstance();
        // Paired with addListener in initView; without it the listener would keep calling
        // countPlayers on views that no longer exist.
        manager.removeListener(roomEventListener);
    }

}
