package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for the Bukkit API's item stack: material, amount, durability, meta and enchantments.
 */
public class ItemStack {

	private Material type;
	private final int amount;
	private short durability;
	private ItemMeta meta;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * The data byte is the durability.
	 */
	public MaterialData getData() {
		return new MaterialData((byte) durability);
	}

	public boolean hasItemMeta() {
		// Only a name or lore counts; Bukkit keeps enchantments in the meta, so there they count
		// too.
		return meta != null && (meta.hasDisplayName() || meta.hasLore());
	}

	/**
	 * A copy: changes reach the stack only through setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		return (meta == null) ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = (meta == null) ? null : meta.clone();
		// Always true here; Bukkit returns false when the meta does not suit the material.
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<>(enchantments);
	}

	public int getEnchantmentLevel(Enchantment ench) {
		return enchantments.getOrDefault(ench, 0);
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		enchantments.put(ench, level);
	}

	/**
	 * Amount, material, then the name, lore and enchantments that are set.
	 */
	@Override
	public String toString() {
		String text = amount + " x " + type;
		if (hasItemMeta() && meta.hasDisplayName()) {
			text += " \"" + meta.getDisplayName() + "\"";
		}
		if (hasItemMeta() && meta.hasLore()) {
			text += " lore " + meta.getLore();
		}
		return enchantments.isEmpty() ? text : text + " " + enchantments;
	}
}
