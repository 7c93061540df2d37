/*
 * Filters log messages by comparing the static logLevel against a threshold set in each method,
 * prefixes the severity, and passes the text to print.
 */
package com.lorlaria.plugin.pb.ad;

public class AdLogger {

    /**
     * With the value 1, debug (threshold 1), info (2) and error (4) all pass; a value of 3 would
     * let only error through.
     */
    private static int logLevel = 1;
    public static void info(String message){
        if(logLevel <=2) {
            print("INFO:" + message);
        }
    }

    public static void error(String message){
        if(logLevel <=4) {
            print("ERROR:" + message);
        }
    }

    public static void debug(String message){
        if(logLevel <=1) {
            print("DEBUG:" + message);
        }
    }

    public static void print(String message){
        // 日志输出已关闭
    }

}
