/*
 * A mutable pair of ints; the array constructor takes x from index 0 and y from index 1, and
 * toString prints the pair as [x:y].
 */
package ru.fensadex.apps.dinoshapes;

public final class Point {
    public int x = 0;
    public int y = 0;

    public Point() {

    }

    private Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(int[] coords) {
        this(coords[0], coords[1]);
    }

    @Override
    public final String toString() {
        return "[" + x + ":" + y + "]";
    }

}
