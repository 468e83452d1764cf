/*
 * Integer codes for ApiResponse.dataStatus: the two errors are negative, success is 0 and loading
 * is 100. The constructor is private, so INSTANCE is the only object.
 */
package com.bratavio.plugin.tv_base.logic.network;

public final class DataStatus {
   public static final int FAILED = -1;
   public static final int NET_WORK_ERROR = -2;
   public static final int SUCCESS = 0;
   public static final int LOADING = 100;
   public static final DataStatus INSTANCE = new DataStatus();

   private DataStatus() {
   }
}
