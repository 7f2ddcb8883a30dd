/* Stand-in for the component framework's Component: what a form holds. */
package com.google.appinventor.components.runtime;

public interface Component {
    /** The form that this component's events go to. */
    HandlesEventDispatching getDispatchDelegate();
}
