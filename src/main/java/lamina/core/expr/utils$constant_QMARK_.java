package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.IPersistentCollection;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.regex.Pattern;

/**
 * constant? [x]: whether the form x is a constant, its value known without evaluating anything:
 * nil, booleans, numbers, strings, characters, keywords, regexes, quoted forms, the empty list, and
 * vectors, maps and sets whose elements are all constant. Symbols and calls are not.
 */
public final class utils$constant_QMARK_ extends AFunction {
    static final Var firstEqVar = RT.var("lamina.core.expr.utils", "first=");
    static final Var constantQVar = RT.var("lamina.core.expr.utils", "constant?");

    public Object invoke(Object x) {
        // These forms evaluate to themselves. A symbol is never constant, since it names a local
        // or a var.
        if (x == null || x instanceof Boolean || x instanceof Number || x instanceof String
                || x instanceof Character || x instanceof Keyword || x instanceof Pattern) {
            return Boolean.TRUE;
        }
        if (x instanceof ISeq) {
            // () evaluates to itself and a quoted form to its argument. Any other list is a call
            // or special form.
            return RT.seq(x) == null || RT.booleanCast(firstEqVar.invoke(x, Symbol.intern(null, "quote")));
        }
        if (x instanceof IPersistentCollection) {
            // A map's elements are its entries, vectors of a key and a value.
            for (ISeq s = RT.seq(x); s != null; s = s.next()) {
                // Stops at the first element that is not constant. Example: {:a 'b} fails because
                // the entry [:a b] holds the symbol b.
                if (!RT.booleanCast(constantQVar.invoke(s.first()))) {
                    return Boolean.FALSE;
                }
            }
            return Boolean.TRUE;
        }
        // Symbols and any other object in the form are not constant.
        return Boolean.FALSE;
    }
}
