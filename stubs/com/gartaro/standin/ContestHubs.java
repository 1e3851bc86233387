package com.gartaro.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the contest server's two WebSocket hubs (a game's server is not rebuilt): it passes
 * messages and keeps who is connected, with no game logic.
 * <ul>
 * <li>/ws/robAnswer/{hall}/{group}/{serial}: group 0 is the controller, 1..6 the answer pads. The
 * controller's events go to the pads, the pads' events to the controller; the first "click" of a
 * question becomes clickWinner for all; pads coming and going are reported as onlineDev /
 * offlineDev, a pad of a group deleted in the controller's last /group/name upload is refused,
 * and a second controller of the hall makes the first one main_pad_instead.</li>
 * <li>/ws/vyingGame/{room}/{name}/{padId}: audition players of a room that the HTTP side opened
 * with openRoom; joining players are reported to the hall's controller as roomPeopleList.</li>
 * </ul>
 * HTTP handlers push what their state changes imply through toMaster, toPads, toPad and toRoom.
 * What the controller and the pads of a hall send is also heard by the hall's large screen, which
 * GamesRoutes.heard plays. The app reaches the hubs on the server
 * address, whose port the Gate shares with the HTTP stand-in.
 */
public class ContestHubs extends WebSocketServer {

    /** The sockets of one hall. */
    private static class Hall {
        WebSocket master;
        final Map<Integer, WebSocket> pads = new TreeMap<>();
        boolean buzzed;
    }

    /** An audition room: its hall, its players ({name, status, padId}) and their sockets. */
    private static class Room {
        String hall;
        final Map<String, JsonObject> people = new LinkedHashMap<>();
        final Map<String, WebSocket> sockets = new LinkedHashMap<>();
    }

    private final Map<String, Hall> halls = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Object lock = new Object();
    private ServerSocket gate;
    private Map<String, Object> state;
    private ContestServer server;

