package ui.base;

import androidx.fragment.app.Fragment;

import app.bluetooth.ConnectionEvent;
import app.callbacks.MessageSender;
import app.logging.MainThreadLogger;

/**
 * Base of the dashboard's pages: registers the page on the event bus while it is started and
 * passes the connection events that the dashboard sends it on to the page.
 */
public abstract class BaseFragment extends Fragment implements MessageSender {

    @Override
    public void onStart() {
        super.onStart();
        MainThreadLogger.getInstance().logMessage(this);
    }

    @Override
    public void onStop() {
        MainThreadLogger.getInstance().logInfo(this);
        super.onStop();
    }

    /**
     * True while the page is attached and has its view.
     */
    public boolean isActive() {
        return isAdded() && getView() != null;
    }

    @Override
    public void send(ConnectionEvent... events) {
        onConnectionStateChanged(events);
        onConnectionEvent(events);
        onConnectionEvents(events);
    }

    public void onConnectionStateChanged(ConnectionEvent... events) {
    }

    public void onConnectionEvent(ConnectionEvent... events) {
    }

    public void onConnectionEvents(ConnectionEvent... events) {
    }
}
