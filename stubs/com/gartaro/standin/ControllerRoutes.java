/*
 * Installs request handlers on the server's route table that answer the app from the server's
 * shared state map. Most writes store JSON under a name joined with ':' and the logged-in order,
 * so the login route has to run first; before it, order(s) gives an empty order and such keys end
 * in a bare ':'. Some keys take a hall id or a device uuid from the body instead. Handlers return
 * a JSON value, a number or null, and refuse a request by throwing ContestServer.Refusal with two
 * strings. Encrypted bodies are opened by decrypt, which reads its key file from this folder on
 * each call.
 */
package com.gartaro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Stand-in routes of the controller's login, home, hall and settings (part of the contest server's
 * stand-in, not rebuilt). What the app posts is kept in ContestServer.state, per order number
 * (key "what:order"), and later reads answer from it.
 * <ul>
 * <li>Login (tkn_ncx, tkn): the RSA content is read with the private half of rsa_token_key
 * (rsa_token_key.pk8 beside this file); known orders are ORDERS, others are refused.</li>
 * <li>Activity status: always a trial (model 2, 体验中) of TRIAL_MILLIS from the first entry
 * (state "trialEnd:order"); past its end, progress 2 refuses. Never paid or official.</li>
 * <li>Seed data (the order's purchase, as the platform would hold it): the link and activity
 * catalogue, question banks, opening animations, assistants, one cinema with two halls.</li>
 * <li>Adverts (a third-party service): no pictures.</li>
 * </ul>
 * State keys shared with other routes: "order" (the logged-in order), "groups:hall",
 * "scores:hall" (six group totals), "ranking:hall" (audition scores), "screens:hall",
 * "switches:hall" (what the large screen was told).
 */
class ControllerRoutes {

    static final String[] ORDERS = {"RG0001", "RG0002"};
    static final long TRIAL_MILLIS = 2 * 3600 * 1000L;

    private static final AtomicInteger seq = new AtomicInteger(100);

    static void install(ContestServer s) {
        // Login: {content: RSA{mac | l_id, order_number}, activity_type_id}.
        s.route("POST", "/party_ipas/tkn(_ncx)?", r -> {
            JsonObject content = decrypt("rsa_token_key.pk8", r.json());
            String order = content.has("order_number") ? content.get("order_number").getAsString() : "";
            boolean known = false;
            for (String o : ORDERS) known |= o.equals(order);
            if (!known) throw new ContestServer.Refusal("404", "订单不存在");
            s.state.put("order", order);
            JsonObject login = new JsonObject();
            login.addProperty("token", "t-" + seq.incrementAndGet());
            login.addProperty("l_id", content.has("l_id") ? content.get("l_id").getAsString() : "");
            login.addProperty("expire_time", System.currentTimeMillis() / 1000 + 86400);
            return login;
        });
        s.route("*", "/devlibks/version/info/.*", r -> {
            JsonObject info = decrypt("rsa_app_key.pk8", r.json());
            s.state.put("version:" + info.get("device_uuid").getAsString(), info);
            return null;
        });
        s.route("GET", "/advertisement/.*", r -> {
            JsonObject ad = new JsonObject();
            ad.add("adPictures", new JsonArray());
            return ad;
        });

        // Home: assistants and the large screens of the hall.
        s.route("GET", "/party_ipas/activity_assistant/list", r -> {
            JsonArray list = new JsonArray();
            String[] titles = {"欢迎词", "活动须知", "安全提示", "休息提示"};
            for (int i = 0; i < titles.length; i++) {
                JsonObject a = new JsonObject();
                a.addProperty("activity_assistant_id", i + 1);
                a.addProperty("title", titles[i]);
                a.add("icon_obj", file("/assistant/" + (i + 1) + ".png"));
                list.add(a);
            }
            return list;
        });
        s.route("GET", "/party_ipas/(large_screen/infos|bind)(/.*)?", r -> list(s, "screens"));
        s.route("POST", "/party_ipas/large_screen/bind", r -> {
            JsonObject content = decrypt("rsa_token_key.pk8", r.json());
            JsonObject screen = new JsonObject();
            screen.addProperty("sid", content.get("sid_enc").getAsString());
            screen.addProperty("is_oline", 1);
            screen.add("l_id", content.get("l_id"));
            list(s, "screens").add(screen);
            return new JsonObject();
        });
        s.route("PUT", "/party_ipas/large_screen/sids", r -> {
            JsonArray sids = decrypt("rsa_token_key.pk8", r.json()).getAsJsonArray("sids");
            JsonArray screens = list(s, "screens");
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (sids.contains(screens.get(i).getAsJsonObject().get("sid"))) screens.remove(i);
            }
            return null;
        });
        s.route("*", "/party_ipas/large_screen_v2/switch", r -> {
            list(s, "switches").add(r.json());
            return null;
        });

        // Groups and their members.
        s.route("GET", "/party_ipas/activity/groups", r -> list(s, "groups"));
        s.route("POST", "/party_ipas/activity/groups", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray("infos")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                if (g.get("order_people_group_id").getAsInt() == 0) g.addProperty("order_people_group_id", seq.incrementAndGet());
                groups.add(g);
            }
            s.state.put("groups:" + order(s), groups);
            return null;
        });
        s.route("GET", "/party_ipas/activity/people/list", r -> {
            JsonArray members = new JsonArray();
            for (JsonElement p : list(s, "people")) {
                if (p.getAsJsonObject().get("order_people_group_id").getAsString().equals(query(r, "order_people_group_id"))) members.add(p);
            }
            return members;
        });
        s.route("POST", "/party_ipas/activity/peoples", r -> {
            JsonArray ids = r.json().getAsJsonArray("order_people_ids");
            JsonArray people = list(s, "people");
            for (int i = people.size() - 1; i >= 0; i--) {
                if (ids.contains(people.get(i).getAsJsonObject().get("order_people_id"))) people.remove(i);
            }
            return null;
        });
        s.route("POST", "/party_ipas/activity/people/(\\d+)", r -> {
            for (JsonElement e : r.json().getAsJsonArray("peoples")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("order_people_id", seq.incrementAndGet());
                p.addProperty("order_people_group_id", Integer.parseInt(r.path.group(1)));
                list(s, "people").add(p);
            }
            return null;
        });

        // Script: the order's catalogue, its saved links per activity type, banks and rounds.
        s.route("GET", "/party_ipas/activity_v2/links", r -> catalogue());
        s.route("GET", "/party_ipas/activity_v2/list", r -> {
            JsonArray acts = new JsonArray();
            for (JsonElement l : catalogue()) {
                if (l.getAsJsonObject().has("info")) acts.add(l.getAsJsonObject().get("info"));
            }
            return acts;
        });
        s.route("GET", "/party_ipas/activity_v2/link/list/(\\d+)", r -> list(s, "links" + r.path.group(1)));
        s.route("POST", "/party_ipas/activity/link/infos/(\\d+)", r -> {
            // the app posts a step's switch without its title: the platform names it as its catalogue does
            for (JsonElement l : r.body.getAsJsonArray()) {
                for (JsonElement c : catalogue()) {
                    if (!l.getAsJsonObject().has("title") && !c.getAsJsonObject().has("info") && c.getAsJsonObject().get("switch").equals(l.getAsJsonObject().get("switch"))) {
                        l.getAsJsonObject().add("title", c.getAsJsonObject().get("title"));
                    }
                }
            }
            s.state.put("links" + r.path.group(1) + ":" + order(s), r.body.getAsJsonArray());
            return null;
        });
        s.route("GET", "/party_ipas/order_v2/info", r -> {
            JsonObject order = new JsonObject();
            order.addProperty("order_number", order(s));
            order.addProperty("type", 1);
            JsonObject team = new JsonObject();
            team.addProperty("org_id", "7");
            order.add("team_info", team);
            return order;
        });
        s.route("GET", "/company/(\\w+)/(\\w+)", r -> banks());
        s.route("POST", "/company/my_company", r -> {
            JsonArray picked = new JsonArray();
            for (JsonElement b : banks()) {
                for (String id : r.json().get("ids").getAsString().split(",")) {
                    if (id.equals(b.getAsJsonObject().get("id").getAsString())) picked.add(b);
                }
            }
            return picked;
        });
        s.route("POST", "/game/frequency/max", r -> 3);

        // Opening animation and the unit's name and logo, per activity type.
        s.route("GET", "/party_ipas/activity/open_scene_effects/list", r -> {
            JsonArray scenes = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                JsonObject scene = new JsonObject();
                scene.addProperty("open_scene_id", i);
                scene.addProperty("title", "开场动效" + i);
                scene.add("video_obj", file("/video/open" + i + ".mp4"));
                scenes.add(scene);
            }
            return scenes;
        });
        s.route("GET", "/party_ipas/default/open_scene", r -> {
            JsonObject chosen = new JsonObject();
            Object id = s.state.get("openScene" + query(r, "activity_type_id") + ":" + order(s));
            chosen.addProperty("open_scene_id", id == null ? 0 : (Integer) id);
            if (id != null) chosen.add("open_scene_info", new JsonObject());
            return chosen;
        });
        s.route("POST", "/party_ipas/activity/open_scene", r -> {
            s.state.put("openScene" + r.json().get("activity_type_id").getAsInt() + ":" + order(s), r.json().get("open_scene_id").getAsInt());
            return null;
        });
        s.route("GET", "/party_ipas/activity/open_scene_unit", r -> unit(s, query(r, "activity_type_id")));
        s.route("PUT", "/party_ipas/activity/open_scene_unit", r -> {
            JsonObject parts = multipart(r.text);
            JsonObject unit = unit(s, parts.get("activity_type_id").getAsString());
            unit.add("name", parts.get("name"));
            unit.add("unit_name", parts.get("unit_name"));
            if (unit.get("open_scene_id").getAsInt() == 0) unit.addProperty("open_scene_id", seq.incrementAndGet());
            if (parts.has("file")) {
                unit.addProperty("unit_logo", parts.get("file").getAsInt() > 0 ? "/uploads/logo" + seq.incrementAndGet() + ".png" : "");
            }
            return null;
        });

        // Activity status: a trial that starts with the first look at it.
        s.route("GET", "/party_ipas/activity/statu/model", r -> status(s));
        s.route("PUT", "/party_ipas/activity/statu/done_model", r -> {
            JsonObject status = status(s);
            if (status.get("progress").getAsInt() != 2) status.addProperty("sid", seq.incrementAndGet());
            return status;
        });
        s.route("POST", "/party_ipas/activity/statu/(stop|exit)_model", r -> {
            s.state.put(r.path.group(1) + ":" + order(s), r.json());
            return null;
        });

        // Scores, cleared from the home page.
        s.route("POST", "/scores/clear", r -> {
            s.state.put("scores:" + r.json().get("hallId").getAsString(), new int[6]);
            return null;
        });
        s.route("POST", "/vyingGame/scores/clear", r -> {
            s.state.remove("ranking:" + r.json().get("hallId").getAsString());
            return null;
        });
        s.route("POST", "/group/name", r -> {
            s.state.put("groupNames:" + r.json().get("hallId").getAsString(), r.json().get("groupInfo"));
            return null;
        });

        // Cinemas and halls that a device binds to.
        s.route("GET", "/party_ipas/cineplex/list", r -> {
            JsonArray list = new JsonArray();
            list.add(cinema());
            return list;
        });
        s.route("GET", "/party_ipas/movie_hall/list", r -> {
            JsonArray halls = new JsonArray();
            if (query(r, "cineplex_id").equals("1")) {
                halls.add(hall(11, "1号厅"));
                halls.add(hall(12, "2号厅"));
            }
            return halls;
        });
        s.route("POST", "/party_ipas/bind", r -> {
            JsonObject content = decrypt("rsa_token_key.pk8", r.json());
            int hallId = content.get("movie_hall_id").getAsInt();
            if (content.get("cineplex_id").getAsInt() != 1 || hallId < 11 || hallId > 12) {
                throw new ContestServer.Refusal("404", "放映厅不存在");
            }
            JsonObject bind = new JsonObject();
            bind.addProperty("l_id", "L" + hallId);
            bind.add("cineplex_info", cinema());
            bind.add("movie_hall_info", hall(hallId, hallId - 10 + "号厅"));
            s.state.put("bind:" + content.get("device_uuid").getAsString(), bind);
            return bind;
        });
    }

    /** The logged-in order. */
    static String order(ContestServer s) {
        return (String) s.state.getOrDefault("order", "");
    }

    /** A JSON list kept for the logged-in order. */
    static JsonArray list(ContestServer s, String what) {
        return (JsonArray) s.state.computeIfAbsent(what + ":" + order(s), k -> new JsonArray());
    }

    static JsonObject unit(ContestServer s, String type) {
        return (JsonObject) s.state.computeIfAbsent("unit" + type + ":" + order(s), k -> {
            JsonObject unit = new JsonObject();
            unit.addProperty("name", "");
            unit.addProperty("unit_name", "");
            unit.addProperty("unit_logo", "");
            unit.addProperty("open_scene_id", 0);
            return unit;
        });
    }

    static JsonObject status(ContestServer s) {
        long now = System.currentTimeMillis();
        long end = (Long) s.state.computeIfAbsent("trialEnd:" + order(s), k -> now + TRIAL_MILLIS);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject status = new JsonObject();
        status.addProperty("model", 2);
        status.addProperty("progress", now < end ? 1 : 2);
        status.addProperty("msg", now < end ? "体验中" : "体验已结束，请开通正式活动");
        status.addProperty("start_time", format.format(new Date(end - TRIAL_MILLIS)));
        status.addProperty("end_time", format.format(new Date(end)));
        return status;
    }

    static String query(ContestServer.Request r, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(r.query == null ? "" : r.query);
        return m.find() ? m.group(1) : "";
    }

    /** Reads {content} with the private half of a key the app's assets hold the public half of. */
    static JsonObject decrypt(String keyFile, JsonObject body) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/com/gartaro/standin", keyFile)), StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem.trim()))));
        byte[] data = Base64.getDecoder().decode(body.has("content") ? body.get("content").getAsString() : "");
        if (data.length == 0) throw new ContestServer.Refusal("400", "参数错误");
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) plain.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
        return JsonParser.parseString(plain.toString("UTF-8")).getAsJsonObject();
    }

    /** The text parts of a multipart body by name; a file part gives its length in bytes. */
    static JsonObject multipart(String text) {
        JsonObject parts = new JsonObject();
        String boundary = text.substring(0, text.indexOf("\r\n"));
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) continue;
            String value = part.substring(split + 4, part.length() - 2);
            if (part.substring(0, split).contains("filename=")) parts.addProperty(name.group(1), value.length());
            else parts.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    static JsonObject file(String uri) {
        JsonObject file = new JsonObject();
        file.addProperty("uri", uri);
        return file;
    }

    static JsonObject cinema() {
        JsonObject cinema = new JsonObject();
        cinema.addProperty("cineplex_id", 1);
        cinema.addProperty("name", "红星影城");
        return cinema;
    }

    static JsonObject hall(int id, String name) {
        JsonObject hall = new JsonObject();
        hall.addProperty("movie_hall_id", id);
        hall.addProperty("cineplex_id", 1);
        hall.addProperty("name", name);
        return hall;
    }

    static JsonArray banks() {
        JsonArray banks = new JsonArray();
        JsonObject bank = new JsonObject();
        bank.addProperty("id", 1);
        bank.addProperty("companyName", "党史题库");
        banks.add(bank);
        return banks;
    }

    /**
     * Links an order may use, one of each kind the app's script and free mode play: {switch, title,
     * info: activity {relevance, type 1 group, 2 audition, 0 both (LinkFilter hides 2/4 in group
     * mode, 1/3 in audition mode)}}.
     */
    static JsonArray catalogue() {
        JsonArray links = new JsonArray();
        links.add(link("open_scene", "开场动效", null));
        links.add(link("program_unit", "活动节目单", null));
        String[][] acts = {
                {"1", "重温入党誓词", "oath_join_party_jksjd", "1"},
                {"2", "红色记忆", "red_set_time_skdja", "1"},
                {"3", "百舸争流", "vying", "2"},
                {"4", "海选", "audition", "2"},
                {"5", "余音绕梁", "tune_lingers_sdf", "1"},
                {"6", "字里行间", "between_lines_djks", "1"},
                {"7", "薪火相传", "pass_down_gpss", "1"},
                {"8", "历史竞速", "history", "1"},
                {"9", "诗词", "poetry", "1"},
                {"10", "飞花令", "flyingFlowerOrder", "1"},
                {"11", "鸡毛信", "chicken_feather_skdsa", "1"},
                {"12", "千帆竞发", "tsr", "2"},
                {"13", "海选排行", "audition_banking_list", "2"},
                {"14", "唱国歌", "singing_national_anthem", "0"},
                {"15", "唱少先队歌", "singASong", "0"},
                {"16", "幸运抽奖", "3d_larger_screen_dadf", "0"},
                {"17", "公布分组名单", "group_publish", "1"},
                {"18", "公布得分", "score_publish", "1"}};
        for (String[] a : acts) {
            JsonObject info = new JsonObject();
            info.addProperty("activity_id", Integer.parseInt(a[0]));
            info.addProperty("name", a[1]);
            info.addProperty("relevance", a[2]);
            info.addProperty("type", Integer.parseInt(a[3]));
            info.addProperty("duration", 60);
            info.addProperty("select_question_id", 1);
            JsonArray pics = new JsonArray();
            pics.add(file("/act/" + a[0] + ".png"));
            info.add("menu_pics", pics);
            links.add(link("activity", a[1], info));
        }
        String[][] steps = {{"sign", "入场签到"}, {"group_publish", "分组名单"}, {"score_publish", "颁奖环节"}, {"group_photo", "合影留念"}};
        for (String[] step : steps) links.add(link(step[0], step[1], null));
        return links;
    }

    static JsonObject link(String sw, String title, JsonObject info) {
        JsonObject link = new JsonObject();
        link.addProperty("switch", sw);
        link.addProperty("title", title);
        link.addProperty("content", "");
        link.addProperty("number", 1);
        link.addProperty("custom_question_id", -1);
        if (info != null) link.add("info", info);
        return link;
    }
}
