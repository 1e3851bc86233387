package com.gartaro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in routes of the hall's lottery and score editing (part of the contest server's stand-in,
 * not rebuilt). State per order, as in ControllerRoutes:
 * <ul>
 * <li>"lottery:order": the lottery as the platform holds it ({title, awards_infos:[{order_awards_id,
 * title, prize_infos:[{order_prize_id, name, max_number, win_number, people_infos}]}]}), set up on
 * the platform (a test puts it in the state); GET /party_ipas/draw_lottery answers it. A draw (PUT)
 * takes the posted number of winners, at random, from the order's members ("people:order") who
 * have not won yet, and adds them to the prize.</li>
 * <li>"scores:hall": the six group scores the controller posts to /scores/change.</li>
 * </ul>
 */
class ScriptRoutes {

    static void install(ContestServer s) {
        s.route("GET", "/party_ipas/draw_lottery", r -> lottery(s));
        s.route("PUT", "/party_ipas/draw_lottery", r -> {
            JsonObject lottery = lottery(s), prize = null;
            List<JsonElement> pool = new ArrayList<>();
            for (JsonElement p : ControllerRoutes.list(s, "people")) pool.add(p);
            for (JsonElement a : lottery.getAsJsonArray("awards_infos")) {
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("prize_infos")) {
                    JsonObject o = p.getAsJsonObject();
                    if (!o.has("people_infos")) o.add("people_infos", new JsonArray());
                    for (JsonElement w : o.getAsJsonArray("people_infos")) pool.removeIf(m -> id(m) == id(w));
                    if (o.get("order_prize_id").equals(r.json().get("order_prize_id"))) prize = o;
                }
            }
            int number = r.json().get("number").getAsInt();
            if (prize == null) throw new ContestServer.Refusal("404", "奖品不存在");
            if (number > pool.size()) throw new ContestServer.Refusal("400", "可抽奖人数不足");
            Collections.shuffle(pool);
            JsonArray drawn = new JsonArray();
            for (JsonElement m : pool.subList(0, number)) {
                JsonObject winner = new JsonObject();
                winner.addProperty("order_people_id", id(m));
                winner.add("people_name", m.getAsJsonObject().get("name"));
                drawn.add(winner);
            }
            prize.getAsJsonArray("people_infos").addAll(drawn);
            prize.addProperty("win_number", prize.getAsJsonArray("people_infos").size());
            return drawn;
        });
        s.route("POST", "/scores/change", r -> {
            JsonArray posted = r.json().getAsJsonArray("scores");
            int[] scores = new int[6];
            for (int i = 0; i < 6; i++) scores[i] = posted.get(i).getAsInt();
            s.state.put("scores:" + r.json().get("hallId").getAsString(), scores);
            return null;
        });
    }

    static JsonObject lottery(ContestServer s) {
        Object lottery = s.state.get("lottery:" + ControllerRoutes.order(s));
        if (lottery == null) throw new ContestServer.Refusal("404", "暂无抽奖活动");
        return (JsonObject) lottery;
    }

    static int id(JsonElement people) {
        return people.getAsJsonObject().get("order_people_id").getAsInt();
    }
}
