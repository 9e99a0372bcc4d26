/*
 * Registers the Clojure namespace lamina.core.expr.utils when the class is loaded: the static
 * initializer first fills every static field through __init0, then runs load inside a thread
 * binding frame for the namespace and class loader. __init0 interns the Vars and builds their
 * metadata maps (:arglists, :line, :file, and :private for one of them). load then switches to the
 * namespace, gives each Var its metadata and binds its root to a function object or, for
 * special-forms, to a plain list of symbols. The Var, metadata and value fields are shared state
 * that __init0 writes and load reads, so the two must run in that order.
 */
package lamina.core.expr;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

public class utils__init {
    public static Var nsVar;
    public static Var inNsVar;
    public static AFn nsSymbol;
    public static Var withLoadingContextVar;
    public static Var fnVar;
    public static Var defnVar;
    /**
     * Vars of this namespace; each is interned in __init0 and bound in load, all to new function
     * objects except specialFormsVar, which gets the list in specialFormsValue.
     */
    public static Var firstEqVar;
    public static Keyword fileKeyword;
    public static Keyword lineKeyword;
    public static Object firstEqLine;
    public static Keyword arglistsKeyword;
    public static Object firstEqArglists;
    /**
     * Metadata maps that load installs on the Vars; each carries :line and :file, and every one
     * except specialFormsMeta also carries :arglists, so tools that read a Var's arglists see the
     * declared parameters.
     */
    public static AFn firstEqMeta;
    public static Var printValsVar;
    public static Object printValsLine;
    public static Object printValsArglists;
    public static AFn printValsMeta;
    public static Var defmacroVar;
    public static Var awaitResultVar;
    public static Object awaitResultLine;
    public static Object awaitResultArglists;
    public static AFn awaitResultMeta;
    public static Var extractResultVar;
    public static Object extractResultLine;
    public static Object extractResultArglists;
    public static AFn extractResultMeta;
    public static Var specialFormsVar;
    public static Object specialFormsLine;
    public static AFn specialFormsMeta;
    /**
     * Value bound as the root of special-forms: a list of symbols carrying its own {:line ...}
     * metadata, read by callers as data rather than invoked.
     */
    public static Object specialFormsValue;
    public static Var constantQVar;
    public static Object constantQLine;
    public static Object constantQArglists;
    public static AFn constantQMeta;
    public static Var constantElementsVar;
    public static Object constantElementsLine;
    public static Object constantElementsArglists;
    public static AFn constantElementsMeta;
    public static Var splitSpecialFormVar;
    public static Object splitSpecialFormLine;
    public static Object splitSpecialFormArglists;
    public static AFn splitSpecialFormMeta;
    public static Var realizeVar;
    public static Object realizeLine;
    public static Object realizeArglists;
    public static AFn realizeMeta;
    public static Var transformSpecialFormBodiesVar;
    public static Object transformSpecialFormBodiesLine;
    public static Object transformSpecialFormBodiesArglists;
    public static AFn transformSpecialFormBodiesMeta;
    public static Var wrapWithDependenciesVar;
    public static Object wrapWithDependenciesLine;
    public static Object wrapWithDependenciesArglists;
    public static AFn wrapWithDependenciesMeta;
    public static Var defnPrivateVar;
    public static Var accumulateResultChannelsVar;
    public static Object accumulateResultChannelsLine;
    public static Object accumulateResultChannelsArglists;
    public static Keyword privateKeyword;
    /**
     * Unlike the other metadata maps, this one also carries :private true, so
     * accumulate-result-channels is marked private to its namespace.
     */
    public static AFn accumulateResultChannelsMeta;
    public static Var compactVar;
    public static Object compactLine;
    public static Object compactArglists;
    public static AFn compactMeta;

    static {
        // __init0 must run before load, because load dereferences the Var and metadata fields it
        // sets; with the order reversed, load would hit null fields.
        try {
            __init0();
            // Pushes thread bindings for the current namespace and this class's loader, so the
            // in-ns call in load changes a thread-local binding rather than a global root.
            clojure.lang.Compiler.pushNSandLoader(Class.forName("lamina.core.expr.utils__init").getClassLoader());
            try {
                load();
            } finally {
                // Pops the frame pushed above even when load throws, keeping the thread's binding
                // stack balanced for whoever loads next.
                Var.popThreadBindings();
            }
        } catch (Throwable theThrowable) {
            // Passes the failure on unchanged without wrapping or declaring it; since it escapes a
            // static initializer, the JVM reports a non-Error throwable as an
            // ExceptionInInitializerError.
            throw rethrow(theThrowable);
        }
    }

