package com.drarelin.base.plugin;

/**
 * The caller's side of the social plugins.
 */
public interface SocialCallBackInterface {
	void onComplete(boolean succ, String openId, String accessToken);

	void ShareComplete(int result);
}
