/*
 * Callback contract that receives the ad type of an ad request.
 */
package com.drarelin.base;

public interface ApiQueryResponse 
{
	void onAdRequest( int adtype);
}
