/*
 * Runs the ForceField plugin through StandInServer and checks its console output and files. Each
 * test gets a fresh plugins folder under target, and updater.url points the Updater at a
 * files.json inside it. Commands are fed as "sender command args" or "tick n" lines. The Updater
 * prints from its own thread, so output is polled rather than read at once.
 */
package me.kitt3120.forcefield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

public class ForcefieldMainTest
{
	/**
	 * Turns the Updater off so the command tests see no update check.
	 */
	private static final String OFF = "AutoUpdate: false";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private File plugins;

	@Before
	public void capture() throws Exception
	{
		plugins = Files.createTempDirectory(Paths.get("target"), "plugins").toFile();
		System.setProperty("updater.url", new File(plugins, "files.json").toURI().toString());
		// Autoflush keeps the buffer current while shows polls it.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	private void shows(String text) throws Exception
	{
		// Up to 100 polls of 50 ms each, about five seconds, before the assertion decides.
		for (int i = 0; i < 100 && !out.toString("UTF-8").contains(text); i++)
		{
			Thread.sleep(50);
		}
		assertTrue(out.toString("UTF-8").contains(text));
	}

	private File write(String path, String text) throws Exception
	{
		new File(plugins, path).getParentFile().mkdirs();
		return Files.write(new File(plugins, path).toPath(), text.getBytes("UTF-8")).toFile();
	}

	private StandInServer run(String config, String... lines) throws Exception
	{
		write("ForceField/config.yml", config);
		StandInServer server = new StandInServer(plugins);
		for (String line : lines)
		{
			server.command(line);
		}
		return server;
	}

	@Test
	public void enableWritesTheConfigAndDisableSaysSo() throws Exception
	{
		// Runs 100 ticks, then main calls onDisable; with no config.yml yet, the saved file holds
		// only the defaults.
		System.setIn(new ByteArrayInputStream("tick 100\n".getBytes()));
		StandInServer.main(new String[] {plugins.getPath()});
		shows("Loaded Config");
		shows("[FF]Disabled");
		// Waits for the Updater thread, which fails here because files.json was never written.
		shows("[Updater] ");
		assertEquals("# --Coded by ExampleDev\nAutoUpdate: 'true'\nRange: '5.0'\nPushAway: '1.0'\nPushUp: '0.5'\nDoDamage: 'true'\nDamage: '0.0'\nBurn: 'true'\nParticles: 'true'\n", new String(Files.readAllBytes(new File(plugins, "ForceField/config.yml").toPath()), "UTF-8"));
	}

	@Test
	public void commandsAnswerTheSenderAndToggleTheForcefield() throws Exception
	{
		run(OFF, "alice forcefield", "bob forcefield", "console forcefield", "alice forcefield bogus", "alice forcefield toggle", "tick 25", "alice forcefield toggle", "bob forcefield toggle", "tick 5");
		shows("toggle\n[alice] §3[§6FF§3]§a/Forcefield reload\n[alice] §3[§6FF§3]§aVersion §61.0");
		shows("example\n[bob] §3[§6FF§3]§aVersion");
		shows("[console] §3[§6FF§3]§cForcefield can only be used by a player\n[alice] /forcefield [toggle|reload]\n[alice] §3[§6FF§3]§aForcefield enabled");
		// The zombie three blocks from alice, inside Range 5, gets direction 1,0,0 with Y set to
		// PushUp 0.5; the cow ten blocks away is untouched.
		shows("zombie 1.0,0.5,0.0 fire 100 health 20.0\nitem 0.0,0.5,-1.0 fire 0\ncow 0.0,0.0,0.0 fire 0 health 20.0\nparticles 480\n[alice] §3[§6FF§3]§cForcefield deactivated\n[bob] §3[§6FF§3]§cNo Permissions\n");
		shows("20.0\nparticles 0\n");
	}

	@Test
	public void reloadedValuesReachTheRunningForcefield() throws Exception
	{
		StandInServer server = run(OFF, "alice forcefield toggle", "tick 25");
		write("ForceField/config.yml", "Range: 10\nPushAway: 1\nPushUp: 0.5\nDoDamage: 'true'\nDamage: 2\nBurn: 'yes'\nParticles: false\n");
		server.command("alice forcefield reload");
		server.command("bob forcefield reload");
		server.command("tick 25");
		shows("reloaded\n[bob] §3[§6FF§3]§aNo permissions\n");
		// Range 10 now reaches the cow at exactly ten blocks, Damage 2 takes health from 20 to 8,
		// and bob, 20 blocks away, is untouched.
		shows("bob 0.0,0.0,0.0 fire 0 health 20.0\nzombie 1.0,0.5,0.0 fire 100 health 8.0\nitem 0.0,0.5,-1.0 fire 0\ncow 1.0,0.5,0.0 fire 0 health 8.0\nparticles 0\n");
	}

	@Test
	public void updaterDownloadsANewerFileUnlessAutoUpdateIsOff() throws Exception
	{
		write("files.json", "[{name: ForceField v0.9}, {name: ForceField v1.1, downloadUrl: '" + write("new.jar", "new jar").toURI() + "'}]");
		run(OFF);
		shows("Updater disabled - Check the config");
		assertFalse(out.toString("UTF-8").contains("checking for updates"));
		// An empty config keeps AutoUpdate on, so the v1.1 entry's jar is copied.
		run("");
		shows("[Withermode]checking for updates - Current version: 1.0");
		shows("[Updater] Downloaded");
		// Seven bytes is the length of "new jar".
		assertEquals(7, new File(plugins, "update/ForceField.jar").length());
	}
}
