package com.gartaro.redgame.ui.mgr;

import static com.gartaro.redgame.ui.mgr.ControllerTest.await;
import static com.gartaro.redgame.ui.mgr.ControllerTest.dialog;
import static com.gartaro.redgame.ui.mgr.ControllerTest.item;
import static com.gartaro.redgame.ui.mgr.ControllerTest.tap;
import static com.gartaro.redgame.ui.mgr.ControllerTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartaro.redgame.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.ui.launch.main.MainPageFragment;
import app.game.session.ScriptProgress;

/** The controller running an activity from the hall (issue 9), against the contest-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    private final ControllerTest c = new ControllerTest();

    @Before
    public void start() throws Exception {
        c.start();
    }

    @After
    public void stop() throws Exception {
        c.stop();
    }

    /** A script link: a plain switch, or (with a relevance) an activity of that relevance. */
    static JsonObject link(String sw, String title, String relevance) {
        JsonObject link = new JsonObject();
        link.addProperty("switch", relevance == null ? sw : "activity");
        link.addProperty("title", title);
        link.addProperty("custom_question_id", -1);
        if (relevance != null) {
            JsonObject info = new JsonObject(), pic = new JsonObject();
            info.addProperty("activity_id", Integer.parseInt(sw));
            info.addProperty("name", title);
            info.addProperty("relevance", relevance);
            info.addProperty("type", 1);
            info.addProperty("select_question_id", 1);
            pic.addProperty("uri", "/act/" + sw + ".png");
            JsonArray pics = new JsonArray();
            pics.add(pic);
            info.add("menu_pics", pics);
            link.add("info", info);
        }
        return link;
    }

    /** Saves the script's links on the stand-in, logs in and enters the hall: the home page. */
    MainPageFragment hall(JsonObject... links) throws Exception {
        JsonArray script = new JsonArray();
        for (JsonObject l : links) script.add(l);
        c.server.state.put("links0:RG0001", script);
        MainPageFragment home = c.home(1);
        c.enterHall(R.id.proximity_option);
        await(() -> home.getTopChildFragment() instanceof MgrGameRoomFragment);
        tap(dialog(), R.id.dismiss);
        return home;
    }

    /** The last thing the large screen was told. */
    String lastSwitch() {
        JsonArray switches = (JsonArray) c.server.state.get("switches:RG0001");
        return switches.get(switches.size() - 1).toString();
    }

    @Test
    public void m12RunTheScript() throws Exception {
        hall(link("open_scene", "开场动效", null), link("5", "唱国歌", "singing_national_anthem"), link("6", "幸运抽奖", "3d_larger_screen_dadf"));
        assertEquals("唱国歌", text(item(c.view(R.id.rv_game), 1).findViewById(R.id.text)));
        c.tap(R.id.btn_start);
        await(() -> c.activity.getTopFragment() instanceof MgrScreenSessionFragment);
        assertEquals("当前屏幕处于：开场动效", text(c.view(R.id.tv_game_tip)));
        assertEquals("{\"switch\":\"open_scene\",\"activity_type_id\":0}", lastSwitch());
        assertEquals("下一环节提示\n（唱国歌）", text(c.view(R.id.btn_next)));

        c.tap(R.id.btn_next);
        tap(dialog(), R.id.confirm);
        c.tap(R.id.btn_next);
        await(() -> c.activity.getTopFragment() instanceof SingingNationalAnthemFragment);
        assertEquals(1, ScriptProgress.getInstance().getIndex());
        assertEquals("下一环节提示\n（幸运抽奖）", text(c.view(R.id.btn_next)));

        c.tap(R.id.iv_close);
        tap(dialog(), R.id.confirm);
        item(c.view(R.id.rv_game), 0).performClick();
        await(() -> c.activity.getTopFragment() instanceof MgrScreenSessionFragment);
        assertEquals(0, ScriptProgress.getInstance().getIndex());
    }
}
