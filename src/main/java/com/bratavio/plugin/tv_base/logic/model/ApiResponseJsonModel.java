/*
 * Serializable holder for one API reply: a string code, a message, a response time, a server time
 * and a typed payload. Code and message start as empty strings rather than null. The payload has
 * only a getter here, so it stays null unless something outside these setters assigns it.
 */
package com.bratavio.plugin.tv_base.logic.model;

import java.io.Serializable;

public final class ApiResponseJsonModel<T> implements Serializable {
   private String code = "";
   private String message = "";
   private int responseTime;
   private long servertime;
   private T jsondata;

   public final String getCode() {
      return this.code;
   }

   public final void setCode(String code) {
      this.code = code;
   }

   public final String getMessage() {
      return this.message;
   }

   public final void setMessage(String message) {
      this.message = message;
   }

   public final int getResponseTime() {
      return this.responseTime;
   }

   public final void setResponseTime(int responseTime) {
      this.responseTime = responseTime;
   }

   public final long getServertime() {
      return this.servertime;
   }

   public final void setServertime(long servertime) {
      this.servertime = servertime;
   }

   public final T getJsondata() {
      return this.jsondata;
   }
}
