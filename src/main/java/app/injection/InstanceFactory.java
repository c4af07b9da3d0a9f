/*
 * Singleton factory whose single instance is built by the holder class the first time getInstance
 * runs. Each get call returns a new Session.
 */
package app.injection;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory<Session> {
    private static final class SingletonHolder {
        private static final InstanceFactory INSTANCE = new InstanceFactory();
    }

    public static InstanceFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static Session createInstance() {
        return new Session();
    }

    @Override
    public Session get() {
        return createInstance();
    }
}
