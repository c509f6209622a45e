// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	Map<String, Object> values = new LinkedHashMap<>();
	Map<String, Object> defaults = new LinkedHashMap<>();
	FileConfigurationOptions options = new FileConfigurationOptions();
	File file;

	public FileConfiguration(File file)
	{
		this.file = file;
		try (InputStream in = new FileInputStream(file))
		{
			Map<String, Object> map = new Yaml().load(in);
			if (map != null)
			{
				values.putAll(map);
			}
		}
		catch (Exception e)
		{
			if (file.exists())
			{
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
	}

	public String getString(String path)
	{
		// Keys are matched as whole strings, so a dotted path never reaches a nested section as it
		// does in Bukkit.
		Object value = values.get(path) != null ? values.get(path) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	public void addDefault(String path, Object value)
	{
		defaults.put(path, value);
	}

	public FileConfigurationOptions options()
	{
		return options;
	}

	public void save()
	{
		Map<String, Object> saved = new LinkedHashMap<>();
		if (options.copyDefaults)
		{
			saved.putAll(defaults);
		}
		saved.putAll(values);
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try
		{
			Files.write(file.toPath(), ("# " + options.header + "\n" + new Yaml(dumper).dump(saved)).getBytes("UTF-8"));
		}
		catch (Exception e)
		{
			System.out.println("Cannot save " + file + ": " + e);
		}
	}
}
