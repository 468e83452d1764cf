/*
 * Four load states for a data request. The entries field builds the Kotlin EnumEntries list once,
 * and getEntries returns that same list.
 */
package com.bratavio.plugin.tv_base.logic.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DataState {
   LOADING,
   SUCCESS,
   FAILED,
   EMPTY;

   private static final EnumEntries<DataState> entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<DataState> getEntries() {
      return entries;
   }
}
