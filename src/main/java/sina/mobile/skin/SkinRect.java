/*
 * Holds an integer rectangle as four public edges that callers read and write directly; width and
 * height are worked out from the edges on each call, so offset moves the rect without changing its
 * size, and equals and hashCode compare all four edges.
 */
package sina.mobile.skin;

/**
 * A rectangle in px; right and bottom are exclusive, so width() is right - left.
 */
public class SkinRect implements Cloneable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public SkinRect() {
    }

    /** A rect of the given size at 0,0. */
    public SkinRect(int width, int height) {
        // The rect spans 0..width and 0..height, so width() and height() give back exactly the
        // arguments, e.g. (8, 4) gives right 8 and bottom 4.
        this(0, 0, width, height);
    }

    public SkinRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public SkinRect(SkinRect r) {
        this(r.left, r.top, r.right, r.bottom);
    }

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }

    /**
     * Both edges of each axis move by the same amount, e.g. (2,3,10,7) offset by (5,-1) becomes
     * (7,2,15,6) and stays 8 by 4.
     */
    public void offset(int dx, int dy) {
        left += dx;
        right += dx;
        top += dy;
        bottom += dy;
    }

    @Override
    public SkinRect clone() {
        // Copies the four edges through the copy constructor, so the clone shares no state with
        // this rect.
        return new SkinRect(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Also covers null, which fails instanceof and gives false.
        if (!(obj instanceof SkinRect)) {
            return false;
        }
        SkinRect r = (SkinRect) obj;
        return left == r.left && top == r.top && right == r.right && bottom == r.bottom;
    }

    @Override
    public int hashCode() {
        // Mixes all four edges so rects that are equal hash alike; int overflow just wraps.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}
