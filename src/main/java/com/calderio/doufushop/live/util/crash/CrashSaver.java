package com.calderio.doufushop.live.util.crash;

import android.content.Context;
import android.text.TextUtils;

import com.netease.LSMediaCapture.util.storage.StorageType;
import com.netease.LSMediaCapture.util.storage.StorageUtil;
import com.netease.LSMediaCapture.util.string.MD5;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a crash report to a log file on external storage and does nothing if that storage is
 * unavailable. save flattens the exception and each cause into one stack-trace string. It names
 * the file after the MD5 of that string with its parenthesised source positions removed, so
 * repeats of the same crash share one file. If the file already exists, its leading count line is
 * read and incremented and the file is replaced. CrashSnapshot.snapshot then formats the new
 * content from the timestamp, trace and count.
 */
class CrashSaver {
    /**
     * Save crash information.If unable to save,do nothing.
     *
     */
    public static void save(Context context, Throwable exception, boolean isUncaughtException) {
        if (!StorageUtil.isExternalStorageExist()) {
            // 如果SD卡不存在或无法使用,则不全面日志
            return;
        }
        String stackTrace = "";
        Writer writer = null;
        PrintWriter printWriter = null;
        try {
            writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            // The loop after this call appends each cause's full trace too, following getCause
            // until it returns null.
            exception.printStackTrace(printWriter);
            Throwable cause = exception.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            stackTrace = writer.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (writer != null) {
                try {
                    writer.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }

        // crash文件名，用栈的MD5作为hash值（去除掉行号后的字符串）
        String fileName = MD5.getStringMD5(stackTrace.replaceAll("\\([^\\(]*\\)", ""));
        // The regex turns "at a.B.c(B.java:42)" into "at a.B.c", so edits that only shift line
        // numbers keep the same hash; if the hash is empty, no report is written.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        SimpleDateFormat format;
        Date now;
        String time;
        // The local-time timestamp is passed into the snapshot text.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        now = new Date();
        time = format.format(now);
        BufferedWriter writeToLog = null;
        // 记录crash日志
        try {
            // A crash seen for the first time is written with count 1.
            int count = 1;
            // 输入count
            File crashLogFile = new File(StorageUtil.getWritePath(fileName + ".crashlog", StorageType.TYPE_LOG));
            if (!crashLogFile.getParentFile().exists()) {
                crashLogFile.getParentFile().mkdirs();
            }
            if (crashLogFile.exists()) {
                //文件已存在，则重写这个文件。这里只会记录最后一条记录
                LineNumberReader reader = null;
                try {
                    reader = new LineNumberReader(new FileReader(crashLogFile));
                    String line = reader.readLine();
                    // Only the first line is checked, so "count:7" yields 8. An empty file or a
                    // malformed number throws, the exception is caught, and count stays at 1.
                    if (line.startsWith("count")) {
                        int colon = line.indexOf(":");
                        if (colon != -1) {
                            String count_str = line.substring(colon + 1);
                            if (count_str != null) {
                                count = Integer.parseInt(count_str.trim()) + 1;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Deleting the old file means the rewrite holds only the newest report, carrying
                // the running count.
                crashLogFile.delete();
            }
            //写入文件
            crashLogFile.createNewFile();
            // Append mode on a freshly created, empty file is the same as writing it from the
            // start.
            writeToLog = new BufferedWriter(new FileWriter(crashLogFile, true));
            String crashLog = CrashSnapshot.snapshot(context, isUncaughtException, time, stackTrace, count);
            writeToLog.append(crashLog);
            writeToLog.flush();
        }
        catch (Exception error) {
            error.printStackTrace();
        }
        finally {
            // Failures while writing are only printed, not rethrown to the caller.
            if (writeToLog != null) {
                try {
                    writeToLog.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
