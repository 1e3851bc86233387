/*
 * Shows the rules text for a game mode and sends a ready request when the user confirms. The mode
 * string is passed to newInstance and read in initView, where it picks the title and explanation.
 * A GameEventListener registered with the WebSocketManager singleton closes the screen when a game
 * ends. The confirm button posts the session key and value; success closes the fragment, and a
 * server failure tears down the socket and returns to AuditionLoginFragment.
 */
package com.gartaro.redgame.ui.audition;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import androidx.lifecycle.Lifecycle;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import app.common.util.toast.ToastUtil;
import app.ui.base.BackHandlerFragment;
import app.dialog.MessageDialog;
import app.game.listener.GameEventListener;
import app.net.api.RetrofitClient;
import app.game.session.ApiUrls;
import app.game.session.SessionData;
import app.game.session.WebSocketManager;
import com.google.gson.JsonObject;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VyingExplainFragment extends BackHandlerFragment {

    @BindView(R.id.tve_explain)
    public TextView mTveExplain;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * The id is stored under KEY_TYPE and read back in initView. Only "vying" and "tsr" change the
     * title and text; any other value, or a missing one (which defaults to empty), leaves the
     * layout's own text.
     */
    public static VyingExplainFragment newInstance(String gameId) {
        VyingExplainFragment fragment = new VyingExplainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TYPE", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kept in a field so that the same instance can be passed both to addListener in initView and
     * to removeListener in onDestroyView.
     */
    public GameEventListener resultListener = new GameEventListener() {

        private void refreshOnUi() {
            pop();
        }

        @Override
        public void onGameOver() {
            super.onGameOver();
            // pop is posted with runOnUiThread, so the fragment is closed on the main thread
            // whichever thread calls onGameOver.
            hostActivity.runOnUiThread(() -> refreshOnUi());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the addListener call in initView, so the manager stops calling back into a
        // fragment whose view is gone.
        WebSocketManager.getInstance().removeListener(resultListener);
    }

    @OnClick({R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                submitJoinRequest();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vying_explain;
    }

    @Override
    public void initView() {
        WebSocketManager.getInstance().addListener(resultListener);
        String type = getArguments().getString("KEY_TYPE", "");
        switch (type) {
            case "vying":
                mTvTitle.setText("百舸争流");
                mTveExplain.setText(getResources().getString(R.string.vyingExplain));
                break;
            case "tsr":
                mTvTitle.setText("千帆竞发");
                mTveExplain.setText(getResources().getString(R.string.tsrExplain));
                break;
        }
    }


    public final void submitJoinRequest() {
        JsonObject json = new JsonObject();
        // The session key is sent as name and the session value as roomNumber; both come from the
        // SessionData singleton.
        json.addProperty("name", SessionData.getInstance().getSessionKey());
        json.addProperty("roomNumber", SessionData.getInstance().getSessionValue());

        // The request runs on the IO scheduler and delivers on the main thread. It is disposed at
        // ON_DESTROY, so callbacks that touch views or the loading indicator stop once the
        // fragment is destroyed.
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getVyingReadyUrl(), json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // A server-side failure is handled as the end of the session, unlike the
                        // network exception above, which only asks the user to retry.
                        showMessageAndRelogin(msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData s) {
                        pop();
                    }
                });
    }

    /**
     * The dialog is built on the host activity, not on this fragment. The socket is then destroyed
     * and the login fragment replaces this one.
     */
    public final void showMessageAndRelogin(String msg) {
        MessageDialog dialog = new MessageDialog(hostActivity);
        dialog.setContent(msg, "知道了", null);
        dialog.show();
        WebSocketManager.getInstance().destroy();
        hostActivity.replaceFragment(new AuditionLoginFragment(), false);
    }
}
