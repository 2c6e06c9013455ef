// Stand-in for the Bukkit server API: an online player, with the inventory folded in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
	private final String name;
	private String displayName, playerListName;
	private Location location;
	private Player killer;
	private final List<ItemStack> inventory = new ArrayList<ItemStack>();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<PotionEffectType, PotionEffect>(PotionEffectType.class);

	public Player(String name, Location location) {
		this.name = displayName = playerListName = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/** The server's default for a permission that the plug-in does not declare: ops alone hold it. */
	public boolean hasPermission(String permission) {
		return Bukkit.getServer().isOp(name);
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setPlayerListName(String playerListName) {
		this.playerListName = playerListName;
	}

	public Location getLocation() {
		return location;
	}

	public String getWorld() {
		return location.getWorld();
	}

	/**
	 * Always succeeds here; Bukkit's teleport can fail and return false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public Player getInventory() {
		return this;
	}

	public void addItem(ItemStack... items) {
		// Appends stacks unmerged, unlike Bukkit's inventory.
		inventory.addAll(Arrays.asList(items));
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	/** What the player sees of themselves. */
	@Override
	public String toString() {
		return name + ": display name " + displayName + ", list name " + playerListName + ", at " + location
				+ ", inventory " + inventory + ", effects " + effects.values();
	}
}
