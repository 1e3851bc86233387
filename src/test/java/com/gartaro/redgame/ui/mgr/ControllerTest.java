/*
 * Drives the controller app under Robolectric against a ContestServer that start creates with port
 * 0 for every test and stop shuts down. Each test builds MainActivity, answers the two start-up
 * choice dialogs and, through home, logs in with order RG0001. From the home page, settings and
 * enterHall open further screens. Server replies arrive off the main thread, so await polls a
 * condition while running the main looper. Checks read both the views and server.state, a map
 * keyed by names such as "scores:RG0001". GroupGamesTest reuses the static helpers.
 */
package com.gartaro.redgame.ui.mgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.redgame.App;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.standin.ContestServer;
import com.google.gson.JsonArray;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.core.ui.launch.main.MainPageFragment;
import app.game.session.ApiUrls;

/** The controller's jobs, from the start of MainActivity against the contest-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    ContestServer server;
    /**
     * Only loginScreen assigns this field, so view and tap need a launched activity before they
     * can be used.
     */
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // The server address is set before any activity is built, so requests made while the
        // activity starts up already use this server's url.
        server = ContestServer.start(0);
        ApiUrls.setServer(server.url());
    }

    @After
    public void stop() throws Exception {
        idle(); // lets ButterKnife's click debouncing re-enable clicks for the next test
        // The address is cleared before the server stops, so nothing from this test is left
        // pointing at a closed port.
        ApiUrls.setServer(null);
        server.stop();
    }

    static void idle() {
        // Runs every task queued on the main looper now. Callers use it after each click so posted
        // callbacks, dialogs and fragment changes are in place before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 20 s for the stand-in's answers to reach the main thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop makes at most 400 tries of 50 ms each, which is the 20 s limit. The condition
        // is checked before each sleep, so one that already holds returns at once. Each try idles
        // the looper so that replies handed to the main thread get run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The condition is read once more, so a timeout fails the test here and is never returned
        // silently.
        assertTrue(done.getAsBoolean());
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null means no toast has been shown since the last ShadowToast.reset.
        if (toast == null) return null;
        TextView custom = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        // The text of a custom toast's android.R.id.message view is preferred. Plain toasts fall
        // back to the text the shadow recorded.
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(toast()));
        // The reset stops the next awaitToast from matching this same toast, for example the two
        // toasts waited for in turn in loginWithOrder.
        ShadowToast.reset();
    }

    static Dialog dialog() {
        // Idling first lets a dialog shown by posted work count. The latest dialog may already be
        // dismissed, which is why callers also test isShowing.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** A view of the top screen (or of its child screens). */
    <T extends View> T view(int id) {
        // The search runs through the top fragment's whole view tree, so views of nested child
        // fragments are found too. It fails if that fragment has no view yet.
        return ((Fragment) activity.getTopFragment()).getView().findViewById(id);
    }

    void tap(int id) {
        view(id).performClick();
        idle();
    }

    /** Launches, takes 主控端 and the contest mode (1 group, 2 audition): the login screen. */
    MgrLoginFragment loginScreen(int mode) {
        // The flag is stored before the activity is built, as every launch in these tests does.
        MMKV.defaultMMKV().putBoolean("MMKV_KEY_AGREE", true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There are two rounds of dialog, pick and confirm. The first always takes the certain
        // layout. In the second, mode 1 takes the certain layout again and any other mode takes
        // the able layout.
        for (int option : new int[]{1, mode}) {
            Dialog dialog = dialog();
            tap(dialog, option == 1 ? R.id.show_type_certain_car_layout : R.id.show_type_able_car_layout);
            tap(dialog, R.id.choose_type_confirm_button);
        }
        // The cast throws if the choices left some other screen on top.
        return (MgrLoginFragment) activity.getTopFragment();
    }

    /** Logs in with the order on the login screen: the home page. */
    MainPageFragment home(int mode) throws InterruptedException {
        loginScreen(mode);
        tap(R.id.btn_login);
        ((TextView) view(R.id.et_order)).setText("RG0001");
        tap(R.id.btn_start_login);
        // Login goes through the server, so this waits instead of checking right after the tap.
        await(() -> activity.getTopFragment() instanceof MainPageFragment);
        return (MainPageFragment) activity.getTopFragment();
    }

    @Test
    public void loginWithOrder() throws Exception {
        loginScreen(1);
        tap(R.id.btn_login);
        tap(R.id.btn_start_login);
        // With the order field left empty, the tap gives this toast.
        awaitToast("请输入订单号");
        ((TextView) view(R.id.et_order)).setText("XX9999");
        tap(R.id.btn_start_login);
        // An order the server does not know gives a different toast.
        awaitToast("订单不存在");
        ((TextView) view(R.id.et_order)).setText("RG0001");
        tap(R.id.btn_start_login);
        await(() -> activity.getTopFragment() instanceof MainPageFragment);
        assertEquals("RG0001", server.state.get("order"));
        // A second launch in mode 2 shows the order again, so the login screen keeps the last
        // order used across launches.
        loginScreen(2);
        assertEquals("RG0001", ((TextView) view(R.id.et_order)).getText().toString());
    }

    @Test
    public void sharePage() {
        loginScreen(1);
        activity.start(new ShareFragment());
        tap(R.id.btn_share);
        // The share tap starts a chooser. The shared text sits in the intent wrapped as
        // EXTRA_INTENT, not in the chooser itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("红色竞答", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeShowsLiveStatus() throws Exception {
        home(1);
        // tv_help is looked up on the activity rather than the top fragment, and its text changes
        // only after data loads.
        await(() -> ((TextView) activity.findViewById(R.id.tv_help)).getText().toString().equals("《更多"));
        assertEquals("主页·分组赛", ((TextView) view(R.id.tvTitle)).getText().toString());
        assertEquals("未绑定", ((TextView) activity.findViewById(R.id.tv_pad_status)).getText().toString());
        await(() -> activity.helpList.size() == 3);
        // The home page leaves seven group entries for RG0001 on the server.
        await(() -> server.state.get("groups:RG0001") != null && ((JsonArray) server.state.get("groups:RG0001")).size() == 7);

        // the online count opens the groups' online list
        activity.findViewById(R.id.tv_online_num).performClick();
        idle();
        PopupWindow online = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(online != null && online.isShowing());
    }

    /** The row of a list, laid out first when the list has not been laid out yet. */
    static View item(RecyclerView list, int position) {
        // The list gets an exact 1000×2000 size and a layout pass, so its adapter binds rows.
        // Without it findViewHolderForAdapterPosition finds nothing, and a row beyond what fits in
        // 2000 px has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** Taps 进入活动大厅 on the home page and picks a mode (proximity_option: trial, offline_option: official). */
    void enterHall(int option) {
        // btnGroupKill opens the mode dialog. Choosing an option only counts once confirm is
        // tapped.
        tap(R.id.btnGroupKill);
        Dialog mode = dialog();
        tap(mode, option);
        tap(mode, R.id.confirm);
    }

    @Test
    public void enterTheHallAsATrial() throws Exception {
        MainPageFragment home = home(1);
        enterHall(R.id.proximity_option);
        await(() -> home.getTopChildFragment() instanceof MgrGameRoomFragment);
        // Entering the hall shows a dialog, and it is dismissed before the trial bar is checked.
        tap(dialog(), R.id.dismiss);
        await(() -> activity.mLlTrial.getVisibility() == View.VISIBLE);
        assertEquals("体验中", text(activity.mTvTrialType));
        assertEquals("剩余时长：1小时59分钟", text(activity.mTvTrialTime));
        assertEquals("活动大厅·分组赛", text(view(R.id.tv_title)));
        assertTrue(((MgrGameRoomFragment) home.getTopChildFragment()).getTopChildFragment() instanceof RoomFreeFragment);

        // Putting the current time under trialEnd:RG0001 makes the next official entry fail with
        // the "trial over" toast.
        server.state.put("trialEnd:RG0001", System.currentTimeMillis());
        tap(R.id.iv_setting);
        // Right after iv_setting is tapped, the trial bar is already hidden, with no wait.
        assertEquals(View.GONE, activity.mLlTrial.getVisibility());
        enterHall(R.id.offline_option);
        awaitToast("体验已结束，请开通正式活动");
        // After the refusal, the home page's child screen is MgrGameSettingFragment rather than
        // the game room.
        assertTrue(home.getTopChildFragment() instanceof MgrGameSettingFragment);
    }

    @Test
    public void clearScores() throws Exception {
        home(1);
        // Six group scores are seeded so the clear has something to zero. new int[6] is the
        // expected all-zero result.
        server.state.put("scores:RG0001", new int[]{30, 20, 10, 0, 0, 0});
        tap(R.id.btnClear);
        assertEquals("立即清空该订单已有的得分信息？", text(dialog().findViewById(R.id.title)));
        tap(dialog(), R.id.confirm);
        awaitToast("清空成功");
        assertArrayEquals(new int[6], (int[]) server.state.get("scores:RG0001"));

        // the hall's 清空记录 dialog, shown as the hall opens: 清空分组赛记录
        server.state.put("scores:RG0001", new int[]{30, 20, 10, 0, 0, 0});
        enterHall(R.id.proximity_option);
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.first_holder) != null);
        tap(dialog(), R.id.first_holder);
        awaitToast("清空成功");
        assertArrayEquals(new int[6], (int[]) server.state.get("scores:RG0001"));
    }

    @Test
    public void padBindingCode() throws Exception {
        home(1);
        tap(R.id.layoutPadBind);
        assertEquals("绑定初心码：RG0001", text(dialog().findViewById(R.id.text_code)));
    }

    @Test
    public void bindAndUnbindTheScreen() throws Exception {
        // The permissions are granted up front, so the camera and storage steps meet no permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home(1);
        tap(R.id.cameraLayout);
        // The screen code SCREEN-01 is handed over through Start.scan after cameraLayout is
        // tapped.
        com.gartaro.redgame.Start.scan(activity, "SCREEN-01");
        awaitToast("绑定成功");

        // A fresh launch and login must read the binding back from the server as 在线.
        home(1);
        await(() -> text(activity.mTvPadStatus).equals("在线"));
        activity.mLlStatus.performClick();
        tap(dialog(), R.id.confirm);
        await(() -> text(activity.mTvPadStatus).equals("未绑定"));
        // Unbinding leaves the order's screen list on the server empty.
        assertEquals(0, ((JsonArray) server.state.get("screens:RG0001")).size());
    }

    @Test
    public void assistantOnTheScreen() throws Exception {
        home(1);
        await(() -> activity.helpList.size() == 3);
        activity.mTvHelp.performClick();
        // Tapping tv_help adds a fourth entry right away, with no wait.
        assertEquals(4, activity.helpList.size());
        item(activity.mRvHelp, 3).performClick();
        await(() -> server.state.get("switches:RG0001") != null);
        // The server keeps switches as a JSON array. The replaceAll strips the outer brackets, so
        // this passes only when exactly one switch was sent.
        assertEquals("{\"switch\":\"activity_assistant\",\"content\":\"4\"}", server.state.get("switches:RG0001").toString().replaceAll("^\\[|\\]$", ""));
    }

    @Test
    public void logOut() throws Exception {
        home(1);
        activity.mIvSetting.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 3 of the settings popup's list is the entry tapped to log out, and a confirm dialog
        // follows.
        item((RecyclerView) menu.getContentView().findViewById(R.id.recycler_list), 3).performClick();
        idle();
        tap(dialog(), R.id.confirm);
        await(() -> activity.getTopFragment() instanceof MgrLoginFragment);
        assertEquals(false, app.game.session.LoginManager.getInstance().isLoggedIn());
    }

    /** The latest dialog once it is a showing list of choices. */
    static RecyclerView choices() throws InterruptedException {
        // Waits until the latest dialog is showing and holds recycler_choices, because these lists
        // appear after a server reply.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.recycler_choices) != null);
        return dialog().findViewById(R.id.recycler_choices);
    }

    @Test
    public void bindDeviceToHall() throws Exception {
        loginScreen(1);
        activity.start(new DevConfigFragment());
        tap(R.id.ll_cineplex);
        // Each of ll_cineplex and ll_name opens its own choice list: the first row is picked for
        // the cinema and the second for the hall.
        item(choices(), 0).performClick();
        tap(R.id.ll_name);
        item(choices(), 1).performClick();
        tap(R.id.btn_bind);
        tap(dialog(), R.id.confirm);
        awaitToast("绑定成功");
        // The bound hall's id is kept in App, and reopening DevConfigFragment shows the chosen
        // names.
        assertEquals("L12", App.getInstance().getBindLId());
        activity.start(new DevConfigFragment());
        assertEquals("红星影城", text(view(R.id.tv_cineplex)));
        assertEquals("2号厅", text(view(R.id.tv_name)));
    }

    @Test
    public void unitNameCompanyAndLogo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home(1);
        MgrActNameSettingFragmment unit = (MgrActNameSettingFragmment) settings(R.id.rb_1);
        await(() -> unit.actUnitInfo != null); // its load would overwrite what is typed
        ((TextView) view(R.id.et_name)).setText("党史知识竞赛");
        ((TextView) view(R.id.et_company)).setText("市委宣传部");
        tap(R.id.iv_add);
        // The dialog from iv_add is cancelled. The picked image is then delivered straight through
        // PictureSelectionConfig.listener, as the picture library would deliver it.
        tap(dialog(), R.id.cancel);
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia picked = new LocalMedia();
        picked.setPath(logo.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        // Saving sends the name, the company and the logo file written above.
        tap(R.id.btn_save);
        awaitToast("保存成功");

        // Popping back to home and reopening the settings makes the screen reload from the server.
        // The logo then shows, and the add button is hidden.
        activity.pop();
        tap(R.id.btnGroupConfig);
        await(() -> text(view(R.id.et_name)).equals("党史知识竞赛"));
        assertEquals("市委宣传部", text(view(R.id.et_company)));
        assertEquals(View.VISIBLE, view(R.id.iv_logo).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_add).getVisibility());
    }

    /** Opens the settings from the home page on the given tab (R.id.rb_1..rb_4): the tab's screen. */
    Fragment settings(int tab) {
        tap(R.id.btnGroupConfig);
        tap(tab);
        // The tab's screen is a child of MgrGameActSettingFragment, not the top fragment itself.
        return (Fragment) ((MgrGameActSettingFragment) activity.getTopFragment()).getTopChildFragment();
    }

    @Test
    public void scriptWithQuestionBankAndRounds() throws Exception {
        home(1);
        settings(R.id.rb_2);
        // The script list starts with one row, and btn_add on a row opens choice dialogs one after
        // another.
        await(() -> ((RecyclerView) view(R.id.rv_act)).getAdapter().getItemCount() == 1);
        item(view(R.id.rv_act), 0).findViewById(R.id.btn_add).performClick();
        item(choices(), 0).performClick();
        item(view(R.id.rv_act), 1).findViewById(R.id.btn_add).performClick();
        // The second link goes through three choice dialogs, picking rows 3, 0 and 1, before the
        // start_btn dialog.
        item(choices(), 3).performClick();
        item(choices(), 0).performClick();
        item(choices(), 1).performClick();
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.start_btn) != null);
        tap(dialog(), R.id.start_btn);
        // Two links give an estimated length of 3 minutes.
        assertEquals("已选择2个环节\n预计活动时长：3分", text(view(R.id.tv_all_des)));
        tap(R.id.btn_save);
        awaitToast("保存成功");

        activity.pop();
        settings(R.id.rb_2);
        await(() -> ((RecyclerView) view(R.id.rv_act)).getAdapter().getItemCount() == 3);
        // After the reload, ScriptProgress holds the saved script. Link 1 has number 2 and custom
        // question id 1.
        LinkInfo game = app.game.session.ScriptProgress.getInstance().getLinks().get(1);
        assertEquals("红色记忆", game.getInfo().getName());
        assertEquals(2, game.getNumber());
        assertEquals(1, game.getCustom_question_id());
        activity.pop();
        MainPageFragment home = (MainPageFragment) activity.getTopFragment();
        enterHall(R.id.proximity_option);
        await(() -> home.getTopChildFragment() instanceof MgrGameRoomFragment);
        // With the custom script saved, the hall shows RoomCustomFragment, where
        // enterTheHallAsATrial saw RoomFreeFragment.
        assertTrue(((MgrGameRoomFragment) home.getTopChildFragment()).getTopChildFragment() instanceof RoomCustomFragment);
    }

    @Test
    public void openingAnimation() throws Exception {
        home(1);
        MgrOpenSettingFragment open = (MgrOpenSettingFragment) settings(R.id.rb_3);
        // The server's current scene is 1 before anything is chosen.
        await(() -> open.openSceneAdapter.selectedSceneId == 1);
        // Play is tapped on row 2 and the confirm dialog saves that scene.
        item(open.mRvOpen, 2).findViewById(R.id.btn_play).performClick();
        tap(dialog(), R.id.confirm);
        awaitToast("保存成功");

        activity.pop();
        MgrOpenSettingFragment again = (MgrOpenSettingFragment) settings(R.id.rb_3);
        await(() -> again.openSceneAdapter.selectedSceneId == 3);
        // After the reload, scene 3 is selected and listed at row 0 with its player icon showing.
        assertEquals("开场动效3", text(item(again.mRvOpen, 0).findViewById(R.id.tv_content)));
        assertEquals(View.VISIBLE, item(again.mRvOpen, 0).findViewById(R.id.iv_player).getVisibility());
    }

    @Test
    public void groupsAndMembers() throws Exception {
        home(1);
        // The groups must reach seven on the server before tab 4 can show group names such as 第一组.
        await(() -> server.state.get("groups:RG0001") != null && ((JsonArray) server.state.get("groups:RG0001")).size() == 7);
        settings(R.id.rb_4);
        await(() -> text(view(R.id.et_group1)).equals("第一组"));
        ((TextView) view(R.id.et_group2)).setText("先锋队");
        ((TextView) view(R.id.et_name1)).setText("张三，李四");
        tap(R.id.btn_save);
        awaitToast("保存成功");

        activity.pop();
        settings(R.id.rb_4);
        // Names typed with the full-width comma come back joined with 、.
        await(() -> text(view(R.id.et_name1)).equals("张三、李四"));
        assertEquals("先锋队", text(view(R.id.et_group2)));
    }
}
