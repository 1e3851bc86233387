package mvp.core.base.presenter;

/**
 * The main activity's presenter.
 */
public class MainPresenter extends BasePresenter {
}
