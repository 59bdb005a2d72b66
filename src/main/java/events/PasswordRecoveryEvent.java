package events;

/**
 * Posted by UserRecoveryPasswordOperation; complete is
 * true when the server reported the password reset complete.
 */
public class PasswordRecoveryEvent {
    private final boolean complete;

    public PasswordRecoveryEvent(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
