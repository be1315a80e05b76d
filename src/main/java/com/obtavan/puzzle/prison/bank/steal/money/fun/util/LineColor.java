/*
 * Six line colours. getRandomColor picks uniformly among all colours except the previous pick, so
 * two consecutive calls never return the same colour.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;

public enum LineColor {
    COLOR1(0xF04D52),
    COLOR2(0xDD51D6),
    COLOR3(0x41BF37),
    COLOR4(0x2B90E8),
    COLOR5(0x924FF6),
    COLOR6(0x8DD625),
    ;

    LineColor(int color) {
        // Shifting 0xRRGGBB left by eight bits and adding 255 gives RGBA8888 with full alpha; for
        // example, 0xF04D52 becomes 0xF04D52FF.
        this.rgba = color*16*16 + 255;
    }

    private static LineColor lastColor;

    private final int rgba;

    public static Color getRandomColor() {
        final ArrayList<LineColor> lineColors = new ArrayList<LineColor>();
        for (LineColor color : LineColor.values()) {
            if(color != lastColor){
                lineColors.add(color);
            }
        }
        lastColor = lineColors.get((int) (Math.random() * lineColors.size()));
        return new Color(lastColor.rgba);
    }
}
