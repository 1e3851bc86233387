/*
 * Drives the main console screen: it inflates the layout, picks the first fragment from the stored
 * activation record, and keeps a header of date, city and weather, room and group counts, trial
 * countdown and screen-binding status up to date. Other screens push state into it through public
 * setters such as setMgrMode, showScreenStatus, showAssistants and showTrial, while its own click
 * handlers open menus and dialogs. Binding, unbinding, assistant switching and group upload are
 * Retrofit calls run on the io scheduler and observed on the main thread. All of them except
 * uploadGroupInfo are disposed at ON_DESTROY through AutoDispose. Request bodies carrying l_id and
 * sids are RSA-encrypted through RsaHelper before sending.
 */
package com.gartaro.redgame.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartaro.entity.gson.ActivateResult;
import com.gartaro.entity.gson.AssistantInfo;
import com.gartaro.entity.gson.BindInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.GroupInfo;
import com.gartaro.entity.gson.IpLocationInfo;
import com.gartaro.entity.gson.LoginInfo;
import com.gartaro.entity.gson.RoomPeopleInfo;
import com.gartaro.entity.gson.ScreenInfo;
import com.gartaro.entity.gson.WeatherInfo;
import com.gartaro.entity.gson.WeatherLive;
import com.gartaro.http.observer.BaseListTotalObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.App;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.mgr.ActivateFragment;
import com.gartaro.redgame.ui.mgr.DevConfigFragment;
import com.gartaro.redgame.ui.mgr.MgrLoginFragment;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.TimeUtils;
import app.common.util.toast.ToastUtil;
import app.ui.base.WifiCheckActivity;
import app.dialog.GroupListPopup;
import app.dialog.GridPickerDialog;
import app.dialog.QrCodeDialog;
import app.dialog.ConfirmDialog;
import app.dialog.AboutDialog;
import app.net.api.RetrofitClient;
import app.net.api.RetryWithDelay;
import app.net.api.RetryOnThrowable;
import app.game.session.ScriptProgress;
import app.game.session.RoomState;
import app.game.session.SocketManager;
import app.game.session.ApiUrls;
import app.game.session.LoginManager;
import app.game.session.OnlineGroupManager;
import app.game.session.RoundState;
import app.game.session.ToggleState;
import app.config.UpdateConfig;
import app.ui.adapter.AssistantAdapter;
import ui.launch.LauncherFragment;
import app.core.support.ActivationStore;
import app.core.support.RsaHelper;
import app.core.support.UpdateChecker;
import app.widget.decoration.GridDividerDecoration;
import app.widget.decoration.LinearDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.king.zxing.CameraScan;
import com.tbruyelle.rxpermissions3.RxPermissions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import mvp.core.base.presenter.MainPresenter;
import mvp.core.base.presenter.BasePresenter;

/**
 * 主控台：管理模式提供菜单、放映辅助切换、绑定/解绑等。
 */
public class MainActivity extends WifiCheckActivity {

    /**
     * Menu shown on the login screen when binding is enabled. Its strings equal the first two
     * entries of MENU_ALL, so onMenuItemClick handles both menus by text.
     */
    public static final String[] MENU_BASIC = {"版本信息", "设备激活"};
    /**
     * Full management menu. onMenuItemClick matches the chosen text against indices 0–4 of this
     * array, so renaming or reordering an entry changes which action it triggers.
     */
    public static final String[] MENU_ALL = {"版本信息", "设备激活", "答题设备绑定", "屏幕绑定", "退出"};

    /**
     * All views are injected by ButterKnife.bind in onCreate, and none may be touched before that
     * call.
     */
    @BindView(2131231037) public FrameLayout mFlContainer;
    @BindView(2131231566) public TextView mTvCity;
    @BindView(2131231548) public TextView mTvHelp;
    @BindView(2131231128) public ImageView mIvSetting;
    @BindView(2131231567) public TextView mTvWeather;
    @BindView(2131231529) public TextView mTvPeopleNum;
    @BindView(2131231570) public View mLlStatus;
    @BindView(2131231571) public TextView mTvPadStatus;
    @BindView(2131231572) public TextView mTvBindInfo;
    @BindView(2131231527) public TextView mTvOnlineNum;
    @BindView(2131231250) public View mLine;
    @BindView(2131231573) public TextView mTvTime;

    @BindView(2131231632) public View mLlTrial;
    @BindView(2131231635) public TextView mTvTrialType;
    @BindView(2131231634) public TextView mTvTrialTime;

    @BindView(2131231538) public View mLlHelp;
    @BindView(2131231539) public RecyclerView mRvHelp;

