/*
 * Binds this device to a cineplex and a screening hall. initView shows any binding saved in MMKV
 * under BIND_INFO. The cineplex list is fetched once and cached, while halls are fetched again for
 * the selected cineplex on every tap. The bind request sends an RSA-encrypted JSON payload. On
 * success it saves the returned BindInfo, refreshes MainActivity and destroys the socket, then
 * either opens the login fragment or pops back.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.BindInfo;
import com.gartaro.entity.gson.CineplexInfo;
import com.gartaro.entity.gson.HallInfo;
import com.gartaro.http.observer.BaseListTotalObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ActivationStore;
import app.core.support.RsaHelper;
import app.config.UpdateConfig;
import app.dialog.ChoiceListDialog;
import app.dialog.ConfirmDialog;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import app.net.api.RetrofitClient;
import app.ui.base.BaseFragment;
import app.common.util.toast.ToastUtil;
import com.google.gson.JsonObject;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DevConfigFragment extends BaseFragment {

    @BindView(R.id.tv_cineplex)
    public TextView mTvCineplex;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    /**
     * Cache for the cineplex picker; it is filled only by a non-empty load and reused on later
     * taps.
     */
    public List<CineplexInfo> cineplexes = new ArrayList<>();

    /**
     * Chosen cineplex and hall, both required before binding; choosing a new cineplex resets the
     * hall to null.
     */
    public CineplexInfo selectedCineplex;
    public HallInfo selectedHall;

    @Override
    public int getLayoutId() {
        return R.layout.mgr_fragment_dev_config;
    }

    /**
     * Hides the settings entry while this screen is shown; onDestroyView restores the icon through
     * updateSettingIcon.
     */
    @Override
    public void initView() {
        ((MainActivity) hostActivity).hideSetting();
        BindInfo info = MMKV.defaultMMKV().decodeParcelable("BIND_INFO", BindInfo.class);
        if (info != null) {
            selectedCineplex = info.getCineplex_info();
            selectedHall = info.getMovie_hall_info();
            mTvCineplex.setText(selectedCineplex.getName());
            mTvName.setText(selectedHall.getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) hostActivity).updateSettingIcon();
    }

    @OnClick({R.id.btn_back, R.id.ll_cineplex, R.id.ll_name, R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                pop();
                return;
            case R.id.ll_cineplex:
                // The list is requested only while the cache is empty, so an empty or failed load
                // is retried on the next tap.
                if (cineplexes.size() == 0) {
                    loadCineplexes();
                } else {
                    showCineplexPicker();
                }
                return;
            case R.id.ll_name:
                // Halls depend on the chosen cineplex, so this row needs a cineplex first.
                if (selectedCineplex == null) {
                    ToastUtil.show("请先选择需要绑定的影城");
                } else {
                    loadHalls();
                }
                return;
            case R.id.btn_bind:
                onBindClick();
                return;
        }
    }

    public final void onBindClick() {
        if (selectedCineplex == null) {
            ToastUtil.show("请选择绑定影城");
            return;
        }
        if (selectedHall == null) {
            ToastUtil.show("请选择关联放映厅");
            return;
        }
        // When the login fragment is on top, the bind runs straight away with type 2, which pops
        // back after success. From anywhere else the user must confirm, and type 1 then swaps in a
        // fresh login fragment.
        if (getTopFragment() instanceof MgrLoginFragment) {
            bindDevice(2);
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity);
        confirmDialog.setContent("切换关联放映厅并重新登录吗？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRebindConfirmed(v);
            }
        }, null);
        confirmDialog.show();
    }

    private void onRebindConfirmed(View v) {
        bindDevice(1);
    }

    public final void loadCineplexes() {
        // Asks for page 1 with a page size of 10000, so a single request is meant to return the
        // whole list.
        RetrofitClient.getApiService()
                .getCineplexList(ApiUrls.getInstance().getPartyCineplexListUrl(), 1, 10000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListTotalObserver<CineplexInfo>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<CineplexInfo> list, int total) {
                        // A null or empty list leaves the cache untouched and shows a toast
                        // instead of the picker.
                        if (list == null || list.size() == 0) {
                            ToastUtil.show("平台暂未配置，无法使用");
                            return;
                        }
                        cineplexes.clear();
                        cineplexes.addAll(list);
                        showCineplexPicker();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.show("加载失败，请稍后再试");
                    }
                });
    }

    public final void loadHalls() {
        // The hall list is passed to the picker and never stored, so each pick indexes that same
        // list.
        RetrofitClient.getApiService()
                .getHallList(ApiUrls.getInstance().getMovieHallListUrl(), selectedCineplex.getCineplex_id(), 1, 10000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListTotalObserver<HallInfo>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<HallInfo> list, int total) {
                        if (list == null || list.size() == 0) {
                            ToastUtil.show("该影院暂未配置，无法使用");
                            return;
                        }
                        showHallPicker(list);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.show("加载失败，请稍后再试");
                    }
                });
    }

    public final void bindDevice(final int type) {
        try {
            JSONObject json = new JSONObject();
            // device_number is added only when UpdateConfig.deviceNumberEnabled is on; cineplex_id
            // and movie_hall_id come from the current selections.
            json.put("device_uuid", ActivationStore.getDeviceSerial());
            if (UpdateConfig.deviceNumberEnabled) {
                json.put("device_number", ActivationStore.loadActivation().getProduct_code_name());
            }
            json.put("cineplex_id", selectedCineplex.getCineplex_id());
            json.put("movie_hall_id", selectedHall.getMovie_hall_id());
            String content = json.toString();
            //rsa
            JsonObject jsonBody = new JsonObject();
            // The plain JSON is encrypted with the PEM key file and sent as the single content
            // property of a Gson body.
            jsonBody.addProperty("content", RsaHelper.encrypt("rsa_token_key.pem", "YOUR_RSA_KEY_PASSWORD", content));
            RetrofitClient.getApiService()
                    .bindRoom(ApiUrls.getInstance().getPartyBindUrl(), jsonBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<BindInfo>() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(BindInfo object) {
                            // The new binding is saved before refreshBindInfo is called and before
                            // the socket is destroyed. Type 1 replaces the current fragment with
                            // MgrLoginFragment, and any other type pops this screen.
                            MMKV.defaultMMKV().encode("BIND_INFO", object);
                            ((MainActivity) hostActivity).refreshBindInfo();
                            ToastUtil.show("绑定成功");
                            SocketManager.getInstance().destroy();
                            if (type == 1) {
                                hostActivity.replaceFragment(new MgrLoginFragment(), false);
                            } else {
                                pop();
                            }
                        }

                        @Override
                        public void onFail(String code, String message) {
                            ToastUtil.show(message);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtil.show("绑定失败，请稍后再试");
                        }
                    });
        } catch (JSONException e) {
            // A JSON error is only printed; no request is sent and no loading indicator is shown.
            e.printStackTrace();
        }
    }

    /**
     * The picker index maps straight into cineplexes, whose order the picker list copied. The hall
     * and its label are cleared because halls belong to a single cineplex.
     */
    private void selectCineplex(int i, String content) {
        mTvCineplex.setText(content);
        selectedCineplex = cineplexes.get(i);
        selectedHall = null;
        mTvName.setText("");
    }

    public final void showCineplexPicker() {
        List<String> list = new ArrayList<>();
        for (CineplexInfo role : cineplexes) {
            list.add(role.getName());
        }
        ChoiceListDialog dialog = new ChoiceListDialog(hostActivity);
        dialog.setup("绑定影城", list, new ChoiceListDialog.OnItemChosenListener() {
            @Override
            public void onItemChosen(int i, String content) {
                selectCineplex(i, content);
            }
        });
        dialog.show();
    }

    /**
     * The index points into the same list the picker names were built from, captured when
     * showHallPicker ran.
     */
    private void selectHall(final List<HallInfo> list, int i, String content) {
        mTvName.setText(content);
        selectedHall = list.get(i);
    }

    public final void showHallPicker(final List<HallInfo> list) {
        List<String> names = new ArrayList<>();
        for (HallInfo info : list) {
            names.add(info.getName());
        }
        ChoiceListDialog dialog = new ChoiceListDialog(hostActivity);
        dialog.setup("关联放映厅", names, new ChoiceListDialog.OnItemChosenListener() {
            @Override
            public void onItemChosen(int i, String content) {
                selectHall(list, i, content);
            }
        });
        dialog.show();
    }
}
