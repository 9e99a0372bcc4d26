package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * walk-special-form [f x]: a special form such as let, if or try with its parts walked: a binding
 * vector (let, let*, loop, loop*) through walk-bindings, the body through walk-exprs, and the catch
 * and finally clauses of a try as special forms of their own. What split-special-form puts before
 * the body stays, so quote and var come back as they are. A recur form gets the current
 * *recur-point*, the loop or fn form it jumps back to, under :recur-point in its metadata.
 */
public final class walk$walk_special_form extends AFunction {
    static final Var walkExprsVar = RT.var("lamina.core.expr.walk", "walk-exprs");
    static final Var walkBindingsVar = RT.var("lamina.core.expr.walk", "walk-bindings");
    static final Var walkSpecialFormVar = RT.var("lamina.core.expr.walk", "walk-special-form");
    static final Var recurPointVar = RT.var("lamina.core.expr.walk", "*recur-point*");
    static final Var firstEqVar = RT.var("lamina.core.expr.utils", "first=");
    static final Var splitSpecialFormVar = RT.var("lamina.core.expr.utils", "split-special-form");
    static final Keyword recurPointKeyword = Keyword.intern(null, "recur-point");

    static Symbol sym(String name) {
        return Symbol.intern(null, name);
    }

    public Object invoke(Object f, Object x) {
        Object parts = splitSpecialFormVar.invoke(x);
        Object before = RT.nth(parts, 0);
        if (RT.booleanCast(firstEqVar.invoke(x, sym("let"), sym("let*"), sym("loop"), sym("loop*")))) {
            // before becomes the head plus the walked binding vector. Example: (let [a 1] ...)
            // gives (let [a f-result-for-1]).
            before = RT.list(RT.first(before), walkBindingsVar.invoke(f, RT.second(before)));
        }
        PersistentVector body = PersistentVector.EMPTY;
        for (ISeq s = RT.seq(RT.nth(parts, 1)); s != null; s = s.next()) {
            Object e = s.first();
            // A catch or finally clause is walked as a special form, not as a call: catch's class
            // and local stay, and only the clause's body forms reach f, never the clause itself.
            boolean clause = RT.booleanCast(firstEqVar.invoke(e, sym("catch"), sym("finally")));
            // cons appends to the vector, so body order is kept.
            body = body.cons(clause ? walkSpecialFormVar.invoke(f, e) : walkExprsVar.invoke(f, e));
        }
        // join keeps x's metadata, such as :dependencies, on the rebuilt form.
        Object walked = utils$transform_special_form_bodies.join(before, body, x);
        if (RT.booleanCast(firstEqVar.invoke(x, sym("recur")))) {
            // The innermost loop or fn being walked is recorded. In (loop [a 1] (recur 2)) the
            // recur's :recur-point is the whole loop form.
            walked = ((IObj) walked).withMeta((IPersistentMap) RT.assoc(RT.meta(x), recurPointKeyword, recurPointVar.deref()));
        }
        return walked;
    }
}
