package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseFragmentParent {
        boolean handlesBack;
        int shown, hidden;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(getContext());
        }

        @Override
        public boolean onBackPressed() {
            return handlesBack;
        }

        @Override
        public void onShow() {
            shown++;
        }

        @Override
        public void onInvisible() {
            hidden++;
        }
    }

    public static class A extends Screen {}
    public static class B extends Screen {}
    public static class C extends Screen {}

    private BaseActivity activity;
    private final A root = new A();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(7);
        activity.setContentView(container);
        activity.loadRootFragment(7, root);
    }

    @Test
    public void startAddsOverTheTopAndPopShowsItAgain() {
        activity.start(new B());
        assertTrue(activity.getTopFragment() instanceof B);
        assertTrue(root.isAdded() && root.isHidden());
        assertEquals(1, root.hidden);
        activity.pop();
        assertSame(root, activity.getTopFragment());
        assertEquals(2, root.shown);
    }

    @Test
    public void replaceTakesThePlaceOfTheContainersScreens() {
        activity.start(new B());
        activity.replaceFragment(new C(), false);
        assertTrue(activity.getTopFragment() instanceof C);
        assertNull(activity.findFragment(A.class));
        assertNull(activity.findFragment(B.class));
    }

    @Test
    public void popToAClassKeepsOrDropsIt() {
        activity.start(new B());
        activity.start(new C());
        activity.popTo(B.class, false);
        assertTrue(activity.getTopFragment() instanceof B);
        activity.start(new C());
        activity.popTo(B.class, true);
        assertSame(root, activity.getTopFragment());
        activity.start(new B());
        ((Screen) activity.getTopFragment()).startWithPopTo(new C(), A.class, false);
        assertTrue(activity.getTopFragment() instanceof C);
        activity.pop();
        assertSame(root, activity.getTopFragment());
    }

    @Test
    public void backPressGoesToTheTopScreenFirst() {
        B top = new B();
        activity.start(top);
        top.handlesBack = true;
        activity.onBackPressed();
        assertSame(top, activity.getTopFragment());
        top.handlesBack = false;
        activity.onBackPressed();
        assertSame(root, activity.getTopFragment());
    }
}
