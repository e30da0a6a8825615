package learning.math;

import org.newdawn.slick.geom.Rectangle;

/**
 * Maths helpers for the puzzles
 */
public final class GameMath {

    private GameMath() { }

    /**
     * Compute the area of a rectangle
     * @param rectangle the rectangle
     * @return its width times its height
     */
    public static double computeArea(Rectangle rectangle) {
        return rectangle.getWidth() * rectangle.getHeight();
    }
}
