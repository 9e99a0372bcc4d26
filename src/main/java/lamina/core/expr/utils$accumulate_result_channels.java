package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.IPending;
import clojure.lang.IPersistentCollection;
import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * accumulate-result-channels [accum x], private: accum with every result channel found inside x
 * conj'ed onto it, nested collections (map keys and values included) searched too.
 */
public final class utils$accumulate_result_channels extends AFunction {
    /**
     * Recursion goes through the var, not this instance, so a redefinition of
     * accumulate-result-channels also applies to nested calls.
     */
    static final Var accumulateResultChannelsVar = RT.var("lamina.core.expr.utils", "accumulate-result-channels");

    /**
     * A result channel is a value realized later: one that is both IPending and IDeref, such as a
     * promise, future or delay. A lazy seq is IPending alone and is searched as a collection.
     */
    static boolean isResultChannel(Object x) {
        return x instanceof IPending && x instanceof IDeref;
    }

    public Object invoke(Object accum, Object x) {
        // Tested before the collection case, so a result channel is added whole and its contents
        // are never searched.
        if (isResultChannel(x)) {
            return RT.conj((IPersistentCollection) accum, x);
        }
        if (x instanceof IPersistentCollection) {
            // A map seqs to its entries, so keys and values are both reached.
            for (ISeq s = RT.seq(x); s != null; s = s.next()) {
                accum = accumulateResultChannelsVar.invoke(accum, s.first());
            }
        }
        // Anything else, strings and numbers included, leaves accum unchanged.
        return accum;
    }
}
