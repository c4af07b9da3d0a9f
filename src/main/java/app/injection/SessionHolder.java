/*
 * Wraps one Session fixed at construction; getSession returns that same object every time.
 */
package app.injection;

/**
 * Holds the Session it was made with.
 */
public final class SessionHolder {
    private final Session session;

    public SessionHolder(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
