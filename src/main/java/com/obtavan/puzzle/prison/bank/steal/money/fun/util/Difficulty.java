/*
 * Seven weighted distributions over eight directions, and a sampler that draws one of them. Each
 * constant's constructor checks that its weights sum to 1 and stores them in a per-constant map.
 * getRandomPlaceByDifficulty then walks that map's cumulative intervals to pick a direction.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum Difficulty {
    /**
     * Weights follow constructor order: UP, DOWN, LEFT, RIGHT, LEFT_UP, LEFT_DOWN, RIGHT_UP,
     * RIGHT_DOWN.
     */
    DEGREE0(0.00f, 0.00f, 0.00f, 1.00f, 0.00f, 0.00f, 0.00f, 0.00f),//all go right
    DEGREE1(0.00f, 0.40f, 0.00f, 0.60f, 0.00f, 0.00f, 0.00f, 0.00f),//down and right
    DEGREE2(0.10f, 0.40f, 0.10f, 0.40f, 0.00f, 0.00f, 0.00f, 0.00f),//vertical and horizontal
    DEGREE3(0.05f, 0.35f, 0.05f, 0.35f, 0.00f, 0.05f, 0.00f, 0.15f),// horizontal and vertical and LEFT_DOWN and RIGHT_DOWN
    DEGREE4(0.10f, 0.30f, 0.10f, 0.30f, 0.05f, 0.05f, 0.05f, 0.05f),//horizontal and vertical and slash
    DEGREE5(0.15f, 0.15f, 0.15f, 0.15f, 0.10f, 0.10f, 0.10f, 0.10f),//all directions
    DEGREE6(0.20f, 0.10f, 0.20f, 0.10f, 0.10f, 0.10f, 0.10f, 0.10f),//horizontal and vertical and slash
    ;

    private Difficulty(float UP, float DOWN, float LEFT, float RIGHT,
                       float LEFT_UP, float LEFT_DOWN,
                       float RIGHT_UP, float RIGHT_DOWN){
        // A sum more than 0.001 away from 1 throws while the enum initialises.
        if(Math.abs(UP + DOWN + LEFT + RIGHT + LEFT_UP + LEFT_DOWN + RIGHT_UP + RIGHT_DOWN - 1) > 0.001){
            throw new IllegalArgumentException("sum is not 1!");
        }
        map = new HashMap<Directions, Float>();
        map.put(Directions.UP, UP);
        map.put(Directions.DOWN, DOWN);
        map.put(Directions.LEFT, LEFT);
        map.put(Directions.RIGHT, RIGHT);
        map.put(Directions.LEFT_UP, LEFT_UP);
        map.put(Directions.LEFT_DOWN, LEFT_DOWN);
        map.put(Directions.RIGHT_UP, RIGHT_UP);
        map.put(Directions.RIGHT_DOWN, RIGHT_DOWN);

    }

    private HashMap<Directions, Float> map;

    public static Directions getRandomPlaceByDifficulty(Difficulty degree){
        final double rand = Math.random();//[0,1)
        double runningTotal = 0;
        final Iterator<Map.Entry<Directions, Float>> iterator = degree.map.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<Directions, Float> next = iterator.next();
            // Each entry owns the interval [runningTotal, runningTotal + weight), and HashMap
            // order only reorders these intervals. For DEGREE1 with DOWN visited first, rand 0.3
            // picks DOWN and rand 0.7 picks RIGHT. Zero weights give empty intervals that are
            // never chosen.
            if(runningTotal <= rand && runningTotal + next.getValue() > rand) {
                return next.getKey();
            }
            runningTotal += next.getValue();
        }
        throw new IllegalArgumentException("illegal degree!");
    }

}
