package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * walk-loop-form [f x]: a loop form with its bindings and body walked as walk-special-form does,
 * while *recur-point* is bound to the loop form, since a recur inside it belongs to it. The result
 * is realized before that binding ends.
 */
public final class walk$walk_loop_form extends AFunction {
    static final Var recurPointVar = RT.var("lamina.core.expr.walk", "*recur-point*");
    static final Var walkSpecialFormVar = RT.var("lamina.core.expr.walk", "walk-special-form");
    static final Var realizeVar = RT.var("lamina.core.expr.utils", "realize");

    public Object invoke(Object f, Object x) {
        // The binding covers the walk of the loop's binding values as well as its body.
        Var.pushThreadBindings(RT.map(recurPointVar, x));
        try {
            // Forced inside the binding, so lazy parts still see this loop as the recur point.
            return realizeVar.invoke(walkSpecialFormVar.invoke(f, x));
        } finally {
            // Popped in finally so a failing walk does not leave this loop as the recur point.
            Var.popThreadBindings();
        }
    }
}
