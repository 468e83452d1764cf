package app.function;

import L3.FunctionBase;

/**
 * Function of three untyped arguments that returns an untyped result.
 */
public interface TriFunction extends FunctionBase {

    Object apply(Object t1, Object t2, Object t3);
}
