/*
 * Lets the user browse opening-scene animations in a horizontal list, preview one as a video, and
 * save one as the default. initView builds the adapter over sceneList and calls loadScenes.
 * loadScenes fills the list from the server, then calls loadDefaultScene, which sets
 * selectedSceneId and has moveSelectedToFront put the matching scene first. Saving goes through a
 * confirm dialog to saveDefaultScene, which posts the choice and updates the adapter's mark. Click
 * positions index straight into sceneList, which the adapter and every callback share, and three
 * views (content, loading, error) are switched so only one is visible.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.DefaultOpenInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.OpenSceneInfo;
import com.gartaro.http.observer.BaseListTotalObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.VideoPlayFragment;

import app.ui.base.BaseFragment;
import app.ui.adapter.OpenSceneAdapter;

import java.util.ArrayList;
import java.util.List;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.blankj.utilcode.util.ToastUtils;
import app.dialog.ConfirmDialog;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.ToggleState;
import com.chad.library.adapter.base.BaseQuickAdapter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import autodispose2.AutoDispose;
import androidx.lifecycle.Lifecycle;
import com.google.gson.JsonObject;

public class MgrOpenSettingFragment extends BaseFragment {
    @BindView(2131231372)
    public RecyclerView mRvOpen;
    @BindView(2131231149)
    public View mLayoutContent;
    @BindView(2131231209)
    public View mLoadingView;
    @BindView(2131231151)
    public View mLayoutError;
    /**
     * Handed to the adapter and only cleared and refilled in place, never reassigned here, so the
     * adapter keeps reading the same list.
     */
    public List<OpenSceneInfo> sceneList = new ArrayList<>();
    public OpenSceneAdapter openSceneAdapter;
    /**
     * Id of the scene marked as default; it holds -2 until loadDefaultScene or a successful save
     * sets it, and each change is passed to the adapter through setSelectedSceneId.
     */
    public int selectedSceneId = -2;

    @Override
    public void onResume() {
        super.onResume();
        // Also set in onShow, so the screen is kept on from either callback.
        hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onShow() {
        super.onShow();
        hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mgr_open_setting;
    }

    @Override
    public void initView() {
        // Horizontal and not reversed, so scenes scroll side to side with index 0 at the start,
        // where moveSelectedToFront puts the default.
        mRvOpen.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        openSceneAdapter = new OpenSceneAdapter(
                sceneList);
        // Only clicks on this registered child view go to onSceneItemClick (set as default); a
        // click elsewhere on the item goes to onScenePreviewClick.
        openSceneAdapter.addChildClickViewIds(2131230870);
        openSceneAdapter.setOnItemChildClickListener(this::onSceneItemClick);
        openSceneAdapter.setOnItemClickListener(this::onScenePreviewClick);
        mRvOpen.setAdapter(openSceneAdapter);
        loadScenes();
    }

    @OnClick(R.id.tv_refresh)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_refresh) {
            loadScenes();
        }
    }

    private void onSceneItemClick(BaseQuickAdapter adapter, View view, int position) {
        confirmSetDefault(position);
    }

    private void onScenePreviewClick(BaseQuickAdapter adapter, View view, int position) {
        // The scene's video uri becomes a URL through ApiUrls.buildEventUrl and is opened in a new
        // VideoPlayFragment pushed onto the host activity.
        String videoId = sceneList.get(position).getVideo_obj().getUri();

        hostActivity.start(VideoPlayFragment.newInstance(
                ApiUrls.getInstance().buildEventUrl(videoId)));
    }

    public final void loadDefaultScene() {
        // Asks for the default scene for the current ToggleState value. Start, failure and
        // exception callbacks are empty, so on error selectedSceneId and the list order stay as
        // they were. AutoDispose ends the subscription at ON_DESTROY, so no callback touches views
        // after the fragment is destroyed.
        RetrofitClient.getApiService().getDefaultOpen(ApiUrls.getInstance().getPartyDefaultOpenSceneUrl(),
                ToggleState.getInstance().getStateValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<DefaultOpenInfo>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onException(Throwable e) {

                    }

                    @Override
                    public void onSuccess(DefaultOpenInfo data) {
                        if (data != null) {
                            int defaultSceneId;
                            // With scene info present, the response's open_scene_id is used;
                            // otherwise the first scene in sceneList becomes the default. That
                            // fallback needs a non-empty list, and loadScenes only calls this
                            // method after filling it with at least one item.
                            if (data.getOpen_scene_info() != null) {
                                defaultSceneId = data.getOpen_scene_id();
                            } else {
                                defaultSceneId = sceneList.get(0).getOpen_scene_id();
                            }

                            selectedSceneId = defaultSceneId;
                            moveSelectedToFront();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public final void loadScenes() {
        // Runs from initView and from the refresh button, and replaces the whole list on each
        // success.
        RetrofitClient.getApiService().getOpenSceneList(
                ApiUrls.getInstance().getOpenSceneEffectsListUrl(),
                1, 100, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListTotalObserver<OpenSceneInfo>() {

                    @Override
                    public void onStart() {
                        // Only a load with nothing yet listed shows the loading view; a refresh
                        // over existing scenes keeps the content visible until the result arrives.
                        if (sceneList.size() == 0) {
                            showLoadingState();
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        showError();
                        ToastUtils.showShort("获取数据异常，请稍后再试");
                    }

                    @Override
                    public void onSuccess(List<OpenSceneInfo> data, int total) {
                        // A null or empty result shows the error layout but leaves sceneList
                        // untouched, so scenes from an earlier load stay in the adapter behind it.
                        if (data == null || data.size() == 0) {

                            ToastUtils.showShort("暂无开场动画信息");

                            showError();
                        } else {
                            sceneList.clear();
                            sceneList.addAll(data);
                            openSceneAdapter.notifyDataSetChanged();

                            // The default is fetched only after the list is filled, because the
                            // fallback reads sceneList.get(0) and moveSelectedToFront searches the
                            // list. Content is shown at once, before that second request returns.
                            loadDefaultScene();
                            showContent();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        showError();
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    // Moves the selected scene to the head of the list and marks it in the adapter
    public final void moveSelectedToFront() {
        // Finds the first scene with a matching id and moves it to index 0. For example, ids [5,
        // 7, 9] with selectedSceneId 9 become [9, 5, 7]. If none matches, the order is unchanged,
        // but the id is still passed to the adapter.
        for (int i = 0; i < sceneList.size(); i++) {
            OpenSceneInfo sceneInfo = sceneList.get(i);
            if (sceneInfo.getOpen_scene_id() == selectedSceneId) {
                sceneList.remove(i);
                sceneList.add(0, sceneInfo);
                break;
            }
        }
        openSceneAdapter.setSelectedSceneId(selectedSceneId);
    }

    public final void saveDefaultScene(int position) {
        JsonObject builder = new JsonObject();
        builder.addProperty("name", "");
        builder.addProperty("open_scene_id", sceneList.get(position).getOpen_scene_id());
        builder.addProperty("activity_type_id", ToggleState.getInstance().getStateValue());
        // Unlike the two loads, this post has no retryWhen, so a single failure reaches
        // onException or onFail and the user must confirm again.
        RetrofitClient.getApiService().post(
                ApiUrls.getInstance().getPartyOpenSceneUrl(),
                builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        // Opened here and closed in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtils.showShort("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        // The new id is stored and marked only after the server accepts it. The
                        // list is not reordered, so the chosen scene stays at its position until
                        // the next load.
                        selectedSceneId = sceneList.get(position).getOpen_scene_id();
                        openSceneAdapter.setSelectedSceneId(selectedSceneId);

                        ToastUtils.showShort("保存成功");
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    public final void confirmSetDefault(int position) {
        // The listener given after the two button labels runs saveDefaultScene for the clicked
        // position; the other listener is null.
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("立即设置该动画为默认开场动画吗？", "取消", "确定",
                view -> onSetDefaultConfirm(position, view),
                null);
        dialog.show();
    }

    private void onSetDefaultConfirm(int position, View view) {
        saveDefaultScene(position);
    }

    public final void showContent() {
        // Each of these three state methods makes exactly one of content, loading and error
        // visible and hides the other two.
        mLayoutContent.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.GONE);
    }

    public final void showError() {
        mLayoutContent.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.VISIBLE);
    }

    public final void showLoadingState() {
        mLayoutContent.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLayoutError.setVisibility(View.GONE);
    }
}
