// Stand-in for a Minecraft server, not a game: loads the plugin and runs typed commands and ticks.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public class StandInServer implements Server, PluginManager, BukkitScheduler, World, CommandSender
{
	PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
	Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	List<Thing> entities = new ArrayList<>();
	Map<String, CommandSender> senders = new HashMap<>();
	JavaPlugin plugin;
	long tick;
	int particles;

	public StandInServer(File plugins) throws Exception
	{
		senders.put("console", this);
		new Person("Forcefield.toggle", "Forcefield.reload").place("alice", 0, 0, 0);
		new Person().place("bob", 0, 0, 20);
		new Mob().place("zombie", 3, 0, 0);
		new Thing().place("item", 0, 0, -4);
		new Mob().place("cow", 10, 0, 0);
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, plugins);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "plugins"));
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine())
		{
			server.command(in.nextLine());
		}
		server.plugin.onDisable();
	}

	public void command(String line)
	{
		String[] words = line.split(" ");
		if (words[0].equals("tick"))
		{
			particles = 0;
			for (int i = Integer.parseInt(words[1]); i > 0; i--)
			{
				tick++;
				tasks.forEach((task, time) ->
				{
					if (time[0] == tick)
					{
						task.run();
						time[0] += time[1];
					}
				});
				tasks.values().removeIf(task -> task[0] <= tick);
			}
			entities.forEach(System.out::println);
			System.out.println("particles " + particles);
			return;
		}
		CommandSender sender = senders.get(words[0]);
		Map<String, Object> command = description.getCommands().get(words[1]);
		if (command == null)
		{
			sender.sendMessage("Unknown command");
		}
		else if (!plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length)))
		{
			sender.sendMessage(command.get("usage").toString().replace("<command>", words[1]));
		}
	}

	public PluginManager getPluginManager()
	{
		return this;
	}

	public BukkitScheduler getScheduler()
	{
		return this;
	}

	/**
	 * Listeners are dropped, so no Bukkit events ever reach the plugin.
	 */
	public void registerEvents(Listener listener, Plugin plugin)
	{
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
	{
		// Unlike Bukkit, a zero delay never runs, because the tick loop only matches later ticks.
		// Scheduling the same Runnable again replaces its entry, and the id is just the task
		// count.
		tasks.put(task, new long[] {tick + delay, period});
		return tasks.size();
	}

	public void cancelTasks(Plugin plugin)
	{
		// Clears every task, where Bukkit cancels only the given plugin's tasks.
		tasks.clear();
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra)
	{
		// Particles are only counted for the tick report; none are shown.
		particles += count;
	}

	public void sendMessage(String message)
	{
		System.out.println("[console] " + message);
	}

	public boolean hasPermission(String name)
	{
		return true;
	}

	class Thing implements Entity
	{
		String name;
		double[] at;
		Vector velocity = new Vector(0, 0, 0);
		int fireTicks;

		void place(String name, double... at)
		{
			this.name = name;
			this.at = at;
			entities.add(this);
		}

		public Location getLocation()
		{
			return new Location(StandInServer.this, at[0], at[1], at[2]);
		}

		public List<Entity> getNearbyEntities(double x, double y, double z)
		{
			return entities.stream().filter(other -> other != this && Math.abs(other.at[0] - at[0]) <= x && Math.abs(other.at[1] - at[1]) <= y && Math.abs(other.at[2] - at[2]) <= z).collect(Collectors.<Entity>toList());
		}

		public void setVelocity(Vector velocity)
		{
			// Velocity and fire ticks are only stored, so nothing moves or burns.
			this.velocity = velocity;
		}

		public void setFireTicks(int ticks)
		{
			fireTicks = ticks;
		}

		public String toString()
		{
			return name + " " + velocity + " fire " + fireTicks;
		}
	}

	class Mob extends Thing implements LivingEntity
	{
		double health = 20;

		public void damage(double amount)
		{
			// Health may go below zero and nothing dies, unlike Bukkit.
			health -= amount;
		}

		public String toString()
		{
			return super.toString() + " health " + health;
		}
	}

	class Person extends Mob implements Player
	{
		List<String> permissions;

		Person(String... permissions)
		{
			this.permissions = Arrays.asList(permissions);
		}

		void place(String name, double... at)
		{
			super.place(name, at);
			senders.put(name, this);
		}

		public void sendMessage(String message)
		{
			System.out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String name)
		{
			return permissions.contains(name);
		}
	}
}
