/*
 * Runs ChatListView and Snackbar inside a minimal form and prints what they produce instead of
 * asserting it, so a reader can follow the behaviour on the console. The chat is started in an
 * arrangement and given one sent and one received message, and each adapter row is built,
 * described and clicked. Next, a plain Snackbar toast is shown and its text, colour and offset are
 * printed. Last, a SnackbarButton overlay is shown, and tapping its action raises a delegated
 * event that ExampleForm records and prints.
 */
package co.com.ixdetro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import co.com.ixdetro.ChatListView.ChatListView;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A form of the component framework that holds a ChatListView and a Snackbar and calls them as
 * blocks would, with Robolectric as the device. Run: mvn -q test -Dtest=ComponentsExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentsExample {
    /** The host's part: a screen whose blocks define nothing and that prints the events it gets. */
    public static class ExampleForm extends Form {
        /**
         * Holds each event that reaches dispatchEvent, as "component.event", in arrival order; the
         * tests compare against this list.
         */
        public final List<String> events = new ArrayList<>();

        /**
         * Form.onCreate calls $define; with nothing defined, the screen starts as an empty column
         * for the test to fill.
         */
        @Override
        public void $define() {
        }

        @Override
        public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
            events.add(componentName + "." + eventName);
            System.out.println("event received: " + componentName + "." + eventName);
            // Returning true tells EventDispatcher that the first registered name took the event,
            // so it tries no further names and passes notAlreadyHandled as false to the generic
            // handler.
            return true;
        }

        @Override
        public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
        }
    }

    @Test
    public void run() {
        ExampleForm form = Robolectric.buildActivity(ExampleForm.class).setup().get();
        HorizontalArrangement arrangement = new HorizontalArrangement(form);
        ChatListView chat = new ChatListView(form);
        Snackbar snackbar = new Snackbar(form);

        chat.Start(arrangement);
        chat.AddSendMessage("Ana", "Hola, ¿vendo ahora?");
        chat.AddReceivedMessage("Luis", "Espera al cierre");
        System.out.println("GetCount: " + chat.GetCount());
        ListView list = (ListView) ((ViewGroup) arrangement.getView()).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            LinearLayout line = (LinearLayout) ((ViewGroup) row).getChildAt(0);
            ViewGroup bubble = (ViewGroup) line.getChildAt(0);
            ViewGroup header = (ViewGroup) bubble.getChildAt(0);
            // A line gravity of exactly 0x15 is printed as a right (sent) row; any other value
            // prints as left.
            System.out.println("row " + row.getId() + (line.getGravity() == 0x15 ? " right: " : " left: ")
                    + ((TextView) header.getChildAt(0)).getText() + (((TextView) header.getChildAt(0)).getTypeface().isBold() ? " (bold) " : " ")
                    + ((TextView) header.getChildAt(1)).getText() + " | " + ((TextView) bubble.getChildAt(1)).getText());
            // Clicking every row shows that each row's listener runs without throwing.
            row.performClick();
        }
        System.out.println("rows tapped without error");

        snackbar.Snackbar("Orden guardada");
        Toast toast = ShadowToast.getLatestToast();
        System.out.println("Snackbar toast: " + ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText()
                + ", background " + Integer.toHexString(((ColorDrawable) toast.getView().getBackground()).getColor())
                + ", y offset " + toast.getYOffset());

        // Registration has to come before the tap, since EventDispatcher offers an event only to
        // names registered for it; without it, the tap would record nothing.
        EventDispatcher.registerEventForDelegation(form, "Snackbar1", "ClickButtonSnackbar");
        snackbar.SnackbarButton("Orden borrada", "DESHACER");
        ViewGroup content = form.findViewById(android.R.id.content);
        // The newest overlay is the content view's last child; its first child is the bar, with
        // the message at index 0 and the action at index 1.
        ViewGroup bar = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        TextView action = (TextView) bar.getChildAt(1);
        System.out.println("SnackbarButton bar: " + ((TextView) bar.getChildAt(0)).getText() + " [" + action.getText() + "]");
        action.performClick();
        // Advancing the main looper 400 ms lets the posted slide-away finish before the bar's
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        System.out.println("after the tap the bar is " + (bar.getVisibility() == View.GONE ? "gone" : "still shown"));
    }
}
