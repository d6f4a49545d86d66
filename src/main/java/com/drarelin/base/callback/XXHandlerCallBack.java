package com.drarelin.base.callback;

/**
 * Work handed to PluginCallManagerBase to run on the main thread or on a thread of its own.
 */
public interface XXHandlerCallBack {
	void callBackIntString(int what, String str);
}
