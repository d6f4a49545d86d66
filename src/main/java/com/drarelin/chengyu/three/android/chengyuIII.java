/*
 * Declares an empty public class with no members or behaviour.
 */
package com.drarelin.chengyu.three.android;

public class chengyuIII 
{
}
