// Stand-in for the Bukkit server API: a world is folded into its name.
package org.bukkit;

public class Location {
	private final String world;
	private final double x, y, z;
	private final float yaw, pitch;

	public Location(String world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public String getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	@Override
	public String toString() {
		// A plain form, not Bukkit's Location{world=...} form.
		return world + " " + x + " " + y + " " + z + " yaw " + yaw + " pitch " + pitch;
	}
}
