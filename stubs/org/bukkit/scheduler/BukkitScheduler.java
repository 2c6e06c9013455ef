// Stand-in for the Bukkit server API: a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Timer timer = new Timer(true);
	private int tasks;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, final Runnable task, long delay, long period) {
		// Tasks run on a timer thread, not Bukkit's main thread.
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				task.run();
			}
		}, delay * 50, period * 50);
		return ++tasks;
	}

	public void cancel() {
		timer.cancel();
	}
}
