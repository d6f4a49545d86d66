// Stand-in for the Jesgoo ad SDK (not served by any registry): ad sizes (Banner, Initial = splash).
package com.drarelin.jk;

public enum AdSize {
    Banner,
    Initial
}
