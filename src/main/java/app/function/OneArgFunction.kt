/*
 * Declares a one-argument function interface that works with lambdas and invoke syntax.
 */
package app.function

fun interface OneArgFunction<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
