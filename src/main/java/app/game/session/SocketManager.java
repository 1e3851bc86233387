/*
 * Owns one WebSocket client and turns its traffic into GameEventListener calls. connect builds the
 * client and rewrites http(s) to ws(s). When asked, it binds the login order as soon as the socket
 * opens. After an abnormal close it retries every 3 seconds on the main looper until the socket
 * opens or destroy runs. Outgoing messages are small JSON objects keyed by "eventName", and they
 * are dropped while the socket is not open. Incoming text goes through handleMessage, which first
 * matches fixed status strings and then dispatches by eventName to every listener, updating
 * ScoreHolder, RoomState and SoundPlayer on the way.
 */
package app.game.session;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gartaro.entity.gson.AllScoresData;
import com.gartaro.entity.gson.BindInfo;
import com.gartaro.entity.gson.FhlAnswer;
import com.gartaro.entity.gson.FhlResponse;
import com.gartaro.entity.gson.HistoryGameHitPrepare;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.QuickQuestionInfo;
import com.gartaro.entity.gson.RoomPeopleInfo;
import com.gartaro.entity.gson.SocketGroupInfo;
import com.gartaro.entity.gson.VyingGameNumbers;
import com.gartaro.redgame.ui.MainActivity;
import com.tencent.mmkv.MMKV;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.UpdateConfig;
import app.net.api.SslCompatClient;
import app.net.api.SslUtils;
import app.game.listener.GameEventListener;
import app.core.support.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

public class SocketManager {
	/**
	 * Null before the first connect and after destroy. send, reconnect and isConnected all check
	 * for that.
	 */
	public SslCompatClient client;
	/**
	 * Plain ArrayList, kept in insertion order, which is the order in which handleMessage notifies
	 * listeners.
	 */
	public List<GameEventListener> listeners = new ArrayList<>();
	/**
	 * Bound to the main looper, so retries posted by scheduleReconnect run on the UI thread
	 * whatever thread saw the close.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The holder class defers creating the singleton until first use, and the JVM class
	 * initialisation makes that creation happen once.
	 */
	public static class InstanceHolder {
		public static final SocketManager instance = new SocketManager();

		public static SocketManager getInstance() {
			return instance;
		}
	}

	public static SocketManager getInstance() {
		return InstanceHolder.getInstance();
	}

	/**
	 * With hallEnabled, the hall id is appended, e.g. order "A12" with hall 7 gives "A12_7". In
	 * that case BIND_INFO must already be stored, or the lookup fails. Without a stored order, the
	 * base value is "".
	 */
	public String getLoginOrder() {
		// Read from the default MMKV store on every call, so a newly saved order takes effect
		// without a restart.
		String loginOrder = MMKV.defaultMMKV().getString("LOGIN_ORDER", "");
		if (UpdateConfig.hallEnabled) {
			BindInfo bindInfo = MMKV.defaultMMKV().decodeParcelable("BIND_INFO", BindInfo.class);
			loginOrder += "_" + bindInfo.getMovie_hall_info().getMovie_hall_id();
		}
		return loginOrder;
	}

