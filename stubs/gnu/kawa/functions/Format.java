/* Stand-in for Kawa's gnu.kawa.functions.Format: format with ~A (display) directives. */
package gnu.kawa.functions;

public class Format {
    /** args[0] is the control string; each ~A in it shows the next argument. */
    public static String formatToString(int column, Object... args) {
        // Only ~A is replaced; Kawa also handles ~S, ~% and others.
        String[] parts = args[0].toString().split("~A", -1);
        StringBuilder out = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            out.append(args[i]).append(parts[i]);
        }
        return out.toString();
    }
}
