package com.gartaro.redgame.ui.audition;

import android.view.View;

import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.ScoreRanking;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import app.common.core.util.DeviceInfo;
import app.common.core.util.ToastUtil;
import app.ui.base.BaseFragment;
import app.module.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.module.event.GameEventListener;
import app.net.api.RetrofitClient;
import app.module.session.ApiConfig;
import app.game.session.SessionData;
import app.game.session.WebSocketManager;
import autobind.LifecycleBinder;
import autobind.android.owner.LifecycleProvider;
import platform.lifecycle.LifecycleEvents;
import reactive.support.scheduler.shared.pool.io.IoSchedulers;
import reactive.support.scheduler.ui.UiSchedulers;

/**
 * Audition main page: holds the socket for the room stored in SessionData and pushes question,
 * explain and ranking pages as events arrive.
 */
public class AuditionMainFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audition_main;
    }

    @Override
    public void initView() {
        // WebSocket 初始化
        WebSocketManager.getInstance().addListener(eventListener);
        // URL order is base/roomCode/userName/padId, since the session value holds the room code
        // and the key holds the name.
        String url = ApiConfig.getInstance().getWsVyingGameUrl()
                + "/" + SessionData.getInstance().getSessionValue()
                + "/" + SessionData.getInstance().getSessionKey()
                + "/" + DeviceInfo.getPadId();
        WebSocketManager.getInstance().connect(url);
    }

    @OnClick({R.id.tv_exit})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_exit) {
            showLogoutDialog();
        }
    }

    /**
     * Listener removal and socket teardown happen together so no event reaches a fragment whose
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WebSocketManager.getInstance().removeListener(eventListener);
        WebSocketManager.getInstance().destroy();
    }

    @Override
    public boolean onBackPressed() {
        showLogoutDialog();
        return true;
    }

    /**
     * 请求退出接口
     */
    public final void requestLogout() {
        // Same path order as the socket URL: room code, user name, pad id.
        RetrofitClient.getApiService().leaveRoom(ApiConfig.getInstance().getVyingLeaveRoomUrl()
                        + "/" + SessionData.getInstance().getSessionValue()
                        + "/" + SessionData.getInstance().getSessionKey()
                        + "/" + DeviceInfo.getPadId())
                .observeOn(UiSchedulers.mainThread())
                .subscribeOn(IoSchedulers.io())
                .compose(LifecycleBinder.bindToLifecycle(LifecycleProvider.bindUntilEvent(this, LifecycleEvents.LifecycleEvent.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    // Session is cleared and the login page restored in onFinish, so leaving the
                    // room happens locally even when the request fails.
                    @Override
                    public void onFinish() {
                        dismissLoading();

                        SessionData.getInstance().setSessionKey("");
                        SessionData.getInstance().setSessionValue("");
                        WebSocketManager.getInstance().destroy();
                        activity.replaceFragment(new AuditionLoginFragment(), false);
                    }
                });
    }

    /**
     * 显示退出确认对话框
     */
    public final void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContent("立即退出并回到登录页?", "取消", "确定", this::onLogoutConfirmed, null);
        dialog.show();
    }

    private void onLogoutConfirmed(View view) {
        requestLogout();
    }

    public final void showRankingPage(ScoreRanking scoreRanking) {
        // Ranking is skipped while a TSR answer page is on screen, so an answer in progress is not
        // covered.
        if (!(activity.getCurrentFragment() instanceof TsrAnswerInputFragment)) {
            activity.pushFragment(AuditionScoreRankingFragment.newInstance(scoreRanking),
                    AuditionMainFragment.class, false);
        }
    }

    public final void showVyingAnswerPage(PoetryQuestionData poetryQuestionData) {
        // Skips pushing if the vying answer page is already current, so a repeated question event
        // does not stack a second copy.
        if (!(activity.getCurrentFragment() instanceof VyingAnswerInputFragment)) {
            activity.pushFragment(VyingAnswerInputFragment.newInstance(poetryQuestionData),
                    AuditionMainFragment.class, false);
        }
    }

    public final void showTsrAnswerPage(PoetryQuestionData poetryQuestionData) {
        if (!(activity.getCurrentFragment() instanceof TsrAnswerInputFragment)) {
            activity.pushFragment(TsrAnswerInputFragment.newInstance(poetryQuestionData),
                    AuditionMainFragment.class, false);
        }
    }

    /**
     * Socket callbacks may arrive off the main thread, so each one hops to the UI thread before
     * touching fragments.
     */
    public GameEventListener eventListener = new GameEventListener() {

        @Override
        public void onRanking(ScoreRanking scoreRanking) {
            super.onRanking(scoreRanking);
            activity.runOnUiThread(() -> showRanking(scoreRanking));
        }

        @Override
        public void onLoginError(String message) {
            super.onLoginError(message);
            activity.runOnUiThread(() -> showMessageAndReturnToLogin(message));
        }

        @Override
        public void onExplain(String info) {
            super.onExplain(info);
            activity.runOnUiThread(() -> showExplain(info));
        }

        @Override
        public void onTsrQuestion(PoetryQuestionData info) {
            super.onTsrQuestion(info);
            activity.runOnUiThread(() -> showTsrQuestion(info));
        }

        @Override
        public void onVyingQuestion(PoetryQuestionData info) {
            super.onVyingQuestion(info);
            activity.runOnUiThread(() -> showVyingQuestion(info));
        }

        private void showRanking(ScoreRanking scoreRanking) {
            showRankingPage(scoreRanking);
        }

        // The dialog is shown on the activity, so it remains visible after this page is replaced
        // by the login page.
        private void showMessageAndReturnToLogin(String message) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setContent(message, "知道了", null);
            dialog.show();
            activity.replaceFragment(new AuditionLoginFragment(), false);
        }

        private void showExplain(String text) {
            startFragment(VyingExplainFragment.newInstance(text), AuditionMainFragment.class, false);
        }

        private void showTsrQuestion(PoetryQuestionData info) {
            showTsrAnswerPage(info);
        }

        private void showVyingQuestion(PoetryQuestionData info) {
            showVyingAnswerPage(info);
        }
    };
}
