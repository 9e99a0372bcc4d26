package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.IPersistentSet;
import clojure.lang.IPersistentVector;
import clojure.lang.ISeq;
import clojure.lang.MapEntry;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.ArrayList;
import java.util.Map;

/**
 * walk-exprs [f x]: walks every expression of the code form x, innermost first, and calls f on each
 * once its parts are walked, putting the form back together with f's results. Vectors, maps and
 * sets are walked element by element. A form headed by one of special-forms is no call: its
 * binding names, parameters and quoted data stay, and its parts are walked by walk-fn-form,
 * walk-loop-form or walk-special-form. A form whose head has an entry in *special-walk-handlers* is
 * handed to that entry, (handler f x), instead. While *final-walk* is true, the walk makes the
 * final code: each expression f gives is wrapped with its dependencies (wrap-with-dependencies).
 */
public final class walk$walk_exprs extends AFunction {
    static final Var walkExprsVar = RT.var("lamina.core.expr.walk", "walk-exprs");
    static final Var walkSpecialFormVar = RT.var("lamina.core.expr.walk", "walk-special-form");
    static final Var walkFnFormVar = RT.var("lamina.core.expr.walk", "walk-fn-form");
    static final Var walkLoopFormVar = RT.var("lamina.core.expr.walk", "walk-loop-form");
    static final Var specialWalkHandlersVar = RT.var("lamina.core.expr.walk", "*special-walk-handlers*");
    static final Var finalWalkVar = RT.var("lamina.core.expr.walk", "*final-walk*");
    static final Var firstEqVar = RT.var("lamina.core.expr.utils", "first=");
    static final Var specialFormsVar = RT.var("lamina.core.expr.utils", "special-forms");
    static final Var wrapWithDependenciesVar = RT.var("lamina.core.expr.utils", "wrap-with-dependencies");

    /** Each of exprs walked with f, as a list. */
    static Object walkEach(Object f, Object exprs) {
        ArrayList<Object> walked = new ArrayList<>();
        for (ISeq s = RT.seq(exprs); s != null; s = s.next()) {
            walked.add(walkExprsVar.invoke(f, s.first()));
        }
        return PersistentList.create(walked);
    }

    public Object invoke(Object f, Object x) {
        if (x instanceof ISeq) {
            // Checked before anything else, special forms included. The handler gets the unwalked
            // form, and what it returns gets neither f nor dependency wrapping.
            Object handler = RT.get(specialWalkHandlersVar.deref(), RT.first(x));
            if (handler != null) {
                return ((IFn) handler).invoke(f, x);
            }
        }
        Object walked = x;
        // first= gets x followed by every symbol in special-forms.
        if (RT.booleanCast(firstEqVar.applyTo(RT.cons(x, RT.seq(specialFormsVar.deref()))))) {
            // fn and loop go to their own walkers, which bind *recur-point* while their parts are
            // walked.
            if (RT.booleanCast(firstEqVar.invoke(x, Symbol.intern(null, "fn"), Symbol.intern(null, "fn*")))) {
                walked = walkFnFormVar.invoke(f, x);
            } else if (RT.booleanCast(firstEqVar.invoke(x, Symbol.intern(null, "loop"), Symbol.intern(null, "loop*")))) {
                walked = walkLoopFormVar.invoke(f, x);
            } else {
                walked = walkSpecialFormVar.invoke(f, x);
            }
        } else if (x instanceof ISeq) {
            // A call: the head is walked as well, then each argument. Example: walking (f (g 1))
            // visits f, g, 1, (g 1), (f (g 1)). Metadata such as :dependencies is carried over.
            walked = ((IObj) walkEach(f, x)).withMeta(RT.meta(x));
        } else if (x instanceof IPersistentVector || x instanceof IPersistentMap || x instanceof IPersistentSet) {
            // empty keeps the type and the metadata, so a sorted map or set keeps its comparator.
            IPersistentCollection rebuilt = ((IPersistentCollection) x).empty();
            for (ISeq s = RT.seq(x); s != null; s = s.next()) {
                Object element = s.first();
                if (x instanceof IPersistentMap) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) element;
                    // Keys are walked too. Keys that walk to equal values collapse into one entry,
                    // the later one kept; sets likewise drop walked duplicates.
                    element = MapEntry.create(walkExprsVar.invoke(f, entry.getKey()), walkExprsVar.invoke(f, entry.getValue()));
                } else {
                    element = walkExprsVar.invoke(f, element);
                }
                // cons appends to a vector, so element order is kept.
                rebuilt = rebuilt.cons(element);
            }
            walked = rebuilt;
        }
        // f sees the walked form, not x, and its result takes x's place.
        Object result = ((IFn) f).invoke(walked);
        // Dependencies are read from x, since f's result may lack x's metadata.
        return RT.booleanCast(finalWalkVar.deref()) ? wrapWithDependenciesVar.invoke(x, result) : result;
    }
}
