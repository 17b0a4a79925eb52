package di;

import app.notepad.observers.SingletonComponentImpl;

/**
 * The component of one service, made by its ServiceComponentManager.
 */
public final class ServiceComponentImpl {
    public final SingletonComponentImpl singletonComponent;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