    /**
     * Screens currently bound. showScreenStatus replaces the contents and a successful unbind
     * clears them. Its sids form the unbind request, and while it is empty showUnbindConfirm does
     * nothing.
     */
    public List<ScreenInfo> screens = new ArrayList<>();
    public AssistantAdapter helpAdapter;
    public LinearDividerDecoration helpDecoration;
    public GridDividerDecoration gridDecoration;
    /**
     * Holds the trial end time in milliseconds passed to showTrial, or -1 when there is no
     * countdown. Zero or less stops updateTrialTime from rewriting the text.
     */
    public long trialRemaining = 0;
    /**
     * Assistants currently displayed: either the first three, or all of allHelpList when expanded.
     * The adapter renders this list, so it is changed in place and then notifyDataSetChanged is
     * called.
     */
    public List<AssistantInfo> helpList = new ArrayList<>();
    /**
     * Full assistant list from the last showAssistants call; toggleHelp refills helpList from it.
     */
    public List<AssistantInfo> allHelpList = new ArrayList<>();
    /**
     * Set from outside through setMgrMode. It gates initHelpList, the full menu, the "on" setting
     * icon and refreshBindInfo.
     */
    public boolean mgrMode = false;

    public TimeTickReceiver timeReceiver;
    public IntentFilter timeFilter;
    /**
     * Rebuilt on every onMenuClick. Positions reported by the popup index into it, so it must not
     * change while the menu is open.
     */
    public List<String> menuItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binds the @BindView fields. Every later step in onCreate reads them, so this call has to
        // follow setContentView and precede those steps.
        ButterKnife.bind(this);

