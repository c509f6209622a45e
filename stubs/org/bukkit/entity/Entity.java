// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public interface Entity
{
	Location getLocation();

	List<Entity> getNearbyEntities(double x, double y, double z);

	void setVelocity(Vector velocity);

	void setFireTicks(int ticks);
}
