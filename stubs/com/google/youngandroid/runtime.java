/*
 * Stand-in for the component framework's blocks runtime (com.google.youngandroid.runtime): the
 * primitives that a screen's compiled blocks call, on the running form.
 */
package com.google.youngandroid;

import android.app.Activity;

import com.google.appinventor.components.runtime.Form;

import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class runtime implements Runnable {
    public static final runtime $instance = new runtime();
    /** True only in the live-testing companion; an app's screens queue their setup instead. */
    public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    /** The form whose blocks are running. */
    public static Object $Stthis$Mnform$St;

    public static final Procedure close$Mnscreen = new Procedure() {
        @Override
        public Object applyN(Object[] args) {
            ((Activity) $Stthis$Mnform$St).finish();
            return Values.empty;
        }
    };

    /** The module's body: its definitions are the static fields above, so nothing is left to run. */
    @Override
    public void run() {
    }

    public static void initRuntime() {
        setThisForm();
    }

    public static void setThisForm() {
        $Stthis$Mnform$St = Form.getActiveForm();
    }

    public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) {
        return callComponentMethod(component, property, new Pair(value, LList.Empty), new Pair(type, LList.Empty));
    }

    /** Calls the method on the component, or on the component that a symbol names in the running form. */
    public static Object callComponentMethod(Object component, Object method, Object args, Object types) {
        try {
            Object target = component instanceof Symbol ? lookup((Symbol) component) : component;
            return ((Procedure) GetNamedPart.getNamedPart.apply2(target, method)).applyN(coerce(args, types));
        } catch (Throwable t) {
            throw runtime.<RuntimeException>sneakyThrow(t);
        }
    }

    public static Object callYailPrimitive(Object procedure, Object args, Object types, String name) throws Throwable {
        return ((Procedure) procedure).applyN(coerce(args, types));
    }

    public static void addToCurrentFormEnvironment(Symbol name, Object value) {
        callComponentMethod($Stthis$Mnform$St, "addToFormEnvironment", LList.list2(name, value), LList.list2("any", "any"));
    }

    /** Creates, binds and initializes a component at once, as the companion does. */
    public static Object addComponentWithinRepl(Object containerName, Object componentType, Object componentName, Object initThunk) {
        try {
            Form form = (Form) $Stthis$Mnform$St;
            Object component = Invoke.make.apply2(componentType, lookup((Symbol) containerName));
            SlotSet.set$Mnfield$Ex.apply3(form, componentName, component);
            addToCurrentFormEnvironment((Symbol) componentName, component);
            if (initThunk != Boolean.FALSE) {
                ((Procedure) initThunk).apply0();
            }
            form.callInitialize(component);
            return Values.empty;
        } catch (Throwable t) {
            throw runtime.<RuntimeException>sneakyThrow(t);
        }
    }

    private static Object lookup(Symbol name) throws Throwable {
        return ((Procedure) GetNamedPart.getNamedPart.apply2($Stthis$Mnform$St, "lookupInFormEnvironment")).apply1(name);
    }

    /** Each argument as its type symbol says: text, number or boolean; any other passes as it is. */
    private static Object[] coerce(Object args, Object types) {
        Object[] values = ((LList) args).toArray();
        Object[] typeNames = ((LList) types).toArray();
        for (int i = 0; i < values.length; i++) {
            String type = typeNames[i].toString();
            // A text that is no number throws NumberFormatException, and any text but true turns
            // to false; App Inventor's runtime reports such arguments as an error instead.
            if (type.equals("text")) {
                values[i] = values[i].toString();
            } else if (type.equals("number") && !(values[i] instanceof Number)) {
                values[i] = Double.valueOf(values[i].toString());
            } else if (type.equals("boolean") && !(values[i] instanceof Boolean)) {
                values[i] = Boolean.valueOf(values[i].toString());
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
