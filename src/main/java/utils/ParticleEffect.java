/*
 * Spawns one of two particle kinds at a location through its world's spawnParticle; any value
 * other than REDSTONE_DUST becomes Particle.SPELL_MOB.
 */
package utils;

import org.bukkit.Location;
import org.bukkit.Particle;

public enum ParticleEffect
{
	REDSTONE_DUST,
	MOB_SPELL;

	public static void sendToLocation(ParticleEffect effect, Location location, float offsetX, float offsetY, float offsetZ, float speed, int count)
	{
		location.getWorld().spawnParticle(effect == REDSTONE_DUST ? Particle.REDSTONE : Particle.SPELL_MOB, location, count, offsetX, offsetY, offsetZ, speed);
	}
}