	/**
	 * Each call builds a new client and stores it in the field. From then on only that client is
	 * used by send, reconnect and destroy.
	 */
	public void connect(String host, boolean isSendOnOpen) {
		try {
			// 兼容使用 http 域名尝试连接 websocket 地址
			if (host.startsWith("https")) {
				host = host.replace("https", "wss");
			} else if (host.startsWith("http")) {
				host = host.replace("http", "ws");
			}
			// A malformed host throws here and is only printed at the catch. The client field then
			// keeps its previous value and nothing connects.
			URI uri = new URI(host);
			Map<String, String> header = new HashMap<>();
			// Sent with the opening handshake.
			header.put("Origin", "*");
			client = new SslCompatClient(uri, header) {

				@Override
				public void onOpen(ServerHandshake handshakedata) {
					LogUtil.log("SocketManager", "onOpen");
					// Binding right on open makes the server know this device's order before any
					// game event is sent.
					if (isSendOnOpen) {
						sendBandOrder();
					}
				}

				@Override
				public void onMessage(String message) {
					LogUtil.log("SocketManager", "onMessage " + message);
					handleMessage(message);
				}

				@Override
				public void onClose(int code, String reason, boolean remote) {
					LogUtil.log("SocketManager", "onClose -> code = " + code + " reason = " + reason + " remote = $remote");
					// Only an abnormal close, anything other than 1000, triggers a retry. A normal
					// close, such as the one from destroy, stays closed.
					if (code != CloseFrame.NORMAL) {
						scheduleReconnect();
					}
				}

				@Override
				public void onError(Exception ex) {
					// Only logs. Retries come solely from onClose, so an error that is not
					// followed by an abnormal close causes no reconnect.
					LogUtil.log("SocketManager", "onError:" + ex.getMessage());
				}
			};

			// By this point the host has already been rewritten to wss, so this covers both https
			// and wss input.
			if (host.startsWith("wss") || host.startsWith("https")) {
				// Set before connect() below, so the opening connection already goes through this
				// socket factory.
				client.setSocketFactory(SslUtils.createSslSocketFactory());
			}

			client.connect();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The retry runs on the main looper after 3 seconds. destroy clears these pending posts.
	 */
	public final void scheduleReconnect() {
		// Each abnormal close posts its own retry, so several quick closes can queue several.
		// reconnect's open check makes the extra ones do nothing.
		handler.postDelayed(this::reconnect, 3000L);
	}

	private void reconnect() {
		LogUtil.log("SocketManager", "startReconnect");
		// If the client was nulled by destroy or has already reopened, the scheduled retry does
		// nothing.
		if (client != null && !client.isOpen()) {
			// If this attempt also closes abnormally, onClose posts another retry, so attempts
			// repeat every 3 seconds until one opens or destroy runs.
			client.reconnect();
		}
	}

	/**
	 * Messages sent while the socket is not open are dropped without queuing or any error.
	 */
	public void send(String data) {
		// Same test as isConnected: the client exists, is not closing and is open.
		if (client == null || client.isClosing() || !client.isOpen()) return;
		LogUtil.log("SocketManager", "send = " + data);
		client.send(data);
	}

	public final void sendBandOrder() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventName", "bandOrder");
			// The bound order comes from ScoreHolder.getLoginOrder, not from this class's
			// getLoginOrder.
			jsonObject.put("data", ScoreHolder.getInstance().getLoginOrder());
			send(jsonObject.toString());
			// Runs even when send dropped the message because the socket was not open.
			MainActivity.uploadGroupInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always sends exactly six entries in group order 1 to 6. is_join is true when groups contains
	 * that index as a string, e.g. ["1","3"] marks only the first and third. cur_scores is always
	 * 0.
	 */
	public void sendGroupInfo(List<String> groups) {
		// Built with Gson's JsonObject, unlike the other senders, which use org.json.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("eventName", "groupInfo");
		JsonArray jsonArray = new JsonArray();
		SocketGroupInfo socketGroupInfo1 = new SocketGroupInfo();
		// Each group's title and deletion flag come from ScriptProgress, and its total score from
		// ScoreHolder.
		socketGroupInfo1.setName(ScriptProgress.getInstance().getGroup1Title());
		socketGroupInfo1.setIs_del(ScriptProgress.getInstance().getGroup1IsDel());
		socketGroupInfo1.setCur_scores(0);
		socketGroupInfo1.setScores(ScoreHolder.getInstance().getGroup1Score());
		socketGroupInfo1.setIs_join(groups.contains("1"));
		// Each entry is added as a JSON string, so "data" is an array of quoted strings rather
		// than nested objects.
		jsonArray.add(new Gson().toJson(socketGroupInfo1));
		SocketGroupInfo socketGroupInfo2 = new SocketGroupInfo();
		socketGroupInfo2.setName(ScriptProgress.getInstance().getGroup2Title());
		socketGroupInfo2.setIs_del(ScriptProgress.getInstance().getGroup2IsDel());
		socketGroupInfo2.setCur_scores(0);
		socketGroupInfo2.setScores(ScoreHolder.getInstance().getGroup2Score());
		socketGroupInfo2.setIs_join(groups.contains("2"));
		jsonArray.add(new Gson().toJson(socketGroupInfo2));
		SocketGroupInfo socketGroupInfo3 = new SocketGroupInfo();
		socketGroupInfo3.setName(ScriptProgress.getInstance().getGroup3Title());
		socketGroupInfo3.setIs_del(ScriptProgress.getInstance().getGroup3IsDel());
		socketGroupInfo3.setCur_scores(0);
		socketGroupInfo3.setScores(ScoreHolder.getInstance().getGroup3Score());
		socketGroupInfo3.setIs_join(groups.contains("3"));
		jsonArray.add(new Gson().toJson(socketGroupInfo3));
		SocketGroupInfo socketGroupInfo4 = new SocketGroupInfo();
		socketGroupInfo4.setName(ScriptProgress.getInstance().getGroup4Title());
		socketGroupInfo4.setIs_del(ScriptProgress.getInstance().getGroup4IsDel());
		socketGroupInfo4.setCur_scores(0);
		socketGroupInfo4.setScores(ScoreHolder.getInstance().getGroup4Score());
		socketGroupInfo4.setIs_join(groups.contains("4"));
		jsonArray.add(new Gson().toJson(socketGroupInfo4));
		SocketGroupInfo socketGroupInfo5 = new SocketGroupInfo();
		socketGroupInfo5.setName(ScriptProgress.getInstance().getGroup5Title());
		socketGroupInfo5.setIs_del(ScriptProgress.getInstance().getGroup5IsDel());
		socketGroupInfo5.setCur_scores(0);
		socketGroupInfo5.setScores(ScoreHolder.getInstance().getGroup5Score());
		socketGroupInfo5.setIs_join(groups.contains("5"));
		jsonArray.add(new Gson().toJson(socketGroupInfo5));
		SocketGroupInfo socketGroupInfo6 = new SocketGroupInfo();
		socketGroupInfo6.setName(ScriptProgress.getInstance().getGroup6Title());
		socketGroupInfo6.setIs_del(ScriptProgress.getInstance().getGroup6IsDel());
		socketGroupInfo6.setCur_scores(0);
		socketGroupInfo6.setScores(ScoreHolder.getInstance().getGroup6Score());
		socketGroupInfo6.setIs_join(groups.contains("6"));
		jsonArray.add(new Gson().toJson(socketGroupInfo6));
		// The final text is {"eventName":"groupInfo","data":["{...group 1...}", … ,"{...group
		// 6...}"]}.
		jsonObject.add("data", jsonArray);
		send(jsonObject.toString());
	}

	public void sendScorePublish(String scores) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventName", "score_publish");
			// The scores string is stored as a JSON string value, so it arrives escaped. The
			// receiving side, the "score_publish" case in handleMessage, parses "data" back from
			// that string.
			jsonObject.put("data", scores);
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendShowScores() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventName", "showScores");
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendGameRound(int round) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventName", "gameRound");
			// Stored as a JSON number, e.g. 2 gives {"eventName":"gameRound","data":2}.
			jsonObject.put("data", round);
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only rounds 1 to 6 get an eventName. Any other value still sends an empty object "{}".
	 */
	public void sendRoundOrder(int round) {
		try {
			JSONObject jsonObject = new JSONObject();
			// For example, round 3 sends {"eventName":"third"}. No round number travels in the
			// message.
			switch (round) {
				case 1:
					jsonObject.put("eventName", "first");
					break;
				case 2:
					jsonObject.put("eventName", "second");
					break;
				case 3:
					jsonObject.put("eventName", "third");
					break;
				case 4:
					jsonObject.put("eventName", "fourth");
					break;
				case 5:
					jsonObject.put("eventName", "fifth");
					break;
				case 6:
					jsonObject.put("eventName", "sixth");
					break;
			}
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendPlayMusic() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventName", "playMusic");
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendStopMusic() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventName", "stopMusic");
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendPlayQuestionTip() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventName", "playQuestionTip");
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendPlayNextTip() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventName", "playNextTip");
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendPrize() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventName", "prize");
			send(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain-text status strings from the server are matched before any JSON parsing, since they
	 * are not JSON and would otherwise only reach the catch below. Each one maps to a fixed
	 * onConnectError code: 1 not online, 2 offline, 3 device has no permission, 4 retry, 5 no
	 * permission. Listeners run on whatever thread delivered the message; nothing here posts to
	 * the main handler.
	 */
	public final void handleMessage(String msg) {
		if (msg.equals("该组已有平板连接")) {
			for (GameEventListener listener : listeners) {
				listener.onPlatformConnected();
			}
			return;
		}
		if (msg.equals("主控平板不在线")) {
			for (GameEventListener listener : listeners) {
				listener.onConnectError(1);
			}
			return;
		}
		if (msg.equals("主控平板离线")) {
			for (GameEventListener listener : listeners) {
				listener.onConnectError(2);
			}
			return;
		}
		if (msg.equals("该设备无连接权限")) {
			for (GameEventListener listener : listeners) {
				listener.onConnectError(3);
			}
			return;
		}
		if (msg.equals("连接失败,请重试")) {
			for (GameEventListener listener : listeners) {
				listener.onConnectError(4);
			}
			return;
		}
		if (msg.equals("没有权限连接")) {
			for (GameEventListener listener : listeners) {
				listener.onConnectError(5);
			}
			return;
		}

		try {
			// A text that matched none of the fixed strings and is not JSON throws here, gets
			// printed, and is dropped.
			JSONObject jsonObject = new JSONObject(msg);
			// JSON without "eventName" is dropped without any notice.
			if (jsonObject.has("eventName")) {
				String eventName = jsonObject.getString("eventName");
				// Every case that notifies listeners returns directly, so onEventHandled below
				// fires only for cases that end in break.
				switch (eventName) {
					case "prepare":
						for (GameEventListener listener : listeners) {
							listener.onPrepare();
						}
						return;
					case "playOver":
						for (GameEventListener listener : listeners) {
							listener.onPlayOver();
						}
						return;
					case "ready":
						// A missing or non-object "data" throws before the loop, so no listener is
						// told.
						JSONObject data = jsonObject.getJSONObject("data");
						if (data.has("groupIndex")) {
							int groupIndex = data.getInt("groupIndex");
							for (GameEventListener listener : listeners) {
								listener.onReady(groupIndex);
							}
						}
						return;
					case "canStartRespond":
						for (GameEventListener listener : listeners) {
							listener.onCanStartRespond();
						}
						return;
					case "quickAnswer":
						handleQuickAnswer(jsonObject.getJSONObject("data"));
						return;
					case "clickWinner":
						for (GameEventListener listener : listeners) {
							// The integer is read inside the loop. If "data" is missing or not a
							// number, the first iteration throws and no listener is called.
							listener.onClickWinner(jsonObject.getInt("data"));
						}
						return;
					case "scores":
						// Both the whole raw message and the "data" string are passed, because
						// handleScores stores the raw text as well as the parsed scores.
						handleScores(msg, jsonObject.getString("data"));
						return;
					case "roundOver":
						for (GameEventListener listener : listeners) {
							listener.onRoundOver();
						}
						return;
					case "gameOver":
						for (GameEventListener listener : listeners) {
							listener.onGameOver();
						}
						return;
					case "chickenHairLetterAnswer":
						handleStartAnswer(jsonObject.getJSONObject("data"));
						return;
					case "showScores":
						for (GameEventListener listener : listeners) {
							listener.onShowScores();
						}
						return;
					case "changeName":
						for (GameEventListener listener : listeners) {
							listener.onChangeName(jsonObject.getString("data"));
						}
						return;
					case "onlineDev":
						// The number is turned into a string, e.g. 3 becomes "3", because
						// OnlineGroupManager keeps groups as strings.
						int onlineDev = jsonObject.getInt("data");
						SoundPlayer.getInstance().playOnlineDev(onlineDev + "");
						break;
					case "offlineDev":
						int offlineDev = jsonObject.getInt("data");
						SoundPlayer.getInstance().playOfflineDev(offlineDev + "");
						break;
					case "onlineDevList":
						// An empty list plays the no-devices prompt instead of announcing each
						// device.
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each element must already be an Integer. Any other value throws
								// ClassCastException, which the generic catch prints, and the
								// remaining devices are skipped. Groups already in the list stay,
								// since playOnlineDev only adds.
								int playOnlineDev = (int) jsonArray.get(i);
								SoundPlayer.getInstance().playOnlineDev(playOnlineDev + "");
							}
						} else {
							SoundPlayer.getInstance().playNoDevices();
						}
						break;
					case "historyGameHitPrepare":
						// When "data" is absent, listeners receive null and must handle it.
						HistoryGameHitPrepare prepareNum = null;
						if (jsonObject.has("data")) {
							prepareNum = new Gson().fromJson(jsonObject.getString("data"), HistoryGameHitPrepare.class);
						}
						for (GameEventListener listener : listeners) {
							listener.onHistoryHitPrepare(prepareNum);
						}
						return;
					case "startHistoryGame":
						for (GameEventListener listener : listeners) {
							listener.onStartHistoryGame();
						}
						return;
					case "startHit":
						for (GameEventListener listener : listeners) {
							listener.onStartHit();
						}
						return;
					case "closeHit":
						for (GameEventListener listener : listeners) {
							listener.onCloseHit();
						}
						return;
					case "poetryGameQuestion":
						for (GameEventListener listener : listeners) {
							// Parsing happens inside the loop, so each listener receives its own
							// PoetryQuestionData instance from the same text.
							listener.onPoetryQuestion(new Gson().fromJson(jsonObject.getString("data"), PoetryQuestionData.class));
						}
						return;
					case "theAnswerToEnd":
						JSONObject answerEndData = jsonObject.getJSONObject("data");
						int round = answerEndData.getInt("round");
						int number = answerEndData.getInt("number");
						for (GameEventListener listener : listeners) {
							listener.onTheAnswerToEnd(round, number);
						}
						return;
					case "flyingFlowerOrderResponse":
						for (GameEventListener listener : listeners) {
							listener.onFlyingFlowerResponse(new Gson().fromJson(jsonObject.getString("data"), FhlResponse.class));
						}
						return;
					case "flyingFlowerOrderAnswer":
						for (GameEventListener listener : listeners) {
							listener.onFlyingFlowerAnswer(new Gson().fromJson(jsonObject.getString("data"), FhlAnswer.class));
						}
						return;
					case "flyingFlowerOrderTimeout":
						for (GameEventListener listener : listeners) {
							listener.onFlyingFlowerTimeout(new Gson().fromJson(jsonObject.getString("data"), FhlResponse.class));
						}
						return;
					case "flyingFlowerOrderResume":
						for (GameEventListener listener : listeners) {
							listener.onFlyingFlowerResume();
						}
						return;
					case "flyingFlowerOrderPause":
						for (GameEventListener listener : listeners) {
							listener.onFlyingFlowerPause();
						}
						return;
					case "roomPeopleList":
						// The TypeToken keeps the element type at runtime, so Gson builds
						// RoomPeopleInfo objects instead of generic maps.
						List<RoomPeopleInfo> people = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<RoomPeopleInfo>>() {
						}.getType());
						// Stored before the listeners run, because onRoomPeopleList has no
						// parameter and listeners read the people from RoomState.
						RoomState.getInstance().setPeople(people);
						for (GameEventListener listener : listeners) {
							listener.onRoomPeopleList();
						}
						return;
					case "vyingGame_numbers":
						for (GameEventListener listener : listeners) {
							listener.onVyingGameNumbers(new Gson().fromJson(jsonObject.getString("data"), VyingGameNumbers.class));
						}
						return;
					case "tsrGame_numbers":
						for (GameEventListener listener : listeners) {
							listener.onTsrGameNumbers(new Gson().fromJson(jsonObject.getString("data"), VyingGameNumbers.class));
						}
						return;
					case "vyingTheAnswerToEnd":
						JSONObject vyingEndData = jsonObject.getJSONObject("data");
						int vyingRound = vyingEndData.getInt("round");
						int vyingNumber = vyingEndData.getInt("number");
						for (GameEventListener listener : listeners) {
							listener.onVyingTheAnswerToEnd(vyingRound, vyingNumber);
						}
						return;
					// The payload is nested twice. "data" is a string holding JSON, and that
					// JSON's own "data" is again a string that Gson parses into AllScoresData.
					case "score_publish":
						// For example,
						// {"eventName":"score_publish","data":"{\"data\":\"{...}\"}"}. Either
						// level being absent or not valid JSON throws, and the message is dropped.
						String dataStr = jsonObject.getString("data");
						JSONObject scoreJson = new JSONObject(dataStr);
						for (GameEventListener listener : listeners) {
							listener.onScorePublish(new Gson().fromJson(scoreJson.getString("data"), AllScoresData.class).getScores());
						}
						return;
					case "main_pad_instead":
						for (GameEventListener listener : listeners) {
							listener.onMainPadInstead();
						}
						return;
					default:
						// screamOnline, screamOffline and unknown events are ignored
						return;
				}
				// only reached after a device online/offline update
				onEventHandled();
			}
		} catch (JSONException e) {
			// A JSON error in any case ends handling. Listeners already called keep their calls,
			// and the rest are skipped.
			e.printStackTrace();
		} catch (Exception e) {
			// Catches what org.json does not raise, such as Gson parse errors, null results
			// dereferenced, or ClassCastException, so one bad message never escapes to the socket
			// callback.
			e.printStackTrace();
		}
	}

	/**
	 * Public, so it can also be called from outside handleMessage to send the same notice to every
	 * listener.
	 */
	public final void onEventHandled() {
		for (GameEventListener listener : listeners) {
			listener.onEventHandled();
		}
	}

	public final void handleQuickAnswer(JSONObject jsonObject) {
		// Data without "order", or with an order other than "start", is ignored.
		if (jsonObject.has("order")) {
			try {
				String order = jsonObject.getString("order");
				switch (order) {
					case "start":
						// The whole data object, "order" included, is turned back into text and
						// parsed into QuickQuestionInfo. One instance is shared by all listeners.
						QuickQuestionInfo quickQuestionInfo = new Gson().fromJson(jsonObject.toString(), QuickQuestionInfo.class);
						for (GameEventListener listener : listeners) {
							listener.onQuickAnswer(quickQuestionInfo);
						}
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public final void handleStartAnswer(JSONObject jsonObject) {
		if (jsonObject.has("order")) {
			try {
				String order = jsonObject.getString("order");
				switch (order) {
					case "start":
						// If "answer" is missing, this throws and the local catch prints it, so no
						// listener is told.
						String answer = jsonObject.getString("answer");
						for (GameEventListener listener : listeners) {
							listener.onStartAnswer(answer);
						}
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The whole raw message is stored before data is parsed, so ScoreHolder keeps the latest
	 * scores JSON even if parsing then throws. A groupId of -1 still updates the stored scores but
	 * notifies no listener.
	 */
	public final void handleScores(String scoresJson, String data) {
		ScoreHolder.getInstance().setScoresJson(scoresJson);
		// Gson returns null for empty text, which then fails at getScores. The raw JSON stored
		// above is kept anyway.
		MsgScoresEntity scores = new Gson().fromJson(data, MsgScoresEntity.class);
		ScoreHolder.getInstance().setScores(scores.getScores());
		if (scores.getGroupId() == -1) return;
		for (GameEventListener listener : listeners) {
			listener.onScores(scores);
		}
	}

	public boolean isConnected() {
		// Same three checks that send uses before writing.
		return client != null && !client.isClosing() && client.isOpen();
	}

	/**
	 * Adding the same listener twice is ignored, so each event reaches it only once.
	 */
	public void addListener(GameEventListener listener) {
		// contains compares with equals, so the same instance, or one whose class overrides equals
		// to match, counts as already added.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		} else {
			LogUtil.log("SocketManager", "监听已存在，无需再次添加");
		}
	}

	public void removeListener(GameEventListener listener) {
		if (listeners.contains(listener)) {
			// Removes only the first match. Calling this during a dispatch changes the list that
			// handleMessage is looping over.
			listeners.remove(listener);
		} else {
			LogUtil.log("SocketManager", "监听不存在，无法移除");
		}
	}

	/**
	 * Clears pending reconnects before dropping the client, so no delayed retry can reuse a closed
	 * session. Call connect again to reopen.
	 */
	public void destroy() {
		Log.e("SocketManager", "onDestroy");
		// SoundPlayer.stop also clears OnlineGroupManager's list, so a later connect starts with
		// no groups marked online.
		SoundPlayer.getInstance().stop();
		handler.removeCallbacksAndMessages(null);
		if (client != null) {
			if (!client.isClosing()) {
				// Closing through close() ends the session. If a late onClose still posts a retry,
				// reconnect then finds client null, set below, and does nothing.
				client.close();
			}
			client = null;
		}
	}

}
