// Replacement for the Updater library, which no registry serves.
package net.gravitydevelopment.updater;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class Updater
{
	public enum UpdateType
	{
		DEFAULT
	}

	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce)
	{
		new Thread(() ->
		{
			try
			{
				// The file list comes from the updater.url system property when it is set, which
				// the test uses; the Updater library has no such setting.
				List<Map<String, String>> files = new Yaml().load(new URL(System.getProperty("updater.url", "https://servermods.forgesvc.net/servermods/files?projectIds=" + id)).openStream());
				Map<String, String> newest = files.get(files.size() - 1);
				String name = newest.get("name");
				String found = name + " is the newest file";
				if (!name.substring(name.lastIndexOf(" v") + 2).equals(plugin.getDescription().getVersion()))
				{
					File update = new File(file.getParentFile(), "update/" + file.getName());
					update.getParentFile().mkdirs();
					try (InputStream in = new URL(newest.get("downloadUrl")).openStream())
					{
						Files.copy(in, update.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
					found = "Downloaded " + name + " into " + update;
				}
				if (announce)
				{
					System.out.println("[Updater] " + found);
				}
			}
			catch (Exception e)
			{
				System.out.println("[Updater] Update check failed: " + e);
			}
		}).start();
	}
}