        hideHelpLayout();
        updateTime();
        // Starts the location lookup, which in turn requests the weather for the returned area
        // code.
        fetchIpLocation();
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerTimeReceiver();
        checkPermissionsAndInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver from registerTimeReceiver. Requests tied to ON_DESTROY through
        // AutoDispose are disposed separately.
        unregisterReceiver(timeReceiver);
    }

    @Override
    public BasePresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2184 is the request code passed by onCameraPermission. Only a successful scan that
        // returns data reaches the binding flow.
        if (resultCode == RESULT_OK && requestCode == 2184 && data != null) {
            String content = data.getStringExtra(CameraScan.SCAN_RESULT);
            // The decoded scan text is used as the sid that the binding requests send.
            bindByScanCode(content);
        }
    }

    // region 点击

    @OnClick({2131231567, 2131231529, 2131231570, 2131231571,
            2131231548, 2131231573, 2131231128, 2131231527})
    public void onClick(View v) {
        // Dispatches on R.id values, and a click on a view with no matching case does nothing.
        // Both the status row and its text open the unbind prompt, and the people count opens a
        // GridPickerDialog.
        switch (v.getId()) {
            case R.id.iv_setting:    onMenuClick();      break;
            case R.id.ll_status:
            case R.id.tv_pad_status: showUnbindConfirm(); break;
            case R.id.tv_online_num: showOnlineDialog(); break;
            case R.id.tv_online_num2: showOnlineDialog();break;
            case R.id.tv_help:       toggleHelp();       break;
            case R.id.tv_people_num: new GridPickerDialog(this).show(); break;
        }
    }

    // endregion

    // region 页面初始化


    public final void checkPermissionsAndInit() {
        // Only with binding enabled does the activity go through activation and manager login;
        // otherwise it shows LauncherFragment directly.
        if (UpdateConfig.BIND_ENABLED) {
            // The grant result is passed on but never checked, so showInitialFragment runs whether
            // or not storage access was allowed.
            new RxPermissions(this).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::showInitialFragment);
        } else {
            loadRootFragment(R.id.fl_container, new LauncherFragment());
            mFlContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    private void showInitialFragment(Boolean granted) {
        // Picks the root fragment from the stored activation. With none stored it loads
        // ActivateFragment. Type 546, or type 819 with a positive validity period, loads
        // MgrLoginFragment. Any other case, such as type 819 with validity 0, falls back to
        // ActivateFragment.
        ActivateResult act = ActivationStore.loadActivation();
        if (act == null) {
            // The findFragment checks keep a repeated call from loading a second root fragment of
            // the same class.
            if (findFragment(ActivateFragment.class) == null) {
                loadRootFragment(R.id.fl_container, new ActivateFragment());
            }
        } else if (act.getActivateType() == 546 ||
                (act.getActivateType() == 819 && act.getPeriodValidity() > 0)) {
            if (findFragment(MgrLoginFragment.class) == null) {
                loadRootFragment(R.id.fl_container, new MgrLoginFragment());
            }
        } else {
            if (findFragment(ActivateFragment.class) == null) {
                loadRootFragment(R.id.fl_container, new ActivateFragment());
            }
        }
        // Clears the container background once the root fragment is chosen, as the launcher branch
        // also does.
        mFlContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    public final void registerTimeReceiver() {
        // Minute ticks drive the trial countdown, while clock, time-zone and date changes refresh
        // the date text; see TimeTickReceiver.
        timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeReceiver = new TimeTickReceiver();
        registerReceiver(timeReceiver, timeFilter);
    }

    // endregion

    // region 屏幕状态 & 绑定

    public void showScreenStatus(List<ScreenInfo> list) {
        // Cleared first so that a null or empty list leaves screens empty and shows "未绑定".
        screens.clear();
        if (list != null && list.size() > 0) {
            screens.addAll(list);
            // Only the first screen's online flag decides the label: 1 shows "在线", and any other
            // value shows "离线".
            boolean online = list.get(0).getIs_oline() == 1;
            if (online) {
                mTvPadStatus.setText("在线");
                mTvPadStatus.setTextColor(getResources().getColor(R.color.color_12ABF9));
            } else {
                mTvPadStatus.setText("离线");
                mTvPadStatus.setTextColor(getResources().getColor(R.color.txt_e));
            }
        } else {
            mTvPadStatus.setText("未绑定");
            mTvPadStatus.setTextColor(getResources().getColor(R.color.txt_e));
        }
    }

    public void updatePeopleNum() {
        int online = 0;
        // Counts people whose status is 0 or 1 against the total. For example, five people with
        // statuses 0, 1, 1, 2 and 3 give "房间人数：3/5".
        for (RoomPeopleInfo info : RoomState.getInstance().getPeople()) {
            int st = info.getStatus();
            if (st == 0 || st == 1) {
                online++;
            }
        }
        mTvPeopleNum.setText("房间人数：" + online + "/" + RoomState.getInstance().getPeople().size());
    }

    public void updateOnlineNum() {
        // The label is the number of online group ids; for example, two ids give "2组".
        mTvOnlineNum.setText(OnlineGroupManager.getInstance().getOnlineGroups().size() + "组");
    }

    public void refreshPeopleNum() {
        updatePeopleNum();
        mTvPeopleNum.setVisibility(View.VISIBLE);
    }

    public void showStatusLayout()  { mLlStatus.setVisibility(View.VISIBLE); }
    /**
     * Also hides the status row, whereas showScreenStatus never changes that row's visibility.
     */
    public void clearScreens()      { screens.clear(); mLlStatus.setVisibility(View.GONE); }
    /**
     * Zeroing trialRemaining makes later minute ticks skip the countdown text.
     */
    public void clearTrial()        { trialRemaining = 0; mLlTrial.setVisibility(View.GONE); }
    public void hidePeopleNum()     { mTvPeopleNum.setVisibility(View.GONE); }
    public void hideSetting()       { mIvSetting.setVisibility(View.GONE); }
    public void setMgrMode(boolean mgr) { mgrMode = mgr; }
    public void hideHelpLayout()    { mLlHelp.setVisibility(View.GONE); }
    /**
     * The help area stays hidden while there are no assistants to show.
     */
    public void showHelpLayout()    { if (helpList.size() > 0) mLlHelp.setVisibility(View.VISIBLE); }
    public void setBindText(String text) { mTvBindInfo.setText(text); }

    public void initHelpList() {
        // Only manager mode gets a help list. Without this call helpAdapter stays null, and
        // showAssistants and toggleHelp cannot be used.
        if (!mgrMode) return;
        mRvHelp.setLayoutManager(new LinearLayoutManager(this));
        LinearDividerDecoration.Builder decorBuilder = new LinearDividerDecoration.Builder(this);
        decorBuilder.setColor(getResources().getColor(R.color.transparent));
        decorBuilder.setSpacing(getResources().getDimensionPixelSize(R.dimen.dp_10));
        // Kept in helpDecoration so toggleHelp can remove it before switching to the grid;
        // decorations that are not removed stack their spacing.
        helpDecoration = decorBuilder.build();
        mRvHelp.addItemDecoration(helpDecoration);

        // The adapter renders helpList. Later updates change that list and call
        // notifyDataSetChanged instead of replacing the adapter.
        helpAdapter = new AssistantAdapter(helpList);
        helpAdapter.setItemLayout(2131231189);
        helpAdapter.setOnItemClickListener((adapter, view, pos) -> onAssistantClick(adapter, view, pos));
        mRvHelp.setAdapter(helpAdapter);
    }

    public void showAssistants(List<AssistantInfo> data) {
        helpList.clear();
        allHelpList.clear();
        if (data != null) {
            allHelpList.addAll(data);
            // With more than three assistants, the first three are shown and "《更多" is offered. For
            // example, five assistants put items 0–2 in helpList and all five in allHelpList.
            // Three or fewer are all shown and the toggle is hidden.
            if (data.size() > 3) {
                helpList.addAll(data.subList(0, 3));
                mTvHelp.setText("《更多");
                mTvHelp.setVisibility(View.VISIBLE);
            } else {
                helpList.addAll(data);
                mTvHelp.setVisibility(View.GONE);
            }
            // Requires initHelpList to have run first. A null list leaves both lists empty without
            // refreshing the adapter.
            helpAdapter.notifyDataSetChanged();
        }
    }

    public void updateSettingIcon() {
        mIvSetting.setVisibility(View.VISIBLE);
        // The setting icon shows the "on" image only in manager mode, and not while the manager
        // login fragment is on top.
        boolean isLogin = getTopFragment() instanceof MgrLoginFragment;
        mIvSetting.setImageResource((mgrMode && !isLogin) ? R.drawable.ic_mgr_on : R.drawable.ic_mgr_off);
    }

    public void openBindScreen() {
        // With binding enabled a stored BindInfo is required. getBindInfo shows the configuration
        // prompt itself when the binding is missing.
        if (UpdateConfig.BIND_ENABLED && getBindInfo() == null) return;
        QrCodeDialog dialog = new QrCodeDialog(this);
        // The QR code encodes SocketManager's login order, the same value uploadGroupInfo sends as
        // hallId.
        dialog.showCode(SocketManager.getInstance().getLoginOrder());
        dialog.show();
    }

    // endregion

    // region 时钟 & 天气 & 体验

    public final void updateTime() {
        // Shows only the date, so minute ticks do not refresh it; date, time and time-zone change
        // broadcasts do.
        mTvTime.setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
    }

    public final void fetchIpLocation() {
        // Looks up the city for the device's IP. repeatWhen resubscribes after each completion as
        // RetryWithDelay's handler signals, so city and weather keep refreshing. retryWhen
        // resubscribes after errors as RetryOnThrowable allows.
        RetrofitClient.getApiService()
                .getIpLocation("https://restapi.amap.com/v3/ip", "YOUR_AMAP_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .repeatWhen(new RetryWithDelay(10000, 60000))
                .retryWhen(new RetryOnThrowable(10000, 3000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(info -> showCity(info));
    }

    private void showCity(IpLocationInfo info) {
        // Only a response with status "1" and infocode "10000" is used; anything else leaves city
        // and weather unchanged.
        if (info.getStatus().equals("1") && info.getInfocode().equals("10000")) {
            String city = info.getCity();
            // Drops a trailing "市"; for example, "杭州市" becomes "杭州".
            if (city.endsWith("市")) city = city.substring(0, city.length() - 1);
            mTvCity.setText(city);
            // The area code from this response selects the weather query, so every location
            // refresh also refreshes the weather.
            fetchWeather(info.getAdcode());
        }
    }

    public final void fetchWeather(String adcode) {
        // Errors resubscribe as RetryOnThrowable(100, 3000) allows. There is no repeatWhen here,
        // because showCity calls this method again on every location refresh.
        RetrofitClient.getApiService()
                .getWeather("https://restapi.amap.com/v3/weather/weatherInfo", "YOUR_AMAP_KEY", adcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(100, 3000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(info -> showWeather(info));
    }

    private void showWeather(WeatherInfo info) {
        if (info.getStatus().equals("1") && info.getInfocode().equals("10000")) {
            List<WeatherLive> lives = info.getLives();
            if (lives != null && lives.size() > 0) {
                // Only the first live entry is shown; for example, weather "晴" and temperature
                // "25" give "晴  25℃".
                WeatherLive live = lives.get(0);
                mTvWeather.setText(live.getWeather() + "  " + live.getTemperature() + "℃");
                // Date, city, weather and divider become visible only here. A failed weather
                // lookup therefore keeps the whole block hidden, even though showCity already set
                // the city text.
                mTvTime.setVisibility(View.VISIBLE);
                mTvCity.setVisibility(View.VISIBLE);
                mTvWeather.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showTrial(long endTime) {
        // An endTime of -1 means no countdown. The time view is made invisible, and
        // updateTrialTime returns at once because the value is not positive.
        trialRemaining = endTime;
        mTvTrialType.setText("体验中");
        mLlTrial.setVisibility(View.VISIBLE);
        if (endTime == -1) {
            mTvTrialTime.setVisibility(View.INVISIBLE);
        } else {
            mTvTrialTime.setVisibility(View.VISIBLE);
            updateTrialTime();
        }
    }

    public void showOfficial(String expireDate) {
        // Zero stops countdown updates, so the expiry text set here is not overwritten on the next
        // minute tick.
        trialRemaining = 0;
        mTvTrialType.setText("正式活动");
        mLlTrial.setVisibility(View.VISIBLE);
        mTvTrialTime.setText(expireDate);
    }

    public final void updateTrialTime() {
        // There is nothing to count down for -1 or 0, which mean no countdown or a cleared trial,
        // or an official activity.
        if (trialRemaining <= 0) return;
        long now = TimeUtils.getNowMills();
        // Seconds from now until the stored end time; an end time in the past gives a negative
        // value.
        long remaining = TimeUtils.getTimeSpan(trialRemaining, now, 1000);
        StringBuilder sb = new StringBuilder();
        sb.append("剩余时长：");
        // 7500 s gives 2 hours and (7500 − 7200)/60 = 5 minutes, shown as "剩余时长：2小时5分钟". Exactly
        // 3600 s falls to the next branch and shows "60分钟". 60 s or less, including negative
        // values, shows "0分钟". Minutes round down, so 119 s shows "1分钟".
        if (remaining > 3600) {
            long hours = remaining / 3600;
            sb.append(hours + "小时");
            long minutes = (remaining - hours * 3600) / 60;
            sb.append(minutes + "分钟");
        } else if (remaining > 60) {
            sb.append((remaining / 60) + "分钟");
        } else {
            sb.append("0分钟");
        }
        mTvTrialTime.setText(sb.toString());
    }

    // endregion

    // region 菜单 & 绑定

    public final void onMenuClick() {
        menuItems.clear();
        // On the login screen only the basic menu is offered, and only when binding is enabled;
        // manager mode gets the full menu.
        if (getTopFragment() instanceof MgrLoginFragment) {
            if (UpdateConfig.BIND_ENABLED) {
                for (String item : MENU_BASIC) menuItems.add(item);
            }
        } else if (mgrMode) {
            for (String item : MENU_ALL) menuItems.add(item);
            // Without binding, index 1 ("设备激活") is removed. Matching by text in onMenuItemClick
            // keeps the remaining entries tied to their actions.
            if (!UpdateConfig.BIND_ENABLED) menuItems.remove(1);
        }

        // An empty menu opens the about dialog directly. The menu is empty on the login screen
        // without binding, or when the screen is in neither login nor manager mode.
        if (menuItems.size() == 0) {
            showBindDialog();
        } else {
            showMenuDialog();
        }
    }

    public final void showMenuDialog() {
        GroupListPopup dialog = new GroupListPopup(this);
        // Positions reported by the popup index into menuItems.
        dialog.addItems(menuItems, (adapter, view, pos) -> onMenuItemClick(adapter, view, pos));
        dialog.showAt(mIvSetting, 2, 4);
    }

    public final void showOnlineDialog() {
        List<String> groups = new ArrayList<>();
        List<String> checkedList = OnlineGroupManager.getInstance().getOnlineGroups();
        // Always lists six groups. Group index i is marked online when the online list holds the
        // string i + 1; for example, ids "2" and "5" mark the second and fifth rows.
        for (int i = 0; i < 6; i++) {
            String title = ScriptProgress.getInstance().getGroupTitle(i);
            boolean checked = checkedList.contains(String.valueOf(i + 1));
            groups.add(title + "  " + (checked ? "在线" : "离线"));
        }
        GroupListPopup dialog = new GroupListPopup(this);
        // Items are selectable but no listener is given, so choosing one triggers no action.
        dialog.addItemsSelectable(groups, true, null);
        dialog.showAt(mTvOnlineNum, 1, 4);
    }

    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // Matching is by text, so MENU_BASIC items and a shortened MENU_ALL resolve to the same
        // actions. "版本信息" opens the about dialog.
        String item = menuItems.get(pos);
        if (item.equals(MENU_ALL[0])) {
            showBindDialog();
        } else if (item.equals(MENU_ALL[1])) {
            start(new ActivateFragment());
        } else if (item.equals(MENU_ALL[2])) {
            openBindScreen();
        } else if (item.equals(MENU_ALL[3])) {
            requestCameraScan();
        } else if (item.equals(MENU_ALL[4])) {
            showExitDialog();
        }
    }

    public void requestCameraScan() {
        // Same precondition as openBindScreen: no scan starts without a stored BindInfo when
        // binding is enabled.
        if (UpdateConfig.BIND_ENABLED && getBindInfo() == null) return;

        // RxPermissions emits a single combined result, which is true only if all three
        // permissions are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onCameraPermission);
    }

    private void onCameraPermission(Boolean granted) {
        if (granted) {
            // The request code must match the one onActivityResult checks.
            startActivityForResult(new Intent(this, CustomCaptureActivity.class), 2184);
        } else {
            ToastUtil.show("你未授予扫码权限");
        }
    }

    public final BindInfo getBindInfo() {
        // Reads the stored binding from the default MMKV instance under the key "BIND_INFO";
        // refreshBindInfo reads the same key.
        BindInfo info = MMKV.defaultMMKV().decodeParcelable("BIND_INFO", BindInfo.class);
        if (info == null) {
            // Side effect: a missing binding shows a prompt whose confirm button opens
            // DevConfigFragment, so callers only need to return on null.
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setContent("设备未关联放映厅，请配置", "稍后配置", "立即配置",
                    v -> openDevConfig(v), null);
            dialog.show();
        }
        return info;
    }

    private void openDevConfig(View v) {
        start(new DevConfigFragment());
    }

    public final void bindByScanCode(String content) {
        // First asks the server for screens already bound under this device's l_id. If any exist,
        // bindScreens sends their sids and then binds the scanned sid. Otherwise the scanned sid
        // is bound directly.
        RetrofitClient.getApiService()
                .getScreenConfig(ApiUrls.getInstance().getPartyBindUrl() + "/" + App.getInstance().getBindLId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListTotalObserver<ScreenInfo>() {
                    // The loading indicator shown here is dismissed by this observer's failure
                    // paths, or by the later bindScreens or bindBySid callbacks.
                    @Override public void onStart()  { showLoading(); }
                    @Override public void onFinish() {}
                    @Override public void onException(Throwable e) {
                        ToastUtil.show("绑定失败，请稍后再试");
                        dismissLoading();
                    }
                    @Override public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                        dismissLoading();
                    }
                    @Override public void onSuccess(List<ScreenInfo> data, int total) {
                        if (data != null && data.size() > 0) {
                            callBindScreens(MainActivity.this, data, content);
                        } else {
                            callBindBySid(MainActivity.this, content);
                        }
                    }
                });
    }

    public final void bindBySid(String sid) {
        try {
            // Plain payload holding l_id and the scanned content as sid_enc. RsaHelper encrypts it
            // with the bundled rsa_token_key.pem before it goes into the body.
            JSONObject json = new JSONObject();
            json.put("l_id", App.getInstance().getBindLId());
            json.put("sid_enc", sid);
            String content = json.toString();

            JsonObject body = new JsonObject();
            // The activity type comes from ToggleState and is sent unencrypted beside the content.
            body.addProperty("activity_type_id", ToggleState.getInstance().getStateValue());
            body.addProperty("content", RsaHelper.encrypt("rsa_token_key.pem",
                    "YOUR_RSA_KEY_PASSWORD", content));

            RetrofitClient.getApiService()
                    .login(ApiUrls.getInstance().getPartyLargeScreenBindUrl(), body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<LoginInfo>() {
                        @Override public void onStart() { showLoading(); }
                        // onStart and onFinish bracket this request with the loading indicator.
                        @Override public void onFinish() { dismissLoading(); }
                        @Override public void onException(Throwable e) {
                            ToastUtil.show("绑定失败，请稍后再试");
                        }
                        @Override public void onFail(String code, String msg) {
                            ToastUtil.show(msg);
                        }
                        @Override public void onSuccess(LoginInfo response) {
                            ToastUtil.show("绑定成功");
                        }
                    });
        } catch (JSONException e) {
            // A JSON error is only logged: no request is sent and no message is shown.
            e.printStackTrace();
        }
    }

    public final void bindScreens(List<ScreenInfo> data, String sid) {
        // Same request shape as unbindSids, but built from the server's screen list rather than
        // the local screens field.
        JsonObject params = new JsonObject();
        params.addProperty("l_id", App.getInstance().getBindLId());
        JsonArray sids = new JsonArray();
        for (ScreenInfo s : data) sids.add(s.getSid());
        params.add("sids", sids);
        String json = new Gson().toJson(params);

        JsonObject body = new JsonObject();
        body.addProperty("content", RsaHelper.encrypt("rsa_token_key.pem",
                "YOUR_RSA_KEY_PASSWORD", json));
        RetrofitClient.getApiService()
                .put(ApiUrls.getInstance().getLargeScreenSidsUrl(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    // Shows no loading of its own. The indicator from bindByScanCode stays up, and
                    // the failure paths below dismiss it.
                    @Override public void onStart() {}
                    @Override public void onFinish() {}
                    @Override public void onException(Throwable e) {
                        ToastUtil.show("绑定失败，请稍后再试");
                        dismissLoading();
                    }
                    @Override public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                        dismissLoading();
                    }
                    @Override public void onSuccess(EmptyData response) {
                        // The scanned sid is bound only after this request succeeds; a failure
                        // ends the flow.
                        callBindBySid(MainActivity.this, sid);
                    }
                });
    }

    /**
     * Closing the about dialog runs an update check, with false passed through to UpdateChecker.
     */
    private void onBindDialogCancel(View v) { UpdateChecker.checkUpdate(this, false); }
    /**
     * Manual unbind (type 1), which reports errors and stays on this screen.
     */
    private void onUnbindConfirm(View v) { unbindSids(1); }

    // unbindType 为 1 时是手动解绑，否则解绑后返回登录页
    public final void unbindSids(int unbindType) {
        // Sends every sid held in screens; when the list is empty, the sids array is empty too.
        JsonObject params = new JsonObject();
        params.addProperty("l_id", App.getInstance().getBindLId());
        JsonArray sids = new JsonArray();
        for (ScreenInfo s : screens) sids.add(s.getSid());
        params.add("sids", sids);
        String json = new Gson().toJson(params);

        JsonObject body = new JsonObject();
        body.addProperty("content", RsaHelper.encrypt("rsa_token_key.pem",
                "YOUR_RSA_KEY_PASSWORD", json));
        RetrofitClient.getApiService()
                .put(ApiUrls.getInstance().getLargeScreenSidsUrl(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override public void onStart() {
                        showLoading();
                    }
                    // Type 1 only hides the loading. Any other type hands over to backToLogin,
                    // which dismisses the loading and swaps in the login fragment.
                    @Override public void onFinish() {
                        if (unbindType == 1) dismissLoading();
                        else callBackToLogin(MainActivity.this);
                    }
                    // Errors are reported to the user only for manual unbinds.
                    @Override public void onException(Throwable e) {
                        if (unbindType == 1) ToastUtil.show("解绑失败，请稍后再试");
                    }
                    @Override public void onFail(String code, String msg) {
                        if (unbindType == 1) ToastUtil.show(msg);
                    }
                    @Override public void onSuccess(EmptyData response) {
                        // Clears the local screen list through the static helper and shows "未绑定";
                        // the status row's visibility is not changed.
                        getScreenList(MainActivity.this).clear();
                        mTvPadStatus.setText("未绑定");
                        mTvPadStatus.setTextColor(getResources().getColor(R.color.txt_e));
                    }
                });
    }

    // endregion

    // region 助手

    public final void toggleHelp() {
        // The button text serves as the state flag: "《更多" means collapsed, so the click expands,
        // and "收起》" means expanded. The text is set to "《更多" only when there are more than three
        // assistants.
        if (mTvHelp.getText().toString().contains("更多")) {
            // Each layout keeps exactly one matching decoration. The old one is removed before the
            // new one is added, because otherwise the spacing would accumulate.
            if (helpDecoration != null) {
                mRvHelp.removeItemDecoration(helpDecoration);
                helpDecoration = null;
            }
            // Expanded view: a three-column grid showing all assistants.
            mRvHelp.setLayoutManager(new GridLayoutManager(this, 3));
            GridDividerDecoration.DecorationBuilder db = new GridDividerDecoration.DecorationBuilder(this);
            db.setColor(getResources().getColor(R.color.transparent));
            db.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.dp_10));
            db.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.dp_10));
            gridDecoration = db.build();
            mRvHelp.addItemDecoration(gridDecoration);
            helpList.clear();
            helpList.addAll(allHelpList);
            helpAdapter.notifyDataSetChanged();
            mTvHelp.setText("收起》");
        } else {
            if (gridDecoration != null) {
                mRvHelp.removeItemDecoration(gridDecoration);
                gridDecoration = null;
            }
            mRvHelp.setLayoutManager(new LinearLayoutManager(this));
            LinearDividerDecoration.Builder db = new LinearDividerDecoration.Builder(this);
            db.setColor(getResources().getColor(R.color.transparent));
            db.setSpacing(getResources().getDimensionPixelSize(R.dimen.dp_10));
            helpDecoration = db.build();
            mRvHelp.addItemDecoration(helpDecoration);
            helpList.clear();
            // Collapsing returns to a vertical list of the first three items of allHelpList.
            helpList.addAll(allHelpList.subList(0, 3));
            helpAdapter.notifyDataSetChanged();
            mTvHelp.setText("《更多");
        }
    }

    private void onAssistantClick(BaseQuickAdapter adapter, View v, int pos) {
        // Looks the id up in helpList, which matches what the adapter currently shows.
        int helpId = helpList.get(pos).getActivity_assistant_id();
        switchAssistant(helpId);
    }

    public final void switchAssistant(int pid) {
        JsonObject body = new JsonObject();
        // The switch request names activity_assistant and carries the id as a string, so 12
        // becomes "12". All callbacks are empty, so the result is never shown.
        body.addProperty("switch", "activity_assistant");
        body.addProperty("content", pid + "");
        RetrofitClient.getApiService()
                .patch(ApiUrls.getInstance().getLargeScreenV2SwitchUrl(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override public void onStart() {}
                    @Override public void onFinish() {}
                    @Override public void onException(Throwable e) {}
                    @Override public void onFail(String code, String msg) {}
                    @Override public void onSuccess(EmptyData response) {}
                });
    }

    // endregion

    // region 页面退出

    public void exitApp() {
        // Resets round state before unbinding. unbindSids with type 2 then moves to backToLogin
        // from its onFinish.
        RoundState.getInstance().reset();
        unbindSids(2);
    }

    public final void backToLogin() {
        // The response itself is ignored and only onFinish acts. Errors are first retried as
        // RetryOnThrowable(2, 1000) allows.
        RetrofitClient.getApiService()
                .get(ApiUrls.getInstance().getLargeScreenInfosUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(2, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override public void onStart() {}
                    // Dismisses the loading left by unbindSids, replaces the current fragment with
                    // MgrLoginFragment, then logs out through LoginManager.
                    @Override public void onFinish() {
                        dismissLoading();
                        replaceFragment(new MgrLoginFragment(), false);
                        LoginManager.getInstance().logout();
                    }
                    @Override public void onException(Throwable e) {}
                    @Override public void onFail(String code, String msg) {}
                    @Override public void onSuccess(EmptyData response) {}
                });
    }

    public void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // Confirming runs exitApp; cancelling just closes the dialog.
        dialog.setContent("立即退出本次登录？", "取消", "确定", v -> onExitConfirm(v), null);
        dialog.show();
    }

    private void onExitConfirm(View view) { exitApp(); }

    public final void showUnbindConfirm() {
        // Prompts only when screens are bound; with none, the click does nothing.
        if (screens.size() > 0) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setContent("立即解除与该屏幕的绑定？", "取消", "确定",
                    v -> onUnbindConfirm(v), null);
            dialog.show();
        }
    }

    public final void showBindDialog() {
        // AboutDialog's action listener runs onBindDialogCancel, which checks for an update.
        AboutDialog dialog = new AboutDialog(this);
        dialog.setActionListener(v -> onBindDialogCancel(v));
        dialog.show();
    }

    public void refreshBindInfo() {
        // Outside manager mode the label is left unchanged. With binding disabled it is cleared;
        // otherwise it shows the bound hall's name, or "未绑定" when nothing is bound.
        if (mgrMode) {
            if (!UpdateConfig.BIND_ENABLED) {
                mTvBindInfo.setText("");
                return;
            }
            BindInfo info = MMKV.defaultMMKV().decodeParcelable("BIND_INFO", BindInfo.class);
            if (info != null) mTvBindInfo.setText(info.getMovie_hall_info().getName());
            else mTvBindInfo.setText("未绑定");
        }
    }

    // endregion

    // region 上传分组信息

    @SuppressLint("AutoDispose")
    public static void uploadGroupInfo() {
        // The method is static and has no AutoDispose, which the @SuppressLint annotation
        // silences. The request is therefore not tied to any lifecycle, and errors retry as
        // RetryOnThrowable(10, 5000) allows.
        List<GroupInfo> groups = ScriptProgress.getInstance().getGroups();
        JsonObject params = new JsonObject();
        params.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        JsonArray groupInfo = new JsonArray();
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                JsonObject g = new JsonObject();
                // Group ids are 1-based positions: the third group is sent as groupId 3, matching
                // the string ids that showOnlineDialog checks. Null groups send an empty array.
                g.addProperty("groupId", i + 1);
                g.addProperty("name", groups.get(i).getTitle());
                g.addProperty("isDel", groups.get(i).getIs_del());
                groupInfo.add(g);
            }
        }
        params.add("groupInfo", groupInfo);

        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getGroupNameV2Url(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(10, 5000))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override public void onStart() {}
                    @Override public void onFinish() {}
                    @Override public void onException(Throwable e) {}
                    @Override public void onFail(String code, String msg) {}
                    @Override public void onSuccess(EmptyData response) {}
                });
    }

    // endregion

    // region BroadcastReceiver

    public class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends ACTION_TIME_TICK once a minute, which advances the trial countdown.
            // The other three actions only refresh the date, and any other action is ignored.
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                    callUpdateTrialTime(MainActivity.this);
                    break;
                case Intent.ACTION_TIMEZONE_CHANGED:
                case Intent.ACTION_TIME_CHANGED:
                case Intent.ACTION_DATE_CHANGED:
                    callUpdateTime(MainActivity.this);
                    break;
            }
        }
    }

    /**
     * Static forwarders let the receiver and the anonymous observers reach instance members.
     * getScreenList returns the screens field itself, so clearing its result empties that field.
     */
    public static void callUpdateTrialTime(MainActivity activity) { activity.updateTrialTime(); }
    public static void callUpdateTime(MainActivity activity) { activity.updateTime(); }
    public static List getScreenList(MainActivity activity) { return activity.screens; }
    public static void callBackToLogin(MainActivity activity) { activity.backToLogin(); }
    public static void callBindScreens(MainActivity activity, List data, String sid) { activity.bindScreens(data, sid); }
    public static void callBindBySid(MainActivity activity, String sid) { activity.bindBySid(sid); }

    // endregion
}
