package events;

/**
 * Posted by UserVerificationOperation and
 * UserSignUpCompletionOperation when the sign-up has finished; success is the reply's status.
 */
public class SignUpCompletionEvent {
    private final boolean success;

    public SignUpCompletionEvent(boolean success, boolean completed) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
