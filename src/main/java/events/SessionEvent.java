package events;

/**
 * Posted by UserSignUpOperation and
 * UserForgotPasswordOperation with the session id that the next step (code verification) needs.
 */
public class SessionEvent {
    private final String sessionId;

    public SessionEvent(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