    public ContestHubs(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    /**
     * Attaches the hubs to the HTTP stand-in (HTTP handlers find them as state "hubs") and opens
     * the given port for both; returns the gate.
     */
    public static ServerSocket attach(ContestServer server, int port) throws IOException {
        ContestHubs hubs = (ContestHubs) server.attachHub(ContestHubs::new);
        server.state.put("hubs", hubs);
        hubs.state = server.state;
        hubs.server = server;
        try {
            hubs.started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        String http = server.url();
        return hubs.gate = Gate.open(port, Integer.parseInt(http.substring(http.lastIndexOf(':') + 1)), hubs.getPort());
    }

    @Override
    public void stop(int timeout, String closeMessage) throws InterruptedException {
        Gate.close(gate);
        super.stop(timeout, closeMessage);
    }

    public static String event(String name, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("eventName", name);
        if (data != null) json.add("data", new Gson().toJsonTree(data));
        return json.toString();
    }

    private static String eventName(String message) {
        try {
            JsonObject json = JsonParser.parseString(message).getAsJsonObject();
            return json.has("eventName") ? json.get("eventName").getAsString() : "";
        } catch (RuntimeException notAnEvent) {
            return "";
        }
    }

    /** Opens an audition room of a hall (the HTTP side's createRoom / changeRoom). */
    public void openRoom(String code, String hall) {
        synchronized (lock) {
            rooms.computeIfAbsent(code, c -> new Room()).hall = hall;
        }
    }

    public void toMaster(String hall, String message) {
        synchronized (lock) {
            Hall h = halls.get(hall);
            if (h != null && h.master != null && h.master.isOpen()) h.master.send(message);
        }
    }

    public void toPads(String hall, String message) {
        synchronized (lock) {
            Hall h = halls.computeIfAbsent(hall, k -> new Hall());
            String name = eventName(message);
            // A new question opens the buzzer again.
            if (name.equals("quickAnswer") || name.equals("canStartRespond")) h.buzzed = false;
            for (WebSocket pad : h.pads.values()) if (pad.isOpen()) pad.send(message);
        }
    }

    /** Sends to the pad of one group of the hall. */
    public void toPad(String hall, int group, String message) {
        synchronized (lock) {
            Hall h = halls.get(hall);
            WebSocket pad = h == null ? null : h.pads.get(group);
            if (pad != null && pad.isOpen()) pad.send(message);
        }
    }

    /** The groups of a hall that have a pad connected. */
    public java.util.Set<Integer> pads(String hall) {
        synchronized (lock) {
            Hall h = halls.get(hall);
            return h == null ? java.util.Collections.emptySet() : new java.util.TreeSet<>(h.pads.keySet());
        }
    }

    public void toRoom(String code, String message) {
        synchronized (lock) {
            Room room = rooms.get(code);
            if (room == null) return;
            for (WebSocket player : room.sockets.values()) if (player.isOpen()) player.send(message);
        }
    }

    /** The hall of an open room, or null. */
    public String roomHall(String code) {
        synchronized (lock) {
            Room room = rooms.get(code);
            return room == null ? null : room.hall;
        }
    }

    /** The names of an open room's players. */
    public java.util.List<String> players(String code) {
        synchronized (lock) {
            Room room = rooms.get(code);
            return room == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(room.people.keySet());
        }
    }

    /** Sets a player's status (0 entered, 1 ready), or with -1 lets the player leave; tells the controller. */
    public void setStatus(String code, String name, int status) {
        synchronized (lock) {
            Room room = rooms.get(code);
            if (room == null || !room.people.containsKey(name)) return;
            if (status < 0) {
                room.people.remove(name);
                room.sockets.remove(name);
            } else {
                room.people.get(name).addProperty("status", status);
            }
            toMaster(room.hall, event("roomPeopleList", room.people.values()));
        }
    }

    public void toPlayer(String code, String name, String message) {
        synchronized (lock) {
            Room room = rooms.get(code);
            WebSocket player = room == null ? null : room.sockets.get(name);
            if (player != null && player.isOpen()) player.send(message);
        }
    }

    /** Closes a room after sending its players the message. */
    public void closeRoom(String code, String message) {
        synchronized (lock) {
            toRoom(code, message);
            rooms.remove(code);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        synchronized (lock) {
            String[] p = handshake.getResourceDescriptor().split("/");
            for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(p[i], StandardCharsets.UTF_8);
            if (p.length != 6 || !p[1].equals("ws")) {
                conn.close(CloseFrame.NORMAL);
            } else if (p[2].equals("robAnswer")) {
                joinHall(conn, p[3], Integer.parseInt(p[4]));
            } else if (p[2].equals("vyingGame")) {
                joinRoom(conn, p[3], p[4], p[5]);
            } else {
                conn.close(CloseFrame.NORMAL);
            }
        }
    }

    private void joinHall(WebSocket conn, String hall, int group) {
        Hall h = halls.computeIfAbsent(hall, k -> new Hall());
        if (group == 0) {
            if (h.master != null && h.master.isOpen()) h.master.send(event("main_pad_instead", null));
            h.master = conn;
            conn.send(event("onlineDevList", h.pads.keySet()));
        } else if (deleted(hall, group)) {
            conn.send("没有权限连接");
            conn.close(CloseFrame.NORMAL);
            return;
        } else if (h.pads.containsKey(group)) {
            conn.send("该组已有平板连接");
            conn.close(CloseFrame.NORMAL);
            return;
        } else {
            h.pads.put(group, conn);
            toMaster(hall, event("onlineDev", group));
        }
        conn.setAttachment(new Object[]{hall, group});
    }

    /** Whether the controller's last group upload (HTTP /group/name) marks the group deleted. */
    private boolean deleted(String hall, int group) {
        Object groups = state.get("groupNames:" + hall);
        if (!(groups instanceof JsonArray)) return false;
        for (JsonElement g : (JsonArray) groups) {
            JsonObject o = g.getAsJsonObject();
            if (o.get("groupId").getAsInt() == group) return o.has("isDel") && o.get("isDel").getAsInt() == 1;
        }
        return false;
    }

    private void joinRoom(WebSocket conn, String code, String name, String padId) {
        Room room = rooms.get(code);
        JsonObject person = room == null ? null : room.people.get(name);
        if (room == null) {
            conn.send("该房间不存在或已关闭");
            conn.close(CloseFrame.NORMAL);
            return;
        }
        if (person != null && !person.get("padId").getAsString().equals(padId)) {
            conn.send("该名称已被使用，请更换后重试");
            conn.close(CloseFrame.NORMAL);
            return;
        }
        if (person == null) {
            person = new JsonObject();
            person.addProperty("name", name);
            person.addProperty("status", 0);
            person.addProperty("padId", padId);
            room.people.put(name, person);
        }
        room.sockets.put(name, conn);
        toMaster(room.hall, event("roomPeopleList", room.people.values()));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (lock) {
            Object[] at = conn.getAttachment();
            if (at == null) return;
            Hall h = halls.get((String) at[0]);
            int group = (Integer) at[1];
            if (group == 0) {
                if (h.master == conn) h.master = null;
            } else if (h.pads.get(group) == conn) {
                h.pads.remove(group);
                toMaster((String) at[0], event("offlineDev", group));
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (lock) {
            Object[] at = conn.getAttachment();
            if (at == null) return; // audition players only send heartbeats
            String hall = (String) at[0];
            int group = (Integer) at[1];
            String name = eventName(message);
            System.out.println("stand-in hub " + hall + "/" + group + ": " + message);
            if (group == 0) {
                if (!name.equals("bandOrder")) toPads(hall, message);
            } else if (name.equals("click")) {
                Hall h = halls.get(hall);
                if (h.buzzed) return;
                h.buzzed = true;
                toMaster(hall, event("clickWinner", group));
                toPads(hall, event("clickWinner", group));
            } else {
                toMaster(hall, message);
            }
            GamesRoutes.heard(server, hall, message);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("stand-in hub error: " + ex);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /**
     * One port for the HTTP stand-in and the hubs: reads each connection's request head and hands
     * WebSocket upgrades to the hubs, everything else to the HTTP server.
     */
    static class Gate {
        static ServerSocket open(int port, int httpPort, int hubPort) throws IOException {
            ServerSocket gate = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (!gate.isClosed()) {
                    try {
                        Socket in = gate.accept();
                        new Thread(() -> route(in, httpPort, hubPort)).start();
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
            return gate;
        }

        private static void route(Socket in, int httpPort, int hubPort) {
            try {
                InputStream is = in.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                int c;
                while ((c = is.read()) != -1) {
                    head.write(c);
                    if (head.size() >= 4 && head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) break;
                }
                boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
                Socket out = new Socket("127.0.0.1", upgrade ? hubPort : httpPort);
                out.getOutputStream().write(head.toByteArray());
                pipe(in, out);
                pipe(out, in);
            } catch (IOException e) {
                close(in);
            }
        }

        private static void pipe(Socket from, Socket to) {
            Thread t = new Thread(() -> {
                try (InputStream is = from.getInputStream(); OutputStream os = to.getOutputStream()) {
                    is.transferTo(os);
                } catch (IOException ignored) {
                } finally {
                    close(from);
                    close(to);
                }
            });
            t.setDaemon(true);
            t.start();
        }

        private static void close(Closeable s) {
            try {
                if (s != null) s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
