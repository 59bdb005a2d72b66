package events;

/**
 * Written for the build (no first-commit file): posted by UserRecoveryPasswordOperation; complete is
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
