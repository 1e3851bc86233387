/*
 * Runs the game room screen for a model and sid passed through newInstance. initView reports the
 * activity status to the host MainActivity; when the model is 1, it first fetches the order type.
 * It then picks the custom or free room child from the links held in ScriptProgress, registers
 * refreshData with CallbackDispatcher and opens a dialog that clears records for the chosen mode.
 * The model and sid fields feed the stop and exit uploads. These uploads run both on refresh and
 * in onDestroyView, which also clears the trial display and removes the callback.
 */
package com.gartaro.redgame.ui.mgr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.ActStatusInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.entity.gson.OrderInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import app.ui.base.BaseFragment;
import app.dialog.ChoiceDialog;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.CallbackDispatcher;
import app.game.session.LoginManager;
import app.game.session.ScoreHolder;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.game.session.ToggleState;
import com.google.gson.JsonObject;

import app.common.util.toast.ToastUtil;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import base.BaseFragmentParent;

public class MgrGameRoomFragment extends BaseFragment {

  @BindView(R.id.rg_title)
  public RadioGroup mRgTitle;

  @BindView(R.id.rb_1)
  public RadioButton mRb1;
  @BindView(R.id.tv_title)
  public TextView mTvTitle;

  /**
   * Defaults that initView overwrites from the arguments. model picks the status path, and both
   * values go into the uploads.
   */
  public int model = 1;

  public int sid = 0;

