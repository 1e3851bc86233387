/*
 * Gives every screen the activity's navigation helpers, applied to its parent fragment manager.
 * The screen's own id serves as the container, so new screens land beside it, while child screens
 * go through its child manager. The shown flag tracks visibility and is pushed down to resumed,
 * visible children, so onShow and onInvisible fire once per real change across resume, pause and
 * hide events. Back presses travel to the deepest top child before each level's own onBackPressed
 * runs.
 */
package base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * A screen of the base activity. Its navigation works in the container it sits in; child screens
 * are loaded with {@link #loadRootFragment}. onShow/onInvisible run each time the screen comes into
 * or leaves sight (resume/pause, shown/hidden, its parent screen shown/hidden).
 */
public class BaseFragmentParent extends Fragment implements BaseScreen {
    public BaseActivity hostActivity;
    private boolean shown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host makes this cast throw.
        hostActivity = (BaseActivity) context;
    }

    /** Back press handed down from the activity; true when the screen handled it. */
    public boolean onBackPressed() {
        return false;
    }

    public void onShow() {
    }

    public void onInvisible() {
    }

    boolean dispatchBackPressed() {
        Fragment child = BaseActivity.topOf(getChildFragmentManager());
        // The child is asked first. If a parent has a child screen on top, the child's chain runs,
        // and the parent's onBackPressed is reached only when it returns false.
        if (child instanceof BaseFragmentParent && ((BaseFragmentParent) child).dispatchBackPressed()) return true;
        return onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment parent = getParentFragment();
        // A child whose parent screen is not shown stays invisible on resume; the parent's
        // dispatchShown reaches it later.
        if (!isHidden() && !(parent instanceof BaseFragmentParent && !((BaseFragmentParent) parent).shown)) {
            dispatchShown(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause always reports invisible, and the shown check makes this a no-op when the screen
        // was already hidden.
        dispatchShown(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide changes while not resumed are ignored, because onResume reports the state then.
        if (isResumed()) dispatchShown(!hidden);
    }

    private void dispatchShown(boolean show) {
        // This guard keeps onShow and onInvisible from firing twice in a row for the same state.
        if (shown == show) return;
        shown = show;
        if (show) onShow(); else onInvisible();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // Hidden or paused children are skipped; they report for themselves on unhide or
            // resume.
            if (child instanceof BaseFragmentParent && !child.isHidden() && child.isResumed()) {
                ((BaseFragmentParent) child).dispatchShown(show);
            }
        }
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        BaseActivity.replace(getChildFragmentManager(), containerId, fragment, false);
    }

    public void start(Fragment fragment) {
        // getId() is the container this screen sits in, so the new screen goes into the same
        // container and this one is hidden.
        BaseActivity.start(getParentFragmentManager(), getId(), fragment);
    }

    /** launchMode 1 (single top): nothing starts when the top screen is of the same class. */
    public void start(Fragment fragment, int launchMode) {
        Fragment top = BaseActivity.topOf(getParentFragmentManager());
        // Any other launch mode always starts.
        if (launchMode == 1 && top != null && top.getClass() == fragment.getClass()) return;
        start(fragment);
    }

    public void startWithPop(Fragment fragment) {
        BaseActivity.startWithPop(getParentFragmentManager(), getId(), fragment);
    }

    public void startWithPopTo(Fragment fragment, Class<?> target, boolean includeTarget) {
        // The id and the manager are captured before popTo, because popping can remove this
        // screen, and getParentFragmentManager throws once it is detached.
        int containerId = getId();
        FragmentManager fm = getParentFragmentManager();
        BaseActivity.popTo(fm, target, includeTarget);
        BaseActivity.start(fm, containerId, fragment);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        BaseActivity.replace(getParentFragmentManager(), getId(), fragment, addToBackStack);
    }

    public void pop() {
        BaseActivity.pop(getParentFragmentManager());
    }

    public <T extends Fragment> T findFragment(Class<T> type) {
        return type.cast(BaseActivity.find(getParentFragmentManager(), type));
    }

    public BaseScreen getTopFragment() {
        return (BaseScreen) BaseActivity.topOf(getParentFragmentManager());
    }

    public BaseScreen getTopChildFragment() {
        return (BaseScreen) BaseActivity.topOf(getChildFragmentManager());
    }

    /** The screen below this one, or null. */
    public BaseScreen getPreFragment() {
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        // Starts just below this screen's index. If this screen is not in the list, indexOf gives
        // -1 and the loop does not run.
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseScreen) return (BaseScreen) fragments.get(i);
        }
        return null;
    }
}
