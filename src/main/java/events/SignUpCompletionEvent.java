package events;

/**
 * Written for the build (no first-commit file): posted by UserVerificationOperation and
 * UserSignUpCompletionOperation when the sign-up has finished; success is the reply's status,
 * completed is true once the server reported the sign-up complete.
 */
public class SignUpCompletionEvent {
    private final boolean success;
    private final boolean completed;

    public SignUpCompletionEvent(boolean success, boolean completed) {
        this.success = success;
        this.completed = completed;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCompleted() {
        return completed;
    }
}
