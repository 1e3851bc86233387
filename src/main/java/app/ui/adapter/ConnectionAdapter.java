/*
 * Binds strings into single-text rows, drawing a row in full white only while the connected flag
 * is set and its text contains "已连接"; every other row gets the dimmer color.
 */
package app.ui.adapter;

import com.gartaro.redgame.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ConnectionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public boolean connected = false;

    public ConnectionAdapter(List<String> list) {
        super(R.layout.item_connected_info, list);
    }

    @Override
    public void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.title_text, s);
        if (connected && s.contains("已连接")) {
            holder.setTextColorRes(R.id.title_text, R.color.white_ffffffff);
        } else {
            holder.setTextColorRes(R.id.title_text, R.color.white_60ffffff);
        }
    }

    /**
     * Only stores the flag, so rows already on screen keep their color until they are bound again.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
