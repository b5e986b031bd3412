package views;

/**
 * Base for the presenter sides of the contracts in views.edit, which all inherit detach: it drops
 * the view and cancels the presenter's requests.
 */
public interface DetachablePresenter {
    void detach();
}
