/*
 * Transform that can be rotated about an anchor point and translated by an offset.
 */
package sina.mobile.skin;

public interface ITransform {
    public void rotate(double angle, double anchorx, double anchory);
    public void translate(double dx, double dy);
}
