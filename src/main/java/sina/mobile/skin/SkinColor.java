/*
 * Packs alpha, red, green and blue into one int, and reads each back.
 */
package sina.mobile.skin;

/**
 * ARGB全部放到一个int中
 */
public class SkinColor {
    private int argb = 0;
    public SkinColor(int argb){
        this.argb = argb;
    }
    public SkinColor(int a, int r, int g, int b) {
        // Components are added rather than ORed, so each must be 0 to 255; for example, (255, 16,
        // 32, 64) packs to 0xFF102040.
        argb = (a << 24) + (r << 16) + (g << 8) + b; 
    }
    public int getAlpha() {
        return argb >>> 24;
    }
    public int getArgb() {
        return argb;
    }
    public int getBlue() {
        return argb & 255;
    }
    public int getGreen() {
        return (argb & 65280) >>> 8;
    }
    public int getRed() {
        return (argb & 16711680) >>> 16;
    }
}
