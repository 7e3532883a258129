package mvp;

/**
 * A view an MVP presenter is attached to.
 */
public interface BaseView {
}
