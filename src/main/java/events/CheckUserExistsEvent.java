package events;

/**
 * Posted by UserCheckExistsOperation with the e-mail
 * asked for and whether an account exists for it.
 */
public class CheckUserExistsEvent {
    private final String email;
    private final boolean exists;

    public CheckUserExistsEvent(String email, boolean exists) {
        this.email = email;
        this.exists = exists;
    }

    public String getEmail() {
        return email;
    }

    public boolean isExists() {
        return exists;
    }
}
