/*
 * Fragment whose back press always pops itself and reports the event as handled.
 */
package app.ui.base;

public abstract class BackHandlerFragment extends BaseFragment {

    @Override
    public boolean onBackPressed() {
        pop();
        return true;
    }
}
