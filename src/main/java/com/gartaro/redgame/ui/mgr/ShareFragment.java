package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.AdInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.util.List;

import arch.lifecycle.LifecycleEvents;

import dispose.LifecycleBinder;
import dispose.android.lifecycle.LifecycleProvider;

import app.ui.base.MainBaseFragment;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.image.loader.GlideApp;

import rx.core.reactive.android.AndroidSchedulers;
import rx.core.reactive.scheduler.io.IoScheduler;

public class ShareFragment extends MainBaseFragment {

  @BindView(R.id.iv_img)
  public ImageView mIvImg;

  @OnClick(R.id.btn_share)
  public void onClick(View view) {
    // The same handler could be bound to several views, so only the share button triggers sharing.
    if (view.getId() == R.id.btn_share) {
      share();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_share;
  }

  @Override
  public void initView() {
    loadAd();

  }


  /**
   * 加载广告图片
   */
  public final void loadAd() {
    // Unlike the activity list, this retries at most RetryOnThrowable(2, 1000), and failures are
    // silently ignored.
    RetrofitClient.getApiService().getAdInfo("http://img.media-host.example:10011/advertisement/10")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(IoScheduler.io()).retryWhen(new RetryOnThrowable(2, 1000))
        .as(LifecycleBinder.bind(LifecycleProvider.from(this, LifecycleEvents.Event.ON_DESTROY)))
        .subscribe(new BaseObserver<AdInfo>() {
          @Override
          public void onSuccess(AdInfo data) {
            if (data != null) {
              List<String> adPictures = data.getAdPictures();
              if (adPictures != null && adPictures.size() > 0) {
                // The server returns picture paths, so the same host is prefixed. Only the first
                // picture is shown, and nothing is loaded when the list is null or empty.
                GlideApp.with(ShareFragment.this).load("http://img.media-host.example:10011" + adPictures.get(0))
                    .into(mIvImg);
              }
            }
          }

          @Override
          public void onFail(String code, String msg) {

          }

          @Override
          public void onException(Throwable e) {

          }

          @Override
          public void onStart() {

          }

          @Override
          public void onFinish() {

          }
        });
  }
}