    /**
     * Runs once from the static initializer, after __init0. For each Var it sets metadata first
     * and binds the root second; two of the Vars are then flagged as macros.
     */
    public static void load() {
        ((IFn) inNsVar.getRawRoot()).invoke(nsSymbol);
        // Runs the namespace's loading function before any Var below is bound.
        new utils$loading__4505__auto__().invoke();
        Var v1 = firstEqVar;
        // setMeta replaces the Var's whole metadata map (keeping only its name and namespace), so
        // it has to precede any flag stored in metadata, such as the macro flag set below.
        v1.setMeta((IPersistentMap) firstEqMeta);
        v1.bindRoot(new utils$first_EQ_());
        Var v2 = printValsVar;
        v2.setMeta((IPersistentMap) printValsMeta);
        v2.bindRoot(new utils$print_vals());
        Var v3 = awaitResultVar;
        v3.setMeta((IPersistentMap) awaitResultMeta);
        v3.bindRoot(new utils$await_result());
        // Marks await-result as a macro after its metadata was replaced; calling setMacro before
        // setMeta would lose the flag, and the compiler would treat the function as an ordinary
        // call.
        awaitResultVar.setMacro();
        Var v4 = extractResultVar;
        v4.setMeta((IPersistentMap) extractResultMeta);
        v4.bindRoot(new utils$extract_result());
        // Same ordering as above: extract-result is flagged as a macro only after its metadata is
        // in place.
        extractResultVar.setMacro();
        Var v5 = specialFormsVar;
        v5.setMeta((IPersistentMap) specialFormsMeta);
        // Binds a data value rather than a function; calling special-forms would not work, only
        // reading it as a list of symbols.
        v5.bindRoot(specialFormsValue);
        Var v6 = constantQVar;
        v6.setMeta((IPersistentMap) constantQMeta);
        v6.bindRoot(new utils$constant_QMARK_());
        Var v7 = constantElementsVar;
        v7.setMeta((IPersistentMap) constantElementsMeta);
        v7.bindRoot(new utils$constant_elements());
        Var v8 = splitSpecialFormVar;
        v8.setMeta((IPersistentMap) splitSpecialFormMeta);
        v8.bindRoot(new utils$split_special_form());
        Var v9 = realizeVar;
        v9.setMeta((IPersistentMap) realizeMeta);
        v9.bindRoot(new utils$realize());
        Var v10 = transformSpecialFormBodiesVar;
        v10.setMeta((IPersistentMap) transformSpecialFormBodiesMeta);
        v10.bindRoot(new utils$transform_special_form_bodies());
        Var v11 = wrapWithDependenciesVar;
        v11.setMeta((IPersistentMap) wrapWithDependenciesMeta);
        v11.bindRoot(new utils$wrap_with_dependencies());
        Var v12 = accumulateResultChannelsVar;
        v12.setMeta((IPersistentMap) accumulateResultChannelsMeta);
        v12.bindRoot(new utils$accumulate_result_channels());
        Var v13 = compactVar;
        v13.setMeta((IPersistentMap) compactMeta);
        v13.bindRoot(new utils$compact());
    }

