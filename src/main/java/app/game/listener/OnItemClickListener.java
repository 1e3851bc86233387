/*
 * A single callback that receives an item's position and its string code together.
 */
package app.game.listener;

/**
 * A tap on a child item: its position inside its group and its code.
 */
public interface OnItemClickListener {
    void onItemClick(int position, String code);
}
