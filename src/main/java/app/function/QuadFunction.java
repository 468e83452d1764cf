package app.function;

import L3.FunctionBase;

/**
 * Function of four untyped arguments that returns an untyped result.
 */
public interface QuadFunction extends FunctionBase {

    Object apply(Object t1, Object t2, Object t3, Object t4);
}
