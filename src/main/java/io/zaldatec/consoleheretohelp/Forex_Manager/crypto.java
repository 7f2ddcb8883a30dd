/*
 * Defines the screen named crypto: a swipe-refresh layout that fills the screen and holds a web
 * viewer. Pulling down reloads the page, the page-loaded event clears the refreshing state, and
 * the back button closes the screen. run(CallContext) declares the screen. In the REPL it applies
 * properties and registers handlers at once; otherwise it queues events, components and start-up
 * promises in newest-first lists. $define then runs run, registers the queued events, creates the
 * components in declaration order and stores them in fields and the form environment, builds
 * global variables, forces the queued promises, runs the component init thunks and finally calls
 * callInitialize on each component. CryptoFrame routes Scheme calls to these methods by selector
 * number, and the constructor wires each ModuleMethod to it.
 */
package io.zaldatec.consoleheretohelp.Forex_Manager;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.MakeroidSwipeRefreshLayout;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

public class crypto extends Form implements Runnable {
  /**
   * Static handle to the current screen instance. run(CallContext) sets it to null and $define
   * sets it to this once run has finished.
   */
  public static crypto crypto;
  /**
   * Zero-argument thunks passed as init procedures and promise bodies. Each constructor call
   * replaces them with ModuleMethods bound to the new instance's CryptoFrame.
   */
  static ModuleMethod emptyThunkProc = null;
  static ModuleMethod formInitProc = null;
  static ModuleMethod swipeRefreshLayoutReplInitProc = null;
  static ModuleMethod swipeRefreshLayoutInitProc = null;
  static ModuleMethod webViewerReplInitProc = null;
  static ModuleMethod webViewerInitProc = null;
  static final SimpleSymbol lookupHandlerSymbol;
  static final SimpleSymbol dispatchGenericEventSymbol;
  static final SimpleSymbol dispatchEventSymbol;
  static final SimpleSymbol sendErrorSymbol;
  static final SimpleSymbol addToFormDoAfterCreationSymbol;
  static final SimpleSymbol addToGlobalVarsSymbol;
  static final SimpleSymbol addToComponentsSymbol;
  static final SimpleSymbol addToEventsSymbol;
  static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
  static final SimpleSymbol isBoundInFormEnvironmentSymbol;
  static final SimpleSymbol lookupInFormEnvironmentSymbol;
  static final SimpleSymbol addToFormEnvironmentSymbol;
  static final SimpleSymbol androidLogFormSymbol;
  static final SimpleSymbol getSimpleNameSymbol;
  static final SimpleSymbol PageLoaded;
  static final SimpleSymbol webViewer1PageLoadedSymbol;
  static final SimpleSymbol Refreshing;
  /**
   * The REPL and non-REPL type names are the same class name, so either path creates the same
   * component class.
   */
  static final FString webViewerType = new FString("com.google.appinventor.components.runtime.WebViewer");
  static final SimpleSymbol ZoomDisplay;
  static final SimpleSymbol HomeUrl;
  static final FString webViewerReplType = new FString("com.google.appinventor.components.runtime.WebViewer");
  static final SimpleSymbol OnRefresh;
  static final SimpleSymbol swipeRefreshLayout1OnRefreshSymbol;
  static final SimpleSymbol Reload;
  static final SimpleSymbol webViewer1Symbol;
  static final FString swipeRefreshLayoutType = new FString("com.google.appinventor.components.runtime.MakeroidSwipeRefreshLayout");
  static final SimpleSymbol Width;
  /**
   * Shared by Swipe_Refresh_Layout1's Height and Width.
   */
  static final IntNum fillParentLength = IntNum.make(-2);
  static final SimpleSymbol Height;
  static final SimpleSymbol swipeRefreshLayout1Symbol;
  static final FString swipeRefreshLayoutReplType = new FString("com.google.appinventor.components.runtime.MakeroidSwipeRefreshLayout");
  static final SimpleSymbol BackPressed;
  static final SimpleSymbol cryptoBackPressedSymbol;
  static final SimpleSymbol boolean$Mnliteral;
  static final SimpleSymbol TitleVisible;
  static final SimpleSymbol Title;
  static final SimpleSymbol Sizing;
  static final IntNum primaryColorDarkValue;
  static final SimpleSymbol PrimaryColorDark;
  static final SimpleSymbol number$Mnliteral;
  static final IntNum primaryColorValue;
  static final SimpleSymbol PrimaryColor;
  static final SimpleSymbol AppName;
  static final SimpleSymbol text$Mnliteral;
  static final SimpleSymbol AppId;
  static final SimpleSymbol the$Mnnull$Mnvalue;
  static final SimpleSymbol getMessage;
  /**
   * Despite the field name, this symbol's text is "crypto". It is the form's own name, the
   * container symbol for top-level components and the environment name.
   */
  static final SimpleSymbol Screen1;

