/*
 * Collects rotate and translate calls from the interpreter into one AffineTransform, concatenated
 * in call order, which a renderer takes out once per draw.
 */
package sina.mobile.tianqitong.adapter;

import java.awt.geom.AffineTransform;

import sina.mobile.skin.ITransform;

/**
 * @description 设计时与解释器时的变化的适配器类
 */
public class TransformAdapter implements ITransform {

    private AffineTransform mAtf = new AffineTransform();

    // 取出当前累积的变换，并重置为新的变换
    public AffineTransform getAffineTransform() {
        // The new AffineTransform is the identity, so taking twice with no rotate or translate in
        // between returns the identity the second time.
        AffineTransform temp = mAtf;
        mAtf = new AffineTransform();
        return temp;
    }

    @Override
    public void rotate(double angle, double x, double y) {
        mAtf.rotate(angle, x, y);
    }

    @Override
    public void translate(double x, double y) {
        mAtf.translate(x, y);
    }
}
