/*
 * Checks that a new connection starts open and that closing the closer it hands out marks that
 * same connection ended.
 */
package app.connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectionCloserTest {
    @Test
    public void closerEndsItsHostsConnection() {
        Connection connection = new Connection();
        assertFalse(connection.isEnded());
        connection.getCloser().close();
        assertTrue(connection.isEnded());
    }
}
