/*
 * Draws skin images and text onto the Graphics2D passed to setGraphics2D. Images are unwrapped
 * from PictureAdapter, and transformed draws use the AffineTransform built up in a
 * TransformAdapter. Text uses a fixed font family at the paint's text size, and every draw turns
 * antialiasing on first.
 */
package sina.mobile.tianqitong.adapter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import sina.mobile.skin.IPicture;
import sina.mobile.skin.IRender;
import sina.mobile.skin.ITransform;
import sina.mobile.skin.SkinPaint;

/**
 * @description 生产的渲染器与解释器的对应
 * 
 */
public class RenderAdapter implements IRender {

    /**
     * Stays null until setGraphics2D is called, so any draw before that throws
     * NullPointerException.
     */
    private Graphics2D mGraphics2D = null;

    public void setGraphics2D(Graphics2D graphics2D) {
        mGraphics2D = graphics2D;
    }

    @Override
    public void drawSkinImage(IPicture picture, float x, float y, int width, int height, SkinPaint paint) {
        BufferedImage img = ((PictureAdapter) picture).getBufferedImage();

        // 抗锯齿
        mGraphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        mGraphics2D.drawImage(img, (int) x, (int) y, width, height, null);
    }

    @Override
    public void drawSkinImage(IPicture picture, ITransform t, SkinPaint paint) {
        BufferedImage img = ((PictureAdapter) picture).getBufferedImage();

        mGraphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Taking the transform resets the adapter, so each batch of rotate and translate calls is
        // used by exactly one draw.
        AffineTransform transform = ((TransformAdapter) t).getAffineTransform();
        mGraphics2D.drawImage(img, transform, null);
    }

    @Override
    public void drawSkinText(String text, float x, float y, SkinPaint paint) {
        mGraphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Colour is taken as ARGB with its alpha byte, so text honours the paint's transparency.
        mGraphics2D.setColor(new Color(paint.getColor().getArgb(), true));
        mGraphics2D.setFont(new Font("微软雅黑", Font.PLAIN, paint.getFont().getTextSize()));
        mGraphics2D.drawString(text, x, y);
    }
}
