package lamina.core.expr;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * walk-fn-form [f x]: a fn form with its name and parameters kept and each body walked, one body
 * per arity. *recur-point* is bound to the fn form meanwhile, since a recur inside it jumps back to
 * it, and the result is realized before that binding ends.
 */
public final class walk$walk_fn_form extends AFunction {
    static final Var recurPointVar = RT.var("lamina.core.expr.walk", "*recur-point*");
    static final Var transformSpecialFormBodiesVar = RT.var("lamina.core.expr.utils", "transform-special-form-bodies");
    static final Var realizeVar = RT.var("lamina.core.expr.utils", "realize");

    public Object invoke(final Object f, Object x) {
        // The binding is per thread and hides any outer loop or fn while this one is walked.
        Var.pushThreadBindings(RT.map(recurPointVar, x));
        try {
            // realize forces lazy parts while the binding is in force; forced after the pop, they
            // would see the outer *recur-point*.
            return realizeVar.invoke(transformSpecialFormBodiesVar.invoke(new AFn() {
                public Object invoke(Object body) {
                    // Each body form is walked on its own; names and parameter vectors never reach
                    // f.
                    return walk$walk_exprs.walkEach(f, body);
                }
            }, x));
        } finally {
            // Popped in finally so a failing walk does not leave this fn as the recur point.
            Var.popThreadBindings();
        }
    }
}
