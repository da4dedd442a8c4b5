/*
 * Exercises /createkit, /kit and /deletekit through console lines. It checks what op Steve's
 * inventory becomes under kits.pvp in kits.yml, how /kit rebuilds a player's inventory from it,
 * and the reply to each refusal. Every test builds the kit with ConsoleFixture.createKit.
 */
package me.pelveria.kitpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.configuration.ConfigurationSection;
import org.junit.Test;

public class KitTest extends ConsoleFixture {

	private static final String NO_PERM = "[Alex] [KitPvP] You don't have permission to do this!\n";

	@Test
	public void createKitSavesArmourItemsAndPrice() {
		assertTrue(createKit("10").endsWith("[Steve] [KitPvP] Kit successfully created!\n"));
		ConfigurationSection kit = read("kits.yml").getConfigurationSection("kits.pvp");
		// The price typed as "10" is stored as the Double 10.0, and get returns the raw object, so
		// the expected value must be a double.
		assertEquals(10.0, kit.get("price"));
		assertEquals("IRON_HELMET", kit.getString("helmet.id"));
		assertEquals("Blade", kit.getString("items.DIAMOND_SWORD.name"));
		assertEquals(Arrays.asList("Sharp"), kit.getStringList("items.DIAMOND_SWORD.lore"));
		assertEquals(2, kit.getInt("items.DIAMOND_SWORD.enchantments.DAMAGE_ALL.level"));
		// The sword was in hand slot 0, and the apples landed in the next slot, 1. Item entries
		// are keyed by material name.
		assertEquals(0, kit.getInt("items.DIAMOND_SWORD.slot"));
		assertEquals(3, kit.getInt("items.GOLDEN_APPLE.amount"));
		assertEquals(1, kit.getInt("items.GOLDEN_APPLE.slot"));
	}

	@Test
	public void kitRebuildsTheInventory() throws Exception {
		createKit("0");
		// After the kill Steve's inventory is empty; the bow then proves that /kit replaces the
		// inventory rather than adding to it, since it is gone in the listing below.
		run("kill Steve", "give Steve BOW");
		assertEquals("[Steve] [KitPvP] You got the pvp kit!\n", run("Steve /kit PVP"));
		assertEquals("Steve: health 20.0/20.0, balance 0.0\n"
				+ "  slot 0: 1 x DIAMOND_SWORD \"Blade\" lore [Sharp] {DAMAGE_ALL=2}\n"
				+ "  slot 1: 3 x GOLDEN_APPLE\n"
				+ "  helmet: 1 x IRON_HELMET\n", run("inv Steve"));
		// Setting null removes the path, so a kit with no price key is still handed out.
		edit("kits.yml", "kits.pvp.price", null);
		assertEquals("[Steve] [KitPvP] You got the pvp kit!\n", run("Steve /kit pvp"));
	}

	@Test
	public void deleteKitRemovesIt() {
		createKit("10");
		assertTrue(run("Steve /deletekit pvp").startsWith("[Steve] [KitPvP] The pvp kit was deleted successfully!\n"));
		assertFalse(read("kits.yml").isSet("kits.pvp"));
	}

	@Test
	public void createKitRefusals() {
		createKit("10");
		// A console sender gets no name prefix, but the usage line follows.
		assertEquals("[KitPvP] Only players can create kits!\n/createkit <kit> <price>\n", run("/createkit a 1"));
		assertEquals(NO_PERM, run("Alex /createkit a 1"));
		assertEquals("[Steve] [KitPvP] Wrong usage. Use /createkit <kitname> <price>.\n", run("Steve /createkit a"));
		assertEquals("[Steve] [KitPvP] The price must be a number! If you want it to be free set it to 0!\n[Steve] /createkit <kit> <price>\n", run("Steve /createkit a ten"));
		// "pvp" clashes with the existing "PvP". The checks below show that the price stays 10.0
		// and that the refused "a" was never written.
		assertEquals("[Steve] [KitPvP] This kit already exists!\n[Steve] /createkit <kit> <price>\n", run("Steve /createkit pvp 5"));
		assertEquals(10.0, read("kits.yml").get("kits.pvp.price"));
		assertFalse(read("kits.yml").isSet("kits.a"));
	}

	@Test
	public void kitRefusals() {
		createKit("10");
		assertEquals("[KitPvP] Only players can use /kit!\n", run("/kit pvp"));
		assertEquals(NO_PERM, run("Alex /kit pvp"));
		assertEquals("[Steve] [KitPvP] Wrong usage. Use /kit <kit>.\n", run("Steve /kit"));
		assertEquals("[Steve] [KitPvP] That kit does not exist!\n[Steve] /kit <kit>\n", run("Steve /kit nope"));
		// Op Steve passes every permission check but is still refused a kit priced at 10 that he
		// has not bought, and his emptied inventory stays empty.
		run("kill Steve");
		assertEquals("[Steve] [KitPvP] You have not bought the pvp kit! Do so with /buykit pvp.\n", run("Steve /kit pvp"));
		assertEquals("Steve: health 20.0/20.0, balance 0.0\n", run("inv Steve"));
	}

	@Test
	public void deleteKitRefusals() {
		createKit("10");
		// A permission refusal for /deletekit carries the usage line.
		assertEquals(NO_PERM + "[Alex] /deletekit <kit>\n", run("Alex /deletekit pvp"));
		assertEquals("[Steve] [KitPvP] Wrong usage! Do /deletekit <kit>.\n[Steve] /deletekit <kit>\n", run("Steve /deletekit"));
		assertEquals("[Steve] [KitPvP] That kit does not exist!\n[Steve] /deletekit <kit>\n", run("Steve /deletekit nope"));
		assertTrue(read("kits.yml").isSet("kits.pvp"));
	}
}
