/*
 * Manager screen that lists the script's links horizontally and starts playback through
 * ScriptProgress, either from a tapped link or from the first one. Other buttons open score
 * editing (group or audition, depending on ToggleState), open the activity settings, or post a
 * group_photo switch request. After a trip to the settings screen, the link list is reloaded from
 * the server once, and both the adapter's list and ScriptProgress are updated so that positions
 * stay the same.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.http.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import app.common.util.toast.ToastUtil;
import app.ui.base.BaseFragment;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.ScriptProgress;
import app.game.session.ToggleState;
import app.ui.adapter.LinkMenuAdapter;
import app.core.support.LinkFilter;
import com.google.gson.JsonObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RoomCustomFragment extends BaseFragment {
    @BindView(2131231368)
    public RecyclerView mRvGame;
    @BindView(2131230831)
    public Button mBtnChangeScore;

    public LinkMenuAdapter adapter;
    /**
     * This list object is handed to the adapter, and loadLinkInfos clears and refills it in place
     * rather than assigning a new list.
     */
    public List<LinkInfo> linkInfos = new ArrayList<>();
    /**
     * Set just before the settings screen opens; onShow acts on it once and then clears it.
     */
    public boolean needRefresh = false;

    @Override
    public int getLayoutId() {
        return 2131427441;
    }

    @Override
    public void initView() {


        // The same ToggleState check picks which score fragment onClick opens, so the label and
        // the destination always agree.
        if (ToggleState.getInstance().isEnabled()) {
            mBtnChangeScore.setText("修改分组得分");
        } else {
            mBtnChangeScore.setText("修改海选得分");
        }

        // The first fill comes from ScriptProgress's cached links, with no network call.
        linkInfos.addAll(ScriptProgress.getInstance().getLinks());
        mRvGame.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        adapter = new LinkMenuAdapter(linkInfos);
        adapter.addChildClickViewIds(2131231120);
        // The tapped position is used directly as the playAt index, which only works because this
        // list matches ScriptProgress's links.
        adapter.setOnItemClickListener(this::onItemClick);
        mRvGame.setAdapter(adapter);

    }

    @Override
    public void onShow() {
        super.onShow();
        if (needRefresh) {
            loadLinkInfos();
        }
        // Cleared on every show, so later returns from other screens do not reload the list.
        needRefresh = false;

    }

    @OnClick({2131230831, 2131230840, 2131230872, 2131230839})
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131230831://修改分组得分
                if (ToggleState.getInstance().isEnabled()) {
                    hostActivity.start(new ModifyScoreFragment());
                } else {
                    hostActivity.start(new ModifyAuditionScoreFragment());
                }
                break;
            case 2131230840:
                // Set before navigating so that the onShow after coming back from settings fetches
                // the edited links.
                needRefresh = true;
                hostActivity.start(new MgrGameActSettingFragment());
                break;
            case 2131230872://开始
                // Start always plays from index 0, the first link.
                ScriptProgress.getInstance().playAt(this, hostActivity, 0);
                break;

            case 2131230839:
                switchToGroupPhoto();
                break;

        }
    }


    private void onItemClick(BaseQuickAdapter baseAdapter, View itemView, int position) {
        ScriptProgress.getInstance().playAt(this, hostActivity, position);
    }


    public final void loadLinkInfos() {
        // The state value is appended as a path segment; for example, a state value of 2 requests
        // the list URL followed by "/2".
        String url = ApiUrls.getInstance().getPartyActivityV2LinkListUrl() + "/" + ToggleState.getInstance().getStateValue();
        RetrofitClient.getApiService().getLinkList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<LinkInfo>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<LinkInfo> data) {
                        // The filtered list is stored in ScriptProgress as well as shown here, so
                        // that item positions passed to playAt point to the same links.
                        List<LinkInfo> list = LinkFilter.filter(data);
                        ScriptProgress.getInstance().setLinks(list);
                        linkInfos.clear();
                        linkInfos.addAll(list);
                        // notifyDataSetChanged redraws every row, since the whole list is
                        // replaced.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onException(Throwable e) {

                    }
                });
    }

    /**
     * 切换到合照状态
     */
    public final void switchToGroupPhoto() {
        JsonObject builder = new JsonObject();
        // The request body is {"switch":"group_photo"}, posted to the switch URL from ApiUrls.
        builder.addProperty("switch", "group_photo");
        String url = ApiUrls.getInstance().getLargeScreenV2SwitchUrl();
        RetrofitClient.getApiService().post(url, builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        // The loading indicator is shown when the request starts and hidden in
                        // onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        ToastUtil.show("切换完成");
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // Server-side failures show the server's own message, while onException
                        // shows a fixed retry text.
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("请求失败，请稍后再试");
                    }
                });
    }
}
