package app.game.listener;

/**
 * A tap on a child item: the group's position and the child's code.
 */
public interface OnItemClickListener {
    void onItemClick(int groupPosition, String childCode);
}
