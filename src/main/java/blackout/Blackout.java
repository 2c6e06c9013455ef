/*
 * Runs a team minigame on a Bukkit server. Players join by command, and a game starts once enough
 * have joined or a permitted player forces it. Each player holding at least 10 tickets is then
 * given a random colour team, diamond tools, blindness and speed, and is teleported to a spawn
 * point stored in the plugin config. The joined-name list, pre-game locations and per-name ticket
 * balances are package-visible fields, which PlayerListener reads and updates on joins, quits and
 * kills. The spawn should be set with /blackout setblackout before a start, since missing
 * coordinates are read as 0.
 */
package blackout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;

public class Blackout extends JavaPlugin{
	/**
	 * Names of players currently in the game; join adds them, while leave, quitting and the ticket
	 * check at start remove them.
	 */
	ArrayList<String> players = new ArrayList<String>();
	/**
	 * Where each player stood when a game started, used to send them back on leave or on a death
	 * that leaves them with 2 or fewer tickets.
	 */
	HashMap<String, Location> backlocation = new HashMap<String, Location>();
	HashMap<String, Integer> corncount = new HashMap<String, Integer>();
	/**
	 * Ticket balance per name, seeded with 100 by PlayerListener the first time a name joins the
	 * server this run.
	 */
	HashMap<String, Integer> ticket = new HashMap<String, Integer>();
	/**
	 * Tickets a player still owes after a death left them below 3; cleared by their next rewarded
	 * kill.
	 */
	HashMap<String, Integer> ticketneg = new HashMap<String, Integer>();
	/**
	 * Effect duration in ticks, set by blackoutstart from the seconds value in config.
	 */
	int blackouttime;
	/**
	 * Countdown of joins left before a game starts automatically; reset to the Players config
	 * value at enable and after each automatic start.
	 */
	int blackoutplayers;
	int corncountcount;
	Random rand = new Random();

	ItemStack corn = new ItemStack(Material.POTATO_ITEM);

