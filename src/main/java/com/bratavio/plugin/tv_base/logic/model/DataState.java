package com.bratavio.plugin.tv_base.logic.model;

import Q3.a_2;
import Q3.b_2;

/**
 * The declaration order fixes each constant's ordinal.
 */
public enum DataState {
   LOADING,
   SUCCESS,
   FAILED,
   EMPTY;

   private static final a_2 entries = b_2.a(values());

   public static a_2 getEntries() {
      return entries;
   }
}
