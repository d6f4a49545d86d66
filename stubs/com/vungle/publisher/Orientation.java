// Stand-in for the Vungle ad SDK (not served by any registry): screen orientation for played ads.
package com.vungle.publisher;

public enum Orientation {
    autoRotate
}
