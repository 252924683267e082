/*
 * Works out, measures and draws one line of text. measureDrawRect picks the string: the value of
 * FunctionId, shifted by the day offset only when that id depends on the day, else Text with its
 * placeholders filled by SkinTextArea.fill. It stores that string in mShowText and returns its
 * size. draw then paints mShowText, so it shows whatever the last measure produced, and measuring
 * must come first. setValue reads the layout attributes after the superclass has had its turn.
 */
package sina.mobile.skin;

/**
 * One line of text: the value of its FunctionId (on today + OffsetTime), else its Text with its
 * {key} placeholders filled in. Drawn on a baseline just below the top of the draw rect.
 */
public class SkinText extends SkinLayoutModel {
    private String Text = null;
    private int TextColor = 0xffffffff;
    /** px */
    private int TextSize = 16;
    private boolean HasShadow = false;
    private int ShadowColor = 0xff000000;
    private int ShadowPosX = 3;
    private int ShadowPosY = 3;
    /** The text measured last, drawn next. */
    private String mShowText = "";

    public SkinText(Skin skin) {
        super(skin);
    }

    public String getText() {
        return Text;
    }

    public int getTextColor() {
        return TextColor;
    }

    public void setTextColor(int argb) {
        TextColor = argb;
    }

    public int getTextSize() {
        return TextSize;
    }

    public void setTextSize(int px) {
        TextSize = px;
    }

    public boolean isHasShadow() {
        return HasShadow;
    }

    public void setHasShadow(boolean hasShadow) {
        HasShadow = hasShadow;
    }

    public int getShadowColor() {
        return ShadowColor;
    }

    public void setShadowColor(int argb) {
        ShadowColor = argb;
    }

    public int getShadowPosX() {
        return ShadowPosX;
    }

    public void setShadowPosX(int px) {
        ShadowPosX = px;
    }

    public int getShadowPosY() {
        return ShadowPosY;
    }

    public void setShadowPosY(int px) {
        ShadowPosY = px;
    }

    /** True when OffsetTime ("+Nd") changes the text shown. */
    public boolean offsetTimeAvailable() {
        return FunctionId != null && OFFSET_KEYS.contains(FunctionId);
    }

    @Override
    public SkinRect measureDrawRect() {
        String s = null;
        if (FunctionId != null) {
            // OffsetTime is ignored (offset 0) when the id's value does not depend on the day.
            s = getTextValue(FunctionId, offsetTimeAvailable() ? offsetDay(OffsetTime) : 0);
        } else if (Text != null) {
            // Placeholders with an unknown key stay in the text as written.
            s = SkinTextArea.fill(this, Text);
        }
        // A missing value shows as an empty line, so draw never gets null.
        mShowText = s == null ? "" : s;
        // Only a size at 0,0 is returned, TextSize tall; an empty string skips measuring and gets
        // width 0, e.g. "" at size 16 gives 0 by 16.
        return new SkinRect(mShowText.length() == 0 ? 0 : new SkinFont(TextSize).stringWidth(mShowText), TextSize);
    }

    @Override
    protected void draw(SkinRender render) {
        // Nothing is drawn while no draw rect has been set.
        if (mDrawRect != null) {
            // The top of the rect plus the font ascent gives the baseline, so the glyph tops sit
            // at the rect's top.
            drawText(render, mShowText, mDrawRect.left, mDrawRect.top + ascent(TextSize), TextSize, TextColor, HasShadow,
                    ShadowColor, ShadowPosX, ShadowPosY);
        }
    }

    @Override
    protected boolean setValue(String attrName, String attrValue) {
        // A name the superclass takes never reaches the checks below, so its meaning there wins.
        if (super.setValue(attrName, attrValue)) {
            return true;
        }
        if (attrName.equals("Text")) {
            Text = attrValue;
        } else if (attrName.equals("TextColor")) {
            TextColor = parseColor(attrValue);
        } else if (attrName.equals("TextSize")) {
            TextSize = SkinHelper.px(attrValue);
        } else if (attrName.equals("HasShadow")) {
            HasShadow = Boolean.parseBoolean(attrValue);
        } else if (attrName.equals("Shadow_color")) {
            ShadowColor = parseColor(attrValue);
        } else if (attrName.equals("Shadow_pos_x")) {
            ShadowPosX = SkinHelper.px(attrValue);
        } else if (attrName.equals("Shadow_pos_y")) {
            ShadowPosY = SkinHelper.px(attrValue);
        } else {
            // False tells the caller this unit does not know the attribute.
            return false;
        }
        return true;
    }

    @Override
    public void recycle() {
        // Only the text is reset; colour, size and shadow settings keep their values.
        Text = null;
        mShowText = "";
    }
}
