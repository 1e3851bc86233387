/*
 * Each test gets a fresh contest server on a free port, points ApiUrls at it, and launches
 * MainActivity under Robolectric. It then taps ids in dialogs and reads their texts and toasts.
 * idle() flushes the main looper after each step, and await() polls for up to 20 s for answers
 * coming from the server's threads. After each test the static settings are restored, so no test
 * depends on another.
 */
package com.gartaro.redgame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.audition.AuditionLoginFragment;
import com.gartaro.redgame.ui.mgr.ActivateFragment;
import com.gartaro.redgame.ui.mgr.MgrLoginFragment;
import com.gartaro.redgame.ui.user.UserLoginFragment;
import com.gartaro.standin.ContestServer;
import com.google.gson.JsonObject;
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

import app.config.UpdateConfig;
import app.game.session.ApiUrls;
import app.net.api.RetrofitClient;

/** The start's jobs, each from the launch of MainActivity against the contest-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ContestServer server;

    @Before
    public void start() throws Exception {
        server = ContestServer.start(0);
        ApiUrls.setServer(server.url());
    }

    @After
    public void stop() throws Exception {
        idle(); // lets ButterKnife's click debouncing re-enable clicks for the next test
        // A static flag, so leaving it on after activateDeviceIsRefused would change what later
        // launches show.
        UpdateConfig.BIND_ENABLED = false;
        ApiUrls.setServer(null);
        server.stop();
    }

    private static MainActivity launch() {
        // Idling after setup brings up dialogs that the activity posts while starting.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 20 s for the stand-in's answer to reach the main thread. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 400 polls of 50 ms make the 20 s limit; the method returns as soon as done holds,
        // without failing on timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static Dialog top() {
        idle();
        // The dialog shown most recently is taken as the one on top.
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with a custom view carries its text in android.R.id.message; without one, the
        // shadow's plain text is used.
        TextView custom = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Agrees on a first start, then chooses option 1 or 2 in each role dialog that follows. */
    private static MainActivity choose(int... options) {
        // Stores the agreement first, so the first dialog is the role choice rather than the
        // privacy policy.
        MMKV.defaultMMKV().putBoolean("MMKV_KEY_AGREE", true);
        MainActivity activity = launch();
        for (int option : options) {
            Dialog dialog = top();
            // Option 1 selects the certain-car layout and 2 the able-car layout, each followed by
            // confirm; with no options, the first role dialog stays open.
            tap(dialog, option == 1 ? R.id.show_type_certain_car_layout : R.id.show_type_able_car_layout);
            tap(dialog, R.id.choose_type_confirm_button);
        }
        return activity;
    }

    @Test
    public void privacyPolicy() {
        launch();
        Dialog policy = top();
        TextView content = policy.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the policy text opens the dialog with the web view.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Dialog web = top();
        assertTrue(web.findViewById(R.id.web_view) != null);
        tap(web, R.id.close);
        tap(top(), R.id.agree);
        assertTrue(MMKV.defaultMMKV().getBoolean("MMKV_KEY_AGREE", false));
        assertEquals("主控端", text(top(), R.id.choose_type_title_text));
        // With the agreement stored, a relaunch skips the policy and shows the role dialog
        // directly.
        launch();
        assertEquals("主控端", text(top(), R.id.choose_type_title_text));

        // Clearing the agreement brings the policy back; rejecting it finishes the activity and
        // leaves the flag false.
        MMKV.defaultMMKV().putBoolean("MMKV_KEY_AGREE", false);
        MainActivity declined = launch();
        tap(top(), R.id.reject);
        assertTrue(declined.isFinishing());
        assertFalse(MMKV.defaultMMKV().getBoolean("MMKV_KEY_AGREE", false));
    }

    @Test
    public void chooseRole() {
        // A first choice of 1 leads to MgrLoginFragment whatever the second choice; 2 then 1 leads
        // to UserLoginFragment, and 2 then 2 to AuditionLoginFragment.
        assertTrue(choose(1, 1).getTopFragment() instanceof MgrLoginFragment);
        assertTrue(choose(1, 2).getTopFragment() instanceof MgrLoginFragment);
        assertTrue(choose(2, 1).getTopFragment() instanceof UserLoginFragment);
        assertTrue(choose(2, 2).getTopFragment() instanceof AuditionLoginFragment);

        MainActivity activity = choose();
        // Confirming with nothing selected only shows a toast; cancel then finishes the activity.
        tap(top(), R.id.choose_type_confirm_button);
        assertEquals("请选择使用类型", toast());
        tap(top(), R.id.choose_type_cancel_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionInfo() {
        MainActivity activity = choose();
        activity.findViewById(R.id.iv_setting).performClick();
        // The expected text is built from the installed version name, so it holds for any build.
        assertEquals("版本号：" + com.blankj.utilcode.util.AppUtils.getAppVersionName(), text(top(), R.id.version));
    }

    @Test
    public void checkForUpdates() throws Exception {
        MainActivity activity = choose();
        activity.findViewById(R.id.iv_setting).performClick();
        // about_confirm starts the update check; a fresh server reports the installed version as
        // the latest.
        tap(top(), R.id.about_confirm);
        await(() -> toast() != null);
        assertEquals("当前版本已是最新版本", toast());

        JsonObject newer = new JsonObject();
        newer.addProperty("version", "9.9.0");
        // blockingFirst waits for the reply to this version 9.9.0 request; after it, the check
        // from the about dialog is expected to report 9.9.0.
        RetrofitClient.getApiService().checkUpdate(UpdateConfig.updateServerKey, newer).blockingFirst();
        activity.findViewById(R.id.iv_setting).performClick();
        Dialog about = top();
        tap(about, R.id.about_confirm);
        // Waits until a dialog other than the about dialog is on top, then reads its message.
        await(() -> top() != about);
        assertEquals("发现新版本9.9.0，请升级~", text(top(), R.id.message));
    }

    @Test
    public void activateDeviceIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // With binding on, launch opens ActivateFragment instead of the role dialogs.
        UpdateConfig.BIND_ENABLED = true;
        MainActivity activity = launch();
        assertTrue(activity.getTopFragment() instanceof ActivateFragment);

        // An empty code is refused locally with a toast, and the count shows exactly one toast.
        activity.findViewById(R.id.btn_sure).performClick();
        idle();
        assertEquals("请输入激活码", toast());
        assertEquals(1, ShadowToast.shownToastCount());

        ((EditText) activity.findViewById(R.id.et_code)).setText("ABCD-1234");
        activity.findViewById(R.id.btn_sure).performClick();
        // The second toast is the server's answer to the code.
        await(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("激活码无效", toast());
        // A refused code stores no activation and leaves the activation screen open.
        assertNull(app.core.support.ActivationStore.loadActivation());
        assertTrue(activity.getTopFragment() instanceof ActivateFragment);
    }
}
