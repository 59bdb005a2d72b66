package app.callbacks;

/**
 * Screen contract of the editing screens (settings and technician
 * editors).
 * On these screens the toolbar's right icon (the checkmark, pause()) saves: BaseActivity.pause()
 * runs saveChanges(), which shows the progress spinner through showProgressDialog(); the screen
 * overrides one of the two (calling super first) and writes its values.
 */
public interface ActivityCallbacks {
}
