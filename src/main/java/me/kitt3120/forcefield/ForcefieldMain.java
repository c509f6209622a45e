/*
 * Runs a force field that players switch on for themselves on a Bukkit server. onEnable loads
 * string-valued settings into the plugin config, starts a repeating main-thread task and, if
 * enabled, the update checker. The ForceField list of players is the shared state: onCommand adds
 * and removes players through the toggle subcommand, and every tick the task reads the list to
 * push, damage, ignite and mark each entity near each listed player. The reload subcommand rereads
 * the config, cancels this plugin's scheduled tasks and starts the task again, so the new values
 * take effect.
 */
package me.kitt3120.forcefield;

import java.util.ArrayList;
import java.util.List;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

import utils.ParticleEffect;

public class ForcefieldMain extends JavaPlugin implements Listener
{
	String PLPrefix = "§3[§6FF§3]";
	String PLPrefixLong = "§3[§6ForceField§3]";
	/**
	 * Players whose force field is on. The toggle branch checks contains before adding, so a
	 * player appears at most once. The command handler and the tick task both run on the main
	 * thread, so they never touch the list at the same time.
	 */
	ArrayList<Player> ForceField = new ArrayList<Player>();
	public String version = this.getDescription().getVersion();
	
	/**
	 * Set to 1 only when initConfig runs to its end. The delayed task scheduled in onEnable reads
	 * it to choose which banner to print.
	 */
	public int ConfigLoaded = 0; //Default False
	public void onEnable()
	{
    	System.out.println(ChatColor.RED + "#########################################");
    	System.out.println(ChatColor.RED + "#          [FF]Enabled                  #");
    	System.out.println(ChatColor.RED + "#             by ExampleDev             #");
    	System.out.println(ChatColor.RED + "#########################################");
    	System.out.println(ChatColor.RED + "          Version " + version);
    	System.out.println(ChatColor.RED + "                ###");
    	System.out.println(ChatColor.RED + "                 ###");
    	System.out.println(ChatColor.RED + "                  ###");
    	System.out.println(ChatColor.RED + "                   ###");
    	System.out.println(ChatColor.RED + "                    ###");
    	// initConfig must run first, because startForcefield and startUpdater read keys that it
    	// adds as defaults and saves.
    	initConfig();
    	startForcefield();
    	startUpdater();
    	
    	getServer().getPluginManager().registerEvents(this, this);
    	// Delay of 100 ticks, which is about five seconds at the usual 20 ticks per second, so
    	// this banner prints after startup output.
    	getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
    	{
			public void run()
			{
		    	if(ConfigLoaded == 1)
		    	{
		        	System.out.println(ChatColor.RED + "#########################################");
		        	System.out.println(ChatColor.RED + "#            [FF]                       #");
		        	System.out.println(ChatColor.RED + "#             Loaded Config             #");
		        	System.out.println(ChatColor.RED + "#########################################");
		        	System.out.println(ChatColor.RED + "                ###");
		        	System.out.println(ChatColor.RED + "                 ###");
		        	System.out.println(ChatColor.RED + "                  ###");
		        	System.out.println(ChatColor.RED + "                   ###");
		        	System.out.println(ChatColor.RED + "                    ###");	
		    	}
		    	else
		    	{
		        	System.out.println(ChatColor.RED + "#########################################");
		        	System.out.println(ChatColor.RED + "#            [FF]                       #");
		        	System.out.println(ChatColor.RED + "#          Error Loading Config         #");
		        	System.out.println(ChatColor.RED + "#########################################");
		        	System.out.println(ChatColor.RED + "                ###");
		        	System.out.println(ChatColor.RED + "                 ###");
		        	System.out.println(ChatColor.RED + "                  ###");
		        	System.out.println(ChatColor.RED + "                   ###");
		        	System.out.println(ChatColor.RED + "                    ###");
		    	}
			}
    	}, 100);
	}
	
	public void onDisable()
	{
    	System.out.println(ChatColor.RED + "#########################################");
    	System.out.println(ChatColor.RED + "#          [FF]Disabled                 #");
    	System.out.println(ChatColor.RED + "#             by ExampleDev             #");
    	System.out.println(ChatColor.RED + "#########################################");
    	System.out.println(ChatColor.RED + "                ###");
    	System.out.println(ChatColor.RED + "                 ###");
    	System.out.println(ChatColor.RED + "                  ###");
    	System.out.println(ChatColor.RED + "                   ###");
    	System.out.println(ChatColor.RED + "                    ###");
	}
	
    private void startUpdater()
    {
        // Only the string "true", in any case, turns the updater on. Any other value disables it.
        if (this.getConfig().getString("AutoUpdate").equalsIgnoreCase("true"))
        {
        	new Updater(this, 81988, this.getFile(), Updater.UpdateType.DEFAULT, true);
            System.out.println("[Withermode]checking for updates - Current version: " + this.version);
        }
        else
        {
            System.out.println("Updater disabled - Check the config");
        }
    }
	
	private void initConfig()
	{
		this.reloadConfig();
		this.getConfig().addDefault("AutoUpdate", "true");
		this.getConfig().addDefault("Range", "5.0");
		this.getConfig().addDefault("PushAway", "1.0");
		this.getConfig().addDefault("PushUp", "0.5");
		this.getConfig().addDefault("DoDamage", "true");
		this.getConfig().addDefault("Damage", "0.0");
		this.getConfig().addDefault("Burn", "true");
		this.getConfig().addDefault("Particles", "true");
		this.getConfig().options().header("--Coded by ExampleDev");
		// copyDefaults fills in any keys missing from the file, and saveConfig writes them back,
		// so the file always lists every setting.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		ConfigLoaded = 1;
	}
	
	public void startForcefield()
	{
		// Settings are stored as strings and parsed by hand. Double.parseDouble throws on a value
		// that is not a number, which aborts this method before the task is scheduled.
		// Every setting is read and parsed here, at enable and again on reload, which ends the
		// running task first. The task below captures these final copies.
		final double range = Double.parseDouble(getConfig().getString("Range"));
		final double speed = Double.parseDouble(getConfig().getString("PushAway"));
		final double up = Double.parseDouble(getConfig().getString("PushUp"));
		final boolean DoDamage = Boolean.parseBoolean(getConfig().getString("DoDamage"));
		final double Damage = Double.parseDouble(getConfig().getString("Damage"));
		final boolean Burn = Boolean.parseBoolean(getConfig().getString("Burn"));
		final boolean Particles = Boolean.parseBoolean(getConfig().getString("Particles"));
		
		// First run after 20 ticks, then once every tick.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
		{
		public void run()
		{
		for(int i = 0; i < ForceField.size(); i++)
		{
		Player p = ForceField.get(i);
		// The three arguments are half-sizes along x, y and z, so the area is a box, not a sphere.
		// With Range 5.0 it is 10 blocks on each side, centred on the player.
		List<Entity> Entitys = p.getNearbyEntities(range, range, range);
		for(int j = 0; j < Entitys.size(); j++)
		{
		Entity e = Entitys.get(j);
		// Direction from the player to the entity, scaled to length 1, so the push strength does
		// not depend on distance.
		Vector unitVector = e.getLocation().toVector().subtract(p.getLocation().toVector()).normalize();
		// The vertical part is replaced, not scaled. With defaults, an offset of (3, 0, 4) gives
		// unit (0.6, 0, 0.8), then (0.6, 0.5, 0.8) after speed 1.0 and up 0.5.
		e.setVelocity(unitVector.multiply(speed).setY(up));
		if(Particles)
		{
		ParticleEffect.sendToLocation(ParticleEffect.REDSTONE_DUST, e.getLocation().add(0, 1, 0), 1F, 1F, 1F, 1F, 20);
		ParticleEffect.sendToLocation(ParticleEffect.MOB_SPELL, e.getLocation().add(0, 1, 0), 1F, 1F, 1F, 1F, 20);
		}
		if (e instanceof LivingEntity)
		{
		LivingEntity le = (LivingEntity) e;
		if(DoDamage)
		{
		// Runs every tick while the entity stays in range, so the damage repeats up to 20 times a
		// second.
		le.damage(Damage);
		}
		if(Burn)
		{
		// Resets the fire to 100 ticks each tick, so burning lasts about five seconds after the
		// entity leaves the box.
		le.setFireTicks(100);
		}
		}
		}
		}
		}
		}, 20, 1);
		}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
	Player p = null;
	// Rejects console senders before the command name is checked, and returns true so that no
	// usage text is shown.
	if (sender instanceof Player)
	{
		p = (Player) sender;
	}
	else
	{
		sender.sendMessage(PLPrefix + "§cForcefield can only be used by a player");
		return true;
	}
	if (cmd.getName().equalsIgnoreCase("ForceField"))
	{
	
	//=============
	//Help Site
	//=============
	
	if(args.length == 0)
	{
	// Help lists only the subcommands the player is allowed to use. The version line is always
	// sent.
	if(p.hasPermission("Forcefield.toggle"))
	{
	p.sendMessage(PLPrefix + "§a/Forcefield toggle");
	}
	if(p.hasPermission("Forcefield.reload"))
	{
	p.sendMessage(PLPrefix + "§a/Forcefield reload");
	}
	p.sendMessage(PLPrefix + "§aVersion §6" + this.version + " §aby ExampleDev");
	p.sendMessage(PLPrefix +"§aMy Server : server.example");
	return true;
	}
	
	//==============
	//Other args
	//==============
	if(args.length >= 1)
	{
	if(args[0].equalsIgnoreCase("toggle"))
	{
	if(p.hasPermission("Forcefield.toggle"))
	{
	if(!ForceField.contains(p))
	{
	p.sendMessage(PLPrefix + "§aForcefield enabled");
	ForceField.add(p);
	return true;
	}
	else
	{
	p.sendMessage(PLPrefix + "§cForcefield deactivated");
	ForceField.remove(p);
	return true;
	}
	}
	else
	{
	p.sendMessage(PLPrefix + "§cNo Permissions");
	return true;
	}
	}
	if(args[0].equalsIgnoreCase("reload"))
	{
	if(p.hasPermission("Forcefield.reload"))
	{
	// Without cancelTasks, the old repeating task would keep running beside the new one and push
	// each entity twice per tick. The ForceField list is kept, so players who had the field on
	// still have it.
	this.reloadConfig();
	getServer().getScheduler().cancelTasks(this);
	startForcefield();
	p.sendMessage(PLPrefix + "§aConfig reloaded");
	return true;
	}
	else
	{
	p.sendMessage(PLPrefix + "§aNo permissions");
	return true;
	}
	}
	}
	}
	// Reached for any other command name or an unknown subcommand. Returning false makes Bukkit
	// send the command's usage text.
	return false;
	}
	}
