package org.bukkit.event;

/**
 * Stand-in for the Bukkit API's listener: a class with event handler methods.
 */
public interface Listener {
}
