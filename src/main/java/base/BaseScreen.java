package base;

/**
 * A screen (fragment) that the base activity navigates between.
 */
public interface BaseScreen {
}
