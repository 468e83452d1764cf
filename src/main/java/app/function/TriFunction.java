/*
 * Kotlin Function type that takes three Object arguments and returns an Object.
 */
package app.function;

import kotlin.Function;

public interface TriFunction extends Function {

    Object apply(Object t1, Object t2, Object t3);
}
