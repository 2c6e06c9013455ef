// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Bukkit server;
	private File dataFolder;
	private FileConfiguration config;

	public void init(Bukkit server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Bukkit getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		// No config.yml inside the jar supplies defaults, unlike Bukkit.
		if (config == null) config = new FileConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
