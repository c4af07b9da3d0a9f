/*
 * Ends the connection that Connection.getConnection returns for the host given at construction;
 * this is the Closer's close action.
 */
package app.connection;

import common.Closer;

public final class ConnectionCloser extends Closer {
    final Connection host;

    ConnectionCloser(Connection pHost) {
        host = pHost;
    }

    @Override
    public void close() {
        Connection.getConnection(host).endConnection();
    }
}
