/*
 * Hosts a tabbed settings screen that opens on the activity-name settings tab and swaps the child
 * fragment in the top child container whenever another radio button is checked. The fourth tab is
 * visible only when ToggleState is enabled. initView also fetches the link list for the current
 * toggle state and stores the filtered result in ScriptProgress. MgrGameRoomFragment reads that
 * list to decide whether to offer its custom-room tab.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.redgame.R;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import app.ui.base.BaseFragment;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.ScriptProgress;
import app.game.session.ToggleState;
import app.core.support.LinkFilter;

import app.common.util.toast.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import base.BaseFragmentParent;

public class MgrGameActSettingFragment extends BaseFragment {

    @BindView(R.id.rb_4)
    public RadioButton mRb4;
    @BindView(R.id.rg_tab)
    public RadioGroup mRgTab;
    @BindView(R.id.rb_1)
    public RadioButton mRb1;

    /**
     * The binding class attaches this to btn_asc, and it closes this screen.
     */
    @OnClick(R.id.btn_asc)
    public void onClick() {
        pop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mgr_game_act_setting;
    }

    @Override
    public void initView() {
        // Checked before the listener is attached, so this initial check does not call
        // showTabFragment and the root fragment loaded next stays the only child.
        mRb1.setChecked(true);
        loadRootFragment(R.id.fl_container, new MgrActNameSettingFragmment());
        if (ToggleState.getInstance().isEnabled()) {
            mRb4.setVisibility(View.VISIBLE);
        } else {
            mRb4.setVisibility(View.GONE);
        }
        mRgTab.setOnCheckedChangeListener(this::showTabFragment);
        loadLinkInfo();
    }

    /**
     * Maps the checked id to a child fragment: rb_3, rb_2 and rb_1 have their own screens, and any
     * other id, such as rb_4, falls through to group settings. The top child fragment must be a
     * BaseFragmentParent, or the cast throws ClassCastException.
     */
    private void showTabFragment(RadioGroup group, int id) {
        BaseFragment fragment;
        switch (id) {
            case R.id.rb_3:
                fragment = new MgrOpenSettingFragment();
                break;
            case R.id.rb_2:
                fragment = new MgrActSettingFragment();
                break;
            case R.id.rb_1:
                fragment = new MgrActNameSettingFragmment();
                break;
            default:
                fragment = new MgrGroupSettingFragment();
                break;
        }
        ((BaseFragmentParent) getTopChildFragment()).replaceFragment(fragment, false);
    }

    public final void loadLinkInfo() {
        // The state value is appended as a path segment, so a state value of 2 requests the link
        // list URL followed by /2.
        String url = ApiUrls.getInstance().getPartyActivityV2LinkListUrl() + "/" + ToggleState.getInstance().getStateValue();
        // Results arrive on the main thread, and the subscription is disposed when the fragment
        // reaches ON_DESTROY, so a late response does not touch a destroyed screen.
        RetrofitClient.getApiService().getLinkList(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<LinkInfo>() {
                    @Override
                    public void onSuccess(List<LinkInfo> list) {
                        // What gets stored is LinkFilter's output, not the raw server list.
                        List<LinkInfo> links = LinkFilter.filter(list);
                        ScriptProgress.getInstance().setLinks(links);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("获取数据异常，请稍后再试");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
