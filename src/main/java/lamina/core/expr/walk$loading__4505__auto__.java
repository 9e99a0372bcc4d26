package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The body of the ns form of lamina.core.expr.walk, run by walk__init right after in-ns. It refers
 * clojure.core and loads lamina.core.expr.utils, whose functions the walkers call, so that
 * requiring walk alone is enough.
 */
public final class walk$loading__4505__auto__ extends AFunction {
    static final Var referVar = RT.var("clojure.core", "refer");
    static final Var requireVar = RT.var("clojure.core", "require");

    public Object invoke() {
        // Loads with this class's loader, as the compiler's loading functions do.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            referVar.invoke(Symbol.intern(null, "clojure.core"));
            // The RT.var fields of walk's classes only name utils vars; loading utils here is what
            // binds them.
            return requireVar.invoke(Symbol.intern(null, "lamina.core.expr.utils"));
        } finally {
            // Popped in finally so a failing refer or require leaves no loader binding behind on
            // this thread.
            Var.popThreadBindings();
        }
    }
}
