// Stand-in for the Bukkit server API: runs plug-in tasks on a timer, 50 ms a tick, one at a time
// with the console's lines.
package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Timer timer = new Timer(true);
	private int tasks;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, final Runnable task, long delay, long period) {
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				synchronized (BukkitScheduler.this) {
					task.run();
				}
			}
		}, delay * 50, period * 50);
		return ++tasks;
	}

	public void cancel() {
		timer.cancel();
	}
}
