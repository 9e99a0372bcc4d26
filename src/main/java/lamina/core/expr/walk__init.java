/*
 * Registers the Clojure namespace lamina.core.expr.walk when the class is loaded. The static
 * initializer runs __init0 to intern Vars and build metadata, then runs load inside a namespace
 * and class-loader binding frame. load first marks walk-exprs as declared, then sets up three
 * dynamic Vars with default roots (nil, false and an empty map). Next it binds the four walk-*
 * helper functions, and binds walk-exprs last. The fields are shared state written by __init0 and
 * read by load, so that order is required.
 */
package lamina.core.expr;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

public class walk__init {
    public static Var nsVar;
    public static Var inNsVar;
    public static AFn nsSymbol;
    public static Var withLoadingContextVar;
    public static Var fnVar;
    public static Var declareVar;
    public static Var walkExprsVar;
    public static Keyword fileKeyword;
    public static Keyword lineKeyword;
    /**
     * Metadata that walk-exprs carries only while the namespace loads (:declared true); load later
     * replaces it with walkExprsMeta.
     */
    public static Object walkExprsDeclaredLine;
    public static Keyword declaredKeyword;
    public static AFn walkExprsDeclaredMeta;
    public static Var recurPointVar;
    public static Object recurPointLine;
    public static Keyword dynamicKeyword;
    /**
     * Metadata for the dynamic Vars carries :dynamic true, matching the setDynamic(true) calls in
     * load.
     */
    public static AFn recurPointMeta;
    public static Var finalWalkVar;
    public static Object finalWalkLine;
    public static AFn finalWalkMeta;
    public static Var specialWalkHandlersVar;
    public static Object specialWalkHandlersLine;
    public static AFn specialWalkHandlersMeta;
    public static Var defnVar;
    public static Var walkBindingsVar;
    public static Object walkBindingsLine;
    public static Keyword arglistsKeyword;
    public static Object walkBindingsArglists;
    public static AFn walkBindingsMeta;
    public static Var walkSpecialFormVar;
    public static Object walkSpecialFormLine;
    public static Object walkSpecialFormArglists;
    public static AFn walkSpecialFormMeta;
    public static Var walkFnFormVar;
    public static Object walkFnFormLine;
    public static Object walkFnFormArglists;
    public static AFn walkFnFormMeta;
    public static Var walkLoopFormVar;
    public static Object walkLoopFormLine;
    public static Object walkLoopFormArglists;
    public static AFn walkLoopFormMeta;
    public static Object walkExprsLine;
    public static Object walkExprsArglists;
    public static AFn walkExprsMeta;

    static {
        // Same order as the other namespace: fields first, then load inside a pushed binding frame
        // that is always popped.
        try {
            __init0();
            // Binds the current namespace and loader thread-locally for the duration of load.
            clojure.lang.Compiler.pushNSandLoader(Class.forName("lamina.core.expr.walk__init").getClassLoader());
            try {
                load();
            } finally {
                Var.popThreadBindings();
            }
        } catch (Throwable theThrowable) {
            // Passes any failure on unchanged; the JVM then reports it as an error during class
            // initialization.
            throw rethrow(theThrowable);
        }
    }

    /**
     * Each Var gets metadata before its root, so the root binding is made on a Var whose metadata
     * is already final.
     */
    public static void load() {
        ((IFn) inNsVar.getRawRoot()).invoke(nsSymbol);
        new walk$loading__4505__auto__().invoke();
        // walk-exprs already exists as an unbound Var (interned in __init0); giving it declared
        // metadata here lets it be named by the code bound below before its own root is set at the
        // end.
        walkExprsVar.setMeta((IPersistentMap) walkExprsDeclaredMeta);
        // setDynamic returns the same Var, so the flag, metadata and root are set in a chain; the
        // flag allows per-thread rebinding with binding.
        Var v1 = recurPointVar.setDynamic(true);
        v1.setMeta((IPersistentMap) recurPointMeta);
        // Root is nil; a recur point is present only where a caller has rebound *recur-point*.
        v1.bindRoot(null);
        Var v2 = finalWalkVar.setDynamic(true);
        v2.setMeta((IPersistentMap) finalWalkMeta);
        // Root is false; *final-walk* is true only inside a binding that sets it.
        v2.bindRoot(Boolean.FALSE);
        Var v3 = specialWalkHandlersVar.setDynamic(true);
        v3.setMeta((IPersistentMap) specialWalkHandlersMeta);
        // Root is an empty map, so with no rebinding *special-walk-handlers* maps no form to a
        // handler.
        v3.bindRoot(PersistentArrayMap.EMPTY);
        Var v4 = walkBindingsVar;
        v4.setMeta((IPersistentMap) walkBindingsMeta);
        v4.bindRoot(new walk$walk_bindings());
        Var v5 = walkSpecialFormVar;
        v5.setMeta((IPersistentMap) walkSpecialFormMeta);
        v5.bindRoot(new walk$walk_special_form());
        Var v6 = walkFnFormVar;
        v6.setMeta((IPersistentMap) walkFnFormMeta);
        v6.bindRoot(new walk$walk_fn_form());
        Var v7 = walkLoopFormVar;
        v7.setMeta((IPersistentMap) walkLoopFormMeta);
        v7.bindRoot(new walk$walk_loop_form());
        // Bound last; setMeta here replaces the declared metadata with the full arglists, line and
        // file map.
        Var v8 = walkExprsVar;
        v8.setMeta((IPersistentMap) walkExprsMeta);
        v8.bindRoot(new walk$walk_exprs());
    }

