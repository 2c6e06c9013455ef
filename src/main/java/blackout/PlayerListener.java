/*
 * Keeps the game's shared state in Blackout in step with server events. Quitting drops a player
 * from the game and resets their names, a first join this run grants 100 tickets, and a kill
 * between two in-game players moves tickets from victim to killer. Victims who cannot pay the full
 * 3 are sent back to their saved location, and their shortfall goes into ticketneg, which their
 * next rewarded kill pays off.
 */
package blackout;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener
  implements Listener
{
  /**
   * Names seen joining since the class loaded, kept apart from the plugin's game list; static, so
   * every instance shares it. It decides who gets the 100-ticket grant.
   */
  public static ArrayList<String> players = new ArrayList<String>();
  private Blackout plugin;

  public PlayerListener(Blackout plugin)
  {
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
    this.plugin = plugin;
  }

  @EventHandler
  public void onPlayerQuit(PlayerQuitEvent event)
  {
    Player player = event.getPlayer();
    Bukkit.getServer().broadcastMessage(ChatColor.YELLOW + player.getName() + " has left the game!");
    Bukkit.getServer().broadcastMessage("Everyone cry!");
    // Quitting removes the player from the game list but keeps their tickets and saved location.
    if (this.plugin.players.contains(player.getName())) {
      this.plugin.players.remove(player.getName());
    }
    player.setDisplayName(player.getName());
    player.setPlayerListName(player.getName());
  }

  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent event)
  {
    Player player = event.getPlayer();
    // Only the first join this run seeds the balance; rejoining keeps the existing count.
    if (players.contains(player.getName())) {
      player.sendMessage(ChatColor.AQUA + "Welcome back to the ULIMATE BLACKOUT SERVER!!!");
    }
    else {
      player.sendMessage(ChatColor.DARK_GREEN + "Welcome to the ULIMATE BLACKOUT SERVER!!! PS. THIS MAY BE THE ONLY BLACKOUT SERVER :O Made by Tidewick");
      players.add(player.getName());
      player.sendMessage(ChatColor.DARK_GREEN + "You have 100 blackout tickets");
      this.plugin.ticket.put(player.getName(), 100);
    }
  }

  @EventHandler
  public void onPlayerDeath(PlayerDeathEvent event)
  {
    if ((event.getEntity().getKiller() instanceof Player) && (event.getEntity() instanceof Player)) {
      Player player = event.getEntity().getKiller();
      Player playerkilled = event.getEntity();
      // Rewards only kills between two in-game players where the killer's balance is not zero.
      if (this.plugin.players.contains(player.getName()) && this.plugin.players.contains(playerkilled.getName()) && this.plugin.ticket.get(player.getName()) != 0)
      {
        // ticketneg holds how far below zero a player went; it is paid off from the next kill reward
        if (this.plugin.ticketneg.getOrDefault(player.getName(), 0) == 0) {
          this.plugin.ticket.put(player.getName(), this.plugin.ticket.get(player.getName()) + 5);
        } else {
          // A debt replaces the balance rather than adding to it: with a debt of 3 the killer's
          // count becomes 5 - 3 = 2, and the debt is cleared.
          int tickets = 5 - this.plugin.ticketneg.get(player.getName());
          this.plugin.ticketneg.put(player.getName(), 0);
          this.plugin.ticket.put(player.getName(), tickets);
        }
        player.sendMessage("You have killed " + playerkilled.getName() + " and won 5 tickets!");
        playerkilled.sendMessage("You have been killed by " + player.getName() + " and lost 3 tickets!");
        playerkilled.setDisplayName(ChatColor.RED + playerkilled.getName());
        playerkilled.setPlayerListName(ChatColor.RED + playerkilled.getName());
        // Victims with 3 or more pay in full, e.g. 7 becomes 4; with 0 to 2 the count is left as
        // is.
        if (this.plugin.ticket.get(playerkilled.getName()) > 2) {
          this.plugin.ticket.put(playerkilled.getName(), this.plugin.ticket.get(playerkilled.getName()) - 3);
        }
        else {
          // Victims who can't pay are sent back to where they stood at game start, when that is
          // known.
          if (this.plugin.backlocation.containsKey(playerkilled.getName())) {
            playerkilled.teleport(this.plugin.backlocation.get(playerkilled.getName()));
          }
          // The recorded debt is 3 minus what was left: 0 gives 3, 1 gives 2, 2 gives 1.
          int ticketsleft = this.plugin.ticket.get(playerkilled.getName());
          if (ticketsleft == 0) {
            this.plugin.ticketneg.put(playerkilled.getName(), 3);
          }
          if (ticketsleft == 1) {
            this.plugin.ticketneg.put(playerkilled.getName(), 2);
          }
          if (ticketsleft == 2) {
            this.plugin.ticketneg.put(playerkilled.getName(), 1);
          }
        }
      }
    }
  }
}
