/*
 * Runs screen navigation through static helpers that take a fragment manager, so nested screens
 * reuse them on their own managers. Each screen is tagged with its class name. A start hides the
 * current top and pushes a back-stack entry with that tag. Every commit or pop runs at once, so
 * topOf and find see the new fragment list as soon as a call returns. loadRootFragment must be
 * called first, because it records the container id that the instance methods use.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import mvp.core.base.presenter.BasePresenter;

/**
 * Hosts the app's screens in one container. A started screen is added over the current one,
 * which is hidden and comes back on pop; a replaced screen takes the place of the container's
 * screens. Back presses go to the top screen first.
 */
public class BaseActivity extends AppCompatActivity {
    public BasePresenter presenter;
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate, and it stays null unless createPresenter
        // is overridden.
        presenter = createPresenter();
    }

    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        Fragment top = topOf(getSupportFragmentManager());
        // The top screen's chain gets the first chance at the press. Only if nothing in it handles
        // the press is a nested back stack popped.
        if (top instanceof BaseFragmentParent && ((BaseFragmentParent) top).dispatchBackPressed()) return;
        if (top != null && top.getChildFragmentManager().getBackStackEntryCount() > 0) {
            pop(top.getChildFragmentManager());
            return;
        }
        // Not handled: pops the back stack, or finishes the activity when it is empty.
        super.onBackPressed();
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        // Until this call containerId is 0, so start, startWithPop and replaceFragment depend on
        // it.
        this.containerId = containerId;
        replace(getSupportFragmentManager(), containerId, fragment, false);
    }

    public void start(Fragment fragment) {
        start(getSupportFragmentManager(), containerId, fragment);
    }

    public void startWithPop(Fragment fragment) {
        startWithPop(getSupportFragmentManager(), containerId, fragment);
    }

    /**
     * The pop and start run one after the other, and each runs at once, so the start hides
     * whatever popTo left on top.
     */
    public void startWithPopTo(Fragment fragment, Class<?> target, boolean includeTarget) {
        popTo(getSupportFragmentManager(), target, includeTarget);
        start(fragment);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        replace(getSupportFragmentManager(), containerId, fragment, addToBackStack);
    }

    public void pop() {
        pop(getSupportFragmentManager());
    }

    public <T extends Fragment> T findFragment(Class<T> type) {
        // find matches the exact class, so a found fragment always casts, and a null result passes
        // through the cast.
        return type.cast(find(getSupportFragmentManager(), type));
    }

    public BaseScreen getTopFragment() {
        // topOf returns only BaseScreen instances or null, so this cast always holds.
        return (BaseScreen) topOf(getSupportFragmentManager());
    }

    /** The last added screen of a fragment manager, or null. */
    static Fragment topOf(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // Scans from the end of getFragments so the most recently added screen wins. Hidden
            // screens are not skipped.
            if (fragments.get(i) instanceof BaseScreen) return fragments.get(i);
        }
        return null;
    }

    /** The last added screen of exactly this class, or null. */
    static Fragment find(FragmentManager fm, Class<?> type) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // A subclass of type does not match.
            if (fragments.get(i).getClass() == type) return fragments.get(i);
        }
        return null;
    }

    static void start(FragmentManager fm, int containerId, Fragment fragment) {
        // Screens of the same class share a tag, and a pop by name goes to the newest matching
        // entry.
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment top = topOf(fm);
        if (top != null) ft.hide(top);
        // The hide and the add share one back-stack entry, so popping it removes the new screen
        // and shows the old top again.
        commit(fm, ft.add(containerId, fragment, tag).addToBackStack(tag));
    }

    static void startWithPop(FragmentManager fm, int containerId, Fragment fragment) {
        // With an empty back stack there is nothing to pop. The container's screens are then
        // replaced, which keeps the stack empty.
        if (fm.getBackStackEntryCount() == 0) {
            replace(fm, containerId, fragment, false);
            return;
        }
        pop(fm);
        start(fm, containerId, fragment);
    }

    static void replace(FragmentManager fm, int containerId, Fragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getName();
        // replace removes every fragment in the container before adding this one.
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        commit(fm, ft);
    }

    static void pop(FragmentManager fm) {
        fm.popBackStack();
        execute(fm);
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        String tag = target.getName();
        // Returns with nothing popped when no fragment of the target class exists in this manager.
        if (find(fm, target) == null) return;
        boolean started = false;
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            // Only entries pushed by start, or by replace with addToBackStack, carry a class-name
            // tag. A root loaded by loadRootFragment never appears here.
            started |= tag.equals(fm.getBackStackEntryAt(i).getName());
        }
        if (started) {
            // A flag of 0 keeps the target's own entry, so the target becomes top; INCLUSIVE also
            // removes the target.
            fm.popBackStack(tag, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } else if (fm.getBackStackEntryCount() > 0) {
            // The target is the root screen: everything started over it goes.
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        execute(fm);
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        // A commit made after state is saved is still allowed, but it may be lost if the activity
        // is later restored.
        ft.commitAllowingStateLoss();
        execute(fm);
    }

    /** Runs the pending transactions now, so the top screen is current after each call. */
    private static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called while the manager is executing: it runs the new transaction before it returns.
        }
    }
}
