/*
 * Keeps the host MainActivity's help layout in step with the screen: it is shown whenever this
 * fragment is shown, and hidden when this view is destroyed while MainPageFragment is on top.
 * hostActivity must be a MainActivity.
 */
package app.ui.base;

import com.gartaro.redgame.ui.MainActivity;

import app.core.ui.launch.main.MainPageFragment;
import base.BaseScreen;

public abstract class MainBaseFragment extends BaseFragment{
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseScreen currentScreen = hostActivity.getTopFragment();
        if(currentScreen != null && (currentScreen instanceof MainPageFragment)) {
            ((MainActivity)hostActivity).hideHelpLayout();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        ((MainActivity)hostActivity).showHelpLayout();
    }
}
