/*
 * Drives /buykit and /deletebuykit by typing lines at the server console, then checks the printed
 * replies, the Main.econ balances and data.yml. Ownership is read back as a boolean under the
 * player's UUID string joined directly to the lowercased kit name, with no dot between them.
 */
package me.pelveria.kitpvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class BuyKitTest extends ConsoleFixture {

	private static final String NO_PERM = "[Alex] [KitPvP] You don't have permission to do this!\n";

	@Before
	public void pricedKit() {
		createKit("10");
		run("perm Alex kitpvp.buykit", "perm Alex kitpvp.kit");
	}

	@Test
	public void buyKitWithdrawsThePriceAndRecordsOwnership() {
		Main.econ.depositPlayer("Steve", 15);
		// The name is typed as "PvP", but the reply and the stored key use "pvp".
		assertTrue(run("Steve /buykit PvP").startsWith("[Steve] [KitPvP] You have successfully bought the pvp kit!\n"));
		assertEquals(5.0, Main.econ.getBalance("Steve"), 0);
		assertTrue(read("data.yml").getBoolean(uuid("Steve") + "pvp"));
		assertEquals("[Steve] [KitPvP] You got the pvp kit!\n", run("Steve /kit pvp"));
	}

	@Test
	public void grantKitMovesNoMoney() {
		run("inv Alex");
		assertTrue(run("Steve /buykit pvp Alex").startsWith("[Steve] [KitPvP] Alex can now use the pvp kit!\n"));
		assertTrue(read("data.yml").getBoolean(uuid("Alex") + "pvp"));
		// The sum is zero, so a grant neither charges Steve nor credits Alex.
		assertEquals(0.0, Main.econ.getBalance("Alex") + Main.econ.getBalance("Steve"), 0);
		assertEquals("[Alex] [KitPvP] You got the pvp kit!\n", run("Alex /kit pvp"));
	}

	@Test
	public void deleteBuyKitRemovesOwnership() {
		run("inv Alex", "Steve /buykit pvp Alex");
		// Both the kit name and the player name match whatever their case.
		assertTrue(run("Steve /deletebuykit PVP alex").startsWith("[Steve] [KitPvP] Bought kit has been successfully deleted!\n"));
		// Deletion removes the key rather than setting it to false.
		assertFalse(read("data.yml").isSet(uuid("Alex") + "pvp"));
	}

	@Test
	public void buyingRules() throws Exception {
		Main.econ.depositPlayer("Alex", 9);
		// Without kitpvp.buykit.pvp the purchase is refused even though Alex holds kitpvp.buykit.
		assertEquals(NO_PERM, run("Alex /buykit pvp"));
		run("perm Alex kitpvp.buykit.pvp");
		assertEquals("[Alex] [KitPvP] You don't have enough money to buy this kit!\n", run("Alex /buykit pvp"));
		assertEquals(9.0, Main.econ.getBalance("Alex"), 0);
		assertFalse(read("data.yml").isSet(uuid("Alex") + "pvp"));
		// This brings the balance to exactly the price of 10, which is enough: 10 - 10 leaves 0.
		Main.econ.depositPlayer("Alex", 1);
		run("Alex /buykit pvp");
		// With a balance of 0, this reply shows that the ownership check answers before the money
		// check.
		assertEquals("[Alex] [KitPvP] You have already bought the pvp kit!\n", run("Alex /buykit pvp"));
		assertEquals(0.0, Main.econ.getBalance("Alex"), 0);
		run("Steve /createkit free 0");
		// The usage line after the reply means the executor returned false.
		assertEquals("[Steve] [KitPvP] This kit is free!\n[Steve] /buykit <kit>\n", run("Steve /buykit free"));
		assertEquals("[Steve] [KitPvP] This kit is free!\n[Steve] /buykit <kit>\n", run("Steve /buykit free Alex"));
		// The edit writes an integer 0, whereas the typed price was saved as a double, so free
		// detection is checked for both number types.
		edit("kits.yml", "kits.free.price", 0);
		assertEquals("[Steve] [KitPvP] This kit is free!\n[Steve] /buykit <kit>\n", run("Steve /buykit free"));
	}

	@Test
	public void buyKitRefusals() {
		// There is no name prefix because the console is the sender.
		assertEquals("[KitPvP] Only players can buy kits!\n", run("/buykit pvp"));
		assertEquals("[Bob] [KitPvP] You don't have permission to do this!\n", run("Bob /buykit pvp"));
		assertEquals("[Alex] [KitPvP] Wrong usage. Do /buykit <kit>.\n", run("Alex /buykit"));
		assertEquals("[Steve] [KitPvP] That kit does not exist!\n[Steve] /buykit <kit>\n", run("Steve /buykit nope"));
		assertEquals("[Steve] [KitPvP] Could not find player!\n", run("Steve /buykit pvp Nobody"));
		// Granting to another player needs more than kitpvp.buykit, and nothing is recorded for
		// Steve.
		assertEquals(NO_PERM, run("Alex /buykit pvp Steve"));
		assertFalse(read("data.yml").isSet(uuid("Steve") + "pvp"));
		run("Steve /buykit pvp Alex");
		assertEquals("[Steve] [KitPvP] This player has already bought this kit!\n", run("Steve /buykit pvp Alex"));
	}

	@Test
	public void deleteBuyKitRefusals() {
		// Unlike /buykit, a permission refusal here is followed by the usage line.
		assertEquals(NO_PERM + "[Alex] /deletebuykit <kit> <player>\n", run("Alex /deletebuykit pvp Alex"));
		assertEquals("[Steve] [KitPvP] Wrong usage! Do /deletebuykit <kit> <player>.\n[Steve] /deletebuykit <kit> <player>\n", run("Steve /deletebuykit pvp"));
		assertEquals("[Steve] [KitPvP] Could not find player!\n", run("Steve /deletebuykit pvp Nobody"));
		assertEquals("[Steve] [KitPvP] Either the player doesn't exist or they have not bought this kit!\n[Steve] /deletebuykit <kit> <player>\n", run("Steve /deletebuykit pvp Alex"));
	}
}
