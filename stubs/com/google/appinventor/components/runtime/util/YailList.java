/* Stand-in for the component framework's YailList, a blocks list; here only a field's type. */
package com.google.appinventor.components.runtime.util;

/**
 * Empty here; App Inventor's YailList is a Pair list.
 */
public class YailList {
}
