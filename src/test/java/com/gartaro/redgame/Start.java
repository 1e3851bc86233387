package com.gartaro.redgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.standin.ContestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.game.session.ApiUrls;

/**
 * The README's start (not a test): starts the contest-server stand-in, points the server-address
 * setting at it, launches MainActivity, prints the texts on screen (and of the dialog on top) and
 * saves target/start-N.png. -Dclicks=a,b,... then taps each in turn: a text on screen (its
 * clickable view), a view id name (iv_setting), or "restart" to launch MainActivity again (the
 * MMKV stand-in keeps its state).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class Start {
    private int step, toasts;

    @Test
    public void start() throws Exception {
        ContestServer server = ContestServer.start(0);
        ApiUrls.setServer(server.url());
        // the header's map lookups answer with what is posted to the stand-in
        post(server.url() + "/v3/ip", "{\"city\":\"北京市\",\"adcode\":\"110000\"}");
        post(server.url() + "/v3/weather/weatherInfo", "{\"lives\":[{\"weather\":\"晴\",\"temperature\":\"20\"}]}");
        Activity activity = launch();
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.isEmpty()) continue;
            System.out.println("> " + click);
            if (click.equals("restart")) {
                activity = launch();
                continue;
            }
            View root = dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
            View view = find(root, click);
            int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
            if (view == null && id != 0) view = activity.findViewById(id) != null ? activity.findViewById(id) : root.findViewById(id);
            if (view == null) {
                System.out.println("(not on screen)");
            } else {
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
                Thread.sleep(1000); // lets the stand-in's answers arrive
            }
            show(activity);
        }
        server.stop();
    }

    private Activity launch() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity);
        return activity;
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().close();
    }

    private static Dialog dialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) top = dialog;
        return top;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " "));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println((activity.isFinishing() ? "[finished] " : "") + "screen:");
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            print(window);
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            View custom = ShadowToast.getLatestToast().getView();
            System.out.println("toast: " + (custom instanceof ViewGroup ? ((TextView) custom.findViewById(android.R.id.message)).getText() : ShadowToast.getTextOfLatestToast()));
        }
        String file = "target/start-" + step++ + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
