package lamina.core.expr;

import clojure.lang.RestFn;

/**
 * extract-result [& body], a macro: like await-result, but never waits: a realized result channel
 * yields its value, an unrealized one is yielded as it is.
 */
public final class utils$extract_result extends RestFn {
    public int getRequiredArity() {
        // &form and &env come before the body.
        return 2;
    }

    protected Object doInvoke(Object form, Object env, Object body) {
        // Same expansion as await-result plus a realized? test, so deref never blocks.
        return utils$await_result.expand(body, true);
    }
}
