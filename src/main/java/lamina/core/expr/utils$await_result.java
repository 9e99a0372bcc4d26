package lamina.core.expr;

import clojure.lang.IPersistentVector;
import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * await-result [& body], a macro: the code it gives evaluates body; a result channel (a value that
 * is both IPending and IDeref, such as a promise, future or delay) is waited for and its value
 * yielded, anything else is yielded as it is.
 */
public final class utils$await_result extends RestFn {
    static final Var gensymVar = RT.var("clojure.core", "gensym");

    /**
     * Qualified symbols keep the expansion's meaning in a namespace that excludes or shadows and,
     * deref or realized?.
     */
    static Symbol core(String name) {
        return Symbol.intern("clojure.core", name);
    }

    /**
     * The expansion shared with extract-result: when realizedOnly is true, an unrealized result
     * channel is yielded as it is instead of being waited for.
     */
    static Object expand(Object body, boolean realizedOnly) {
        // A fresh name per expansion, so the local can neither capture a symbol used in body nor
        // clash when expansions nest.
        Symbol result = (Symbol) gensymVar.invoke("result__");
        ISeq test = RT.list(core("and"),
                RT.list(core("instance?"), Symbol.intern(null, "clojure.lang.IPending"), result),
                RT.list(core("instance?"), Symbol.intern(null, "clojure.lang.IDeref"), result));
        if (realizedOnly) {
            // Gives (and (and ...) (realized? result)), so realized? is only evaluated on a value
            // already known to be IPending.
            test = RT.listStar(core("and"), test, RT.list(RT.list(core("realized?"), result)));
        }
        // (do ...) runs every body form in order and yields the last; an empty body yields nil.
        IPersistentVector binding = RT.vector(result, RT.listStar(Symbol.intern(null, "do"), RT.seq(body)));
        // Expands to (let [result__N (do body...)] (if test (deref result__N) result__N)).
        return RT.list(core("let"), binding,
                RT.list(Symbol.intern(null, "if"), test, RT.list(core("deref"), result), result));
    }

    public int getRequiredArity() {
        // &form and &env come before the body.
        return 2;
    }

    protected Object doInvoke(Object form, Object env, Object body) {
        return expand(body, false);
    }
}