	@Override
	public void onEnable() {
		// Constructing the listener registers it with the plugin manager, so no reference needs
		// keeping here.
		new PlayerListener(this);
		

		getConfig().options().configuration().addDefault("autoblackoutleave", 50);
		getConfig().options().configuration().addDefault("blackouttime(Seconds)", 600);
		getConfig().options().configuration().addDefault("Players", 10);
		getConfig().options().configuration().addDefault("Headlessmode", "false");
		// copyDefaults fills in any missing keys, and the save that follows writes them so the
		// file lists all four.
		getConfig().options().copyDefaults(true);
		saveConfig();
		blackoutplayers = getConfig().getInt("Players");
		// Only a value equal to false, ignoring letter case, creates and shows the
		// CornyCraftGuide; any other value skips it.
		if (getConfig().getString("Headlessmode").equalsIgnoreCase("false")){
			CornyCraftGuide ccg = new CornyCraftGuide(); 
			ccg.setVisible(true);
		}

		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			public void run()
			{
			}}, 0, 20 );

	}
	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args){


			if(cmd.getName().equalsIgnoreCase("blackout")){
				// Blackout subcommands run only for players; a console sender gets no reply.
				if (sender instanceof Player){
					Player player = (Player) sender;
					int length = args.length;
					if (length == 0)player.sendMessage("[" + ChatColor.GREEN + "Tidewick" + ChatColor.RESET + "] Error: You need an arg ps, im a pirate");
					if (length == 1){


						// Saves the sender's position and facing but no world, so blackoutstart
						// places each player in whatever world they are in.
						if(args[0].equalsIgnoreCase("setblackout") && player.hasPermission("blackout.setblackout")){

							getConfig().set("blackout.x", player.getLocation().getX());
							getConfig().set("blackout.y", player.getLocation().getY());
							getConfig().set("blackout.z", player.getLocation().getZ());
							getConfig().set("blackout.yaw", player.getLocation().getYaw());
							getConfig().set("blackout.pitch", player.getLocation().getPitch());
							this.saveConfig();
							Bukkit.getServer().broadcastMessage("Blackout spawn has been set, you may now use /blackout join!");
							

						}
						// A player already in the list is ignored. The countdown drops on every
						// accepted join, before the ticket check; e.g. with Players at 10, a tenth
						// join by someone holding 10 or more tickets resets it to 10, starts the
						// game and charges that player 10 tickets.
						if (args[0].equalsIgnoreCase("join") && !players.contains(player.getName())){
							players.add(player.getName());
							blackoutplayers--;

							if (ticket.get(player.getName()) > 9 ){
							if (blackoutplayers == 0){
								blackoutplayers = getConfig().getInt("Players");
								blackoutstart();
								ticket.put(player.getName(), ticket.get(player.getName()) - 10);

							}
							else sender.sendMessage("Ask an admin or wait for " + blackoutplayers + " people to join to start");
						}}
						// Leaving restores the saved pre-game location when there is one.
						if (args[0].equalsIgnoreCase("leave")){
							if (players.contains(player.getName())){
								players.remove(player.getName());
								if (backlocation.containsKey(player.getName()))player.teleport(backlocation.get(player.getName()));
								player.setDisplayName(player.getName());
								player.setDisplayName(ChatColor.RED + player.getName());
								player.setPlayerListName(player.getName());
							}
							else player.sendMessage("[" + ChatColor.GREEN + "Tidewick" + ChatColor.RESET + "] Error: You are not in game!");
							// Runs in both branches, so the display name ends as the plain name
							// whether or not the player was in the game.
							player.setDisplayName(player.getName());
						
						}
						// A forced start skips the join countdown and charges no tickets;
						// blackoutstart still drops anyone under 10.
						if (args[0].equalsIgnoreCase("start") && player.hasPermission("blackout.start")){
							blackoutstart();

						}



					}
				}
			}
			if(cmd.getName().equalsIgnoreCase("cornycraft")){
				
					int length = args.length;
					if (length == 0)sender.sendMessage("[" + ChatColor.GREEN + "Tidewick" + ChatColor.RESET + "] Error: You need an arg ps, im a pirate");
					else if (length == 1){
					// Reload writes the four default values into the in-memory config rather than
					// reading the file, and does not save them.
					if(args[0].equalsIgnoreCase("reload") && sender.hasPermission("cornycraft.reload")) {

						getConfig().set("autoblackoutleave", 50);
						getConfig().set("blackouttime(Seconds)", 600);
						getConfig().set("Players", 10);
						getConfig().set("Headlessmode", "false");
						sender.sendMessage("Config reloaded!!!");
						
					}
					if(args[0].equalsIgnoreCase("help")) {
						sender.sendMessage("[" + ChatColor.GREEN + "Tidewick" + ChatColor.RESET + "] Error: You need an arg ps, im a pirate");
						sender.sendMessage("Please type /cornycraft help blackout, or /cornycraft help chest");
					}
					}
					
				else if (length == 2){
					// Two-argument help prints the subcommand list for blackout or chest; other
					// topics print nothing.
					if (args[0].equalsIgnoreCase("help")){
						if (args[1].equalsIgnoreCase("blackout")){
							sender.sendMessage(ChatColor.AQUA + "Here are your" + ChatColor.GOLD + " Corny " + args[1] + ChatColor.AQUA + " arguments");
							sender.sendMessage(ChatColor.GOLD + "start " + ChatColor.AQUA + "starts the blackout game");
							sender.sendMessage(ChatColor.GOLD + "setblackout " + ChatColor.AQUA + "sets blackout spawn");
							sender.sendMessage(ChatColor.GOLD + "join " + ChatColor.AQUA + "joins blackout game");
							sender.sendMessage(ChatColor.GOLD + "leave " + ChatColor.AQUA + "leaves blackout game");
							
						}
						if (args[1].equalsIgnoreCase("chest")){
							sender.sendMessage(ChatColor.AQUA + "Here are your" + ChatColor.GOLD + " Corny " + args[1] + ChatColor.AQUA + " arguments");
							sender.sendMessage(ChatColor.GOLD + "add <item from your inventory> " + ChatColor.AQUA + "transfers <item> right into your ender chest");
							sender.sendMessage(ChatColor.GOLD + "remove <item from your enderchest> " + ChatColor.AQUA + "transfers <item> right into your inventory");
							
						}
					}
					}
				}
			
			
				
				
		return true;
	}

	/**
	 * Iterates over a copy of the list so names can be removed mid-loop. Players under 10 tickets
	 * are removed and messaged; the rest get a saved return point, a team colour, a diamond
	 * pickaxe and sword, a teleport to the configured spawn, and blindness plus speed at amplifier
	 * 5 for the configured time.
	 */
	private void blackoutstart() {

		blackouttime = getConfig().getInt("blackouttime(Seconds)");
		// Potion effects last in ticks, 20 a second: 600 seconds become 12000 ticks.
		blackouttime = blackouttime * 20;
		for (String name : new ArrayList<String>(players)){
			Player p = Bukkit.getServer().getPlayer(name);
			if (ticket.get(p.getName()) < 10){
				p.sendMessage(ChatColor.AQUA + "You have been kicked from blackout for reason: " + ChatColor.DARK_PURPLE + "You do not have enough tickets :O");
				players.remove(p.getName());
				// Ends the loop when the last name was just removed.
				if (!players.isEmpty())continue;
				else break;
			}
			backlocation.put(p.getName(), p.getLocation());
			// nextInt(2) yields 0 or 1, so each player is green or red with even odds; teams exist
			// only as name colours.
			int team = rand.nextInt(2);


			if (team == 0){
				p.setDisplayName(ChatColor.GREEN + p.getName());
				p.setPlayerListName(ChatColor.GREEN + p.getName());
			}
			else {
				if (team == 1){
					p.setDisplayName(ChatColor.RED + p.getName());
					p.setPlayerListName(ChatColor.RED + p.getName());
				}
			}
			p.getInventory().addItem(new ItemStack(Material.DIAMOND_PICKAXE, 1));
			p.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD, 1));
			double xb = this.getConfig().getDouble("blackout.x");
			double yb = this.getConfig().getDouble("blackout.y");
			double zb = this.getConfig().getDouble("blackout.z");
			// Yaw and pitch come back from config as doubles and are narrowed to float for the
			// Location.
			float yawb = (float) this.getConfig().getDouble("blackout.yaw");
			float pitchb = (float) this.getConfig().getDouble("blackout.pitch");
			p.teleport(new Location(p.getWorld(), xb, yb, zb, yawb, pitchb));



			p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, blackouttime, 0));
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, blackouttime, 5));
			if (!players.isEmpty())continue;
			else break;
		}
	}
}
