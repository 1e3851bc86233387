/*
 * Shown while a round is prepared. "Prepare" sends a ready event with this tablet's group over the
 * shared socket and closes the screen, and "Cancel" only closes it. eventListener is registered in
 * initView and removed in onDestroyView, and a round-over event also pops the screen.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;

import butterknife.OnClick;

import com.gartaro.redgame.R;
import app.ui.base.BaseFragment;
import app.game.listener.GameEventListener;
import app.game.session.SocketManager;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

public class UserPrepareFragment extends BaseFragment {

    public GameEventListener eventListener = new GameEventListener() {

        @Override
        public void onRoundOver() {
            super.onRoundOver();
            hostActivity.runOnUiThread(() -> onRefreshRequested());
        }

        // pop() runs from the posted UI-thread task, so the fragment is removed on the main
        // thread.
        private void onRefreshRequested() {
            pop();
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SocketManager.getInstance().removeListener(eventListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_prepare;
    }

    @Override
    public void initView() {
        SocketManager.getInstance().addListener(eventListener);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_prepare})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_prepare) {
            // 发送本组准备就绪事件
            JsonObject jsonBuilder = new JsonObject();
            jsonBuilder.addProperty("eventName", "ready");
            JsonObject data = new JsonObject();
            // Defaults to -1 when no index is stored, unlike the default of 1 used by the other
            // user screens.
            data.addProperty("groupIndex", MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", -1));
            data.addProperty("groupName", MMKV.defaultMMKV().getString("KEY_PAD_GROUP", ""));
            jsonBuilder.add("data", data);
            SocketManager.getInstance().send(jsonBuilder.toString());
        } else if (id != R.id.btn_cancel) {
            return;
        }
        pop();
    }

}
