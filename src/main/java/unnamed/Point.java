/*
 * A mutable pair of integer coordinates, set together by set.
 */
package unnamed;

public class Point
{
    public int x;
    public int y;

    public void set(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}
