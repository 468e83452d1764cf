/*
 * Sets up the process and tracks its activities. attachBaseContext hands the base context to
 * AppContextHolder and ProcessInitializer. onCreate then records the start time, publishes the
 * instance through Companion, runs initSdk, installs Conscrypt, tries an automatic login and
 * disables the video player's debug output. Lifecycle callbacks registered in initSdk keep a list
 * of live activities with their simple class names and a count of started activities, which
 * isInForeground reads.
 */
package com.bratavio.plugin.playerplugin;

import host.PluginEnterManager;

import app.controller.PlayerInitializer;
import app.controller.LoginManager;

import app.plugin.router.PluginRouteLoader;

import app.log.Logger;

import app.network.AppContextHolder;

import startup.ProcessInitializer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.security.Security;
import java.util.ArrayList;

import org.conscrypt.Conscrypt;

import tv.lanbefen.base_lib.irouter.Router;

public final class MyApplication extends Application {

   /**
    * Set in onCreate; Companion.getInstance throws until then.
    */
   public static Application instance;
   private static long startTimeMillis;
   public static final Companion companion = new Companion();
   /**
    * Created when the first activity is created and reset to null when the last one is destroyed,
    * so null means no live activity is recorded.
    */
   private ArrayList activities;
   private boolean isBackground;
   private int startedActivityCount;
   /**
    * Stores simple class names, so two live instances of one activity class add the same name
    * twice. Each destroy removes one occurrence, because ArrayList.remove drops the first match.
    */
   private final ArrayList activityNames = new ArrayList();


   public static final long getStartTimeMillis() {
      return startTimeMillis;
   }

   private final void addActivity(Activity activity) {
      this.activityNames.add(activity.getClass().getSimpleName());
      if(this.activities == null) {
         this.activities = new ArrayList();
      }

      ArrayList list = this.activities;
      list.add(activity);
   }

   private final void removeActivity(Activity activity) {
      ArrayList list = this.activities;
      if(list != null) {
         list.remove(activity);
         list = this.activities;
         // Dropping the empty list restores the null state that addActivity checks for.
         if(list.isEmpty()) {
            this.activities = null;
         }
      }

      this.activityNames.remove(activity.getClass().getSimpleName());
   }

   private final void incrementStartedCount() {
      ++this.startedActivityCount;
      // Only the 0 → 1 transition changes the flag; going from 2 to 3 started activities leaves it
      // as it was.
      if(this.startedActivityCount == 1) {
         this.isBackground = false;
      }

   }

   private final void decrementStartedCount() {
      --this.startedActivityCount;
      // Mirrors the increment: only the drop to exactly 0 marks the app as backgrounded.
      if(this.startedActivityCount == 0) {
         this.isBackground = true;
      }

   }

   private final void autoLogin() {
      try {
         // The boolean returned by autoLogin selects which message is logged. An exception thrown
         // by the login is caught below, so onCreate continues.
         Logger.debug(this, "MyApplication",
               LoginManager.Companion.getInstance().autoLogin() ? "自动登录成功" : "自动登录失败或无保存的用户信息",
               false, null, 12, null);
      } catch (Exception e) {
         Logger.error(this, "MyApplication", "自动登录过程中发生异常", e, false, null, 24, null);
      }
   }

   private final void registerActivityLifecycleCallbacks() {
      this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
         @Override
         public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            MyApplication.this.addActivity(activity);
         }

         @Override
         public void onActivityDestroyed(Activity activity) {
            MyApplication.this.removeActivity(activity);
         }

         @Override
         public void onActivityPaused(Activity activity) {
         }

         @Override
         public void onActivityResumed(Activity activity) {
         }

         @Override
         public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
         }

         @Override
         public void onActivityStarted(Activity activity) {
            MyApplication.this.incrementStartedCount();
         }

         @Override
         public void onActivityStopped(Activity activity) {
            MyApplication.this.decrementStartedCount();
         }
      });
   }

   public final void initSdk() {
      this.registerActivityLifecycleCallbacks();
      // The player init service starts first. A Throwable from PluginEnterManager or Router is
      // printed and swallowed, so onCreate still reaches the steps after initSdk.
      PlayerInitializer.Companion.getInstance().startInitService(this, "application_create");

      try {
         PluginEnterManager.init(this, false);
         Router.init(new PluginRouteLoader());
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Counts started activities, not resumed ones, so an activity that is paused but not yet
    * stopped still counts as foreground.
    */
   public final boolean isInForeground() {
      return this.startedActivityCount > 0;
   }

   @Override
   protected void attachBaseContext(Context base) {
      // super runs first so the base context is attached before it is handed to the holders.
      super.attachBaseContext(base);
      AppContextHolder.init(this, base);
      ProcessInitializer.attach(this);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Captured before initSdk, so it marks the start of onCreate's setup;
      // Companion.getStartTimeMillis returns the same value.
      startTimeMillis = System.currentTimeMillis();
      Companion companionRef = companion;
      // The instance is published before initSdk, so code run from there can call
      // Companion.getInstance without hitting its exception.
      companionRef.setInstance(this);
      this.initSdk();
      System.setProperty("javax.net.debug", "ssl:handshake:verbose");
      // Conscrypt becomes the preferred security provider
      Security.insertProviderAt(Conscrypt.newProvider(), 1);
      this.autoLogin();
      Debuger.disable();
   }


   public static final class Companion {

      private Companion() {}

      public final Application getInstance() {
         Application current = MyApplication.instance;
         if(current != null) {
            return current;
         } else {
            // Thrown when getInstance is called before onCreate has run setInstance.
            throw new IllegalStateException("lateinit property instance has not been initialized");
         }
      }

      public final void setInstance(Application application) {
         MyApplication.instance = application;
      }

      public final long getStartTimeMillis() {
         return MyApplication.getStartTimeMillis();
      }
   }
}
