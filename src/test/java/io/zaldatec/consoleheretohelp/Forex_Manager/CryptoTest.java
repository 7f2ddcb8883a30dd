/*
 * Checks the crypto screen, in which Swipe_Refresh_Layout1 wraps Web_Viewer1, under Robolectric.
 * Each test opens the activity, then reaches its blocks through the form environment. bind
 * installs a recording Handler under an event's full name, so dispatch through EventDispatcher
 * lands in it, and setting failure makes that handler throw to exercise the error paths.
 * CryptoFrame's match and apply methods are called directly to check which arguments the dispatch
 * and exception procedures accept. The outputs read back are the spinner's Refreshing flag, the
 * WebView shadow's load and reload records and the latest alert dialog.
 */
package io.zaldatec.consoleheretohelp.Forex_Manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import kawa.lib.misc;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    private crypto screen;
    private WebView web;

    /** A handler that keeps the arguments of each call, or throws what it is given. */
    private static class Handler extends Procedure {
        /**
         * The argument array of each call in order, kept even when the call then throws.
         */
        final List<Object[]> calls = new ArrayList<>();
        RuntimeException failure;

        @Override
        public Object applyN(Object[] args) {
            calls.add(args);
            // failure is checked after recording, so a failing call is still counted.
            if (failure != null) {
                throw failure;
            }
            return null;
        }
    }

    @Before
    public void open() {
        screen = Robolectric.buildActivity(crypto.class).setup().get();
        // This WebView's Robolectric shadow records the URLs loaded and the reloads.
        web = (WebView) screen.Web_Viewer1.getView();
    }

    private static SimpleSymbol symbol(String name) {
        // string$To$Symbol interns, so the same name always gives the same symbol; the assertSame
        // checks on symbols depend on this.
        return misc.string$To$Symbol(name);
    }

    private Handler bind(String name) {
        Handler handler = new Handler();
        // Binding a name replaces whatever the screen had under it, which is also how a component
        // such as Web_Viewer1 can be swapped for a plain string.
        screen.addToFormEnvironment(symbol(name), handler);
        return handler;
    }

    private static ShadowAlertDialog alert() {
        // getLatestAlertDialog gives null when no dialog was shown, so alert() is called only
        // where a dialog should be open.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openingBuildsTheScreenFromItsQueues() {
        View layout = screen.Swipe_Refresh_Layout1.getView();
        // The layout sits in the form's column, which sits in android.R.id.content, hence the two
        // getParent calls.
        assertSame(screen.findViewById(android.R.id.content), layout.getParent().getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
        assertSame(layout, web.getParent());
        assertEquals("https://www.cryptocraft.com/", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getDisplayZoomControls());
        assertEquals("crypto", screen.getTitle());
        assertFalse(screen.getActionBar().isShowing());
        assertEquals(0xFF03A9F4, screen.getWindow().getStatusBarColor());
        assertEquals("Forex_Manager", screen.AppName());
        assertEquals("Fixed", screen.Sizing());
        // The null-value symbol is bound with null as its value; isBound is what tells this apart
        // from an unbound name.
        assertTrue(screen.global$Mnvar$Mnenvironment.isBound(symbol("*the-null-value*")));
        assertNull(screen.global$Mnvar$Mnenvironment.get(symbol("*the-null-value*")));
    }

    @Test
    public void pullReloadsThePage() {
        // pull runs the OnRefresh handler, which turns refreshing on and reloads the WebView
        // exactly once.
        screen.Swipe_Refresh_Layout1.pull();
        assertTrue(screen.Swipe_Refresh_Layout1.Refreshing());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void pageLoadedTurnsRefreshingOff() {
        screen.Swipe_Refresh_Layout1.pull();
        // Firing the client's onPageFinished by hand becomes PageLoaded, whose handler turns
        // refreshing off.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.cryptocraft.com/");
        assertFalse(screen.Swipe_Refresh_Layout1.Refreshing());
    }

    @Test
    public void backIsHandledByClosingTheScreen() {
        // The generic handler's second argument is notAlreadyHandled; FALSE means the screen's own
        // BackPressed handler took the key. The down and up pair is what makes the activity treat
        // it as a back press.
        Handler any = bind("any$crypto$BackPressed");
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertSame(Boolean.FALSE, any.calls.get(0)[1]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailingHandlerEndsInTheRuntimeErrorAlert() {
        // With Web_Viewer1 bound to a string, the OnRefresh handler's reload fails, and the error
        // ends in a Runtime Error alert whose message mentions Reload.
        screen.addToFormEnvironment(symbol("Web_Viewer1"), "no viewer");
        screen.Swipe_Refresh_Layout1.pull();
        assertEquals("Runtime Error", alert().getTitle());
        assertTrue(alert().getMessage().toString().contains("Reload"));
        Button end = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("End Application", end.getText());
        end.performClick();
        // The neutral button's work is posted, so the main looper runs before the screen is
        // checked as finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionErrorsGoToPermissionDeniedExceptForTheFormsPermissionNeeded() {
        // A PermissionException thrown by an event handler is routed to PermissionDenied with the
        // component, the event name and the permission, and no alert is shown.
        bind("Swipe_Refresh_Layout1$OnRefresh").failure = new PermissionException("android.permission.INTERNET");
        Handler denied = bind("crypto$PermissionDenied");
        EventDispatcher.registerEventForDelegation(screen, "crypto", "PermissionDenied");
        screen.Swipe_Refresh_Layout1.pull();
        assertArrayEquals(new Object[] {screen.Swipe_Refresh_Layout1, "OnRefresh", "android.permission.INTERNET"}, denied.calls.get(0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A PermissionException from the PermissionNeeded handler is not sent to PermissionDenied,
        // whose count stays 1; it ends in an alert naming the permission.
        bind("crypto$PermissionNeeded").failure = new PermissionException("android.permission.CAMERA");
        EventDispatcher.registerEventForDelegation(screen, "crypto", "PermissionNeeded");
        EventDispatcher.dispatchEvent(screen, "PermissionNeeded");
        assertEquals(1, denied.calls.size());
        assertTrue(alert().getMessage().toString().contains("android.permission.CAMERA"));
    }

    @Test
    public void processExceptionTitlesABlocksErrorWithItsType() throws Throwable {
        CryptoFrame frame = new CryptoFrame();
        frame.form = screen;
        CallContext context = CallContext.getInstance();
        // match1 returns 0 when the procedure accepts the argument and stores it in context.value1
        // for apply1; the alert then takes its title from the error's type and its message from
        // the error text.
        assertEquals(0, frame.match1(screen.process$Mnexception, new YailRuntimeError("Select list item: index too large", "Invalid Value"), context));
        frame.apply1(screen.process$Mnexception, context.value1);
        assertEquals("Invalid Value", alert().getTitle());
        assertEquals("Select list item: index too large", alert().getMessage());
    }

    @Test
    public void eventsUnderUnboundNamesAreRefusedAndUnregistered() {
        EventDispatcher.registerEventForDelegation(screen, "Ghost", "Custom");
        // With Ghost unbound the event is refused. The test expects that refusal to drop Ghost's
        // registration, so binding Ghost and a handler later still gets a refusal and the handler
        // never runs.
        assertFalse(EventDispatcher.dispatchEvent(screen.Web_Viewer1, "Custom"));
        screen.addToFormEnvironment(symbol("Ghost"), screen.Web_Viewer1);
        Handler handler = bind("Ghost$Custom");
        assertFalse(EventDispatcher.dispatchEvent(screen.Web_Viewer1, "Custom"));
        assertTrue(handler.calls.isEmpty());
    }

    @Test
    public void eventsFromAnotherObjectAreRefusedAndGenericHandlersSeeThem() {
        Handler any = bind("any$WebViewer$PageLoaded");
        WebViewer other = new WebViewer(screen);
        screen.Swipe_Refresh_Layout1.Refreshing(true);
        // A PageLoaded from another WebViewer is refused by Web_Viewer1's handler, so refreshing
        // stays on, but the generic handler still gets it with notAlreadyHandled TRUE.
        other.PageLoaded();
        assertTrue(screen.Swipe_Refresh_Layout1.Refreshing());
        assertArrayEquals(new Object[] {other, Boolean.TRUE}, any.calls.get(0));
        screen.Web_Viewer1.PageLoaded();
        assertFalse(screen.Swipe_Refresh_Layout1.Refreshing());
        assertArrayEquals(new Object[] {screen.Web_Viewer1, Boolean.FALSE}, any.calls.get(1));
    }

    @Test
    public void theDispatchProceduresMatchTheArgumentsThatTheyApply() throws Throwable {
        CryptoFrame frame = new CryptoFrame();
        frame.form = screen;
        CallContext context = CallContext.getInstance();
        Handler handler = bind("Web_Viewer1$PageLoaded");
        Handler any = bind("any$WebViewer$PageLoaded");
        Object[] args = new Object[0];
        // match4 returns 0 on acceptance and stores the four arguments in context.value1 to
        // value4. apply4 then runs the procedure: dispatchEvent returns TRUE after running the
        // named handler once, and dispatchGenericEvent hands the component and the flag to the
        // generic handler.
        assertEquals(0, frame.match4(screen.dispatchEvent, screen.Web_Viewer1, "Web_Viewer1", "PageLoaded", args, context));
        assertSame(Boolean.TRUE, frame.apply4(screen.dispatchEvent, context.value1, context.value2, context.value3, context.value4));
        assertEquals(1, handler.calls.size());
        assertEquals(0, frame.match4(screen.dispatchGenericEvent, screen.Web_Viewer1, "PageLoaded", Boolean.TRUE, args, context));
        frame.apply4(screen.dispatchGenericEvent, context.value1, context.value2, context.value3, context.value4);
        assertArrayEquals(new Object[] {screen.Web_Viewer1, Boolean.TRUE}, any.calls.get(0));
    }

    @Test
    public void symbolAppendJoinsSymbolsAndRefusesOthers() {
        // Symbols a and b join into the interned symbol ab; a string among the arguments raises
        // WrongType naming symbol->string.
        assertSame(symbol("ab"), crypto.symbolAppend(new Object[] {symbol("a"), symbol("b")}));
        WrongType wrong = assertThrows(WrongType.class, () -> crypto.symbolAppend(new Object[] {symbol("a"), "b"}));
        assertTrue(wrong.getMessage().contains("symbol->string"));
    }

    @Test
    public void lookupGivesTheDefaultOnlyForUnboundNamesAndRefusesNonSymbols() {
        // With one argument an unbound name gives FALSE, and with two it gives the default. A name
        // bound to null gives null, not the default, because the default applies only to unbound
        // names.
        assertSame(Boolean.FALSE, screen.lookupInFormEnvironment(symbol("Nothing")));
        assertEquals("none", screen.lookupInFormEnvironment(symbol("Nothing"), "none"));
        screen.addToFormEnvironment(symbol("Empty"), null);
        assertNull(screen.lookupInFormEnvironment(symbol("Empty"), "none"));
        // Applying the procedure to a string rather than a symbol raises WrongType naming
        // lookup-in-form-environment.
        WrongType wrong = assertThrows(WrongType.class, () -> screen.lookup$Mnin$Mnform$Mnenvironment.apply1("Web_Viewer1"));
        assertTrue(wrong.getMessage().contains("lookup-in-form-environment"));
    }
}
