package zjdf.galrevo.mvp;

/**
 * Loads the state of the main page (user status, reminders).
 */
public interface HomeDataPresenter {
    void loadMainPage();

    void detach();
}
