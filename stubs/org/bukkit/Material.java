// Stand-in for the Bukkit server API: the item kinds the plug-in uses.
package org.bukkit;

public enum Material {
	DIAMOND_PICKAXE, DIAMOND_SWORD, POTATO_ITEM
}
