/*
 * Holds the current room code and the room's people list in a process-wide singleton shared by its
 * callers.
 */
package app.game.session;

import com.gartaro.entity.gson.RoomPeopleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间状态管理类，提供对房间信息的管理和控制功能
 */
public class RoomState {

    private String roomCode = "";
    private List<RoomPeopleInfo> people;

    private static class RoomStateInstanceHolder {
        private static final RoomState instance = new RoomState();

        public static RoomState getInstance() {
            return instance;
        }
    }

    public static RoomState getInstance() {
        return RoomStateInstanceHolder.getInstance();
    }

    public String getRoomCode() {
        return roomCode;
    }

    /**
     * Never null: with no list set, a new empty list comes back each time, so adding to it stores
     * nothing. Otherwise the stored list itself is returned.
     */
    public List<RoomPeopleInfo> getPeople() {
        return people == null ? new ArrayList<>() : people;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setPeople(List<RoomPeopleInfo> people) {
        this.people = people;
    }

    /**
     * Empties, in place, the list object given to setPeople, so every holder of that list sees it
     * emptied. The room code is kept.
     */
    public void clearPeople() {
        if (people != null) {
            people.clear();
        }
    }

}
