package views;

/**
 * Base for the view contracts in views.edit, which all inherit dismissLoading.
 */
public interface BaseView {
    void dismissLoading();
}
