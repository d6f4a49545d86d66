/*
 * Fetches a URL with a GET through XXUtils.httpRequest, giving null when the request fails.
 */
package com.drarelin.base.plugin;

public class XXPayUtil {

	public static byte[] httpGet(String url) {
		return XXUtils.httpRequest(url, null);
	}
}
