/*
 * Kotlin Function type that takes four Object arguments and returns an Object.
 */
package app.function;

import kotlin.Function;

public interface QuadFunction extends Function {

    Object apply(Object t1, Object t2, Object t3, Object t4);
}
