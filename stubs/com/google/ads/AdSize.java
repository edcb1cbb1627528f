// Stand-in for the ad service's banner size: the ad SDK can't be had here, so this only
// carries the size the banner place takes.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
