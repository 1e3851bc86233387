package com.gartaro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in routes of the audition (海选) side (part of the contest server's stand-in, not rebuilt).
 * <ul>
 * <li>Rooms: a hall has one open room (state "room:hall"); createRoom gives it (or opens one) and,
 * for a game (vying 百舸争流 / tsr 千帆竞发), sets every player back to entered and sends them
 * showRule; changeRoom closes it (its players get changeRoom) and opens another.</li>
 * <li>Players: login gives the order of the room's hall; ready and leaveRoom change the room's
 * players, which the hub reports to the controller as roomPeopleList.</li>
 * <li>Games (state "game:room"): question pushes the seed bank's question to the players, checkAnswer
 * checks an answer against it (POINTS when right, added to the game and to the hall's audition
 * total "ranking:hall"), tells the controller how many players still have to answer and, when none
 * is left, sends the players the answer; showScore sends each player its game score and ranking
 * (ScoreForThisGame); gameOver sends gameOver.</li>
 * <li>Ranking: scoreRankingList sends each player of the hall's room its total and ranking
 * (audition_score); scoreRankingEdit replaces the totals.</li>
 * </ul>
 */
class AuditionRoutes {

    static final int POINTS = 10;
    /** Seed banks: vying {title, author, question ("*" = a blank), answerStr, answerOption}. */
    static final String[][] VYING = {{"七律·长征", "毛泽东", "红军不怕远征*", "红军不怕远征难", "难南男蓝兰拦"},
            {"沁园春·雪", "毛泽东", "北国风*", "北国风光", "光广逛关"}, {"沁园春·长沙", "毛泽东", "独立寒*", "独立寒秋", "秋求球丘"}};
    /** TSR {question, option_A..D, answerStr}. */
    static final String[][] TSR = {{"中国共产党第一次全国代表大会于哪一年召开？", "1919年", "1921年", "1927年", "1949年", "B"},
            {"中华人民共和国成立于哪一年？", "1945年", "1949年", "1950年", "1956年", "B"},
            {"红军长征从哪里出发？", "瑞金", "延安", "遵义", "井冈山", "A"}};

    private static final AtomicInteger seq = new AtomicInteger(10000);

    static void install(ContestServer s) {
        s.route("*", "/vyingGame/createRoom/([^/]+)/(\\w+)", r -> {
            String hall = r.path.group(1);
            String code = (String) s.state.get("room:" + hall);
            if (code == null || hubs(s).roomHall(code) == null) code = open(s, hall);
            for (String name : hubs(s).players(code)) hubs(s).setStatus(code, name, 0);
            String game = r.path.group(2);
            if (!game.equals("audition")) {
                JsonObject rule = new JsonObject();
                rule.addProperty("eventName", "showRule");
                rule.addProperty("gameName", game);
                hubs(s).toRoom(code, rule.toString());
            }
            return room(code);
        });
        s.route("*", "/vyingGame/changeRoom/([^/]+)/([^/]+)/\\w+", r -> {
            hubs(s).closeRoom(r.path.group(2), ContestHubs.event("changeRoom", null));
            return room(open(s, r.path.group(1)));
        });
        s.route("POST", "/vyingGame/login", r -> {
            String hall = hubs(s).roomHall(r.json().get("roomNumber").getAsString());
            if (hall == null) throw new ContestServer.Refusal("404", "该房间不存在或已关闭");
            JsonObject order = new JsonObject();
            order.addProperty("orderId", hall.split("_")[0]);
            return order;
        });
        s.route("*", "/vyingGame/leaveRoom/([^/]+)/([^/]+)/[^/]+", r -> {
            hubs(s).setStatus(r.path.group(1), r.path.group(2), -1);
            return null;
        });
        s.route("POST", "/vyingGame/ready", r -> {
            String code = r.json().get("roomNumber").getAsString();
            String name = r.json().get("name").getAsString();
            if (!hubs(s).players(code).contains(name)) throw new ContestServer.Refusal("404", "房间已关闭");
            hubs(s).setStatus(code, name, 1);
            return null;
        });

        s.route("POST", "/(vyingGame|tsrGame)/start", r -> {
            JsonObject game = new JsonObject();
            game.addProperty("hall", r.json().get("hallId").getAsString());
            game.add("players", new JsonObject());
            s.state.put("game:" + r.json().get("roomNumber").getAsString(), game);
            return null;
        });
        s.route("*", "/(vyingGame|tsrGame)/again/([^/]+)/([^/]+)", r -> {
            JsonArray ids = new JsonArray();
            for (int i = 1; i <= (r.path.group(1).equals("tsrGame") ? TSR : VYING).length; i++) ids.add(i);
            return ids;
        });
        s.route("POST", "/(vyingGame|tsrGame)/question", r -> {
            boolean tsr = r.path.group(1).equals("tsrGame");
            JsonObject game = game(s, r.json().get("roomNumber").getAsString());
            int round = r.json().get("round").getAsInt(), number = r.json().get("number").getAsInt();
            String[] q = (tsr ? TSR : VYING)[((round - 1) * 10 + number - 1) % (tsr ? TSR : VYING).length];
            JsonObject question = new JsonObject();
            question.addProperty("id", number);
            if (tsr) {
                question.addProperty("tsrType", "文字题");
                question.addProperty("question", q[0]);
                for (int i = 0; i < 4; i++) question.addProperty("option_" + (char) ('A' + i), q[i + 1]);
                question.addProperty("answerStr", q[5]);
            } else {
                question.addProperty("title", q[0]);
                question.addProperty("author", q[1]);
                question.addProperty("question", q[2]);
                question.addProperty("answerStr", q[3]);
                question.addProperty("answerOption", q[4]);
            }
            JsonObject data = new JsonObject();
            data.addProperty("round", round);
            data.addProperty("number", number);
            data.add(tsr ? "tsrQuestion" : "vyingQuestion", question);
            game.add("question", data);
            game.add("answered", new JsonArray());
            JsonObject push = new JsonObject();
            push.addProperty("eventName", tsr ? "tsrGameQuestion" : "vyingGameQuestion");
            push.add("data", data);
            hubs(s).toRoom(r.json().get("roomNumber").getAsString(), push.toString());
            return push;
        });
        s.route("POST", "/(vyingGame|tsrGame)/checkAnswer", r -> {
            String kind = r.path.group(1).equals("tsrGame") ? "tsr" : "vying";
            String code = r.json().get("roomNumber").getAsString();
            String name = r.json().get("name").getAsString();
            JsonObject game = game(s, code);
            JsonObject data = game.getAsJsonObject("question");
            if (data == null || data.get("round").getAsInt() != r.json().get("round").getAsInt()
                    || data.get("number").getAsInt() != r.json().get("number").getAsInt()) {
                throw new ContestServer.Refusal("400", "答题时间已过，请等待下一题");
            }
            JsonArray answered = game.getAsJsonArray("answered");
            if (answered.contains(r.json().get("name"))) throw new ContestServer.Refusal("400", "您已作答");
            answered.add(name);
            String answer = data.getAsJsonObject(kind + "Question").get("answerStr").getAsString();
            boolean right = answer.equals(r.json().get("answer").getAsString());
            JsonObject player = player(game, name);
            player.addProperty(right ? "rightNumber" : "wrongNumber", player.get(right ? "rightNumber" : "wrongNumber").getAsInt() + 1);
            player.addProperty("score", player.get("score").getAsInt() + (right ? POINTS : 0));
            JsonObject totals = totals(s, game.get("hall").getAsString());
            totals.addProperty(name, (totals.has(name) ? totals.get(name).getAsDouble() : 0) + (right ? POINTS : 0));

            int wait = 0;
            for (String p : hubs(s).players(code)) if (!answered.contains(new JsonPrimitive(p))) wait++;
            JsonObject numbers = new JsonObject();
            numbers.addProperty("wait", wait);
            hubs(s).toMaster(game.get("hall").getAsString(), ContestHubs.event(kind + "Game_numbers", numbers));
            if (wait == 0) {
                JsonObject reveal = new JsonObject();
                reveal.addProperty("eventName", kind + "GameAnswer");
                reveal.addProperty("Answer", answer);
                reveal.add("round", data.get("round"));
                reveal.add("number", data.get("number"));
                hubs(s).toRoom(code, reveal.toString());
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", right ? 0 : 1);
            result.add("right_number", player.get("rightNumber"));
            result.add("wrong_number", player.get("wrongNumber"));
            return result;
        });
        s.route("GET", "/(vyingGame|tsrGame)/showScore/([^/]+)/([^/]+)", r -> {
            String code = r.path.group(3);
            List<JsonObject> ranking = new ArrayList<>();
            for (Map.Entry<String, JsonElement> p : game(s, code).getAsJsonObject("players").entrySet()) {
                ranking.add(p.getValue().getAsJsonObject());
            }
            ranking.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
            JsonArray scores = new JsonArray();
            for (int i = 0; i < ranking.size(); i++) {
                JsonObject p = ranking.get(i);
                p.addProperty("ranking", i + 1);
                hubs(s).toPlayer(code, p.get("name").getAsString(), ContestHubs.event("ScoreForThisGame", p));
                JsonObject score = new JsonObject();
                score.add("name", p.get("name"));
                score.add("score_this_game", p.get("score"));
                scores.add(score);
            }
            JsonObject data = new JsonObject();
            data.add("scores", scores);
            return data;
        });
        s.route("*", "/(vyingGame|tsrGame)/gameOver/([^/]+)/([^/]+)", r -> {
            s.state.remove("game:" + r.path.group(3));
            hubs(s).toRoom(r.path.group(3), ContestHubs.event("gameOver", null));
            return null;
        });

        s.route("GET", "/vyingGame/scoreRankingList/([^/]+)", r -> {
            String hall = r.path.group(1);
            JsonArray list = ranking(s, hall);
            String code = (String) s.state.get("room:" + hall);
            for (int i = 0; code != null && i < list.size(); i++) {
                JsonObject own = list.get(i).getAsJsonObject().deepCopy();
                own.addProperty("ranking", i + 1);
                hubs(s).toPlayer(code, own.get("name").getAsString(), ContestHubs.event("audition_score", own));
            }
            return list;
        });
        s.route("GET", "/vyingGame/scoreRankingEditInfo/([^/]+)", r -> ranking(s, r.path.group(1)));
        s.route("POST", "/vyingGame/scoreRankingEdit/([^/]+)", r -> {
            JsonObject totals = new JsonObject();
            for (JsonElement e : r.body.getAsJsonArray()) {
                totals.add(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject().get("score"));
            }
            s.state.put("ranking:" + r.path.group(1), totals);
            return null;
        });
    }

    static ContestHubs hubs(ContestServer s) {
        return (ContestHubs) s.state.get("hubs");
    }

    static String open(ContestServer s, String hall) {
        String code = "R" + seq.incrementAndGet();
        hubs(s).openRoom(code, hall);
        s.state.put("room:" + hall, code);
        return code;
    }

    static JsonObject room(String code) {
        JsonObject room = new JsonObject();
        room.addProperty("roomNumber", code);
        return room;
    }

    static JsonObject game(ContestServer s, String code) {
        JsonObject game = (JsonObject) s.state.get("game:" + code);
        if (game == null) throw new ContestServer.Refusal("404", "游戏未开始");
        return game;
    }

    static JsonObject player(JsonObject game, String name) {
        JsonObject players = game.getAsJsonObject("players");
        if (!players.has(name)) {
            JsonObject p = new JsonObject();
            p.addProperty("name", name);
            p.addProperty("score", 0);
            p.addProperty("rightNumber", 0);
            p.addProperty("wrongNumber", 0);
            players.add(name, p);
        }
        return players.getAsJsonObject(name);
    }

    static JsonObject totals(ContestServer s, String hall) {
        return (JsonObject) s.state.computeIfAbsent("ranking:" + hall, k -> new JsonObject());
    }

    /** The hall's audition totals, highest first: [{name, score}]. */
    static JsonArray ranking(ContestServer s, String hall) {
        List<Map.Entry<String, JsonElement>> totals = new ArrayList<>(totals(s, hall).entrySet());
        totals.sort((a, b) -> Double.compare(b.getValue().getAsDouble(), a.getValue().getAsDouble()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> t : totals) {
            JsonObject score = new JsonObject();
            score.addProperty("name", t.getKey());
            score.addProperty("score", new BigDecimal(t.getValue().getAsString()).stripTrailingZeros().toPlainString());
            list.add(score);
        }
        return list;
    }
}