    /**
     * Fills every static field that load reads, with no side effects beyond interning Vars,
     * symbols and keywords; it must complete before load is called.
     */
    public static void __init0() {
        // RT.var interns the Var, creating the namespace if needed, so repeated calls with the
        // same names return the same Var object.
        nsVar = RT.var("clojure.core", "ns");
        inNsVar = RT.var("clojure.core", "in-ns");
        nsSymbol = (AFn) Symbol.intern(null, "lamina.core.expr.utils");
        withLoadingContextVar = RT.var("clojure.core", "with-loading-context");
        fnVar = RT.var("clojure.core", "fn");
        defnVar = RT.var("clojure.core", "defn");
        firstEqVar = RT.var("lamina.core.expr.utils", "first=");
        fileKeyword = RT.keyword(null, "file");
        lineKeyword = RT.keyword(null, "line");
        // Holds the same value as the :line entry of firstEqMeta; the metadata map gets its own
        // copy of each :line and :arglists value.
        firstEqLine = 16;
        arglistsKeyword = RT.keyword(null, "arglists");
        // A list holding one argument vector means one arity; here that arity is [expr & symbols],
        // one required argument followed by any number of extra ones.
        firstEqArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "expr"),
                Symbol.intern(null, "&"), Symbol.intern(null, "symbols"))}));
        firstEqMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "expr"),
                Symbol.intern(null, "&"), Symbol.intern(null, "symbols"))})), RT.keyword(null, "line"), 16,
                RT.keyword(null, "file"), "lamina/core/expr/utils.clj");
        printValsVar = RT.var("lamina.core.expr.utils", "print-vals");
        printValsLine = 22;
        printValsArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "&"),
                Symbol.intern(null, "args"))}));
        printValsMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "&"),
                Symbol.intern(null, "args"))})), RT.keyword(null, "line"), 22, RT.keyword(null, "file"),
                "lamina/core/expr/utils.clj");
        defmacroVar = RT.var("clojure.core", "defmacro");
        awaitResultVar = RT.var("lamina.core.expr.utils", "await-result");
        awaitResultLine = 29;
        awaitResultArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "&"),
                Symbol.intern(null, "body"))}));
        awaitResultMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "&"),
                Symbol.intern(null, "body"))})), RT.keyword(null, "line"), 29, RT.keyword(null, "file"),
                "lamina/core/expr/utils.clj");
        extractResultVar = RT.var("lamina.core.expr.utils", "extract-result");
        extractResultLine = 36;
        extractResultArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "&"),
                Symbol.intern(null, "body"))}));
        extractResultMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "&"),
                Symbol.intern(null, "body"))})), RT.keyword(null, "line"), 36, RT.keyword(null, "file"),
                "lamina/core/expr/utils.clj");
        specialFormsVar = RT.var("lamina.core.expr.utils", "special-forms");
        specialFormsLine = 48;
        specialFormsMeta = (AFn) RT.map(RT.keyword(null, "line"), 48, RT.keyword(null, "file"), "lamina/core/expr/utils.clj");
        // Builds the special-forms value: a list of symbols that carries a {:line ...} metadata
        // map via withMeta, kept separate from the Var's own metadata in specialFormsMeta.
        specialFormsValue = ((IObj) PersistentList.create(Arrays.asList(new Object[]{Symbol.intern(null, "let"),
                Symbol.intern(null, "if"), Symbol.intern(null, "do"), Symbol.intern(null, "let"),
                Symbol.intern(null, "let*"), Symbol.intern(null, "fn"), Symbol.intern(null, "fn*"),
                Symbol.intern(null, "quote"), Symbol.intern(null, "var"), Symbol.intern(null, "throw"),
                Symbol.intern(null, "loop"), Symbol.intern(null, "loop*"), Symbol.intern(null, "recur"),
                Symbol.intern(null, "try"), Symbol.intern(null, "catch"), Symbol.intern(null, "finally"),
                Symbol.intern(null, "new"), Symbol.intern(null, "def"), Symbol.intern(null, "task"),
                Symbol.intern(null, "sync")}))).withMeta((IPersistentMap) RT.map(RT.keyword(null, "line"), 49));
        constantQVar = RT.var("lamina.core.expr.utils", "constant?");
        constantQLine = 54;
        constantQArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))}));
        constantQMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))})),
                RT.keyword(null, "line"), 54, RT.keyword(null, "file"), "lamina/core/expr/utils.clj");
        constantElementsVar = RT.var("lamina.core.expr.utils", "constant-elements");
        constantElementsLine = 62;
        constantElementsArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))}));
        constantElementsMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))})),
                RT.keyword(null, "line"), 62, RT.keyword(null, "file"), "lamina/core/expr/utils.clj");
        splitSpecialFormVar = RT.var("lamina.core.expr.utils", "split-special-form");
        splitSpecialFormLine = 69;
        splitSpecialFormArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))}));
        splitSpecialFormMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))})),
                RT.keyword(null, "line"), 69, RT.keyword(null, "file"), "lamina/core/expr/utils.clj");
        realizeVar = RT.var("lamina.core.expr.utils", "realize");
        realizeLine = 77;
        realizeArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))}));
        realizeMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))})),
                RT.keyword(null, "line"), 77, RT.keyword(null, "file"), "lamina/core/expr/utils.clj");
        transformSpecialFormBodiesVar = RT.var("lamina.core.expr.utils", "transform-special-form-bodies");
        transformSpecialFormBodiesLine = 80;
        transformSpecialFormBodiesArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))}));
        transformSpecialFormBodiesMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "f"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "line"), 80, RT.keyword(null, "file"),
                "lamina/core/expr/utils.clj");
        wrapWithDependenciesVar = RT.var("lamina.core.expr.utils", "wrap-with-dependencies");
        wrapWithDependenciesLine = 90;
        wrapWithDependenciesArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "expr"),
                Symbol.intern(null, "expr*"))}));
        wrapWithDependenciesMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "expr"),
                Symbol.intern(null, "expr*"))})), RT.keyword(null, "line"), 90, RT.keyword(null, "file"),
                "lamina/core/expr/utils.clj");
        defnPrivateVar = RT.var("clojure.core", "defn-");
        // accumulate-result-channels takes two arguments, [accum x], per the argument vector built
        // below.
        accumulateResultChannelsVar = RT.var("lamina.core.expr.utils", "accumulate-result-channels");
        accumulateResultChannelsLine = 104;
        accumulateResultChannelsArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "accum"),
                Symbol.intern(null, "x"))}));
        privateKeyword = RT.keyword(null, "private");
        accumulateResultChannelsMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "accum"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"), 104,
                RT.keyword(null, "file"), "lamina/core/expr/utils.clj");
        // compact is the last Var set up here and, in load, also the last one bound.
        compactVar = RT.var("lamina.core.expr.utils", "compact");
        compactLine = 110;
        compactArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))}));
        compactMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "x"))})),
                RT.keyword(null, "line"), 110, RT.keyword(null, "file"), "lamina/core/expr/utils.clj");
    }

    /**
     * Throws e itself; because T is inferred at the call site and the cast is erased, checked
     * throwables pass through without being declared or wrapped. It never returns normally, and
     * the return type only lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
