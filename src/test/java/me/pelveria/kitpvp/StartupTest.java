/*
 * Checks start-up: the files written with their defaults, self-disabling when no Vault is present,
 * the /kitpvp help page, reload, and the permissions for each.
 */
package me.pelveria.kitpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class StartupTest extends ConsoleFixture {

	@Test
	public void startUpWritesTheFourFilesWithDefaults() {
		YamlConfiguration options = read("options.yml");
		// kill_reward is compared as the Double 10.0 because get returns the stored object.
		assertEquals(10.0, options.get("kill_reward"));
		assertTrue(options.getBoolean("drop_items_on_death"));
		assertTrue(options.getBoolean("heal_soup"));
		assertTrue(options.getBoolean("keep_bowl_after_soup"));
		YamlConfiguration messages = read("messages.yml");
		assertEquals("&4[&cKitPvP&4] &c", messages.getString("prefix"));
		assertEquals("Only players can create kits!", messages.getString("only_players_can_create_kits"));
		assertTrue(file("kits.yml").exists());
		assertTrue(file("data.yml").exists());
	}

	@Test
	public void withoutVaultThePlugInDisablesItself() throws Exception {
		// A second server starts in a fresh temporary folder without Vault, replacing the one the
		// @Before built. The returned text is everything printed while that server started.
		assertEquals("SEVERE: [KitPvP] Disabled due to no Vault dependency found!\n", start(false));
		// Once disabled, the plug-in writes no files into the new folder.
		assertFalse(file("options.yml").exists());
		assertEquals("/kitpvp is not available: the plug-in KitPvP is disabled.\n", run("/kitpvp"));
	}

	@Test
	public void helpPage() {
		String out = run("/kitpvp");
		// The version and author shown here come from plugin.yml.
		assertTrue(out.startsWith("--- [KitPvP] v1.3 by ExampleDev ---\n"));
		assertTrue(out.contains("/createkit <kit> <price> - kitpvp.createkit - creates a kit with the given name using your inventory\n"));
	}

	@Test
	public void reloadTakesUpEditedMessages() throws Exception {
		edit("messages.yml", "no_perm_for_help", "Nope!");
		// edit reloads the plug-in, so the new text is used at once, still behind the prefix.
		assertEquals("[Alex] [KitPvP] Nope!\n", run("Alex /kitpvp"));
	}

	@Test
	public void helpAndReloadNeedTheirPermissions() {
		assertEquals("[Alex] [KitPvP] You don't have permission to do this!\n", run("Alex /kitpvp"));
		// kitpvp.help alone opens the help page but does not allow the reload.
		assertEquals("[Alex] [KitPvP] You don't have permission to do this!\n", run("perm Alex kitpvp.help", "Alex /kitpvp reload"));
		assertTrue(run("Alex /kitpvp").contains("opens this page"));
	}
}
