/*
 * Declares an empty abstract base type that cannot be instantiated directly.
 */
package com.bratavio.plugin.playerplugin.logic.model;

public abstract class ModelBase {
}
