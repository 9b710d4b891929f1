/*
 * Stand-in for the ad service's configuration: the ad slots the screens name. No ad service is
 * rebuilt here.
 */
package com.mivorio.dev761382.app865999;

public final class AdConfig {
	public enum Slot { CONTENT }
}
