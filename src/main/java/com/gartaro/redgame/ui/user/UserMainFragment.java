/*
 * Drives the player tablet's main screen around a socket session. initView registers eventListener
 * with the shared SocketManager and connects to a rob-answer URL built from the stored pad number,
 * group index and device serial. It also fetches hall info for the header text. Each socket
 * callback switches to the UI thread, then either updates the bound-group text or pushes a game
 * screen over this fragment through startWithPopTo; most handlers skip the push when that screen
 * is already on top. Connection errors and group conflicts show a dialog and swap in the login
 * screen, and onDestroyView unregisters the listener before destroying the socket.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.OnClick;

import com.gartaro.entity.gson.AllScoresEnity;
import com.gartaro.entity.gson.FhlResponse;
import com.gartaro.entity.gson.HallInfo;
import com.gartaro.entity.gson.HistoryGameHitPrepare;
import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.QuickQuestionInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import app.ui.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.game.listener.GameEventListener;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import app.core.support.ActivationStore;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import base.BaseScreen;

public class UserMainFragment extends BaseFragment {

    /**
     * Registered in initView and removed in onDestroyView. Each override calls super first, then
     * posts its work with runOnUiThread, because every handler touches fragments or views.
     */
    public GameEventListener eventListener = new GameEventListener() {

        @Override
        public void onChangeName(String group) {
            super.onChangeName(group);
            hostActivity.runOnUiThread(() -> onPadGroupChanged(group));
        }

        @Override
        public void onConnectError(int errorCode) {
            super.onConnectError(errorCode);
            hostActivity.runOnUiThread(() -> showDeviceError(errorCode));
        }

        @Override
        public void onPlatformConnected() {
            super.onPlatformConnected();
            hostActivity.runOnUiThread(() -> showGroupOccupied());
        }

        @Override
        public void onStartAnswer(String who) {
            super.onStartAnswer(who);
            hostActivity.runOnUiThread(() -> showFeatherAnswer(who));
        }

        @Override
        public void onFlyingFlowerResponse(FhlResponse fhlBean) {
            super.onFlyingFlowerResponse(fhlBean);
            hostActivity.runOnUiThread(() -> showFhlResponse(fhlBean));
        }

        @Override
        public void onHistoryHitPrepare(HistoryGameHitPrepare historyGameHitPrepare) {
            super.onHistoryHitPrepare(historyGameHitPrepare);
            hostActivity.runOnUiThread(() -> showUserHit());
        }

        @Override
        public void onPoetryQuestion(PoetryQuestionData data) {
            super.onPoetryQuestion(data);
            hostActivity.runOnUiThread(() -> showPoetryAnswer(data));
        }

        @Override
        public void onPrepare() {
            super.onPrepare();
            hostActivity.runOnUiThread(() -> showUserPrepare());
        }

        @Override
        public void onQuickAnswer(QuickQuestionInfo quickQuestionInfo) {
            super.onQuickAnswer(quickQuestionInfo);
            hostActivity.runOnUiThread(() -> showResponder(quickQuestionInfo));
        }

        @Override
        public void onScorePublish(AllScoresEnity allScoresEnity) {
            super.onScorePublish(allScoresEnity);
            hostActivity.runOnUiThread(() -> showScorePublish(allScoresEnity));
        }

        /**
         * 响应组别变更
         */
        private void onPadGroupChanged(String group) {
            // Persisting the name lets initView and a later hall-info success rebuild the header
            // with the new group.
            MMKV.defaultMMKV().putString("KEY_PAD_GROUP", group);
            MainActivity mainActivity = (MainActivity) hostActivity;
            mainActivity.setBindText(group);
        }

        /**
         * 显示 FeatherAnswerInputFragment
         */
        private void showFeatherAnswer(String who) {
            // Stops a second input screen from stacking when the same event arrives again while
            // this one is shown.
            if (hostActivity.getTopFragment() instanceof FeatherAnswerInputFragment) return;
            hostActivity.startWithPopTo(FeatherAnswerInputFragment.newInstance(who), UserMainFragment.class, false);
        }

        /**
         * 本组的回合才显示 FhlResponseFragment
         */
        private void showFhlResponse(FhlResponse fhlBean) {
            // Events for other groups are ignored. With no stored index the tablet counts as group
            // 1, so a response for group 2 on such a tablet returns here.
            if (fhlBean.getGroup() != MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1)) return;
            if (hostActivity.getTopFragment() instanceof FhlResponseFragment) return;
            hostActivity.startWithPopTo(FhlResponseFragment.newInstance(fhlBean.getRound()), UserMainFragment.class, false);
        }

        /**
         * 显示 UserHitFragment
         */
        private void showUserHit() {
            if (hostActivity.getTopFragment() instanceof UserHitFragment) return;
            hostActivity.startWithPopTo(new UserHitFragment(), UserMainFragment.class, false);
        }

        /**
         * 显示诗词答题输入界面
         */
        private void showPoetryAnswer(PoetryQuestionData data) {
            if (hostActivity.getTopFragment() instanceof PoetryAnswerInputFragment) return;
            hostActivity.startWithPopTo(PoetryAnswerInputFragment.newInstance(data), UserMainFragment.class, false);
        }

        /**
         * 显示准备界面
         */
        private void showUserPrepare() {
            if (hostActivity.getTopFragment() instanceof UserPrepareFragment) return;
            hostActivity.startWithPopTo(new UserPrepareFragment(), UserMainFragment.class, false);
        }

        /**
         * 显示抢答界面；"baton" 模式只在轮到本组时显示答题输入
         */
        private void showResponder(QuickQuestionInfo quickQuestionInfo) {
            BaseFragment responder;
            // Read before branching, but only consulted in the non-baton branch.
            BaseScreen hostFragment = hostActivity.getTopFragment();
            // Baton mode has no top-fragment check, so every question addressed to this group
            // pushes a new ZlhjAnswerInputFragment. Other modes push ResponderFragment only when
            // it is not already on top.
            if (quickQuestionInfo.getGameType().equals("baton")) {
                int localGroup = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1);
                // Example: whoIsAnwer 3 on a tablet stored as group 2 returns here and nothing is
                // shown.
                if (quickQuestionInfo.getWhoIsAnwer() != localGroup) return;
                responder = ZlhjAnswerInputFragment.newInstance(quickQuestionInfo);
            } else {
                if (hostFragment instanceof ResponderFragment) return;
                responder = ResponderFragment.newInstance(quickQuestionInfo);
            }
            hostActivity.startWithPopTo(responder, UserMainFragment.class, false);
        }

        /**
         * 显示得分页面
         */
        private void showScorePublish(AllScoresEnity allScoresEnity) {
            // No top-fragment check here, so each score publish pushes a fresh
            // UserScorePublishFragment carrying the new scores.
            hostActivity.startWithPopTo(UserScorePublishFragment.newInstance(allScoresEnity), UserMainFragment.class, false);
        }

        /**
         * 提示设备状态异常并返回登录页
         */
        private void showDeviceError(int errorCode) {
            // Codes 1 to 5 select a specific message. Any other code, such as 0 or 6, keeps this
            // default, which code 4 also sets explicitly.
            String errorMessage = "设备状态异常，建议重启应用";
            if (errorCode == 1) {
                errorMessage = "主控平板不在线,请确认";
            } else if (errorCode == 2) {
                errorMessage = "主控平板离线,请确认";
            } else if (errorCode == 3) {
                errorMessage = "该组已被其他设备连接";
            } else if (errorCode == 4) {
                errorMessage = "设备状态异常，建议重启应用";
            } else if (errorCode == 5) {
                errorMessage = "分组已禁用，请换个分组";
            }
            MessageDialog dialog = new MessageDialog(hostActivity);
            dialog.setContent(errorMessage, "知道了", null);
            dialog.show();
            // show() does not wait for the dialog to be dismissed, so the login screen is swapped
            // in straight away.
            hostActivity.replaceFragment(new UserLoginFragment(), false);
        }

        /**
         * 提示该组已有平板连接并返回登录页
         */
        private void showGroupOccupied() {
            MessageDialog dialog = new MessageDialog(hostActivity);
            dialog.setContent("该组已有平板连接,请确认", "知道了", null);
            dialog.show();
            hostActivity.replaceFragment(new UserLoginFragment(), false);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before destroying the shared SocketManager keeps this fragment's handlers
        // from running once its view is gone.
        SocketManager.getInstance().removeListener(eventListener);
        SocketManager.getInstance().destroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView() {
        SocketManager.getInstance().addListener(eventListener);
        // Example: PAD_NUM "A_07", group index 3 and serial "S1" give the base URL plus
        // "/A_07/3/S1". An unset PAD_NUM leaves an empty segment between two slashes.
        String padNum = MMKV.defaultMMKV().getString("PAD_NUM", "");
        int padGroupIndex = MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1);
        String serialNo = ActivationStore.getDeviceSerial();
        String mRobAnswerUrl = ApiUrls.getInstance().getWsRobAnswerUrl()
                + "/" + padNum + "/" + padGroupIndex + "/" + serialNo;
        SocketManager.getInstance().connect(mRobAnswerUrl, false);
        loadHallInfo();
        MainActivity mainActivity = (MainActivity) hostActivity;
        // Shows the stored group right away; loadHallInfo puts the hall name in front of it only
        // on success.
        String padGroup = MMKV.defaultMMKV().getString("KEY_PAD_GROUP", "");
        mainActivity.setBindText(padGroup);
    }

    public final void loadHallInfo() {
        String padNum = MMKV.defaultMMKV().getString("PAD_NUM", "");
        // 用 PAD_NUM 中 '_' 之后的第一段查询大厅信息
        String[] padNumStrings = padNum.split("_");
        // Java's split drops trailing empty parts, so "A" or "A_" gives one element and returns
        // without a request, leaving the header as the group name alone. "A_07_2" queries with
        // "07".
        if (padNumStrings.length < 2) return;
        String mHallInfoUrl = ApiUrls.getInstance().getMovieHallInfoUrl() + "/" + padNumStrings[1];
        RetrofitClient.getApiService().getHallInfo(mHallInfoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(10000, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<HallInfo>() {

                    @Override
                    public void onSuccess(HallInfo data) {
                        String padGroup = MMKV.defaultMMKV().getString("KEY_PAD_GROUP", "");
                        MainActivity mainActivity = (MainActivity) hostActivity;
                        // The hall name and stored group go on two lines.
                        mainActivity.setBindText(data.getName() + "\n" + padGroup);
                    }

                    // Failures and exceptions are ignored, so the header keeps the text initView
                    // set.
                    @Override
                    public void onFail(String errorCode, String errorMsg) {}

                    @Override
                    public void onException(Throwable throwable) {}

                    @Override
                    public void onStart() {}

                    @Override
                    public void onFinish() {
                        UserMainFragment.this.dismissLoading();
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        // Returning true consumes the back press, so back never pops this screen and the exit
        // dialog decides instead.
        return true;
    }

    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("是否立即退出应用?", "暂不退出", "立即退出", (v) -> onExitClick(v), null);
        dialog.show();
    }

    private void onExitClick(View view) {
        hostActivity.finish();
    }

    private void onUnbindClick(View view) {
        MainActivity mainActivity = (MainActivity) hostActivity;
        // Only the header and the screen are reset. PAD_NUM, the group index and the group name
        // stay in MMKV for the next connect.
        mainActivity.setBindText("未绑定");
        hostActivity.replaceFragment(new UserLoginFragment(), false);
    }

    @OnClick({R.id.btn_unbindGroup})
    public void onClick(View view) {
        int id = view.getId();
        // The binding class routes only btn_unbindGroup here, so this check passes for every click
        // it delivers.
        if (id == R.id.btn_unbindGroup) {
            ConfirmDialog dialog = new ConfirmDialog(hostActivity);
            dialog.setContent("立即退出并回到登录页?", "取消", "确定", (v) -> onUnbindClick(v), null);
            dialog.show();
        }
    }
}
