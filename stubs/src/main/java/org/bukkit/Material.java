package org.bukkit;

/**
 * Stand-in for the Bukkit API's materials: those the plug-in names and the few a PvP kit uses.
 */
public enum Material {
	AIR, BOWL, MUSHROOM_SOUP, POTION, GOLDEN_APPLE, ARROW, BOW, IRON_SWORD, DIAMOND_SWORD,
	IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
	DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}
