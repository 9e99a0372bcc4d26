/*
 * Runs the expr utils and walk namespaces through the Clojure runtime on real forms. The static
 * initializer requires only the walk namespace and records whether that also loaded utils. Each
 * test then evaluates a code string with clj and compares the result with check. Every snippet
 * runs after the same ns form and helper definitions, so no test depends on another having run
 * first.
 */
package lamina.core.expr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.RT;
import org.junit.Test;

/**
 * Requires lamina.core.expr.walk as a Clojure caller does and runs each var on real forms.
 */
public class ExprTest {
    static final boolean utilsLoadedByWalk;

    static {
        Clojure.var("clojure.core", "require").invoke(Clojure.read("lamina.core.expr.walk"));
        // This is checked before any clj call, because clj's ns form requires utils itself and
        // would make the check pass anyway.
        utilsLoadedByWalk = Clojure.var("clojure.core", "find-ns").invoke(Clojure.read("lamina.core.expr.utils")) != null;
    }

    static final IFn loadString = Clojure.var("clojure.core", "load-string");

    /** Evaluates code in a namespace with u and w as the aliases of the two namespaces. */
    static Object clj(String code) {
        // inc-numbers changes only numbers, so a walk's output shows which forms were walked;
        // visits lists every form f is called on, in call order.
        return loadString.invoke("(ns lamina.core.expr.expr-test (:require [lamina.core.expr.utils :as u]"
                + " [lamina.core.expr.walk :as w]))\n"
                + "(defn inc-numbers [x] (if (number? x) (inc x) x))\n"
                + "(defn visits [x] (let [v (atom [])] (w/walk-exprs #(do (swap! v conj %) %) x) @v))\n" + code);
    }

    static void check(String expected, String code) {
        // RT.readString turns the expected text into data, so symbols and lists compare as Clojure
        // values.
        assertEquals(RT.readString(expected), clj(code));
    }

    // lamina.core.expr.utils

    @Test
    public void firstEqMatchesListHeads() {
        check("[true false false]", "[(u/first= '(let [a 1] a) 'fn 'let) (u/first= '(f let) 'let) (u/first= '[let] 'let)]");
    }

    @Test
    public void printValsPrintsAndReturnsLast() {
        // prn ends its line, hence the trailing newline in the captured output.
        check("[\"1 :a\\n\" :a]", "(let [r (atom nil)] [(with-out-str (reset! r (u/print-vals 1 :a))) @r])");
    }

    @Test
    public void awaitResultWaitsForChannels() {
        // The body 2 5 runs as a do and yields 5, which is no result channel, so it comes back as
        // it is.
        check("[42 5]", "[(u/await-result (future (Thread/sleep 20) 42)) (u/await-result 2 5)]");
    }

    @Test
    public void extractResultTakesOnlyRealizedValues() {
        // identical? shows that the unrealized promise came back itself, not waited for.
        check("[true 3]", "(let [p (promise)] [(identical? p (u/extract-result p)) (u/extract-result (doto (promise) (deliver 3)))])");
    }

    @Test
    public void constantQ() {
        // ''(f a) evaluates to (quote (f a)), a quoted form, so it is constant; {:a 'b} holds the
        // symbol b, so it is not.
        check("[true true true true true false false false]",
                "(mapv u/constant? [nil 1 \"s\" ''(f a) [1 :k {:a #{2}}] 'a '(f 1) {:a 'b}])");
        check("[1 [2]]", "(u/constant-elements '(f 1 a [2] [b]))");
    }

    @Test
    public void splitSpecialForm() {
        // quote puts all of its forms before the body, leaving the body empty.
        check("[[(let [a 1]) (a b)] [(fn f [a]) (a)] [(fn) (([a] 1) ([a b] 2))] [(catch E e) (e)] [(quote (a)) ()]]",
                "(mapv u/split-special-form '[(let [a 1] a b) (fn f [a] a) (fn ([a] 1) ([a b] 2)) (catch E e e) (quote (a))])");
    }

    @Test
    public void realizeRealizesNestedLazySeqs() {
        // The count of 2 shows that the lazy map ran over both elements inside the nested map and
        // vector.
        check("[true 2]", "(let [n (atom 0) r (u/realize {:k [(map (fn [_] (swap! n inc)) [1 2])]})] [(realized? (first (:k r))) @n])");
    }

    @Test
    public void transformSpecialFormBodies() {
        check("[(let [a 1] (do a b)) (fn f ([a] (do 1)) ([a b] (do 2)))]",
                "(mapv #(u/transform-special-form-bodies (fn [b] [(cons 'do b)]) %) '[(let [a 1] a b) (fn f ([a] 1) ([a b] 2))])");
    }

