package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.IPersistentVector;
import clojure.lang.ISeq;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * walk-bindings [f bindings]: the binding vector with every value walked by walk-exprs and every
 * name, destructuring included, kept as it is.
 */
public final class walk$walk_bindings extends AFunction {
    static final Var walkExprsVar = RT.var("lamina.core.expr.walk", "walk-exprs");

    public Object invoke(Object f, Object bindings) {
        IPersistentVector walked = PersistentVector.EMPTY;
        // Elements alternate name, value. Example: in [a 1 [b c] (inc x)] only 1 and (inc x) are
        // walked; [b c] stays.
        boolean name = true;
        for (ISeq s = RT.seq(bindings); s != null; s = s.next(), name = !name) {
            // With an odd count the last element counts as a name and is kept as it is.
            walked = walked.cons(name ? s.first() : walkExprsVar.invoke(f, s.first()));
        }
        return walked;
    }
}
