/*
 * Adapts the form's methods to Kawa's procedure-call protocol, so Scheme code can call them
 * through ModuleMethod objects that each carry a numeric selector. Each matchN method checks the
 * argument types for a selector that takes N arguments and stores the arguments in the
 * CallContext. The applyN method with the same N then switches on the same selector, casts the
 * arguments and forwards the call to the crypto form held in form. The crypto constructor creates
 * one instance, sets form, and builds every ModuleMethod with this object as its owner, so
 * selector numbers here must stay in step with the numbers used there.
 */
package io.zaldatec.consoleheretohelp.Forex_Manager;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class CryptoFrame extends ModuleBody {
    /**
     * Back-reference to the owning form, set by the crypto constructor right after this object is
     * created. Every instance-method branch below dereferences it, so a call made before it is set
     * would fail with a NullPointerException.
     */
    crypto form;

    @Override
    public int match2(ModuleMethod moduleMethod, Object value1, Object value2, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 4:
                // Selectors 4, 7 and 3 need a Symbol first argument, the same type apply2 casts
                // to, so a wrong type is rejected here before apply2's WrongType path is reached.
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                // pc records how many arguments were saved, here two, which the later apply step
                // relies on.
                callContext.pc = 2;
                return 0;
            case 7:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            // Selector 16, lookupHandler, takes plain Objects, so any pair is accepted without a
            // type check.
            case 16:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 3:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            // Selectors 10 and 8, addToGlobalVars and addToEvents, also take plain Objects, so
            // these two branches skip the Symbol test.
            case 10:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 8:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            default:
                // Selectors not handled here go to ModuleBody, which is how calls with the wrong
                // argument count get refused.
                return super.match2(moduleMethod, value1, value2, callContext);
        }
    }

    @Override
    public Object apply2(ModuleMethod moduleMethod, Object value1, Object value2) {
        try {
            switch (moduleMethod.selector) {
                case 4: {
                    Symbol name;
                    try {
                        name = (Symbol) value1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 1, value1);
                    }
                    // With two arguments, the second value is the default that
                    // lookupInFormEnvironment returns when the name is unbound.
                    return this.form.lookupInFormEnvironment(name, value2);
                }
                case 7: {
                    Symbol name;
                    try {
                        name = (Symbol) value1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-global-var-environment", 1, value1);
                    }
                    this.form.addToGlobalVarEnvironment(name, value2);
                    // Methods that return void answer Values.empty, which is the no-value result
                    // in Scheme.
                    return Values.empty;
                }
                case 16:
                    return this.form.lookupHandler(value1, value2);
                case 3: {
                    Symbol name;
                    try {
                        name = (Symbol) value1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-form-environment", 1, value1);
                    }
                    this.form.addToFormEnvironment(name, value2);
                    return Values.empty;
                }
                case 10:
                    this.form.addToGlobalVars(value1, value2);
                    return Values.empty;
                case 8:
                    this.form.addToEvents(value1, value2);
                    return Values.empty;
                default:
                    return super.apply2(moduleMethod, value1, value2);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public int match1(ModuleMethod moduleMethod, Object value1, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 4:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 6:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 13:
                // processException takes an Object, but this entry only accepts a Throwable, so
                // Scheme cannot pass it other values.
                if (!(value1 instanceof Throwable)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            // Selectors 12, 11, 2 and 1 forward to methods typed Object, so they accept any
            // argument.
            case 12:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 11:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 2:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 1:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            default:
                return super.match1(moduleMethod, value1, callContext);
        }
    }

    @Override
    public Object apply4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4) {
        try {
            switch (moduleMethod.selector) {
                case 9:
                    this.form.addToComponents(value1, value2, value3, value4);
                    return Values.empty;
                case 15: {
                    Component component;
                    try {
                        component = (Component) value1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchGenericEvent", 1, value1);
                    }
                    String eventName;
                    try {
                        eventName = (String) value2;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchGenericEvent", 2, value2);
                    }
                    // Any value other than Boolean.FALSE counts as true. For example, null or the
                    // string "no" both give notAlreadyHandled = true.
                    boolean notAlreadyHandled = value3 != Boolean.FALSE;
                    Object[] args;
                    try {
                        args = (Object[]) value4;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchGenericEvent", 4, value4);
                    }
                    this.form.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
                    return Values.empty;
                }
                case 14: {
                    Component component;
                    try {
                        component = (Component) value1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchEvent", 1, value1);
                    }
                    String componentName;
                    try {
                        componentName = (String) value2;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchEvent", 2, value2);
                    }
                    String eventName;
                    try {
                        eventName = (String) value3;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchEvent", 3, value3);
                    }
                    Object[] args;
                    try {
                        args = (Object[]) value4;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "dispatchEvent", 4, value4);
                    }
                    // Turns the Java boolean into the Boolean constants that Scheme code compares
                    // against.
                    return this.form.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
                }
                default:
                    return super.apply4(moduleMethod, value1, value2, value3, value4);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 23:
                return this.form.Swipe_Refresh_Layout1$OnRefresh();
            case 22:
                return crypto.swipeRefreshLayoutInit();
            case 24:
                return crypto.webViewerReplInit();
            case 25:
                return crypto.webViewerInit();
            case 20:
                return this.form.crypto$BackPressed();
            case 21:
                return crypto.swipeRefreshLayoutReplInit();
            case 17:
                return crypto.emptyThunk();
            case 26:
                return this.form.Web_Viewer1$PageLoaded();
            case 18:
                // $define returns void, so the result is Values.empty. This selector is the entry
                // point that builds the whole screen.
                this.form.$define();
                return Values.empty;
            case 19:
                return crypto.formInit();
            default:
                return super.apply0(moduleMethod);
        }
    }

    @Override
    public int match4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 14:
                if (!(value1 instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = value1;
                if (!(value2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = value2;
                if (!(value3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = value3;
                if (!(value4 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 15:
                if (!(value1 instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = value1;
                if (!(value2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = value2;
                // value3 for dispatchGenericEvent is not type-checked, because apply4 turns any
                // value into a boolean.
                callContext.value3 = value3;
                if (!(value4 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 9:
                // addToComponents takes four Objects, so all four values are stored with no
                // checks.
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.value3 = value3;
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            default:
                return super.match4(moduleMethod, value1, value2, value3, value4, callContext);
        }
    }

    @Override
    public Object apply1(ModuleMethod moduleMethod, Object value1) {
        try {
            switch (moduleMethod.selector) {
                case 4: {
                    Symbol name;
                    try {
                        name = (Symbol) value1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 1, value1);
                    }
                    return this.form.lookupInFormEnvironment(name);
                }
                case 6: {
                    Symbol symbol;
                    try {
                        symbol = (Symbol) value1;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "is-bound-in-form-environment", 1, value1);
                    }
                    // isBoundInFormEnvironment returns a Java boolean, which is boxed to the
                    // Boolean constants here.
                    return this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 1:
                    // getSimpleName calls getClass on its argument, so a null value fails inside
                    // the form, not here.
                    return this.form.getSimpleName(value1);
                case 13:
                    this.form.processException(value1);
                    return Values.empty;
                case 12:
                    this.form.sendError(value1);
                    return Values.empty;
                case 2:
                    this.form.androidLogForm(value1);
                    return Values.empty;
                case 11:
                    this.form.addToFormDoAfterCreation(value1);
                    return Values.empty;
                default:
                    return super.apply1(moduleMethod, value1);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 23:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 22:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 24:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 25:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 20:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 21:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 17:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 26:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 18:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 19:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }

    /**
     * Throws any Throwable, checked or not, without declaring it, by casting to the type variable
     * T. The declared RuntimeException return type lets call sites write "throw rethrow(e)" so
     * that path counts as ending in a throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
