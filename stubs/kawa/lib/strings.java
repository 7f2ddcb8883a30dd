/* Stand-in for Kawa's kawa.lib.strings: string-append, as a method and as a procedure. */
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.FString;
import gnu.mapping.SimpleSymbol;

public class strings extends ModuleBody {
    private static final strings module = new strings();
    public static final ModuleMethod string$Mnappend = new ModuleMethod(module, 1, new SimpleSymbol("string-append"), -4096);

    public static FString stringAppend(Object[] parts) {
        StringBuilder joined = new StringBuilder();
        // Appends any object's toString; Kawa takes only strings.
        for (Object part : parts) {
            joined.append(part);
        }
        return new FString(joined.toString());
    }

    /** string-append is this module's only procedure, and it takes any number of arguments. */
    @Override
    public Object applyN(ModuleMethod method, Object[] args) {
        return stringAppend(args);
    }
}
