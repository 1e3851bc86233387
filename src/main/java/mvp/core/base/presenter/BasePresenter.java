package mvp.core.base.presenter;

/**
 * The presenter an activity creates for itself in {@code createPresenter()}.
 */
public class BasePresenter {
}
