package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentVector;
import clojure.lang.ISeq;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.ArrayList;

/**
 * transform-special-form-bodies [f x]: the special form x with its body, or each arity clause's
 * body of a multi-arity fn, replaced by (f body); f takes the body's forms and returns the new
 * ones. What precedes each body stays, and so does the metadata of x and of each clause.
 */
public final class utils$transform_special_form_bodies extends AFunction {
    static final Var firstEqVar = RT.var("lamina.core.expr.utils", "first=");
    static final Var splitSpecialFormVar = RT.var("lamina.core.expr.utils", "split-special-form");
    static final Var lastVar = RT.var("clojure.core", "last");

    /** The forms of before followed by those of body, as a list carrying the metadata of like. */
    static Object join(Object before, Object body, Object like) {
        // Collected in order and then turned into a list, because consing onto a list prepends and
        // would reverse the forms.
        ArrayList<Object> forms = new ArrayList<>();
        for (ISeq s = RT.seq(before); s != null; s = s.next()) {
            forms.add(s.first());
        }
        for (ISeq s = RT.seq(body); s != null; s = s.next()) {
            forms.add(s.first());
        }
        // Rebuilding would otherwise lose like's metadata, such as :dependencies read by
        // wrap-with-dependencies.
        return ((IObj) PersistentList.create(forms)).withMeta(RT.meta(like));
    }

    public Object invoke(Object f, Object x) {
        Object parts = splitSpecialFormVar.invoke(x);
        Object before = RT.nth(parts, 0);
        Object body = RT.nth(parts, 1);
        boolean fnForm = RT.booleanCast(firstEqVar.invoke(x, Symbol.intern(null, "fn"), Symbol.intern(null, "fn*")));
        // A single-arity fn ends before with its parameter vector and is treated as any other
        // form. (fn f ([a] 1)) ends with f, so its body holds clauses.
        if (fnForm && !(lastVar.invoke(before) instanceof IPersistentVector)) {
            // No parameter vector before the body: each element is an arity clause ([params] body...).
            ArrayList<Object> clauses = new ArrayList<>();
            for (ISeq s = RT.seq(body); s != null; s = s.next()) {
                Object clause = s.first();
                // Each clause keeps its parameter vector and its own metadata; f sees only the
                // forms after it, e.g. (1) for ([a] 1).
                clauses.add(join(RT.list(RT.first(clause)), ((IFn) f).invoke(RT.next(clause)), clause));
            }
            return join(before, clauses, x);
        }
        // f's forms replace the body whole: for (let [a 1] a b), f giving ((do a b)) yields (let
        // [a 1] (do a b)).
        return join(before, ((IFn) f).invoke(body), x);
    }
}
