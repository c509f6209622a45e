// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location
{
	World world;
	double x;
	double y;
	double z;

	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld()
	{
		return world;
	}

	public Location add(double x, double y, double z)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Vector toVector()
	{
		return new Vector(x, y, z);
	}
}
