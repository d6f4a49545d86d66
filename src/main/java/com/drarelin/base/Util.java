package com.drarelin.base;

import com.drarelin.base.plugin.XXUtils;

public class Util {

	public static byte[] httpGet(String url) {
		return XXUtils.httpRequest(url, null);
	}

	public static byte[] httpPost(String url, String entity) {
		return XXUtils.httpRequest(url, entity);
	}
}
