package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

/**
 * The eight straight directions of the letter grid, as one-cell steps with x to the right and y up.
 */
public enum Directions {
    UP(0, 1), DOWN(0, -1), LEFT(-1, 0), RIGHT(1, 0),
    LEFT_UP(-1, 1), LEFT_DOWN(-1, -1), RIGHT_UP(1, 1), RIGHT_DOWN(1, -1);

    private final int x;
    private final int y;

    Directions(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * The direction of a straight run of any length, or null for no run (0, 0) and a bent one.
     */
    public static Directions getD(int dx, int dy) {
        if ((dx == 0 && dy == 0) || (dx != 0 && dy != 0 && Math.abs(dx) != Math.abs(dy))) {
            return null;
        }
        int sx = Integer.signum(dx);
        int sy = Integer.signum(dy);
        for (Directions d : values()) {
            if (d.x == sx && d.y == sy) {
                return d;
            }
        }
        return null;
    }
}
