/*
 * Serializable envelope for an API reply: a numeric code, a message, typed data, a total count, a
 * server time and a status. Gson reads the first four through their SerializedName keys, where the
 * JSON key msg maps to the msg field. The servertime and dataStatus fields carry no annotation, so
 * Gson matches them by field name.
 */
package com.bratavio.plugin.tv_base.logic.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ApiResponse<T> implements Serializable {
   @SerializedName("code")
   private int code;
   @SerializedName("msg")
   private String msg = "";
   @SerializedName("data")
   private T data;
   @SerializedName("total")
   private int total;
   private long servertime;
   private int dataStatus;

   /**
    * A new response starts as DataStatus.FAILED (-1), so the status reads as failed until
    * something sets SUCCESS (0) or another code.
    */
   public ApiResponse() {
      this.dataStatus = DataStatus.FAILED;
   }

   public final int getCode() {
      return this.code;
   }

   public final void setCode(int code) {
      this.code = code;
   }

   public final String getMsg() {
      return this.msg;
   }

   public final void setMsg(String msg) {
      this.msg = msg;
   }

   public final T getData() {
      return this.data;
   }

   public final void setData(T data) {
      this.data = data;
   }

   public final int getTotal() {
      return this.total;
   }

   public final void setTotal(int total) {
      this.total = total;
   }

   public final long getServertime() {
      return this.servertime;
   }

   public final void setServertime(long servertime) {
      this.servertime = servertime;
   }

   public final int getDataStatus() {
      return this.dataStatus;
   }

   public final void setDataStatus(int dataStatus) {
      this.dataStatus = dataStatus;
   }

   @Override
   public String toString() {
      // The message is wrapped in single quotes so its bounds are visible; for example, an empty
      // message prints as msg=''.
      return "ApiResponse(code=" + this.code + ", msg='" + this.msg + "', data=" + this.data + ", total=" + this.total + ", servertime=" + this.servertime + ", dataStatus=" + this.dataStatus + ')';
   }
}
