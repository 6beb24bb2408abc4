package ua.in.nexus.webapp.Utils;

import android.widget.EditText;

public final class Utils {

    enum LogType {D, E, V, I}

    /**
     * Builds the log line; nothing is written out
     *
     * @param tag     Tag for logging
     * @param message Log message
     * @param log     Log type
     */
    private static void Log(String tag, String message, LogType log) {
        // Tag and message are joined with a colon, e.g. "app" and "x" give "app:x"; a null in
        // either becomes the text "null".
        String mes = "" + tag + ":" + message;
    }

    /**
     * Debug log
     *
     * @param tag     Tag for logging
     * @param message Log message
     *                the logging message.
     */
    public static void LogD(String tag, String message) {
        Log(tag, message, LogType.D);
    }

    /**
     * Error log
     *
     * @param tag     Tag for logging
     * @param message Log message
     *                the logging message.
     */
    public static void LogE(String tag, String message) {
        Log(tag, message, LogType.E);
    }

    /**
     * Verbose log
     *
     * @param tag     Tag for logging
     * @param message Log message
     *                the logging message.
     */
    public static void LogV(String tag, String message) {
        Log(tag, message, LogType.V);
    }

    /**
     * Info log
     *
     * @param tag     Tag for logging
     * @param message Log message
     *                the logging message.
     */
    public static void LogI(String tag, String message) {
        Log(tag, message, LogType.I);
    }




    /**
     * Gets the field value
     *
     * @param field Edit field to get its value as string
     * @return Edit field text as string
     */
    public static String extractValue(EditText field) {
        // Leading and trailing whitespace is dropped, so a field holding only spaces yields an
        // empty string.
        return field.getText().toString().trim();
    }


}
