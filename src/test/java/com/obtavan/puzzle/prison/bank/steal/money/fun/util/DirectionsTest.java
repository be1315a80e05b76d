/*
 * Checks that Directions.getD maps a step (dx, dy) to a direction for straight and diagonal runs
 * of any length, with negative dy meaning down, and returns null for bent runs and for no
 * movement.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DirectionsTest {
    @Test
    public void straightAndDiagonalRunsOfAnyLength() {
        assertEquals(Directions.RIGHT, Directions.getD(4, 0));
        assertEquals(Directions.DOWN, Directions.getD(0, -2));
        assertEquals(Directions.LEFT_UP, Directions.getD(-3, 3));
        assertEquals(Directions.RIGHT_DOWN, Directions.getD(1, -1));
    }

    @Test
    public void bentAndZeroRunsHaveNoDirection() {
        assertNull(Directions.getD(2, 1));
        assertNull(Directions.getD(-1, 3));
        assertNull(Directions.getD(0, 0));
    }
}
