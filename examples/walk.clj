;; Walks a small form with lamina.core.expr.walk, adding one to every number literal.
(require '[lamina.core.expr.walk :refer [walk-exprs]])

(prn (walk-exprs #(if (number? %) (inc %) %)
                 '(let [a 1] (fn [b] (+ a b [2 {:k 3}] (quote (4)))))))
