package com.s.core.plugin.share;

/**
 * Marks the share side: the key under which SModuleManager hands share results to the game.
 */
public interface SIShareFinal {
}
