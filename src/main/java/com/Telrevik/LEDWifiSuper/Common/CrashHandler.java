/*
 * Process-wide uncaught-exception handler. init saves the previous default handler and installs
 * this one. On a crash it adds app version, phone model and OS release to a shared Properties
 * object and writes those properties plus the stack trace to a timestamped log in a folder on
 * external storage. It then hands the crash to the previous handler or, with none, ends the
 * process itself.
 */
package com.Telrevik.LEDWifiSuper.Common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
   private static CrashHandler instance;
   private Thread.UncaughtExceptionHandler defaultHandler;
   private Context context;
   /**
    * Kept between crashes, so keys set by an earlier call stay in later logs unless overwritten.
    */
   private Properties crashInfo = new Properties();

   private CrashHandler() {
      super();
   }

   public static CrashHandler getInstance() {
      if(instance == null) {
         instance = new CrashHandler();
      }

      return instance;
   }

   private String saveCrashLog(Throwable throwable) {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);
      printWriter.println();

      for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
         cause.printStackTrace(printWriter);
      }

      String stackTrace = stringWriter.toString();
      printWriter.close();
      // Takes the localized message first, then the plain message; with neither, any EXEPTION
      // value from an earlier crash stays in place.
      if(throwable.getLocalizedMessage() != null) {
         this.crashInfo.put("EXEPTION", throwable.getLocalizedMessage());
      } else if(throwable.getMessage() != null) {
         this.crashInfo.put("EXEPTION", throwable.getMessage());
      }

      try {
         String dirPath = Environment.getExternalStorageDirectory().getPath() + "/MagicHome/";
         SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
         File dir = new File(dirPath);
         if(!dir.exists()) {
            dir.mkdirs();
         }

         // Names follow crash-yyyyMMdd_HHmmss_SSS.log, so separate crashes differ down to the
         // millisecond; the append flag only matters when two names match.
         String fileName = "crash-" + format.format(new Date()) + ".log";
         File file = new File(dirPath, fileName);
         FileOutputStream out = new FileOutputStream(file, true);
         try {
            this.crashInfo.store(out, "");
            out.write(stackTrace.getBytes());
            out.flush();
         } finally {
            out.close();
         }
         // Returns the file name, or null when any step of the write throws.
         return fileName;
      } catch (Exception e) {
         return null;
      }
   }

   public final void init(Context context) {
      this.context = context;
      this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this);
   }

   @Override
   public final void uncaughtException(Thread thread, Throwable throwable) {
      if(throwable != null) {
         App app = App.getInstance();
         this.crashInfo.put("versionName", app.versionName);
         this.crashInfo.put("phoneMODEL", app.model);
         this.crashInfo.put("androidOSVer", app.androidVersion);
         this.saveCrashLog(throwable);
      }

      // With no previous handler it waits three seconds, kills its own process and exits with
      // status 10.
      if(this.defaultHandler != null) {
         this.defaultHandler.uncaughtException(thread, throwable);
      } else {
         try {
            Thread.sleep(3000L);
         } catch (InterruptedException e) {
         }

         android.os.Process.killProcess(android.os.Process.myPid());
         System.exit(10);
      }
   }
}
