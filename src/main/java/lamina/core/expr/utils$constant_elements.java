package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentVector;
import clojure.lang.ISeq;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * constant-elements [x]: a vector of the elements of the form x that are constant?, in their order.
 * A form that is no collection has no elements.
 */
public final class utils$constant_elements extends AFunction {
    static final Var constantQVar = RT.var("lamina.core.expr.utils", "constant?");

    public Object invoke(Object x) {
        IPersistentVector constants = PersistentVector.EMPTY;
        // A map's elements are its entries, kept as [k v] pairs only when both parts are constant.
        if (x instanceof IPersistentCollection) {
            for (ISeq s = RT.seq(x); s != null; s = s.next()) {
                if (RT.booleanCast(constantQVar.invoke(s.first()))) {
                    // cons on a vector appends, so order is kept. Example: '(f 1 a [2] [b]) gives
                    // [1 [2]].
                    constants = constants.cons(s.first());
                }
            }
        }
        return constants;
    }
}
