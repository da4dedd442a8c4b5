package org.bukkit.inventory;

import java.util.Arrays;

/**
 * Stand-in for the Bukkit API's player inventory: 36 storage slots, then boots (36), leggings,
 * chestplate and helmet (39). An empty slot holds null.
 */
public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[40];

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public ItemStack getHelmet() {
		return slots[39];
	}

	public ItemStack getChestplate() {
		return slots[38];
	}

	public ItemStack getLeggings() {
		return slots[37];
	}

	public ItemStack getBoots() {
		return slots[36];
	}

	public void setHelmet(ItemStack item) {
		slots[39] = item;
	}

	public void setChestplate(ItemStack item) {
		slots[38] = item;
	}

	public void setLeggings(ItemStack item) {
		slots[37] = item;
	}

	public void setBoots(ItemStack item) {
		slots[36] = item;
	}
}