  static {
    try {
      // readResolve returns the interned symbol, so these constants are the same objects that
      // Scheme code gets for the same names. Identity comparisons and environment lookups depend
      // on this.
      lookupHandlerSymbol = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      dispatchGenericEventSymbol = (SimpleSymbol) new SimpleSymbol("dispatchGenericEvent").readResolve();
      dispatchEventSymbol = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
      sendErrorSymbol = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      addToComponentsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      addToEventsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      androidLogFormSymbol = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      getSimpleNameSymbol = (SimpleSymbol) new SimpleSymbol("get-simple-name").readResolve();
      PageLoaded = (SimpleSymbol) new SimpleSymbol("PageLoaded").readResolve();
      webViewer1PageLoadedSymbol = (SimpleSymbol) new SimpleSymbol("Web_Viewer1$PageLoaded").readResolve();
      Refreshing = (SimpleSymbol) new SimpleSymbol("Refreshing").readResolve();
      ZoomDisplay = (SimpleSymbol) new SimpleSymbol("ZoomDisplay").readResolve();
      HomeUrl = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
      OnRefresh = (SimpleSymbol) new SimpleSymbol("OnRefresh").readResolve();
      swipeRefreshLayout1OnRefreshSymbol = (SimpleSymbol) new SimpleSymbol("Swipe_Refresh_Layout1$OnRefresh").readResolve();
      Reload = (SimpleSymbol) new SimpleSymbol("Reload").readResolve();
      webViewer1Symbol = (SimpleSymbol) new SimpleSymbol("Web_Viewer1").readResolve();
      Width = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
      Height = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
      swipeRefreshLayout1Symbol = (SimpleSymbol) new SimpleSymbol("Swipe_Refresh_Layout1").readResolve();
      BackPressed = (SimpleSymbol) new SimpleSymbol("BackPressed").readResolve();
      cryptoBackPressedSymbol = (SimpleSymbol) new SimpleSymbol("crypto$BackPressed").readResolve();
      boolean$Mnliteral = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
      TitleVisible = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
      Title = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      Sizing = (SimpleSymbol) new SimpleSymbol("Sizing").readResolve();
      PrimaryColorDark = (SimpleSymbol) new SimpleSymbol("PrimaryColorDark").readResolve();
      number$Mnliteral = (SimpleSymbol) new SimpleSymbol("number").readResolve();
      PrimaryColor = (SimpleSymbol) new SimpleSymbol("PrimaryColor").readResolve();
      AppName = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
      text$Mnliteral = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      AppId = (SimpleSymbol) new SimpleSymbol("AppId").readResolve();
      the$Mnnull$Mnvalue = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      getMessage = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      Screen1 = (SimpleSymbol) new SimpleSymbol("crypto").readResolve();
    } catch (Throwable t) {
      // Any failure while building the symbols leaves class initialization through rethrow.
      throw rethrow(t);
    }
  }

