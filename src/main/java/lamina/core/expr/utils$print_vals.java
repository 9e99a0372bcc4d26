package lamina.core.expr;

import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Var;

/**
 * print-vals [& args]: prints the arguments readably to *out* and returns the last one, so that it
 * can wrap an expression without changing its value.
 */
public final class utils$print_vals extends RestFn {
    static final Var prnVar = RT.var("clojure.core", "prn");
    static final Var lastVar = RT.var("clojure.core", "last");

    public int getRequiredArity() {
        return 0;
    }

    protected Object doInvoke(Object args) {
        // applyTo spreads the arguments: 1 and :a print as one line, "1 :a" and a newline.
        prnVar.applyTo(RT.seq(args));
        // With no arguments only a newline is printed and nil is returned.
        return lastVar.invoke(args);
    }
}
