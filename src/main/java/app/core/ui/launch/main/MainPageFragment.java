/*
 * Hosts the main page. On initView it puts the game settings fragment in the container, updates
 * the host activity's status UI, opens the socket session and fetches the screen and assistant
 * lists. Socket events arrive through sessionListener, which forwards online and room counts to
 * MainActivity. It shuts the app down instead when the order is taken by another controller. Back
 * presses open an exit confirmation, and leaving the view destroys the socket session. Every use
 * of hostActivity casts it to MainActivity, so the fragment depends on that host.
 */
package app.core.ui.launch.main;

import android.view.View;

import com.gartaro.entity.gson.AssistantInfo;
import com.gartaro.entity.gson.ScreenInfo;
import com.gartaro.http.observer.BaseListTotalObserver;
import com.gartaro.redgame.App;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.redgame.ui.mgr.MgrGameSettingFragment;

import java.util.List;

import app.common.util.toast.ToastUtil;
import app.ui.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.game.listener.GameEventListener;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.net.api.RetryWithDelay;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import app.core.support.ActivationStore;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MainPageFragment extends BaseFragment {

    /**
     * Registered in connectSocket and removed in onDestroyView. Each handler posts its work with
     * runOnUiThread before touching the activity.
     */
    public GameEventListener sessionListener = new GameEventListener() {

        @Override
        public void onMainPadInstead() {
            super.onMainPadInstead();
            hostActivity.runOnUiThread(() -> onOrderTakenElsewhere());
        }

        @Override
        public void onEventHandled() {
            hostActivity.runOnUiThread(() -> updateOnlineNumOnUi());
        }

        @Override
        public void onRoomPeopleList() {
            super.onRoomPeopleList();
            hostActivity.runOnUiThread(() -> updatePeopleNumOnUi());
        }

        private void onOrderTakenElsewhere() {
            // The toast says this order is already logged in on another controller. The socket is
            // destroyed before the activity's exitApp runs.
            ToastUtil.show("该订单已在其他主控端登录");
            SocketManager.getInstance().destroy();
            ((MainActivity) hostActivity).exitApp();
        }

        private void updateOnlineNumOnUi() {
            updateOnlineNum();
        }

        private void updatePeopleNumOnUi() {
            updatePeopleNum();
        }
    };

    /**
     * Closes the socket first, then lets MainActivity run its own exit handling, then finishes the
     * activity.
     */
    private void exitApp(View v) {
        SocketManager.getInstance().destroy();
        ((MainActivity) hostActivity).exitApp();
        hostActivity.finish();
    }

    /**
     * clearScreens runs before super.onDestroyView, and the listener is removed before the socket
     * is destroyed. The socket is destroyed here as well as in both exit paths.
     */
    @Override
    public void onDestroyView() {
        ((MainActivity) hostActivity).clearScreens();
        super.onDestroyView();
        SocketManager.getInstance().removeListener(sessionListener);
        SocketManager.getInstance().destroy();
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        // Returning true consumes the back press, so leaving happens only through the dialog.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_main;
    }

    @Override
    public void initView() {
        loadRootFragment(R.id.fl_container, new MgrGameSettingFragment());
        ((MainActivity) hostActivity).updateSettingIcon();
        ((MainActivity) hostActivity).showStatusLayout();
        // The socket connects first, so the listener is registered before the two list requests
        // start.
        connectSocket();
        loadScreens();
        loadAssistants();
    }

    public final void loadAssistants() {
        String url = ApiUrls.getInstance().getPartyActivityAssistantListUrl();
        // Failed requests are resubscribed by RetryOnThrowable. AutoDispose disposes the
        // subscription at ON_DESTROY, which also stops further retries.
        RetrofitClient.getApiService()
                .getAssistantInfo(url, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(1000, 5000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))

                .subscribe(new BaseListTotalObserver<AssistantInfo>() {

                    @Override
                    public void onStart() {}

                    // Only success reaches the UI; failures and exceptions are dropped without a
                    // message.
                    @Override
                    public void onSuccess(final List<AssistantInfo> list, int total) {
                        ((MainActivity) hostActivity).showAssistants(list);
                    }

                    @Override
                    public void onFail(String result, String msg) {}

                    @Override
                    public void onException(Throwable e) {}

                    @Override
                    public void onFinish() {}
                });
    }

    public final void loadScreens() {
        // The URL is the large-screen info base, "/", and the bound id from App.
        String url = ApiUrls.getInstance().getLargeScreenInfosUrl() + "/" + App.getInstance().getBindLId();
        RetrofitClient.getApiService()
                .getScreenConfig(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(10000, 3000))
                .retryWhen(new RetryOnThrowable(10000, 3000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))

                .subscribe(new BaseListTotalObserver<ScreenInfo>() {

                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(final List<ScreenInfo> list, int total) {
                        ((MainActivity) hostActivity).showScreenStatus(list);
                    }

                    @Override
                    public void onFail(String result, String msg) {}

                    @Override
                    public void onException(Throwable e) {}

                    @Override
                    public void onFinish() {}
                });
    }

    public final void connectSocket() {
        // The listener is added before connect, so events from the new connection reach it.
        SocketManager.getInstance().addListener(sessionListener);

        // The path is the login order, a fixed 0, and the upper-cased device serial from
        // ActivationStore, for example base/123/0/ABC.
        String url = ApiUrls.getInstance().getWsRobAnswerUrl()
                + "/" + SocketManager.getInstance().getLoginOrder() + "/0"
                + "/" + ActivationStore.getDeviceSerial();

        SocketManager.getInstance().connect(url, true);
    }

    public final void updateOnlineNum() {
        ((MainActivity) hostActivity).updateOnlineNum();
    }

    public final void updatePeopleNum() {
        ((MainActivity) hostActivity).updatePeopleNum();
    }

    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        // The dialog asks whether to exit now. Only the exitApp listener is supplied; the other
        // listener slot is null.
        dialog.setContent("是否立即退出应用?", "暂不退出", "立即退出",
                v -> exitApp(v), null);
        dialog.show();
    }
}
