/*
 * Shows an advertisement picture and lets the user share it. initView starts loadAd, which fetches
 * the ad data, shows its first picture in mIvImg and keeps that picture's address in picture. The
 * share button then hands that address to the system share sheet, or the app's name if no picture
 * has loaded yet.
 */
package com.gartaro.redgame.ui.mgr;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.AdInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;

import java.util.List;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import app.ui.base.MainBaseFragment;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ShareFragment extends MainBaseFragment {

  @BindView(R.id.iv_img)
  public ImageView mIvImg;
  /** The address of the picture on show, for share(). */
  public String picture;

  /** Hands the picture on show, or the app's name while there is none, to the system's share sheet. */
  public void share() {
    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, picture != null ? picture : getString(R.string.app_name));
    // createChooser makes the system show the app picker, titled 分享 (share), each time instead of
    // going straight to a default app.
    startActivity(Intent.createChooser(send, "分享"));
  }

  @OnClick(R.id.btn_share)
  public void onClick(View view) {
    // The view binding attaches only btn_share to this method.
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
    // Retries through RetryOnThrowable, delivers on the main thread and is dropped at ON_DESTROY;
    // failures are ignored, leaving the image empty and picture null.
    RetrofitClient.getApiService().getAdData("http://img.media-host.example:10011/advertisement/10")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).retryWhen(new RetryOnThrowable(2, 1000))
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(new BaseObserver<AdInfo>() {
          @Override
          public void onSuccess(AdInfo data) {
            if (data != null) {
              List<String> adPictures = data.getAdPictures();
              if (adPictures != null && adPictures.size() > 0) {
                // The reply gives a path, so the host prefix is added; only the first picture is
                // used, and picture is set before Glide starts, so share() can use it while the
                // image is still loading.
                picture = "http://img.media-host.example:10011" + adPictures.get(0);
                Glide.with(ShareFragment.this).load("http://img.media-host.example:10011" + adPictures.get(0))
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
