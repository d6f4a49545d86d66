package com.drarelin.base.adcall;

/**
 * Base of the classes that forward an ad activity's lifecycle to an ad SDK.
 */
public class AdGDTActvityCallBase {
}
