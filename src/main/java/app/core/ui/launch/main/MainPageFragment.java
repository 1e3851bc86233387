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

import app.common.lib.util.ToastUtil;
import app.ui.base.BaseFragment;
import app.core.dialog.ConfirmDialog;
import app.core.event.GameEventListener;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.net.api.RetryWithDelay;
import app.core.session.ApiConfig;
import app.game.session.SocketManager;
import app.core.support.ActivationStore;
import dispose.LifecycleBinder;
import dispose.android.lifecycle.LifecycleProvider;
import jetpack.lifecycle.LifecycleEvents;
import reactive.stream.core.android.AndroidSchedulers;
import reactive.stream.core.scheduler.io.IoScheduler;

public class MainPageFragment extends BaseFragment {

    public GameEventListener sessionListener = new GameEventListener() {

        @Override
        public void onKickedOut() {
            super.onKickedOut();
            activity.runOnUiThread(() -> onOrderTakenElsewhere());
        }

        @Override
        public void onSessionStarted() {
            activity.runOnUiThread(() -> hideLoadingPanelOnUi());
        }

        @Override
        public void onLogoutRequested() {
            super.onLogoutRequested();
            activity.runOnUiThread(() -> showLoadingPanelOnUi());
        }

        private void onOrderTakenElsewhere() {
            ToastUtil.show("该订单已在其他主控端登录");
            SocketManager.getInstance().destroy();
            ((MainActivity) activity).exitApp();
        }

        private void hideLoadingPanelOnUi() {
            hideLoadingPanel();
        }

        private void showLoadingPanelOnUi() {
            showLoadingPanel();
        }
    };

    private void exitApp(View v) {
        SocketManager.getInstance().destroy();
        ((MainActivity) activity).exitApp();
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) activity).clearScreens();
        super.onDestroyView();
        SocketManager.getInstance().removeListener(sessionListener);
        SocketManager.getInstance().destroy();
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_main;
    }

    @Override
    public void initView() {
        replaceFragment(R.id.fl_container, new MgrGameSettingFragment());
        ((MainActivity) activity).updateSettingIcon();
        ((MainActivity) activity).showStatusLayout();
        startPackageDownload();
        loadScreens();
        loadAssistants();
    }

    public final void loadAssistants() {
        String url = ApiConfig.getInstance().getPartyActivityAssistantListUrl();
        RetrofitClient.getApiService()
                .fetchList(url, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(IoScheduler.getInstance())
                .retryWhen(new RetryOnThrowable(1000, 5000))
                .compose(LifecycleBinder.bind(LifecycleProvider.from(this, LifecycleEvents.LifecycleEvent.ON_DESTROY)))

                .subscribe(new BaseListTotalObserver<AssistantInfo>() {

                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(final List<AssistantInfo> list, int total) {
                        ((MainActivity) activity).showAssistants(list);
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
        String url = ApiConfig.getInstance().getLargeScreenInfosUrl() + "/" + App.getInstance().getBindLId();
        RetrofitClient.getApiService()
                .fetchText(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(IoScheduler.getInstance())
                .retry(new RetryWithDelay(10000, 3000))
                .retryWhen(new RetryOnThrowable(10000, 3000))
                .compose(LifecycleBinder.bind(LifecycleProvider.from(this, LifecycleEvents.LifecycleEvent.ON_DESTROY)))

                .subscribe(new BaseListTotalObserver<ScreenInfo>() {

                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(final List<ScreenInfo> list, int total) {
                        ((MainActivity) activity).showScreenStatus(list);
                    }

                    @Override
                    public void onFail(String result, String msg) {}

                    @Override
                    public void onException(Throwable e) {}

                    @Override
                    public void onFinish() {}
                });
    }

    public final void startPackageDownload() {
        SocketManager.getInstance().addListener(sessionListener);

        String url = ApiConfig.getInstance().getWsRobAnswerUrl()
                + "/" + SocketManager.getInstance().getLoginOrder() + "/0"
                + "/" + ActivationStore.getDeviceSerial();

        SocketManager.getInstance().connect(url, true);
    }

    public final void hideLoadingPanel() {
        ((MainActivity) activity).updateOnlineNum();
    }

    public final void showLoadingPanel() {
        ((MainActivity) activity).updatePeopleNum();
    }

    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContent("是否立即退出应用?", "暂不退出", "立即退出",
                v -> exitApp(v), null);
        dialog.show();
    }
}
