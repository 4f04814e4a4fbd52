/*
 * Key names shared by the scanning code for the result, its type, error details and scan modes.
 */
package com.lorvelin.mobile_windows;

/**
 * 扫描常量工具类
 */
public interface ZBarConstants {
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
    public static final String ERROR_INFO = "ERROR_INFO";
    public static final String SCAN_MODES = "SCAN_MODES";
}
