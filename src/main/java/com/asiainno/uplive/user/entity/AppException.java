/*
 * Carries one SDK error: the constructor sets all four fields in its argument order, and the
 * fields stay public and writable afterwards.
 */
package com.asiainno.uplive.user.entity;

/**
 * An ad SDK error as logged to the crash report.
 */
public class AppException {
    public int error_code;
    public String error_msg;
    public String source;
    public String position;

    public AppException(int error_code, String error_msg, String source, String position) {
        this.error_code = error_code;
        this.error_msg = error_msg;
        this.source = source;
        this.position = position;
    }
}
