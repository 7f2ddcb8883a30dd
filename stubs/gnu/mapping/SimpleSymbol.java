/* Stand-in for Kawa's gnu.mapping.SimpleSymbol: symbols are shared by name through readResolve. */
package gnu.mapping;

import java.util.concurrent.ConcurrentHashMap;

public class SimpleSymbol extends Symbol {
    private static final ConcurrentHashMap<String, SimpleSymbol> shared = new ConcurrentHashMap<>();

    public SimpleSymbol(String name) {
        super(name);
    }

    /** Gives the one symbol of this name, which is this one if it is the first. */
    public Object readResolve() {
        SimpleSymbol first = shared.putIfAbsent(name, this);
        return first == null ? this : first;
    }
}
