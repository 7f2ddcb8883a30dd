/* Stand-in for the component framework's ReplForm: the form that the live-testing companion runs. */
package com.google.appinventor.components.runtime;

public abstract class ReplForm extends Form {
}
