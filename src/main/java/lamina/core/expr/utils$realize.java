package lamina.core.expr;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * realize [x]: x with every lazy sequence inside it realized now, so that the work of a walk is
 * done while its dynamic bindings are in force. Metadata is kept.
 */
public final class utils$realize extends AFunction {
    static final Var postwalkVar = RT.var("clojure.walk", "postwalk");
    static final Var identityVar = RT.var("clojure.core", "identity");

    public Object invoke(Object x) {
        // identity changes no value, but postwalk rebuilds every collection it meets, which forces
        // each lazy seq it passes through.
        return postwalkVar.invoke(identityVar.getRawRoot(), x);
    }
}
