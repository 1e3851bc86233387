/*
 * Drives MainActivity from the command line under Robolectric, against the contest server at
 * ApiUrls.server. start() prepares the device state, launches the activity, and then handles each
 * click in order. Each tap looks first in the dialog on top, then in the activity window, by
 * visible text, then by scrolling lists, then by id. After each step run() advances the main
 * looper in step with real time, so replies from the server's threads can arrive. show() idles the
 * looper, prints every visible text, draws the screen with any dialog dimmed over it, reports a
 * new toast, and writes the next numbered PNG; step and toasts are the state it keeps between
 * calls.
 */
package com.gartaro.redgame;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gartaro.redgame.ui.CustomCaptureActivity;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.standin.ContestServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.game.session.ApiUrls;

/**
 * The README's start (not a test): starts the contest-server stand-in, points the server-address
 * setting at it, launches MainActivity, prints the texts on screen (and of the dialog on top) and
 * saves target/start-N.png. -Dclicks=a,b,... then taps each in turn: a text on screen (its
 * clickable view), a view id name (iv_setting), or "restart" to launch MainActivity again (the
 * MMKV stand-in keeps its state); "id=text" types the text into that view, "scan=text" answers
 * the open scanner with the text's QR code, "wait=N" runs N seconds more. With
 * -Dredgame.server=URL it joins a running stand-in; -Ddevice=NAME is the device's id.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class Start {
    /**
     * Null unless -Ddevice is given; it sets android_id and goes into the screenshot names.
     */
    private final String device = System.getProperty("device");
    /**
     * step numbers the screenshots; toasts is the toast count already printed, so each toast is
     * reported only once.
     */
    private int step, toasts;

    @Test
    public void start() throws Exception {
        // with -Dredgame.server=URL (the app's setting) it joins that stand-in instead of its own
        ContestServer server = ApiUrls.server == null ? ContestServer.start(0) : null;
        if (server != null) ApiUrls.setServer(server.url());
        // Writes the given id as Settings.Secure android_id before launch, so the app reads it
        // from the first screen on.
        if (device != null) Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", device);
        // Granted before launch, so the app's checks for these permissions succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the header's map lookups answer with what is posted to the stand-in
        post(ApiUrls.server + "/v3/ip", "{\"city\":\"北京市\",\"adcode\":\"110000\"}");
        post(ApiUrls.server + "/v3/weather/weatherInfo", "{\"lives\":[{\"weather\":\"晴\",\"temperature\":\"20\"}]}");
        Activity activity = launch();
        // With no clicks the split gives a single empty string, which the next line skips.
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.isEmpty()) continue;
            System.out.println("> " + click);
            // name is the text before the first '=' and value the rest: "wait=3" gives "wait" and
            // "3"; for "restart", min(7, 8) is 7, so value is "".
            String name = click.split("=")[0], value = click.substring(Math.min(click.length(), name.length() + 1));
            if (click.equals("restart")) {
                activity = launch();
                continue;
            }
            if (name.equals("wait")) {
                // The value is in seconds; run takes milliseconds.
                run(Integer.parseInt(value) * 1000);
                show(activity);
                continue;
            }
            // A showing dialog takes the taps, just as it covers the activity on a device.
            View root = dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
            View view = find(root, click);
            // 0 when the name is not an id in the app's package, as with a plain text such as a
            // button label.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            // a text further down a list is looked for as a user does: scrolling the list down
            for (int i = 0; view == null && id == 0 && !click.contains("=") && i < 20 && scroll(root); i++) {
                // Idling lets the scrolled list lay out and bind its new rows before the search is
                // repeated.
                shadowOf(Looper.getMainLooper()).idle();
                view = find(root, click);
            }
            // By id, the activity window is searched first and then the dialog; either way the
            // view must be shown.
            if (view == null && id != 0) view = shown(activity.getWindow().getDecorView(), id);
            if (view == null && id != 0) view = shown(root, id);
            // A scan needs no view; for "id=text" forms other than scan, the found view gets the
            // text as typed input.
            if (name.equals("scan")) {
                scan(activity, value);
            } else if (view == null) {
                System.out.println("(not on screen)");
            } else if (!name.equals(click)) {
                ((TextView) view).setText(value);
            } else {
                // a check box or radio button answers a click itself
                while (!view.hasOnClickListeners() && !(view instanceof CompoundButton) && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
            }
            run(1000); // lets the stand-in's answers and pushes arrive
            show(activity);
        }
        // Only a server started here is stopped; one that was joined keeps running.
        if (server != null) server.stop();
    }

    /** Answers the scanner the app has opened with a camera frame (a Y plane) of the text's QR code. */
    public static void scan(Activity activity, String text) throws Exception {
        // The most recent activity the app started for a result; null when nothing has opened one.
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        if (scanner == null) {
            System.out.println("(no scanner open)");
            return;
        }
        // Encodes the text as a 400 × 300 QR matrix, the same size as the frame built next.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 300);
        byte[] y = new byte[400 * 300];
        // Byte i is column i % 400 and row i / 400, so i = 401 is (1, 1); a set module is 0
        // (black) and every other pixel is 255 (white).
        for (int i = 0; i < y.length; i++) y[i] = code.get(i % 400, i / 400) ? 0 : (byte) 255;
        // The frame is added to the app's own intent, so the scanner also sees the extras the app
        // sent; setup runs onCreate, which finishes with a result.
        Activity camera = Robolectric.buildActivity(CustomCaptureActivity.class, scanner.intent.putExtra(CustomCaptureActivity.EXTRA_FRAME, y)
                .putExtra(CustomCaptureActivity.EXTRA_WIDTH, 400).putExtra(CustomCaptureActivity.EXTRA_HEIGHT, 300)).setup().get();
        // Passing the intent the app started with lets the result be matched to its request, as if
        // the scanner had returned normally.
        shadowOf(activity).receiveResult(scanner.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Runs the main looper for the given time, its clock kept with the real one. */
    private static void run(long millis) throws InterruptedException {
        // Each 50 ms of real sleep is matched by 50 ms of looper time, so run(1000) takes about 20
        // steps, and timers and replies from other threads both move forward.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Activity launch() throws Exception {
        // setup carries the activity through create, start and resume, so it is visible when show
        // draws it.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity);
        return activity;
    }

    /**
     * Sends the JSON body as a POST; opening the input stream makes the request complete, and
     * closing it ends the exchange.
     */
    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().close();
    }

    private static Dialog dialog() {
        Dialog top = null;
        // Keeps the last still-showing dialog in the shown list, taken as the one on top.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) top = dialog;
        return top;
    }

    private static View find(View view, String text) {
        // Depth-first search for a visible TextView whose whole text matches; the first match in
        // child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view of that id on screen (not one of a screen hidden under the top one). */
    private static View shown(View view, int id) {
        // A view under a hidden screen fails isShown, so only what the user can see is found.
        if (view.getId() == id && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the first list (or scroll view) that can go further down by half its height. */
    private static boolean scroll(View view) {
        // canScrollVertically(1) means the view can still go further down; one half-height scroll
        // is done per call.
        if (view.isShown() && view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight() / 2);
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (scroll(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    private static void print(View view) {
        // Empty texts are skipped, and line breaks are flattened so each view prints on one line.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " "));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    private void show(Activity activity) throws Exception {
        // Idling first applies pending layout and posted work before anything is printed or drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println((activity.isFinishing() ? "[finished] " : "") + "screen:");
        print(screen);
        // The bitmap takes the decor view's size, so that view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            print(window);
            // Dims the screen with 0x99-alpha black, then draws the dialog's window centred over
            // it.
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // A toast is reported only when the count has grown since the last show.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            View custom = ShadowToast.getLatestToast().getView();
            // A custom toast view shows its android.R.id.message text; otherwise the plain toast
            // text is printed.
            System.out.println("toast: " + (custom instanceof ViewGroup ? ((TextView) custom.findViewById(android.R.id.message)).getText() : ShadowToast.getTextOfLatestToast()));
        }
        // With device "pad1" at step 2 the file is target/start-pad1-2.png; without a device,
        // target/start-2.png.
        String file = "target/start-" + (device != null ? device + "-" : "") + step++ + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
