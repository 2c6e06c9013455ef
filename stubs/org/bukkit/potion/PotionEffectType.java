// Stand-in for the Bukkit server API: the potion effects the plug-in uses.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, SPEED
}
