/* Stand-in for the component framework's PropertyCategory. */
package com.google.appinventor.components.annotations;

public enum PropertyCategory {
    BEHAVIOR
}