  @OnClick(R.id.iv_setting)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_setting:
        replaceFragment(new MgrGameSettingFragment(), false);
        break;
      default:
        break;
    }
  }

  /**
   * initView reads these keys through getArguments() with no null check, so the fragment must be
   * created here rather than with a bare constructor.
   */
  public static MgrGameRoomFragment newInstance(int model, int sid) {

    MgrGameRoomFragment fragment = new MgrGameRoomFragment();
    Bundle args = new Bundle();
    args.putInt("KEY_MODEL", model);
    args.putInt("KEY_SID", sid);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onDestroyView() {
    // These two uploads are not tied to the lifecycle, so they keep running after this view is
    // destroyed.
    uploadModelState();
    uploadRoomState();
    ((MainActivity) hostActivity).clearTrial();
    super.onDestroyView();
    // Clearing the callback stops CallbackDispatcher from calling refreshData on this fragment
    // once its view is gone.
    CallbackDispatcher.getInstance().setCallback(null);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_mgr_game_room;
  }

  @Override
  public void initView() {
    if (ToggleState.getInstance().isEnabled()) {
      mTvTitle.setText("活动大厅·分组赛");
    } else {
      mTvTitle.setText("活动大厅·海选赛");
    }
    model = getArguments().getInt("KEY_MODEL", 1);
    sid = getArguments().getInt("KEY_SID", 0);
    // Model 1 waits for the order type and passes it on. Other models skip that request and pass
    // -1, which makes loadActStatus take the start-time branch.
    if (model == 1) {
      loadOrderType();
    } else {
      loadActStatus(-1);
    }
    List<LinkInfo> links = ScriptProgress.getInstance().getLinks();
    // With no stored links, the tab group is hidden and only the free room is shown. Otherwise
    // rb_1 is checked before the listener is attached, so that check does not replace the custom
    // room just loaded.
    if (links == null || links.size() == 0) {
      mRgTitle.setVisibility(View.GONE);
      loadRootFragment(R.id.fl_content, new RoomFreeFragment());
    } else {
      mRb1.setChecked(true);
      loadRootFragment(R.id.fl_content, new RoomCustomFragment());
      mRgTitle.setOnCheckedChangeListener(this::showModeFragment);
    }
    // Lets other code trigger refreshData while this fragment is shown; onDestroyView removes it
    // again.
    CallbackDispatcher.getInstance().setCallback(this::refreshData);
    showSelectDialog();
  }

  /**
   * rb_1 picks the custom room and any other id picks the free room. The top child fragment must
   * be a BaseFragmentParent for the cast to succeed.
   */
  private void showModeFragment(RadioGroup group, int id) {
    BaseFragment fragment;
    switch (id) {
      case R.id.rb_1:
        fragment = new RoomCustomFragment();
        break;
      default:
        fragment = new RoomFreeFragment();
        break;
    }
    ((BaseFragmentParent) getTopChildFragment()).replaceFragment(fragment, false);
  }

  private void refreshData() {
    uploadModelState();
    uploadRoomState();
  }

  /**
   * Posts the login order ids from SocketManager and ScoreHolder to the given URL, showing a
   * loading indicator between onStart and onFinish. Success shows a fixed toast, a server failure
   * shows the server's message, and an exception shows a fixed network toast.
   */
  public final void clearRecords(String url) {
    JsonObject builder = new JsonObject();
    builder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
    builder.addProperty("orderId", ScoreHolder.getInstance().getLoginOrder());
    RetrofitClient.getApiService().post(url, builder)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(new BaseObserver<EmptyData>() {
              @Override
              public void onSuccess(EmptyData data) {
                ToastUtil.show("清空成功");
              }

              @Override
              public void onStart() {
                MgrGameRoomFragment.this.showLoading();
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
                MgrGameRoomFragment.this.dismissLoading();
              }
            });
  }

  @SuppressLint("AutoDispose")
  public final void uploadRoomState() {
    // Skipped entirely when not logged in, both on refresh and at teardown.
    if (!LoginManager.getInstance().isLoggedIn()) {
      return;
    }
    JsonObject builder = new JsonObject();
    builder.addProperty("model", model);
    builder.addProperty("sid", sid);
    // Posts model and sid to the exit URL, with 100 and 1000 passed to RetryOnThrowable. Both the
    // result and any final error are ignored.
    RetrofitClient.getApiService().post(ApiUrls.getInstance().getPartyExitModelUrl(), builder)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .retryWhen(new RetryOnThrowable(100, 1000)).subscribe(adapterResult -> {
    }, throwable -> {
    });
  }

  @SuppressLint("AutoDispose")
  public final void uploadModelState() {
    if (!LoginManager.getInstance().isLoggedIn()) {
      return;
    }
    JsonObject builder = new JsonObject();
    builder.addProperty("model", model);
    // Same pattern as uploadRoomState, but posts to the stop URL with only the model in the body.
    RetrofitClient.getApiService().post(ApiUrls.getInstance().getPartyStopModelUrl(), builder)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .retryWhen(new RetryOnThrowable(100, 1000)).subscribe(adapterResult -> {
    }, throwable -> {
    });
  }

  /**
   * The order type only selects the status text. If this request ends in failure or an exception,
   * nothing runs, so the status for model 1 is never shown.
   */
  public final void loadOrderType() {
    RetrofitClient.getApiService().getOrderInfo(ApiUrls.getInstance().getOrderInfoUrl())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .retryWhen(new RetryOnThrowable(100, 1000))
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(new BaseObserver<OrderInfo>() {
              @Override
              public void onSuccess(OrderInfo orderInfo) {
                loadActStatus(orderInfo.getType());
              }

              @Override
              public void onStart() {

              }

              @Override
              public void onFail(String code, String msg) {

              }

              @Override
              public void onException(Throwable e) {

              }

              @Override
              public void onFinish() {

              }
            });
  }


  /**
   * The request sends the model field, not type; type only chooses which text is shown afterwards.
   */
  public final void loadActStatus(int type) {
    RetrofitClient.getApiService().getActInfo(ApiUrls.getInstance().getPartyStatusModelUrl(), model)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(new BaseObserver<ActStatusInfo>() {
              @Override
              public void onSuccess(ActStatusInfo info) {
                // A returned model of 2 shows the trial, with the end time parsed to milliseconds.
                // Any other model shows an official text line instead.
                if (info.getModel() == 2) {
                  ((MainActivity) hostActivity).showTrial(TimeUtils.string2Millis(info.getEnd_time()));
                } else {
                  StringBuilder builder = new StringBuilder();
                  // Type 3 shows used and remaining counts: 10 allowed with 3 used gives used 3
                  // and remaining 7. Any other type, including -1, shows the start time
                  // reformatted to HH:mm:ss.
                  if (type == 3) {
                    int count = info.getActivity_count();
                    int useCount = info.getActivity_use_count();
                    builder.append("已使用：").append(useCount).append("次，剩余：").append(count - useCount).append("次");
                  } else {
                    builder.append("活动开始时间：").append(TimeUtils.millis2String(TimeUtils.string2Millis(info.getStart_time()), "HH:mm:ss"));
                  }
                  ((MainActivity) hostActivity).showOfficial(builder.toString());
                }
              }

              @Override
              public void onStart() {

              }

              @Override
              public void onFail(String code, String msg) {

              }

              @Override
              public void onException(Throwable e) {

              }

              @Override
              public void onFinish() {

              }
            });
  }

  /**
   * The parameter is the dialog's choice and shadows the field. A value of 1 clears through the
   * history game start URL; any other value clears through the scores clear URL.
   */
  private void clearByMode(int model) {
    String url = ApiUrls.getInstance().getHistoryGameStartUrl();
    if (model != 1) {
      url = ApiUrls.getInstance().getScoresClearUrl();
    }
    clearRecords(url);
  }

  /**
   * The dialog hands its chosen mode to clearByMode, which starts the clear request.
   */
  public final void showSelectDialog() {
    ChoiceDialog dialog = new ChoiceDialog(hostActivity);
    dialog.setListener(this::clearByMode);
    dialog.show();
  }

}
