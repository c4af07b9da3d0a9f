package app.injection;

/**
 * A session that the injection factories make.
 */
public final class Session {
}
