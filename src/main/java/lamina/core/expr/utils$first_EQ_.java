package lamina.core.expr;

import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Util;

/**
 * first= [expr & symbols]: whether expr is a list form whose head is one of the symbols.
 */
public final class utils$first_EQ_ extends RestFn {
    public int getRequiredArity() {
        return 1;
    }

    protected Object doInvoke(Object expr, Object symbols) {
        // A vector never matches, even when its first element does: '[let] gives false.
        if (!(expr instanceof ISeq)) {
            return Boolean.FALSE;
        }
        Object head = RT.first(expr);
        for (ISeq s = RT.seq(symbols); s != null; s = s.next()) {
            // Util.equiv compares symbols by namespace and name, so metadata on either symbol
            // plays no part.
            if (Util.equiv(head, s.first())) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
