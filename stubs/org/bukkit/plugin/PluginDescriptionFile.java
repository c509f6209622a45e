// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile
{
	Map<String, Object> map;

	public PluginDescriptionFile(InputStream stream)
	{
		// Missing keys fail only in the getters; Bukkit rejects them here.
		map = new Yaml().load(stream);
	}

	public String getName()
	{
		return map.get("name").toString();
	}

	public String getMain()
	{
		return map.get("main").toString();
	}

	public String getVersion()
	{
		return map.get("version").toString();
	}

	public Map<String, Map<String, Object>> getCommands()
	{
		return (Map<String, Map<String, Object>>) map.get("commands");
	}
}
