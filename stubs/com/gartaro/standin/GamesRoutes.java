package com.gartaro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in routes of the group games and the answer pads (part of the contest server's stand-in, not
 * rebuilt). Per hall (key "what:hall"): the pads bound to groups ("pad"), the running game ("game":
 * its groups, the question last fetched), the game's scores ("gameScores") and the totals
 * ("scores", shared with ControllerRoutes). Questions come from a small seed bank per game (the
 * order's purchase, as the platform would hold it). A question fetch is pushed to the pads
 * (quickAnswer); an answer judged right earns the group POINTS, and each answer pushes the scores
 * to the controller and the pads.
 * <p>
 * The hall's large screen (a device not here) is played by the stand-in too (heard gets what the
 * hub passes between a hall's controller and pads): SHOW_MS after it has shown a fill-in question
 * it opens the pads' buzzers (canStartRespond; the other quick answers open at once), SHOW_MS after it has shown a history
 * race step it opens the next group's button (startHit, to that pad only), and it keeps the clock
 * of each flying-flower turn (flyingFlowerOrderResponse starts it, Pause / Resume stop and restart
 * it, the group's flyingFlowerOrderAnswer or roundOver ends it): after TURN_MS it tells the
 * controller and the pads flyingFlowerOrderTimeout.
 */
class GamesRoutes {

    static final int POINTS = 10;
    /** How long the large screen shows a question or a step before it opens the pads' buttons. */
    static final long SHOW_MS = 3000;
    /** The large screen's time for a flying-flower turn. */
    static final long TURN_MS = 10000;
    /** The large screen's timers. */
    static final ScheduledExecutorService SCREEN = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in large screen");
        t.setDaemon(true);
        return t;
    });

    /** Seed bank of the quick answer (idiom): {answer, extra characters of the pad's character pad, picture}. */
    static final String[][] IDIOMS = {{"星火燎原", "草木皆兵", "/q/idiom1.png"}, {"万众一心", "千军马", "/q/idiom2.png"}};
    /** Seed bank of the music game: {classType, answer letter, option A..D}. */
    static final String[][] SONGS = {{"songName", "B", "南泥湾", "东方红", "映山红", "红梅赞"}, {"songrelay", "C", "一条大河波浪宽", "我们走在大路上", "风吹稻花香两岸", "团结就是力量"}};

    /** Seed bank of the fill-in game: {question, option A..D, answer letter}. */
    static final String[][] FILLS = {{"星星之火，可以____。", "燎原", "照明", "取暖", "发光", "A"}, {"为人民____。", "工作", "服务", "学习", "奋斗", "B"}};
    /** Seed bank of the baton game: {question, option A..D, answer letter}. */
    static final String[][] BATONS = {{"中国共产党成立于哪一年？", "1919年", "1921年", "1927年", "1949年", "B"}, {"遵义会议在哪一年召开？", "1935年", "1937年", "1945年", "1931年", "A"}};

    /** Seed bank of the poetry game: {title, author, question (* a blank), answer, the pad's characters}. */
    static final String[][] POEMS = {{"静夜思", "李白", "床前*月光，疑是*上霜。", "床前明月光，疑是地上霜。", "明天地白"}, {"春晓", "孟浩然", "春眠不觉*，处处闻啼*。", "春眠不觉晓，处处闻啼鸟。", "早晓花鸟"}};

    /** Seed bank of the flying-flower order: {title, the character, example}. */
    static final String[][] FLOWERS = {{"飞花令·花", "花", "花开堪折直须折"}, {"飞花令·月", "月", "举头望明月"}};

    /** Seed bank of the feather letter: {password (the answer), title, introduction, picture}. */
    static final String[][] LETTERS = {{"1921", "鸡毛信·建党", "1921年中国共产党成立", "/q/letter1.png"}, {"1949", "鸡毛信·建国", "1949年中华人民共和国成立", "/q/letter2.png"}};

    static void install(ContestServer s) {
        // The hall's groups as the controller last uploaded them, each with whether a pad is on it.
        s.route("GET", "/group/name/([^/]+)", r -> {
            JsonArray groups = new JsonArray();
            Object uploaded = s.state.get("groupNames:" + r.path.group(1));
            if (uploaded instanceof JsonArray) {
                for (JsonElement e : (JsonArray) uploaded) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("status", hubs(s).pads(r.path.group(1)).contains(g.get("groupId").getAsInt()) ? 1 : 0);
                    groups.add(g);
                }
            }
            return groups;
        });
        s.route("POST", "/answerPad/binding", r -> {
            s.state.put("pad:" + hall(r) + ":" + r.json().get("groupId").getAsInt(), r.json().get("padId").getAsString());
            return null;
        });

        // Game start {hallId, groupList, companyId}: a new game with no scores; the quick answer and
        // the music game answer with the ids of their questions.
        s.route("*", "/(quickAnswer|songListen/quickAnswer|fillcontent|batonGame|poetryGame|flyingFlowerOrderGame|chickenHairLetterGame)/start", r -> {
            newGame(s, r, r.path.group(1));
            return r.path.group(1).endsWith("quickAnswer") ? ids() : null;
        });

        // History race {hallId, groupList}: the groups run in the list's order, a step per hit of
        // their pad (hitNumber 1; 0 when its time ran out) or of the controller's 代为操作, POINTS a
        // step; each hit is reported (historyGameHitPrepare) with the next group (the large screen
        // opens that pad's button with startHit through the hub). Without groupList it is the hall's
        // 清空分组赛记录 ({hallId, orderId}): the hall's group totals go back to zero.
        s.route("*", "/historyGame/start", r -> {
            if (!r.json().has("groupList")) {
                s.state.put("scores:" + hall(r), new int[6]);
                return null;
            }
            JsonObject game = newGame(s, r, "historyGame");
            game.add("steps", new JsonArray());
            for (int i = 0; i < 6; i++) game.getAsJsonArray("steps").add(0);
            int first = game.getAsJsonArray("groupList").get(0).getAsInt();
            hit(s, hall(r), game, 0, first);
            hubs(s).toMaster(hall(r), ContestHubs.event("startHistoryGame", null));
            return null;
        });
        s.route("*", "/(historyGame/steps|ws/robAnswer)", r -> {
            JsonObject game = game(s, hall(r));
            int group = r.json().get("groupId").getAsInt();
            int hits = r.json().get("hitNumber").getAsInt();
            JsonArray steps = game.getAsJsonArray("steps");
            steps.set(group - 1, new JsonPrimitive(steps.get(group - 1).getAsInt() + hits));
            int[] scores = (int[]) s.state.get("gameScores:" + hall(r));
            int[] totals = (int[]) s.state.computeIfAbsent("scores:" + hall(r), k -> new int[6]);
            scores[group - 1] += POINTS * hits;
            totals[group - 1] += POINTS * hits;
            JsonArray groups = game.getAsJsonArray("groupList");
            int next = 0;
            for (int i = 0; i < groups.size() - 1; i++) {
                if (groups.get(i).getAsInt() == group) next = groups.get(i + 1).getAsInt();
            }
            hit(s, hall(r), game, group, next);
            return null;
        });
        s.route("*", "/quickAnswer/again/([^/]+)", r -> ids());
        s.route("*", "/quickAnswer/getQuestion", r -> {
            JsonObject game = game(s, hall(r));
            int id = r.json().get("questionId").getAsInt();
            JsonObject question = new JsonObject();
            JsonObject content = new JsonObject();
            JsonObject push = new JsonObject();
            JsonObject option = new JsonObject();
            if (game.get("kind").getAsString().startsWith("song")) {
                String[] song = SONGS[(id - 1) % SONGS.length];
                question.addProperty("classType", song[0]);
                content.addProperty("answerStr", song[1]);
                for (int i = 0; i < 4; i++) {
                    content.addProperty("option_" + "ABCD".charAt(i), song[2 + i]);
                    option.addProperty("option_" + "ABCD".charAt(i), song[2 + i]);
                }
                push.addProperty("answer", song[1]);
            } else {
                String[] idiom = IDIOMS[(id - 1) % IDIOMS.length];
                question.addProperty("classType", "idiom");
                content.addProperty("title", idiom[0]);
                content.addProperty("point", "成语");
                content.addProperty("questionPic", idiom[2]);
                option.addProperty("optionStr", idiom[1] + idiom[0]);
                push.addProperty("answer", idiom[0]);
            }
            question.add("content", content);
            push.addProperty("gameType", question.get("classType").getAsString());
            push.add("option", option);
            pushQuestion(s, r, game, question, push);
            return question;
        });
        s.route("*", "/(quickAnswer|batonGame)/checkAnswer", r -> score(s, hall(r), r.json().get("groupId").getAsInt(), r.json().get("result").getAsInt()));

        // Fill-in {hallId, round, number}: the bank's question, pushed to the pads; an answer is
        // right when its letter is the question's.
        s.route("*", "/fillcontent/question", r -> {
            String[] fill = FILLS[(r.json().get("number").getAsInt() - 1) % FILLS.length];
            JsonObject question = options(fill);
            question.addProperty("fillcontentType", "文字题");
            question.addProperty("answer", fill[5]);
            JsonObject push = new JsonObject();
            push.addProperty("gameType", "fillcontent");
            push.addProperty("answer", fill[5]);
            pushQuestion(s, r, game(s, hall(r)), question, push);
            return question;
        });
        s.route("*", "/fillcontent/checkAnswer", r -> {
            String answer = game(s, hall(r)).getAsJsonObject("question").get("answer").getAsString();
            return score(s, hall(r), r.json().get("groupId").getAsInt(), answer.equals(r.json().get("answer").getAsString()) ? 0 : 1);
        });
        // Baton {hallId, round, number}: the game's groups answer in turn.
        s.route("*", "/batonGame/getQuestion", r -> {
            JsonArray groups = game(s, hall(r)).getAsJsonArray("groupList");
            int number = r.json().get("number").getAsInt();
            int who = groups.get((number - 1) % groups.size()).getAsInt();
            String[] baton = BATONS[(number - 1) % BATONS.length];
            JsonObject info = options(baton);
            info.addProperty("answerStr", baton[5]);
            JsonObject question = new JsonObject();
            question.addProperty("whoIsAnswer", who);
            question.add("questionInfo", info);
            JsonObject push = new JsonObject();
            push.addProperty("gameType", "baton");
            push.addProperty("whoIsAnwer", who);
            push.addProperty("answer", baton[5]);
            push.add("question", options(baton));
            pushQuestion(s, r, game(s, hall(r)), question, push);
            return question;
        });
        s.route("*", "/(fillcontent|batonGame)/again/([^/]+)", r -> null);

        // Poetry {hallId, round, number}: every group fills in the blanks; an answer is right when
        // it reads as the poem's line (spaces and commas aside).
        s.route("*", "/poetryGame/getQuestion", r -> {
            String[] poem = POEMS[(r.json().get("number").getAsInt() - 1) % POEMS.length];
            JsonObject question = new JsonObject();
            String[] names = {"title", "author", "question", "answerStr", "answerOption"};
            for (int i = 0; i < names.length; i++) question.addProperty(names[i], poem[i]);
            game(s, hall(r)).add("question", question);
            JsonObject data = new JsonObject();
            data.add("round", r.json().get("round"));
            data.add("number", r.json().get("number"));
            data.add("poetryQuestion", question);
            data.add("scoresForThisGame", scores((int[]) s.state.get("gameScores:" + hall(r))));
            data.add("scoresForTatol", scores((int[]) s.state.computeIfAbsent("scores:" + hall(r), k -> new int[6])));
            hubs(s).toPads(hall(r), ContestHubs.event("poetryGameQuestion", data));
            JsonObject result = new JsonObject();
            result.addProperty("eventName", "poetryGameQuestion");
            result.add("data", data);
            return result;
        });
        s.route("*", "/poetryGame/checkAnswer", r -> {
            String answer = game(s, hall(r)).getAsJsonObject("question").get("answerStr").getAsString();
            boolean right = answer.replaceAll("[ ,，]", "").equals(r.json().get("answerStr").getAsString().replaceAll("[ ,，]", ""));
            return score(s, hall(r), r.json().get("groupId").getAsInt(), right ? 0 : 1);
        });
        s.route("*", "/(poetryGame|flyingFlowerOrderGame)/again/([^/]+)", r -> new JsonArray());

        // Feather letter: each round's letter (its password is the answer) goes to the pads
        // (chickenHairLetterAnswer); the pads judge their answers.
        s.route("*", "/chickenHairLetterGame/question/([^/]+)", r -> {
            JsonObject game = game(s, r.path.group(1));
            int round = game.has("round") ? game.get("round").getAsInt() + 1 : 1;
            game.addProperty("round", round);
            String[] letter = LETTERS[(round - 1) % LETTERS.length];
            JsonObject question = new JsonObject();
            question.addProperty("eventDate", letter[0]);
            question.addProperty("title", letter[1]);
            question.addProperty("introduce", letter[2]);
            question.addProperty("answerType", 0);
            question.add("answersPV", new JsonArray());
            question.getAsJsonArray("answersPV").add(letter[3]);
            JsonObject push = new JsonObject();
            push.addProperty("order", "start");
            push.addProperty("answer", letter[0]);
            hubs(s).toPads(r.path.group(1), ContestHubs.event("chickenHairLetterAnswer", push));
            return question;
        });
        s.route("*", "/chickenHairLetterGame/checkAnswer", r -> {
            score(s, hall(r), r.json().get("groupId").getAsInt(), r.json().get("result").getAsInt());
            return new JsonArray();
        });

        // Flying-flower order: the controller runs the turns; the group it reports as the winner
        // (win_group, 0: none) earns POINTS.
        s.route("*", "/flyingFlowerOrderGame/question", r -> {
            String[] flower = FLOWERS[(r.json().get("number").getAsInt() - 1) % FLOWERS.length];
            JsonObject question = new JsonObject();
            question.addProperty("title", flower[0]);
            question.addProperty("point", flower[1]);
            question.addProperty("example", flower[2]);
            game(s, hall(r)).add("question", question);
            return question;
        });
        s.route("*", "/flyingFlowerOrderGame/win_team", r -> {
            int group = r.json().get("win_group").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("win_team", group);
            data.add("order_number", r.json().get("order_number"));
            data.add("question_number", r.json().get("question_number"));
            return score(s, r.json().get("hall_id").getAsString(), group, group == 0 ? 1 : 0, data);
        });
        s.route("*", "/(quickAnswer|fillcontent|batonGame|historyGame|poetryGame|flyingFlowerOrderGame|chickenHairLetterGame)/gameOver/([^/]+)", r -> {
            s.state.remove("game:" + r.path.group(2));
            hubs(s).toPads(r.path.group(2), ContestHubs.event("gameOver", null));
            return null;
        });
        // The controller asks whether the link has another round; the stand-in always has one.
        s.route("*", "/game/haveNextRound", r -> null);
    }

    /** {question, option_A..D} of a bank entry. */
    static JsonObject options(String[] entry) {
        JsonObject o = new JsonObject();
        o.addProperty("question", entry[0]);
        for (int i = 0; i < 4; i++) o.addProperty("option_" + "ABCD".charAt(i), entry[1 + i]);
        return o;
    }

    /** A new game of the kind for the request's groups, with no scores yet. */
    static JsonObject newGame(ContestServer s, ContestServer.Request r, String kind) {
        JsonObject game = new JsonObject();
        game.addProperty("kind", kind);
        game.add("groupList", r.json().get("groupList"));
        s.state.put("game:" + hall(r), game);
        s.state.put("gameScores:" + hall(r), new int[6]);
        return game;
    }

    /** Reports a group's step to all (group 0: none yet) and whose turn is next (0: the round is over). */
    static void hit(ContestServer s, String hall, JsonObject game, int group, int next) {
        JsonObject data = new JsonObject();
        data.addProperty("group", group);
        data.addProperty("haveReward", false);
        data.addProperty("nextGroup", next);
        data.addProperty("afterForword", group == 0 ? 0 : game.getAsJsonArray("steps").get(group - 1).getAsInt());
        data.add("scoresForThisGame", scores((int[]) s.state.get("gameScores:" + hall)));
        data.add("scoresForTatol", scores((int[]) s.state.computeIfAbsent("scores:" + hall, k -> new int[6])));
        String message = ContestHubs.event("historyGameHitPrepare", data);
        hubs(s).toMaster(hall, message);
        hubs(s).toPads(hall, message);
        if (next != 0) SCREEN.schedule(() -> hubs(s).toPad(hall, next, ContestHubs.event("startHit", null)), SHOW_MS, TimeUnit.MILLISECONDS);
    }

    static ContestHubs hubs(ContestServer s) {
        return (ContestHubs) s.state.get("hubs");
    }

    static String hall(ContestServer.Request r) {
        return r.json().get("hallId").getAsString();
    }

    static JsonObject game(ContestServer s, String hall) {
        JsonObject game = (JsonObject) s.state.get("game:" + hall);
        if (game == null) throw new ContestServer.Refusal("404", "游戏未开始");
        return game;
    }

    /** The ids of a round's ten questions (question id n is the bank's entry (n - 1) mod its size). */
    static JsonArray ids() {
        JsonArray ids = new JsonArray();
        for (int i = 1; i <= 10; i++) ids.add(i);
        return ids;
    }

    /** Keeps the question as the game's current one and sends it to the pads (quickAnswer). */
    static void pushQuestion(ContestServer s, ContestServer.Request r, JsonObject game, JsonObject question, JsonObject push) {
        int round = r.json().has("round") ? r.json().get("round").getAsInt() : 1;
        int number = r.json().has("number") ? r.json().get("number").getAsInt() : 1;
        game.add("question", question);
        push.addProperty("order", "start");
        push.addProperty("round", round);
        push.addProperty("number", number);
        if (!push.has("question")) push.add("question", question);
        hubs(s).toPads(hall(r), ContestHubs.event("quickAnswer", push));
        if (push.get("gameType").getAsString().equals("fillcontent")) {
            String hall = hall(r);
            SCREEN.schedule(() -> hubs(s).toPads(hall, ContestHubs.event("canStartRespond", null)), SHOW_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** A flying-flower turn on the large screen: its group's {round, group, correctTimes} and its clock. */
    static class Turn {
        final JsonElement data;
        long left = TURN_MS;
        long since;
        ScheduledFuture<?> clock;

        Turn(JsonElement data) {
            this.data = data;
        }

        synchronized void run(ContestServer s, String hall) {
            since = System.currentTimeMillis();
            clock = SCREEN.schedule(() -> {
                if (!s.state.remove("turn:" + hall, this)) return;
                String message = ContestHubs.event("flyingFlowerOrderTimeout", data);
                hubs(s).toMaster(hall, message);
                hubs(s).toPads(hall, message);
            }, left, TimeUnit.MILLISECONDS);
        }

        synchronized void stop() {
            if (clock != null && clock.cancel(false)) left -= System.currentTimeMillis() - since;
            clock = null;
        }
    }

    /** What the large screen does with a message of the hall's controller or pads: the flying-flower turns' clock. */
    static void heard(ContestServer s, String hall, String message) {
        JsonObject json;
        try {
            json = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException notAnEvent) {
            return;
        }
        String name = json.has("eventName") ? json.get("eventName").getAsString() : "";
        Turn turn = (Turn) s.state.get("turn:" + hall);
        if (name.equals("flyingFlowerOrderResponse")) {
            if (turn != null) turn.stop();
            turn = new Turn(json.get("data"));
            s.state.put("turn:" + hall, turn);
            turn.run(s, hall);
        } else if (turn == null) {
            return;
        } else if (name.equals("flyingFlowerOrderPause")) {
            turn.stop();
        } else if (name.equals("flyingFlowerOrderResume")) {
            turn.stop();
            turn.run(s, hall);
        } else if (name.equals("roundOver") || (name.equals("flyingFlowerOrderAnswer")
                && json.getAsJsonObject("data").get("group").equals(turn.data.getAsJsonObject().get("group")))) {
            s.state.remove("turn:" + hall, turn);
            turn.stop();
        }
    }

    /** An answer of a group (result 0: right): POINTS to the game and the totals if right; the scores go to all. */
    static Object score(ContestServer s, String hall, int group, int result) {
        return score(s, hall, group, result, new JsonObject());
    }

    static Object score(ContestServer s, String hall, int group, int result, JsonObject data) {
        int[] game = (int[]) s.state.computeIfAbsent("gameScores:" + hall, k -> new int[6]);
        int[] totals = (int[]) s.state.computeIfAbsent("scores:" + hall, k -> new int[6]);
        if (result == 0) {
            game[group - 1] += POINTS;
            totals[group - 1] += POINTS;
        }
        data.addProperty("result", result);
        data.addProperty("groupId", group);
        data.add("score_this_game", scores(game));
        data.add("scores", scores(totals));
        String message = ContestHubs.event("scores", data);
        hubs(s).toMaster(hall, message);
        hubs(s).toPads(hall, message);
        return null;
    }

    /** Six group scores under both names the app reads them by ("1".."6" and one..six). */
    static JsonObject scores(int[] six) {
        JsonObject o = new JsonObject();
        String[] names = {"one", "two", "three", "four", "five", "six"};
        for (int i = 0; i < 6; i++) {
            o.addProperty(String.valueOf(i + 1), six[i]);
            o.addProperty(names[i], six[i]);
        }
        return o;
    }
}
