/*
 * Runs the audition game screen over a WebSocket: on creation it registers a GameEventListener and
 * connects to a URL built from the room code, player name and device serial held in SessionData.
 * Socket events are moved onto the UI thread and open the ranking, rule or answer pages above this
 * fragment, while an error shows a message and returns the user to AuditionLoginFragment. Logging
 * out calls the leave-room endpoint with the same three path segments, then clears SessionData,
 * destroys the socket and returns to login. Leaving the view removes the listener and destroys the
 * socket.
 */
package com.gartaro.redgame.ui.audition;

import android.view.View;

import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.ScoreRanking;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import app.core.support.ActivationStore;
import app.common.util.toast.ToastUtil;
import app.ui.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.game.listener.GameEventListener;
import app.net.api.RetrofitClient;
import app.game.session.ApiUrls;
import app.game.session.SessionData;
import app.game.session.WebSocketManager;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class AuditionMainFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audition_main;
    }

    @Override
    public void initView() {
        // WebSocket 初始化
        WebSocketManager.getInstance().addListener(eventListener);
        // With room "AB12C", name "Li" and serial S, this is the game URL followed by
        // "/AB12C/Li/S"; SessionData's value holds the room and its key holds the name, as set by
        // the login page.
        String url = ApiUrls.getInstance().getWsVyingGameUrl()
                + "/" + SessionData.getInstance().getSessionValue()
                + "/" + SessionData.getInstance().getSessionKey()
                + "/" + ActivationStore.getDeviceSerial();
        WebSocketManager.getInstance().connect(url);
    }

    @OnClick({R.id.tv_exit})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_exit) {
            showLogoutDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes this fragment's listener before destroying the shared socket, so the listener is
        // not left registered on the singleton once the view is gone.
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
        // Uses the same room/name/serial path as the socket URL, so it must be built before
        // SessionData is cleared in onFinish.
        RetrofitClient.getApiService().get(ApiUrls.getInstance().getVyingLeaveRoomUrl()
                        + "/" + SessionData.getInstance().getSessionValue()
                        + "/" + SessionData.getInstance().getSessionKey()
                        + "/" + ActivationStore.getDeviceSerial())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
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

                    @Override
                    public void onFinish() {
                        dismissLoading();

                        // The login page's initView also clears SessionData when it is shown.
                        SessionData.getInstance().setSessionKey("");
                        SessionData.getInstance().setSessionValue("");
                        WebSocketManager.getInstance().destroy();
                        hostActivity.replaceFragment(new AuditionLoginFragment(), false);
                    }
                });
    }

    /**
     * 显示退出确认对话框
     */
    public final void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        // The confirm handler only calls requestLogout; the last callback is null.
        dialog.setContent("立即退出并回到登录页?", "取消", "确定", this::onLogoutConfirmed, null);
        dialog.show();
    }

    private void onLogoutConfirmed(View view) {
        requestLogout();
    }

    public final void showRankingPage(ScoreRanking scoreRanking) {
        // Opens the score page through startWithPopTo with AuditionMainFragment as the target,
        // unless a TsrAnswerInputFragment is currently on top.
        if (!(hostActivity.getTopFragment() instanceof TsrAnswerInputFragment)) {
            hostActivity.startWithPopTo(AuditionScoreRankingFragment.newInstance(scoreRanking),
                    AuditionMainFragment.class, false);
        }
    }

    public final void showVyingAnswerPage(PoetryQuestionData poetryQuestionData) {
        // A Vying question that arrives while a VyingAnswerInputFragment is on top is dropped, so
        // the page already open keeps its question.
        if (!(hostActivity.getTopFragment() instanceof VyingAnswerInputFragment)) {
            hostActivity.startWithPopTo(VyingAnswerInputFragment.newInstance(poetryQuestionData),
                    AuditionMainFragment.class, false);
        }
    }

    public final void showTsrAnswerPage(PoetryQuestionData poetryQuestionData) {
        // Same rule for Tsr questions: nothing opens while a TsrAnswerInputFragment is on top.
        if (!(hostActivity.getTopFragment() instanceof TsrAnswerInputFragment)) {
            hostActivity.startWithPopTo(TsrAnswerInputFragment.newInstance(poetryQuestionData),
                    AuditionMainFragment.class, false);
        }
    }

    /**
     * Shared with WebSocketManager through addListener and removeListener. Each override calls
     * super first, then posts its work with runOnUiThread, because that work opens fragments and
     * dialogs that must run on the main thread.
     */
    public GameEventListener eventListener = new GameEventListener() {

        @Override
        public void onAuditionScore(ScoreRanking scoreRanking) {
            super.onAuditionScore(scoreRanking);
            hostActivity.runOnUiThread(() -> showRanking(scoreRanking));
        }

        @Override
        public void onError(String message) {
            super.onError(message);
            hostActivity.runOnUiThread(() -> showMessageAndReturnToLogin(message));
        }

        @Override
        public void onShowRule(String info) {
            super.onShowRule(info);
            hostActivity.runOnUiThread(() -> showExplain(info));
        }

        @Override
        public void onTsrGameQuestion(PoetryQuestionData info) {
            super.onTsrGameQuestion(info);
            hostActivity.runOnUiThread(() -> showTsrQuestion(info));
        }

        @Override
        public void onVyingGameQuestion(PoetryQuestionData info) {
            super.onVyingGameQuestion(info);
            hostActivity.runOnUiThread(() -> showVyingQuestion(info));
        }

        private void showRanking(ScoreRanking scoreRanking) {
            showRankingPage(scoreRanking);
        }

        private void showMessageAndReturnToLogin(String message) {
            MessageDialog dialog = new MessageDialog(hostActivity);
            dialog.setContent(message, "知道了", null);
            dialog.show();
            // The message dialog is shown on the activity first; the page is then replaced by the
            // login page.
            hostActivity.replaceFragment(new AuditionLoginFragment(), false);
        }

        private void showExplain(String text) {
            // Rule text opens in VyingExplainFragment through this fragment's own startWithPopTo,
            // while the other pages go through hostActivity.
            startWithPopTo(VyingExplainFragment.newInstance(text), AuditionMainFragment.class, false);
        }

        private void showTsrQuestion(PoetryQuestionData info) {
            showTsrAnswerPage(info);
        }

        private void showVyingQuestion(PoetryQuestionData info) {
            showVyingAnswerPage(info);
        }
    };
}
