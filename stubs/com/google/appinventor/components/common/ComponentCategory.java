/* Stand-in for the component framework's ComponentCategory. */
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
