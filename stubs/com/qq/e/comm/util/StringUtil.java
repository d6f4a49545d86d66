// Stand-in for the GDT ad SDK (not served by any registry): string helper used when reading launch extras.
package com.qq.e.comm.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
