/*
 * Checks the plug-in's listeners through the console commands damage, use and kill, and reads back
 * health, inventory, balance and death drops. Options are switched with edit, which also reloads.
 */
package me.pelveria.kitpvp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListenerTest extends ConsoleFixture {

	@Test
	public void soupHealsSevenCappedAtMaxAndLeavesABowl() {
		// Bob goes from 10 to 17. Ann would reach 17 + 7 = 24 but is capped at 20. Cat is at full
		// health, so her soup is not eaten.
		run("give Bob MUSHROOM_SOUP", "damage Bob 10", "use Bob", "give Ann MUSHROOM_SOUP", "damage Ann 3", "use Ann", "give Cat MUSHROOM_SOUP", "use Cat");
		assertEquals("Bob: health 17.0/20.0, balance 0.0\n  slot 0: 1 x BOWL\n", run("inv Bob"));
		assertEquals("Ann: health 20.0/20.0, balance 0.0\n  slot 0: 1 x BOWL\n", run("inv Ann"));
		assertEquals("Cat: health 20.0/20.0, balance 0.0\n  slot 0: 1 x MUSHROOM_SOUP\n", run("inv Cat"));
	}

	@Test
	public void soupWithoutKeepingTheBowl() throws Exception {
		edit("options.yml", "keep_bowl_after_soup", false);
		run("give Bob MUSHROOM_SOUP", "damage Bob 10", "use Bob");
		assertEquals("Bob: health 17.0/20.0, balance 0.0\n", run("inv Bob"));
	}

	@Test
	public void killPaysTheRewardAndTellsTheKiller() {
		// The second name makes Steve the killer, who earns the default kill_reward of 10.0. A
		// kill without a killer, as below, prints only the death line.
		assertEquals("[Steve] [KitPvP] You have killed the player Alex!\n"
				+ "[Steve] [KitPvP] You have had 10.0 added to your balance!\n"
				+ "Alex died. Drops: []\n", run("kill Alex Steve"));
		assertEquals(10.0, Main.econ.getBalance("Steve"), 0);
		assertEquals("Alex died. Drops: []\n", run("kill Alex"));
	}

	@Test
	public void dropsAreKeptByDefault() {
		assertEquals("Alex died. Drops: [1 x BOW]\n", run("give Alex BOW", "kill Alex"));
	}

	@Test
	public void dropsAreClearedWhenTheOptionIsOff() throws Exception {
		edit("options.yml", "drop_items_on_death", false);
		assertEquals("Alex died. Drops: []\n", run("give Alex BOW", "kill Alex"));
	}
}
