package com.bratavio.plugin.tv_base.ui.wigdet;

import W3.a_2;
import X3.g_2;
import X3.m_2;

/**
 * Each state is a nested subclass. Loading, Empty and Success are singletons compared by identity,
 * and only ErrorState carries data.
 */
public abstract class UiState {
   private UiState() {
   }

   /**
    * The marker is ignored. It only selects this constructor.
    */
   public UiState(g_2 marker) {
      this();
   }

   public static final class LoadingState extends UiState {
      public static final UiState.LoadingState INSTANCE = new UiState.LoadingState();

      private LoadingState() {
         super(null);
      }
   }

   public static final class EmptyState extends UiState {
      public static final UiState.EmptyState INSTANCE = new UiState.EmptyState();

      private EmptyState() {
         super(null);
      }
   }

   public static final class ErrorState extends UiState {
      private final Throwable error;
      private final a_2 retry;

      public ErrorState(Throwable error, a_2 retry) {
         super(null);
         this.error = error;
         this.retry = retry;
      }

      public final Throwable getError() {
         return this.error;
      }

      public final a_2 getRetry() {
         return this.retry;
      }

      @Override
      public String toString() {
         return "Error(error=" + this.error + ", retry=" + this.retry + ')';
      }

      @Override
      public int hashCode() {
         // error and retry must be non-null, because both are dereferenced here.
         int result = this.error.hashCode();
         return result * 31 + this.retry.hashCode();
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof UiState.ErrorState)) {
            return false;
         } else {
            UiState.ErrorState state = (UiState.ErrorState)other;
            // Equal only when both error and retry match through m_2.a, which is the same pair
            // that hashCode combines.
            if (!m_2.a(this.error, state.error)) {
               return false;
            } else {
               return m_2.a(this.retry, state.retry);
            }
         }
      }
   }

   public static final class SuccessState extends UiState {
      public static final UiState.SuccessState INSTANCE = new UiState.SuccessState();

      private SuccessState() {
         super(null);
      }
   }
}
