package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;

import java.util.ArrayList;

/**
 * wrap-with-dependencies [expr expr*]: expr* is what a walk made of the form expr. The dependencies
 * of a form are the forms listed under :dependencies in its metadata; each is awaited with
 * await-result, in order, before expr* runs: (do (await-result dep) ... expr*). Where expr has no
 * dependencies, expr* is given back unchanged.
 */
public final class utils$wrap_with_dependencies extends AFunction {
    static final Keyword dependenciesKeyword = Keyword.intern(null, "dependencies");
    /**
     * Fully qualified, so the generated code reaches the macro from any namespace once utils is
     * loaded.
     */
    static final Symbol awaitResultSymbol = Symbol.intern("lamina.core.expr.utils", "await-result");

    public Object invoke(Object expr, Object exprStar) {
        // A missing key and an empty list both seq to nil, and both mean no dependencies.
        ISeq dependencies = RT.seq(RT.get(RT.meta(expr), dependenciesKeyword));
        if (dependencies == null) {
            return exprStar;
        }
        ArrayList<Object> wrapped = new ArrayList<>();
        wrapped.add(Symbol.intern(null, "do"));
        // Awaited one after another in listed order: :dependencies [a b] gives (do (await-result
        // a) (await-result b) expr*).
        for (ISeq s = dependencies; s != null; s = s.next()) {
            wrapped.add(RT.list(awaitResultSymbol, s.first()));
        }
        // Last in the do, so the wrapped code yields expr*'s value.
        wrapped.add(exprStar);
        return PersistentList.create(wrapped);
    }
}
