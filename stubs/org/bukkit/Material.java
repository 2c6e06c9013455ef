// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Material {
	DIAMOND_PICKAXE, DIAMOND_SWORD, POTATO_ITEM
}
