// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin
{
	PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
	Server server;
	File plugins;
	FileConfiguration config;

	public final void init(Server server, File plugins)
	{
		this.server = server;
		this.plugins = plugins;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public Server getServer()
	{
		return server;
	}

	protected File getFile()
	{
		return new File(plugins, description.getName() + ".jar");
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig()
	{
		// Unlike Bukkit, no defaults are taken from a config.yml inside the plugin jar.
		config = new FileConfiguration(new File(plugins, description.getName() + "/config.yml"));
	}

	public void saveConfig()
	{
		getConfig().save();
	}
}
