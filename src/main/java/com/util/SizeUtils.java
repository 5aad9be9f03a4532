/*
 * Byte sizes as powers of 1024, typed long so arithmetic with them stays in long.
 */
package com.util;

public class SizeUtils {

    /**
     * 1GB
     */
    public static final long GB_2_BYTE = 1024L * 1024L * 1024L;

    /**
     * 1MB
     */
    public static final long MB_2_BYTE = 1024L * 1024L;

    /**
     * 1KB
     */
    public static final long KB_2_BYTE = 1024L;
}
