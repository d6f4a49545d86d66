package com.drarelin.base.plugin;

/**
 * The keys of one ad placement, handed to a plugin by its caller.
 */
public class BaseADInfo {
	public String m_key1 = "";
	public String m_key2 = "";
	/** 0: the poster's surroundings also take clicks in the full-screen layouts. */
	public static int m_gdt_area = 0;
	/** Seconds a self-drawn splash stays on screen. */
	public static int m_splash_interval = 5;

	public BaseADInfo(String key1, String key2) {
		m_key1 = key1;
		m_key2 = key2;
	}

	@Override
	public String toString() {
		return "key1=" + m_key1 + ",key2=" + m_key2;
	}
}