    /**
     * Sets every field load reads; walk-exprs is interned here, well before its function is bound,
     * so the Var object is shared by every later reference.
     */
    public static void __init0() {
        nsVar = RT.var("clojure.core", "ns");
        inNsVar = RT.var("clojure.core", "in-ns");
        nsSymbol = (AFn) Symbol.intern(null, "lamina.core.expr.walk");
        withLoadingContextVar = RT.var("clojure.core", "with-loading-context");
        fnVar = RT.var("clojure.core", "fn");
        declareVar = RT.var("clojure.core", "declare");
        walkExprsVar = RT.var("lamina.core.expr.walk", "walk-exprs");
        fileKeyword = RT.keyword(null, "file");
        lineKeyword = RT.keyword(null, "line");
        walkExprsDeclaredLine = 15;
        declaredKeyword = RT.keyword(null, "declared");
        // Besides :declared, this map holds only :line and :file; it has no :arglists until
        // walkExprsMeta replaces it.
        walkExprsDeclaredMeta = (AFn) RT.map(RT.keyword(null, "declared"), Boolean.TRUE, RT.keyword(null, "line"), 15,
                RT.keyword(null, "file"), "lamina/core/expr/walk.clj");
        recurPointVar = RT.var("lamina.core.expr.walk", "*recur-point*");
        recurPointLine = 17;
        dynamicKeyword = RT.keyword(null, "dynamic");
        recurPointMeta = (AFn) RT.map(RT.keyword(null, "dynamic"), Boolean.TRUE, RT.keyword(null, "line"), 17,
                RT.keyword(null, "file"), "lamina/core/expr/walk.clj");
        finalWalkVar = RT.var("lamina.core.expr.walk", "*final-walk*");
        finalWalkLine = 18;
        finalWalkMeta = (AFn) RT.map(RT.keyword(null, "dynamic"), Boolean.TRUE, RT.keyword(null, "line"), 18,
                RT.keyword(null, "file"), "lamina/core/expr/walk.clj");
        specialWalkHandlersVar = RT.var("lamina.core.expr.walk", "*special-walk-handlers*");
        specialWalkHandlersLine = 19;
        specialWalkHandlersMeta = (AFn) RT.map(RT.keyword(null, "dynamic"), Boolean.TRUE, RT.keyword(null, "line"), 19,
                RT.keyword(null, "file"), "lamina/core/expr/walk.clj");
        defnVar = RT.var("clojure.core", "defn");
        walkBindingsVar = RT.var("lamina.core.expr.walk", "walk-bindings");
        walkBindingsLine = 21;
        arglistsKeyword = RT.keyword(null, "arglists");
        // walk-bindings takes [f bindings]; the other helpers and walk-exprs take [f x].
        walkBindingsArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "bindings"))}));
        walkBindingsMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "bindings"))})), RT.keyword(null, "line"), 21, RT.keyword(null, "file"),
                "lamina/core/expr/walk.clj");
        walkSpecialFormVar = RT.var("lamina.core.expr.walk", "walk-special-form");
        walkSpecialFormLine = 27;
        walkSpecialFormArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))}));
        walkSpecialFormMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "line"), 27, RT.keyword(null, "file"),
                "lamina/core/expr/walk.clj");
        walkFnFormVar = RT.var("lamina.core.expr.walk", "walk-fn-form");
        walkFnFormLine = 37;
        walkFnFormArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))}));
        walkFnFormMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "line"), 37, RT.keyword(null, "file"),
                "lamina/core/expr/walk.clj");
        walkLoopFormVar = RT.var("lamina.core.expr.walk", "walk-loop-form");
        walkLoopFormLine = 54;
        walkLoopFormArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))}));
        walkLoopFormMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "line"), 54, RT.keyword(null, "file"),
                "lamina/core/expr/walk.clj");
        // walk-exprs gets its line, arglists and metadata values only here, apart from the
        // declared metadata built above.
        walkExprsLine = 69;
        walkExprsArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))}));
        walkExprsMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "line"), 69, RT.keyword(null, "file"),
                "lamina/core/expr/walk.clj");
    }

    /**
     * Throws e unchanged, bypassing checked-exception declarations through an erased generic cast;
     * the return type exists only so callers can write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
