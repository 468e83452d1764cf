/*
 * Checked exception carrying an integer code and a message string, where msg starts empty rather
 * than null. Neither value goes to the superclass, so getMessage() stays null.
 */
package com.bratavio.plugin.tv_base.logic.network;

public final class HttpException extends Exception {
   private int code;
   private String msg = "";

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
}
