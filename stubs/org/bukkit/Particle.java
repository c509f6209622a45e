// Bukkit API stand-in.
package org.bukkit;

public enum Particle
{
	REDSTONE,
	SPELL_MOB
}