  public Boolean $Stdebug$Mnform$St;
  /**
   * Maps component names and handler names, such as Web_Viewer1$PageLoaded, to objects. run
   * creates it, and lookups, handler dispatch and component creation in $define all read it.
   */
  public Environment form$Mnenvironment;
  public Environment global$Mnvar$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * These four lists grow by consing new items at the front, so they hold the newest entry first.
   * $define reverses three of them to restore declaration order.
   */
  public LList events$Mnto$Mnregister;
  public LList components$Mnto$Mncreate;
  public LList global$Mnvars$Mnto$Mncreate;
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Component fields start as null in run and are filled by $define through SlotSet using the
   * component's symbol name, so each field name must equal its component symbol.
   */
  public MakeroidSwipeRefreshLayout Swipe_Refresh_Layout1;
  public WebViewer Web_Viewer1;
  /**
   * ModuleMethods built in the constructor. Their selectors route through CryptoFrame back to the
   * methods of the same name.
   */
  public final ModuleMethod get$Mnsimple$Mnname;
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod dispatchGenericEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  public final ModuleMethod crypto$BackPressed;
  public final ModuleMethod Swipe_Refresh_Layout1$OnRefresh;
  public final ModuleMethod Web_Viewer1$PageLoaded;

  /**
   * Declares the screen. Each step tests runtime.$Stthis$Mnis$Mnthe$Mnrepl$St: any value other
   * than Boolean.FALSE takes the REPL branch, which acts immediately, and the other branch records
   * work for $define.
   */
  public final void run(CallContext $ctx) {
    Consumer $result = $ctx.consumer;
    runtime.$instance.run();
    this.$Stdebug$Mnform$St = Boolean.FALSE;
    // The form environment is named after the screen symbol, so here it is named "crypto".
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(Screen1));
    Object[] globalVarsNameParts = new Object[2];
    globalVarsNameParts[0] = misc.symbol$To$String(Screen1);
    globalVarsNameParts[1] = "-global-vars";
    FString globalVarsName;
    // Joins the screen name with "-global-vars", so "crypto" gives an environment named
    // "crypto-global-vars". A null join result would pass null as the name.
    this.global$Mnvar$Mnenvironment = Environment.make((globalVarsName = strings.stringAppend(globalVarsNameParts)) == null ? null : globalVarsName.toString());
    crypto = null;
    this.form$Mnname$Mnsymbol = Screen1;
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtime.$instance.run();
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL, the screen properties are set directly; the last result is written to the
      // consumer.
      runtime.setAndCoerceProperty$Ex(Screen1, AppId, "YOUR_APP_ID", text$Mnliteral);
      runtime.setAndCoerceProperty$Ex(Screen1, AppName, "Forex_Manager", text$Mnliteral);
      runtime.setAndCoerceProperty$Ex(Screen1, PrimaryColor, primaryColorValue, number$Mnliteral);
      runtime.setAndCoerceProperty$Ex(Screen1, PrimaryColorDark, primaryColorDarkValue, number$Mnliteral);
      runtime.setAndCoerceProperty$Ex(Screen1, Sizing, "Fixed", text$Mnliteral);
      runtime.setAndCoerceProperty$Ex(Screen1, Title, "crypto", text$Mnliteral);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(Screen1, TitleVisible, Boolean.FALSE, boolean$Mnliteral), $result);
    } else {
      // Outside the REPL, the same property setup is wrapped in a Promise around formInitProc.
      // $define forces it after global variables exist.
      addToFormDoAfterCreation(new Promise(formInitProc));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // Binds the back-pressed handler under crypto$BackPressed, the name lookupHandler builds
      // when the event arrives.
      runtime.addToCurrentFormEnvironment(cryptoBackPressedSymbol, this.crypto$BackPressed);
    } else {
      addToFormEnvironment(cryptoBackPressedSymbol, this.crypto$BackPressed);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "crypto", "BackPressed");
    } else {
      // The queued pair pairs the screen symbol with BackPressed. $define later turns it into
      // registerEventForDelegation("crypto", "BackPressed").
      addToEvents(Screen1, BackPressed);
    }
    this.Swipe_Refresh_Layout1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(Screen1, swipeRefreshLayoutReplType, swipeRefreshLayout1Symbol, swipeRefreshLayoutReplInitProc), $result);
    } else {
      // Records container, type, name and init thunk for the layout, with the screen as its
      // container.
      addToComponents(Screen1, swipeRefreshLayoutType, swipeRefreshLayout1Symbol, swipeRefreshLayoutInitProc);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(swipeRefreshLayout1OnRefreshSymbol, this.Swipe_Refresh_Layout1$OnRefresh);
    } else {
      addToFormEnvironment(swipeRefreshLayout1OnRefreshSymbol, this.Swipe_Refresh_Layout1$OnRefresh);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Swipe_Refresh_Layout1", "OnRefresh");
    } else {
      addToEvents(swipeRefreshLayout1Symbol, OnRefresh);
    }
    this.Web_Viewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // Web_Viewer1's container is Swipe_Refresh_Layout1, so the layout must be created first.
      // $define's reversal of the component list ensures this.
      Values.writeValues(runtime.addComponentWithinRepl(swipeRefreshLayout1Symbol, webViewerReplType, webViewer1Symbol, webViewerReplInitProc), $result);
    } else {
      addToComponents(swipeRefreshLayout1Symbol, webViewerType, webViewer1Symbol, webViewerInitProc);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(webViewer1PageLoadedSymbol, this.Web_Viewer1$PageLoaded);
    } else {
      addToFormEnvironment(webViewer1PageLoadedSymbol, this.Web_Viewer1$PageLoaded);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Web_Viewer1", "PageLoaded");
    } else {
      addToEvents(webViewer1Symbol, PageLoaded);
    }
    // Called last, after every declaration above has been made.
    runtime.initRuntime();
  }

  /**
   * Screen property setup used by the non-REPL path. It mirrors the REPL branch of run and returns
   * the result of the last property set.
   */
  static Object formInit() {
    runtime.setAndCoerceProperty$Ex(Screen1, AppId, "YOUR_APP_ID", text$Mnliteral);
    runtime.setAndCoerceProperty$Ex(Screen1, AppName, "Forex_Manager", text$Mnliteral);
    runtime.setAndCoerceProperty$Ex(Screen1, PrimaryColor, primaryColorValue, number$Mnliteral);
    runtime.setAndCoerceProperty$Ex(Screen1, PrimaryColorDark, primaryColorDarkValue, number$Mnliteral);
    runtime.setAndCoerceProperty$Ex(Screen1, Sizing, "Fixed", text$Mnliteral);
    runtime.setAndCoerceProperty$Ex(Screen1, Title, "crypto", text$Mnliteral);
    return runtime.setAndCoerceProperty$Ex(Screen1, TitleVisible, Boolean.FALSE, boolean$Mnliteral);
  }

  /**
   * Back-button handler: it sets the current form and calls the close-screen primitive with no
   * arguments.
   */
  public Object crypto$BackPressed() throws Throwable {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.close$Mnscreen, LList.Empty, LList.Empty, "close screen");
  }

  /**
   * The REPL and non-REPL init thunks for the layout are identical; both set Height and Width to
   * fillParentLength.
   */
  static Object swipeRefreshLayoutReplInit() {
    runtime.setAndCoerceProperty$Ex(swipeRefreshLayout1Symbol, Height, fillParentLength, number$Mnliteral);
    return runtime.setAndCoerceProperty$Ex(swipeRefreshLayout1Symbol, Width, fillParentLength, number$Mnliteral);
  }

  static Object swipeRefreshLayoutInit() {
    runtime.setAndCoerceProperty$Ex(swipeRefreshLayout1Symbol, Height, fillParentLength, number$Mnliteral);
    return runtime.setAndCoerceProperty$Ex(swipeRefreshLayout1Symbol, Width, fillParentLength, number$Mnliteral);
  }

  /**
   * Pull-to-refresh handler: it calls Reload on Web_Viewer1 with no arguments.
   */
  public Object Swipe_Refresh_Layout1$OnRefresh() {
    runtime.setThisForm();
    return runtime.callComponentMethod(webViewer1Symbol, Reload, LList.Empty, LList.Empty);
  }

  static Object webViewerReplInit() {
    runtime.setAndCoerceProperty$Ex(webViewer1Symbol, HomeUrl, "https://www.cryptocraft.com/", text$Mnliteral);
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, ZoomDisplay, Boolean.FALSE, boolean$Mnliteral);
  }

  /**
   * Sets the viewer's HomeUrl and turns ZoomDisplay off; the result of the second property set is
   * the thunk's value.
   */
  static Object webViewerInit() {
    runtime.setAndCoerceProperty$Ex(webViewer1Symbol, HomeUrl, "https://www.cryptocraft.com/", text$Mnliteral);
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, ZoomDisplay, Boolean.FALSE, boolean$Mnliteral);
  }

  /**
   * When a page finishes loading, this sets the layout's Refreshing property to false, closing the
   * cycle started by OnRefresh.
   */
  public Object Web_Viewer1$PageLoaded() {
    runtime.setThisForm();
    return runtime.setAndCoerceProperty$Ex(swipeRefreshLayout1Symbol, Refreshing, Boolean.FALSE, boolean$Mnliteral);
  }

  /**
   * Supplies the class-name part of generic event names in dispatchGenericEvent. The component
   * must be non-null.
   */
  public String getSimpleName(Object component) {
    return component.getClass().getSimpleName();
  }

  public void androidLogForm(Object message) {
  }

  /**
   * Formats a message from the name, the environment and the value, hands it to androidLogForm,
   * then binds the name in the form environment. run must have created the environment first.
   */
  public void addToFormEnvironment(Symbol name, Object value) {
    Object[] formatArgs = new Object[4];
    formatArgs[0] = "Adding ~A to env ~A with value ~A";
    formatArgs[1] = name;
    formatArgs[2] = this.form$Mnenvironment;
    formatArgs[3] = value;
    androidLogForm(Format.formatToString(0, formatArgs));
    this.form$Mnenvironment.put(name, value);
  }

  /**
   * Returns the bound value, or the given default when the environment is null or the name is
   * unbound. This makes it usable before run has built the environment.
   */
  public Object lookupInFormEnvironment(Symbol name, Object default$Mnvalue) {
    if (this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(name)) {
      return this.form$Mnenvironment.get(name);
    } else {
      return default$Mnvalue;
    }
  }

  /**
   * Unlike lookupInFormEnvironment, this method has no null check, so it needs run to have created
   * form$Mnenvironment.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return this.form$Mnenvironment.isBound(name);
  }

  /**
   * Same as addToFormEnvironment, but binds the name in the global-variable environment that run
   * creates.
   */
  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    Object[] formatArgs = new Object[4];
    formatArgs[0] = "Adding ~A to env ~A with value ~A";
    formatArgs[1] = name;
    formatArgs[2] = this.global$Mnvar$Mnenvironment;
    formatArgs[3] = value;
    androidLogForm(Format.formatToString(0, formatArgs));
    this.global$Mnvar$Mnenvironment.put(name, value);
  }

  /**
   * Queues a (component . event) pair; $define reads it back with car and cdr.
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }

  /**
   * Queues a four-element list. $define reads the container with car, the type with cadr, the name
   * with caddr and the init thunk with cadddr, so the element order must not change.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.components$Mnto$Mncreate);
  }

  public void addToGlobalVars(Object variable, Object valueThunk) {
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(variable, valueThunk), this.global$Mnvars$Mnto$Mncreate);
  }

  /**
   * Holds promises. $define forces them in the order they were added.
   */
  public void addToFormDoAfterCreation(Object delayedThunk) {
    this.form$Mndo$Mnafter$Mncreation = lists.cons(delayedThunk, this.form$Mndo$Mnafter$Mncreation);
  }

  public void sendError(Object error) {
    // A null error is passed on as a null string, not as "null".
    RetValManager.sendError(error == null ? null : error.toString());
  }

  /**
   * Gets the message by calling getMessage on the exception through Kawa named-part access, then
   * shows a RuntimeErrorAlert. The alert title is the error type for a YailRuntimeError and
   * "Runtime Error" otherwise, and the button reads "End Application".
   */
  public void processException(Object ex) {
    try {
      Object message;
      RuntimeErrorAlert.alert(this, (message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessage))) == null ? null : message.toString(), ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error", "End Application");
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    SimpleSymbol sym = misc.string$To$Symbol(componentName);
    boolean result;
    // An unbound name also unregisters delegation for this component and event, so later events of
    // this kind are not routed here.
    if (!isBoundInFormEnvironment(sym)) {
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
      result = false;
    } else if (lookupInFormEnvironment(sym) != component) {
      result = false;
    } else {
      // The handler is found under the full event name, for example Swipe_Refresh_Layout1 with
      // OnRefresh gives the binding that run stored. Its arguments are the event's args array
      // turned into a list.
      Object handler = lookupHandler(componentName, eventName);
      try {
        Scheme.apply.apply2(handler, LList.makeList(args, 0));
        result = true;
      } catch (PermissionException e) {
        e.printStackTrace();
        // A PermissionException raised by the form's own PermissionNeeded event goes to the error
        // alert. Any other permission failure goes to PermissionDenied with the missing
        // permission.
        if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
          processException(e);
        } else {
          PermissionDenied(component, eventName, e.getPermissionNeeded());
        }
        result = false;
      } catch (Throwable e) {
        androidLogForm(e.getMessage());
        e.printStackTrace();
        processException(e);
        result = false;
      }
    }
    return result;
  }

  @Override
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
    Object[] nameParts = new Object[4];
    nameParts[0] = "any$";
    nameParts[1] = getSimpleName(component);
    nameParts[2] = "$";
    nameParts[3] = eventName;
    // For example, a WebViewer and the event PageLoaded give the symbol any$WebViewer$PageLoaded.
    SimpleSymbol symbol = misc.string$To$Symbol(strings.stringAppend(nameParts));
    Object handler = lookupInFormEnvironment(symbol);
    // The one-argument lookup returns Boolean.FALSE when the name is unbound, and in that case no
    // handler is called.
    if (handler != Boolean.FALSE) {
      try {
        // The handler receives the component, then notAlreadyHandled as a Boolean, then the event
        // arguments.
        Scheme.apply.apply2(handler, lists.cons(component, lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
      } catch (PermissionException e) {
        e.printStackTrace();
        if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
          processException(e);
        } else {
          PermissionDenied(component, eventName, e.getPermissionNeeded());
        }
      } catch (Throwable e) {
        androidLogForm(e.getMessage());
        e.printStackTrace();
        processException(e);
      }
    }
  }

  /**
   * Null names are passed on as null strings. The result is Boolean.FALSE when no handler is
   * bound.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
  }

  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        // Errors from run are reported through processException, and setup then continues with
        // whatever run completed.
        this.run();
      } catch (Exception e) {
        androidLogForm(e.getMessage());
        processException(e);
      }
      crypto = this;
      // Binds the screen symbol to this form, so components whose container is the screen can find
      // it in the component loop below.
      addToFormEnvironment(Screen1, this);
      Pair eventPair;
      // Registers each queued (component . event) pair with EventDispatcher. This list is not
      // reversed, so registration happens newest first.
      for (Object obj = this.events$Mnto$Mnregister; obj != LList.Empty; obj = eventPair.getCdr()) {
        try {
          eventPair = (Pair) obj;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, obj);
        }
        Object eventToRegister = eventPair.getCar();
        Object componentName;
        Object eventName;
        EventDispatcher.registerEventForDelegation(this, (componentName = lists.car.apply1(eventToRegister)) == null ? null : componentName.toString(), (eventName = lists.cdr.apply1(eventToRegister)) == null ? null : eventName.toString());
      }
      try {
        // Reversing restores declaration order: Swipe_Refresh_Layout1 is created before
        // Web_Viewer1, which looks it up as its container. The same reversed list is used again
        // for init thunks and for callInitialize.
        LList reverseComponentsToCreate = lists.reverse(this.components$Mnto$Mncreate);
        // Adds the null-value variable after the component list is reversed but before the
        // global-variable list is, so the global-variable loop below creates it too.
        this.addToGlobalVars(the$Mnnull$Mnvalue, emptyThunkProc);
        Pair componentPair;
        for (Object obj = reverseComponentsToCreate; obj != LList.Empty; obj = componentPair.getCdr()) {
          try {
            componentPair = (Pair) obj;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, obj);
          }
          Object componentToCreate = componentPair.getCar();
          Object component$Mnname = lists.caddr.apply1(componentToCreate);
          Object componentType = lists.cadr.apply1(componentToCreate);
          Object containerName = lists.car.apply1(componentToCreate);
          Symbol containerSymbol;
          try {
            containerSymbol = (Symbol) containerName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
          }
          // The container has to be bound already: either it is the screen, or it is a component
          // created earlier in this loop.
          Object componentContainer = lookupInFormEnvironment(containerSymbol);
          // Creates the component by calling its type's constructor with the container object.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Sets the field with the component's name, for example Web_Viewer1, and then binds the
          // same object in the form environment.
          SlotSet.set$Mnfield$Ex.apply3(this, component$Mnname, componentObject);
          Symbol componentSymbol;
          try {
            componentSymbol = (Symbol) component$Mnname;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 0, component$Mnname);
          }
          this.addToFormEnvironment(componentSymbol, componentObject);
        }
        LList reverseGlobalVarsToCreate = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
        Pair globalVarPair;
        for (Object obj = reverseGlobalVarsToCreate; obj != LList.Empty; obj = globalVarPair.getCdr()) {
          try {
            globalVarPair = (Pair) obj;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, obj);
          }
          Object globalVarToCreate = globalVarPair.getCar();
          Object var = lists.car.apply1(globalVarToCreate);
          Object val$Mnthunk = lists.cadr.apply1(globalVarToCreate);
          Symbol varSymbol;
          try {
            varSymbol = (Symbol) var;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 0, var);
          }
          // Calls each value thunk and binds its result. For the null-value variable the thunk is
          // emptyThunkProc, so the bound value is null.
          this.addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(val$Mnthunk));
        }
        LList schemeifiedformDoAfterCreation = lists.reverse(this.form$Mndo$Mnafter$Mncreation);
        Pair doAfterPair;
        for (Object obj = schemeifiedformDoAfterCreation; obj != LList.Empty; obj = doAfterPair.getCdr()) {
          try {
            doAfterPair = (Pair) obj;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, obj);
          }
          Object doAfterCreation = doAfterPair.getCar();
          // Forcing runs each queued promise once. Outside the REPL this is formInit, which sets
          // the screen properties.
          misc.force(doAfterCreation);
        }
        Pair initPair;
        for (Object obj = reverseComponentsToCreate; obj != LList.Empty; obj = initPair.getCdr()) {
          try {
            initPair = (Pair) obj;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, obj);
          }
          Object componentToCreate = initPair.getCar();
          Object init$Mnthunk = lists.cadddr.apply1(componentToCreate);
          // A thunk equal to Boolean.FALSE means there is no init procedure, and it is skipped.
          if (init$Mnthunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(init$Mnthunk);
          }
        }
        Pair initializePair;
        for (Object obj = reverseComponentsToCreate; obj != LList.Empty; obj = initializePair.getCdr()) {
          try {
            initializePair = (Pair) obj;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, obj);
          }
          Object componentToCreate = initializePair.getCar();
          Object component$Mnname = lists.caddr.apply1(componentToCreate);
          // Fetches each component back from its field by name and initializes it. This runs only
          // after every component exists and has had its properties set.
          this.callInitialize(SlotGet.field.apply2(this, component$Mnname));
        }
        return;
      } catch (YailRuntimeError e) {
        this.processException(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Converts each element to its name, joins the names and returns the interned symbol. For
   * example, symbols foo and Bar give fooBar. An element that is not a Symbol raises WrongType.
   */
  public static SimpleSymbol symbolAppend(Object[] argsArray) {
    try {
      LList reversedSymbols = LList.Empty;
      Object obj = LList.makeList(argsArray, 0);
      while (obj != LList.Empty) {
        Pair pair;
        try {
          pair = (Pair) obj;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, obj);
        }
        obj = pair.getCdr();
        Object sym = pair.getCar();
        Symbol symbol;
        try {
          symbol = (Symbol) sym;
        } catch (ClassCastException e) {
          throw new WrongType(e, "symbol->string", 1, sym);
        }
        // Names are consed onto the front, so the list is built in reverse. reverseInPlace below
        // restores the input order before joining.
        reversedSymbols = Pair.make(misc.symbol$To$String(symbol), reversedSymbols);
      }
      Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(reversedSymbols));
      CharSequence sequence;
      try {
        sequence = (CharSequence) appended;
      } catch (ClassCastException e) {
        throw new WrongType(e, "string->symbol", 1, appended);
      }
      return misc.string$To$Symbol(sequence);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Value thunk for the null-value global variable that $define adds.
   */
  static Object emptyThunk() {
    return null;
  }

  /**
   * Registers the module, creates the CryptoFrame that serves every ModuleMethod, and gives it
   * this form. Each selector number must match a case in the CryptoFrame method with the same
   * argument count.
   */
  public crypto() {
    ModuleInfo.register(this);
    CryptoFrame frame = new CryptoFrame();
    frame.form = this;
    this.get$Mnsimple$Mnname = new ModuleMethod(frame, 1, getSimpleNameSymbol, 4097);
    this.android$Mnlog$Mnform = new ModuleMethod(frame, 2, androidLogFormSymbol, 4097);
    this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 3, addToFormEnvironmentSymbol, 8194);
    this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 4, lookupInFormEnvironmentSymbol, 8193);
    this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 6, isBoundInFormEnvironmentSymbol, 4097);
    this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 7, addToGlobalVarEnvironmentSymbol, 8194);
    this.add$Mnto$Mnevents = new ModuleMethod(frame, 8, addToEventsSymbol, 8194);
    this.add$Mnto$Mncomponents = new ModuleMethod(frame, 9, addToComponentsSymbol, 16388);
    this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 10, addToGlobalVarsSymbol, 8194);
    this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 11, addToFormDoAfterCreationSymbol, 4097);
    this.send$Mnerror = new ModuleMethod(frame, 12, sendErrorSymbol, 4097);
    // The name is given as a plain string here, while most neighbouring entries use interned
    // symbols.
    this.process$Mnexception = new ModuleMethod(frame, 13, "process-exception", 4097);
    this.dispatchEvent = new ModuleMethod(frame, 14, dispatchEventSymbol, 16388);
    this.dispatchGenericEvent = new ModuleMethod(frame, 15, dispatchGenericEventSymbol, 16388);
    this.lookup$Mnhandler = new ModuleMethod(frame, 16, lookupHandlerSymbol, 8194);
    // The unnamed thunks are stored in static fields and read by run when it queues promises and
    // components.
    emptyThunkProc = new ModuleMethod(frame, 17, null, 0);
    emptyThunkProc.setProperty("source-location", "/tmp/runtime6734397455342957514.scm:615");
    this.$define = new ModuleMethod(frame, 18, "$define", 0);
    formInitProc = new ModuleMethod(frame, 19, null, 0);
    this.crypto$BackPressed = new ModuleMethod(frame, 20, cryptoBackPressedSymbol, 0);
    swipeRefreshLayoutReplInitProc = new ModuleMethod(frame, 21, null, 0);
    swipeRefreshLayoutInitProc = new ModuleMethod(frame, 22, null, 0);
    this.Swipe_Refresh_Layout1$OnRefresh = new ModuleMethod(frame, 23, swipeRefreshLayout1OnRefreshSymbol, 0);
    webViewerReplInitProc = new ModuleMethod(frame, 24, null, 0);
    webViewerInitProc = new ModuleMethod(frame, 25, null, 0);
    this.Web_Viewer1$PageLoaded = new ModuleMethod(frame, 26, webViewer1PageLoadedSymbol, 0);
  }

  /**
   * Uses Boolean.FALSE as the default. dispatchGenericEvent and lookupHandler's callers depend on
   * that value to mean "not bound".
   */
  public Object lookupInFormEnvironment(Symbol name) {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  static {
    // Both colour values are built from identical word arrays, so PrimaryColor and
    // PrimaryColorDark are set to the same number.
    int[] primaryColorDarkWords = new int[2];
    primaryColorDarkWords[0] = -16537100;
    primaryColorDarkValue = IntNum.make(primaryColorDarkWords);
    int[] primaryColorWords = new int[2];
    primaryColorWords[0] = -16537100;
    primaryColorValue = IntNum.make(primaryColorWords);
  }

  @Override
  public void run() {
    CallContext $ctx = CallContext.getInstance();
    Consumer $result = $ctx.consumer;
    $ctx.consumer = VoidConsumer.instance;
    Throwable $ex;
    try {
      run($ctx);
      $ex = null;
    } catch (Throwable ex) {
      $ex = ex;
    }
    ModuleBody.runCleanup($ctx, $ex, $result);
  }

  /**
   * Same unchecked throw as in CryptoFrame. It lets the static initializer and the methods pass on
   * checked throwables without declaring them.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
