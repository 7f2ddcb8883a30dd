/* Stand-in for the component framework's HandlesEventDispatching: a form that runs the handlers of its components' events. */
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
    /** Runs the handler bound to componentName's eventName; false when it does not handle it. */
    boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

    /** Runs the handler that the form has for eventName of every component of this one's type. */
    void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args);
}
