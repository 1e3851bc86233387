/*
 * Back presses are always consumed. While a game is in progress they open a confirmation dialog
 * asking whether to end the game and exit, and confirming pops the fragment.
 */
package app.ui.base;

import android.view.View;

import app.dialog.ConfirmDialog;
import app.game.session.ScriptProgress;

public abstract class BaseExitFragment extends MainBaseFragment {

    @Override
    public boolean onBackPressed() {
        showExitConfirm();
        return true;
    }

    private void onExitConfirmed(View v) {
        pop();
    }

    public void showExitConfirm() {
        // No game in progress: leave without asking
        if(ScriptProgress.getInstance().getIndex() == -1) {
            pop();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("是否立即结束游戏并退出?", "取消", "确定", (v) -> {
            onExitConfirmed(v);
        }, null);
        dialog.show();
    }
}
