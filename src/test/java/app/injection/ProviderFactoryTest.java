/*
 * Checks that each get from the factory returns a new holder around a new, non-null session, so
 * two calls share neither holder nor session.
 */
package app.injection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class ProviderFactoryTest {
    @Test
    public void eachGetWrapsANewSession() {
        ProviderFactory factory = ProviderFactory.create(InstanceFactory.getInstance());
        SessionHolder first = factory.get();
        SessionHolder second = factory.get();
        assertNotNull(first.getSession());
        assertNotSame(first, second);
        assertNotSame(first.getSession(), second.getSession());
    }
}
