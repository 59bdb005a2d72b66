package events;

/**
 * Posted by AppService.onStartCommand (true when a
 * valid account is stored) and by UserGetDetailsOperation / UserPutDetailsOperation (true when the
 * reply carried the user's details).
 */
public class UserDetailsEvent {
    private final boolean successful;

    public UserDetailsEvent(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public String toString() {
        return "UserDetailsEvent{successful=" + successful + "}";
    }
}
