package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.IPersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * split-special-form [x]: splits the special form x into [before body], two seqs: what comes
 * before its body (the head, and the name, binding vector, parameter vector or catch clause's class
 * and local) and the body. A multi-arity fn's body is its arity clauses. quote and var have no
 * body: their arguments are data.
 */
public final class utils$split_special_form extends AFunction {
    static final Var firstEqVar = RT.var("lamina.core.expr.utils", "first=");
    static final Var splitAtVar = RT.var("clojure.core", "split-at");

    static Symbol sym(String name) {
        return Symbol.intern(null, name);
    }

    public Object invoke(Object x) {
        // Any other form, such as if, do or try, has only its head before the body.
        int before = 1;
        if (RT.booleanCast(firstEqVar.invoke(x, sym("quote"), sym("var")))) {
            // The whole form goes before, so the body is empty and nothing of it is walked.
            before = RT.count(x);
        } else if (RT.booleanCast(firstEqVar.invoke(x, sym("let"), sym("let*"), sym("loop"), sym("loop*"),
                sym("def"), sym("new")))) {
            // The head and one more form: the binding vector, def's name or new's class.
            before = 2;
        } else if (RT.booleanCast(firstEqVar.invoke(x, sym("catch")))) {
            // (catch Class local body...): the head, the class and the local.
            before = 3;
        } else if (RT.booleanCast(firstEqVar.invoke(x, sym("fn"), sym("fn*")))) {
            // An optional name, then the parameters of a single-arity fn.
            if (RT.second(x) instanceof Symbol) {
                before++;
            }
            // nth with a default does not throw on a form ending early. A list here means arity
            // clauses, which stay in the body.
            if (RT.nth(x, before, null) instanceof IPersistentVector) {
                before++;
            }
        }
        // A count past the form's end leaves the body empty. Example: (fn f [a] a) gives [(fn f
        // [a]) (a)].
        return splitAtVar.invoke(before, x);
    }
}
