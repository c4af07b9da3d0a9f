/*
 * Keeps one flag saying whether the connection has ended; endConnection sets it and nothing here
 * clears it. Each getCloser call returns the same closer, built with this connection.
 */
package app.connection;

/**
 * A host's connection. It hands out its ConnectionCloser, which ends it.
 */
public final class Connection {
    private final ConnectionCloser closer = new ConnectionCloser(this);
    private boolean ended;

    /**
     * The live connection of host: the host itself, as each host holds one connection.
     */
    public static Connection getConnection(Connection host) {
        return host;
    }

    public ConnectionCloser getCloser() {
        return closer;
    }

    public void endConnection() {
        ended = true;
    }

    public boolean isEnded() {
        return ended;
    }
}
