/*
 * Holds a fixed table of broadcast action strings for switch status changes. The handlers in this
 * document broadcast some of these same literals, such as the airplane, timeout and vibrate
 * actions.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher;

public final class SwitchActionNames {
	public static final String[] ACTIONS = { "venus_switch_wifi_change",
			"venus_switch_gprs_change", "venus_switch_gps_change",
			"venus_switch_blue_tooth_change", "venus_switch_airplane_change",
			"venus_switch_auto_rotate_change", "venus_switch_auto_sync_change",
			"venus_switch_brightness_change", "venus_switch_ringer_change",
			"venus_switch_vibrate_change", "venus_switch_timeout_change",
			"venus_switch_lock_screen_change", "venus_switch_battery_change",
			"venus_switch_sd_mount_change", "venus_switch_sd_volume_mount_change",
			"venus_switch_wifi_ap_change", "venus_haptic_feedback_change",
			"venus_flash_light_change" };

}
