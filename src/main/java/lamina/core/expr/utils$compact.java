package lamina.core.expr;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.IPending;
import clojure.lang.ISeq;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * compact [x]: x unchanged where it holds no result channel. Otherwise one result channel that is
 * realized once every channel inside x is, with x's value, each channel replaced by its own value:
 * a promise already delivered when they all are realized now, else a future that waits for them.
 */
public final class utils$compact extends AFunction {
    static final Var accumulateResultChannelsVar = RT.var("lamina.core.expr.utils", "accumulate-result-channels");
    static final Var postwalkVar = RT.var("clojure.walk", "postwalk");
    static final Var promiseVar = RT.var("clojure.core", "promise");
    static final Var deliverVar = RT.var("clojure.core", "deliver");
    static final Var futureCallVar = RT.var("clojure.core", "future-call");

    /** Replaces a result channel by its value, waiting for it; anything else stays. */
    static final IFn derefChannel = new AFn() {
        public Object invoke(Object v) {
            return utils$accumulate_result_channels.isResultChannel(v) ? ((IDeref) v).deref() : v;
        }
    };

    public Object invoke(final Object x) {
        // Accumulated into a vector, so channels keep the order found and duplicates stay; an
        // empty vector seqs to nil.
        ISeq channels = RT.seq(accumulateResultChannelsVar.invoke(PersistentVector.EMPTY, x));
        if (channels == null) {
            // x itself comes back, not wrapped, so (identical? x (compact x)) holds for plain
            // values.
            return x;
        }
        // Kept in a function so that, with an unrealized channel, the waiting happens on the
        // future's thread and not the caller's.
        IFn substitute = new AFn() {
            public Object invoke() {
                // A channel's value is not walked again, so channels inside that value stay as
                // they are.
                return postwalkVar.invoke(derefChannel, x);
            }
        };
        for (ISeq s = channels; s != null; s = s.next()) {
            if (!((IPending) s.first()).isRealized()) {
                // One unrealized channel is enough to defer the whole substitution.
                return futureCallVar.invoke(substitute);
            }
        }
        // Every channel is realized, so substitution does not block; a delivered promise keeps the
        // result a result channel, like the future branch.
        Object result = promiseVar.invoke();
        deliverVar.invoke(result, substitute.invoke());
        return result;
    }
}
