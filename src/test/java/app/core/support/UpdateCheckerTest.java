package app.core.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartaro.redgame.R;
import com.gartaro.standin.ContestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.UpdateConfig;
import app.game.session.ApiUrls;
import app.net.api.RetrofitClient;

/** S4: the manual update check against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private ContestServer server;
    private AppCompatActivity activity;

    @Before
    public void start() throws Exception {
        server = ContestServer.start(0);
        ApiUrls.setServer(server.url());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        ApiUrls.setServer(null);
        server.stop();
    }

    private void check() throws InterruptedException {
        UpdateChecker.checkUpdate(activity, false);
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sameVersionIsTheLatest() throws Exception {
        check();
        // blankj's ToastUtils shows its own view around android:id/message.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("当前版本已是最新版本", text.getText().toString());
    }

    @Test
    public void newerVersionPostedShowsTheUpdateDialog() throws Exception {
        JsonObject other = new JsonObject();
        other.addProperty("version", "9.9.0");
        RetrofitClient.getApiService().checkUpdate(UpdateConfig.updateServerKey, other).blockingFirst();
        check();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        assertEquals("发现新版本9.9.0，请升级~", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }
}
