package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

/**
 * this type stores what the level can reward the player
 */
public enum Reward {
    /**
     * Level reads this as an ordinal index: 0 NONE, 1 WHEEL, 2 COINS. Reordering changes every
     * level's reward.
     */
    NONE,WHEEL,COINS;
}
