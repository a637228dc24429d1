/*
 * Catches uncaught exceptions for the whole process once install() has run; install() records the
 * existing default handler and puts this singleton in its place. On a crash it shows a toast from
 * a pool thread. In non-debug builds it then uploads the full stack trace. In debug builds it
 * instead gathers app and phone info into extraInfo and appends that, with the trace, to a
 * timestamped log file under external storage. It then waits one second and hands the crash to the
 * previous handler, so that handler still runs after this one.
 */
package com.qualerix.mobile.lib.xbase.log

import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper
import com.qualerix.mobile.lib.xbase.app.AppCenter
import com.qualerix.mobile.lib.xbase.phone.PhoneCenter
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    /**
     * Set by install(); if no default handler existed before, this stays null and the crash is not
     * passed on.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Key=value lines written above the trace in debug crash logs; collectDeviceInfo overwrites
     * the same two keys on every crash.
     */
    private val extraInfo = HashMap<String, String>()

    companion object {
        // Synchronized lazy singleton
        val instance: CrashHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CrashHandler() }
    }

    /**
     * Second-resolution stamp for file names, using dashes and an underscore so the name has no
     * spaces or colons.
     */
    private val fileTimeFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA)

    private fun getLogDirectory(): String {
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + "qualerix" + File.separator
    }

    fun install() {
        // Must be read before the next line replaces it, or the link to the earlier handler would
        // be lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        handleException(ex)
        // Gives the toast thread a second to run before control passes to the earlier handler.
        SystemClock.sleep(1000)
        defaultHandler?.uncaughtException(thread, ex)
    }

    private fun handleException(e: Throwable?) {
        if (null == e) {
            return
        } else {
            // Toast needs a Looper on the thread that shows it, so this pool thread prepares its
            // own Looper, and Looper.loop() keeps the thread alive while the toast is displayed.
            ThreadPoolHelper.getInstance().threadExecute(Runnable {
                Looper.prepare()
                Toast.makeText(
                    BaseLibrary.getInstance().context,
                    "开了一个小差 O(∩_∩)O~",
                    Toast.LENGTH_LONG
                ).show()
                Looper.loop()
            })
            e.printStackTrace()
        }

        // Debug builds keep the crash on the device with device info; other builds send only the
        // stack trace, without extraInfo.
        if (!AppCenter.info.debug) {
            // upload the error information
            uploadCrash(e)
        } else {
            // collect device base information
            collectDeviceInfo()
            // write the error information
            writeCrashLog(e)
        }
    }

    private fun collectDeviceInfo() {
        extraInfo["AppInfo"] = AppCenter.info.toString()
        extraInfo["PhoneInfo"] = PhoneCenter.info.toString()
    }

    private fun uploadCrash(e: Throwable) {
        LogCenter.instance.uploadCrashLog(content = stackTraceOf(e))
    }

    private fun writeCrashLog(e: Throwable) {
        val sb = StringBuffer()
        // Each entry opens with a line break and a wall-clock stamp, so crashes appended to one
        // file stay apart.
        sb.append("\r\n" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()) + "\n")

        for (item in extraInfo) {
            sb.append(item.key + "=" + item.value + "\n")
        }

        saveToFile(sb.append(stackTraceOf(e)).toString())
    }

    /**
     * Prints the throwable, then each cause in turn; a cause may therefore appear both in its
     * parent's "Caused by" section and again on its own.
     */
    private fun stackTraceOf(e: Throwable): String {
        val writer = StringWriter()
        val printer = PrintWriter(writer)
        e.printStackTrace(printer)
        var cause: Throwable? = e.cause
        while (cause != null) {
            cause.printStackTrace(printer)
            cause = cause.cause
        }
        printer.flush()
        printer.close()
        return writer.toString()
    }

    /**
     * A file is named by the second, e.g. qualerix_crash_2020-01-02_03-04-05.log; two crashes in the
     * same second append to one file. Any IO failure is printed and does not leave the crash handler.
     */
    private fun saveToFile(sb: String): String {
        val fileName = "qualerix_crash_" + fileTimeFormat.format(Date()) + ".log"
        val logDir = getLogDirectory()
        val dirFile = File(logDir)
        if (!dirFile.exists()) {
            // If the directory cannot be created, opening the stream below throws, and the catch
            // prints the error.
            dirFile.mkdirs()
        }

        try {
            // Append mode lets crashes in the same second share a file; Kotlin's toByteArray()
            // encodes the text as UTF-8.
            FileOutputStream(logDir + fileName, true).use { fos ->
                fos.write(sb.toByteArray())
                fos.flush()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return fileName
    }
}
