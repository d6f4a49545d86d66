package com.drarelin.base;

import com.drarelin.base.plugin.XXUtils;

import java.nio.charset.Charset;

public class Util {

	public static byte[] httpGet(String url) {
		return XXUtils.httpRequest(url, null);
	}

	/** Posts the entity's characters as bytes of the same value: the pay plugins hand over ISO-8859-1 text. */
	public static byte[] httpPost(String url, String entity) {
		return XXUtils.httpRequest(url, entity == null ? null : entity.getBytes(Charset.forName("ISO-8859-1")));
	}
}
