package hilt;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application that owns the singleton component: activities, services, fragments and receivers
 * reach the component through it.
 */
public interface ComponentOwner extends GeneratedComponentManager<Object> {
}
