package com.raltetor.px.gutil;

import java.awt.Color;
import java.lang.reflect.Field;

/**
 * Helpers for the graphic values read from presentation data.
 */
public class GraphicUtilities {

    /**
     * Reads a color given as a java.awt.Color constant name ("red", "lightGray"), as a number
     * ("#00ff00", "0x00ff00", "65280") or as decimal components ("0,255,0").
     *
     * @return the color, or null if the text names no color
     */
    public static Color stringToColor(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        try {
            // Only public fields are found, and the lookup is case-sensitive: "red" and "RED" both
            // exist, "Red" does not.
            Field field = Color.class.getField(value);
            if (field.getType() == Color.class) {
                return (Color) field.get(null);
            }
        } catch (Exception e) {
            // not a color name
        }
        try {
            String[] parts = value.split("\\s*,\\s*");
            if (parts.length == 3) {
                // A component outside 0 to 255 throws IllegalArgumentException and gives null.
                return new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                                 Integer.parseInt(parts[2]));
            }
            // Decode also reads a leading 0 as octal, so "010" is 8.
            return Color.decode(value);
        } catch (IllegalArgumentException e) {
            // NumberFormatException included
            return null;
        }
    }

    private GraphicUtilities() {}
}
