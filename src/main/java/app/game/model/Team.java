package app.game.model;

import java.util.List;

/**
 * Named group of players; the list reference is stored and returned as given.
 */
public class Team {

    /**
     * Null until setPlayers is called.
     */
    public List<Player> players;
    public String name;

    public List<Player> getPlayers() {
        return this.players;
    }

    public String getName() {
        return this.name;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public void setName(String name) {
        this.name = name;
    }
}
