/*
 * Launches the app the way a launcher would: it asks the package manager for the package's launch
 * intent and builds the activity class that the intent names. It then prints the title and whether
 * the action bar shows, three form-environment entries, the URL the web viewer loaded and the
 * spinner state. Nothing is asserted; the output is for reading.
 */
package io.zaldatec.consoleheretohelp.Forex_Manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts Forex_Manager as the phone's launcher does, with Robolectric as the device, and prints
 * the screen that opens. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("io.zaldatec.consoleheretohelp.Forex_Manager");
        System.out.println("launcher intent: " + intent);
        // getLaunchIntentForPackage gives null when no launcher activity is declared, which makes
        // this line throw; the cast fails if the intent names an activity other than crypto.
        crypto screen = (crypto) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("title: " + screen.getTitle() + ", action bar showing: " + screen.getActionBar().isShowing());
        for (String name : new String[] {"crypto", "Swipe_Refresh_Layout1", "Web_Viewer1"}) {
            // The one-argument lookup gives false for an unbound name, so a missing entry prints
            // as false.
            System.out.println("form environment: " + name + " = " + screen.lookupInFormEnvironment(misc.string$To$Symbol(name)));
        }
        System.out.println("Web_Viewer1 loaded: " + shadowOf((WebView) screen.Web_Viewer1.getView()).getLastLoadedUrl());
        System.out.println("spinner showing: " + screen.Swipe_Refresh_Layout1.Refreshing());
    }
}