    @Test
    public void wrapWithDependenciesWaitsForThem() {
        // Without metadata, expr* comes back identical. With d as a dependency, @a runs only after
        // the future sets a, so it reads 1 rather than 0.
        check("[true 1]", "(let [x '(f)] [(identical? x (u/wrap-with-dependencies '(g) x))"
                + " (eval `(let [~'a (atom 0) ~'d (future (Thread/sleep 50) (reset! ~'a 1))]"
                + " ~(u/wrap-with-dependencies (with-meta '(g) {:dependencies '[d]}) '@a)))])");
    }

    @Test
    public void accumulateResultChannelsSearchesNestedCollections() {
        // The promise, the future used as a map key and the delay inside a set make 3; neither the
        // string nor the lazy seq of numbers counts.
        check("3", "(long (count (#'u/accumulate-result-channels [] [(promise) {(future 1) #{(delay 2)}} \"s\" (map inc [1])])))");
    }

    @Test
    public void compact() {
        // Every channel is already realized, so the result is a delivered promise; a form with no
        // channels comes back identical.
        check("[true true [1 {:a 2}]]", "(let [x [1 {:a 2}] c (u/compact [(doto (promise) (deliver 1)) {:a (doto (delay 2) deref)}])]"
                + " [(identical? x (u/compact x)) (realized? c) @c])");
        // p is undelivered, so compact gives a future that stays unrealized until p gets 7.
        check("[false [7 {:a 1}]]", "(let [p (promise) c (u/compact [p {:a 1}])] [(realized? c) (do (deliver p 7) @c)])");
    }

    // lamina.core.expr.walk

    @Test
    public void requiringWalkLoadsUtils() {
        assertTrue(utilsLoadedByWalk);
    }

    @Test
    public void walkExprsRebuildsFormsInnermostFirst() {
        // The binding name a and the quoted (5) stay; the bound 1 becomes 2.
        check("(let [a 2] (+ a [3 {:k 4}] #{5} (quote (5))))",
                "(w/walk-exprs inc-numbers '(let [a 1] (+ a [2 {:k 3}] #{4} (quote (5)))))");
        // Elements are walked left to right, so f and g come before 1, and each whole form comes
        // after its parts.
        check("[f g 1 (g 1) (f (g 1))]", "(visits '(f (g 1)))");
    }

    @Test
    public void walkBindingsKeepsNames() {
        // Even positions are names and stay, destructuring included; only values such as (inc x)
        // are walked.
        check("[a 1 [b c] (z z)]", "(w/walk-bindings #(if (symbol? %) 'z %) '[a 1 [b c] (inc x)])");
    }

    @Test
    public void walkSpecialFormKeepsClausesOutOfF() {
        check("(if a 2 3)", "(w/walk-special-form inc-numbers '(if a 1 2))");
        // The catch and finally clauses are walked but never passed to f, and neither are E or the
        // first e.
        check("[f 1 (f 1) e 2 3 (try (f 1) (catch E e e 2) (finally 3))]", "(visits '(try (f 1) (catch E e e 2) (finally 3)))");
    }

    @Test
    public void walkFnFormKeepsParameters() {
        check("(fn f ([a] 2) ([a b] 3))", "(w/walk-fn-form inc-numbers '(fn f ([a] 1) ([a b] 2)))");
        // Only the body's a and the whole fn form reach f; the head and [a] do not.
        check("[a (fn [a] a)]", "(visits '(fn [a] a))");
    }

    @Test
    public void recurBelongsToInnermostLoopOrFn() {
        // A recur gets the innermost loop or fn; outside both, it gets whatever *recur-point* is
        // bound to.
        check("[(loop [a 1] (recur 2)) (fn [] (recur)) :outer]",
                "[(:recur-point (meta (last (w/walk-loop-form identity '(loop [a 1] (recur 2))))))"
                + " (:recur-point (meta (last (last (w/walk-exprs identity '(loop [] (fn [] (recur))))))))"
                + " (binding [w/*recur-point* :outer] (:recur-point (meta (w/walk-exprs identity '(recur 1)))))]");
    }

    @Test
    public void specialWalkHandlersTakeTheirForms() {
        // The handler's result is used as it is, so its 1 is not incremented while the other 1 is.
        check("(do [:handled (task 1)] 2)",
                "(binding [w/*special-walk-handlers* {'task (fn [f x] [:handled x])}] (w/walk-exprs inc-numbers '(do (task 1) 1)))");
    }

    @Test
    public void finalWalkWrapsDependencies() {
        check("[(foo) (do (lamina.core.expr.utils/await-result d) (foo))]",
                "(let [x (with-meta '(foo) {:dependencies '[d]})]"
                + " [(w/walk-exprs identity x) (binding [w/*final-walk* true] (w/walk-exprs identity x))])");
    }
}
