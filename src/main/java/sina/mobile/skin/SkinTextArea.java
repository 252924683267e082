package sina.mobile.skin;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text of literals and placeholders: "{key}" shows the value of a function id (a key of
 * SkinAdapter's name map), "{key:+Nd}" its value on today + N days; the day offset of the unit
 * lives in those placeholders. The text breaks into lines at "\n" and, when w is set, where a
 * line gets wider than w; when h is set, lines beyond it are dropped and Suffix ends the last.
 */
public class SkinTextArea extends SkinLayoutModel {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}:]+)(?::([^{}]*))?\\}");

    private String Text = "";
    private int TextColor = 0xffffffff;
    /** px */
    private int TextSize = 16;
    private boolean HasShadow = false;
    private int ShadowColor = 0xff000000;
    private int ShadowPosX = 3;
    private int ShadowPosY = 3;
    /** Extra px between lines, kept as written in the layout. */
    private int LineGap = 0;
    /** Width and height limits in px, Integer.MIN_VALUE when unset. */
    private int w = Integer.MIN_VALUE;
    private int h = Integer.MIN_VALUE;
    private String Suffix = null;
    /** The lines measured last, drawn next. */
    private ArrayList<String> mLines = new ArrayList<String>();

    public SkinTextArea(Skin skin) {
        super(skin);
    }

    @Override
    public SkinTextArea clone() throws CloneNotSupportedException {
        SkinTextArea clone = (SkinTextArea) super.clone();
        clone.mLines = new ArrayList<String>(mLines);
        return clone;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text == null ? "" : text;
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

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getLineGap() {
        return LineGap;
    }

    public String getSuffix() {
        return Suffix;
    }

    /** True when the text holds a placeholder whose value depends on the day. */
    public boolean isOffsetTimeAvailable() {
        Matcher m = PLACEHOLDER.matcher(Text);
        while (m.find()) {
            if (OFFSET_KEYS.contains(m.group(1))) {
                return true;
            }
        }
        return false;
    }

    /** The offset of the first placeholder that has one, null when none has. */
    @Override
    public String getOffsetTime() {
        Matcher m = PLACEHOLDER.matcher(Text);
        while (m.find()) {
            if (m.group(2) != null && m.group(2).length() > 0) {
                return m.group(2);
            }
        }
        return null;
    }

    /**
     * Puts the offset into every placeholder whose value depends on the day ("{dd}" and "+1d"
     * give "{dd:+1d}"); null or "" takes it out.
     */
    @Override
    public void setOffsetTime(String offsetTime) {
        OffsetTime = offsetTime;
        Matcher m = PLACEHOLDER.matcher(Text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String key = m.group(1);
            String s = !OFFSET_KEYS.contains(key) ? m.group()
                    : "{" + key + (offsetTime == null || offsetTime.length() == 0 ? "" : ":" + offsetTime) + "}";
            m.appendReplacement(sb, Matcher.quoteReplacement(s));
        }
        m.appendTail(sb);
        Text = sb.toString();
    }

    /** The text with the value of each placeholder put in; an unknown key stays as written. */
    static String fill(SkinLayoutModel unit, String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = unit.getTextValue(m.group(1), offsetDay(m.group(2)));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public SkinRect measureDrawRect() {
        SkinFont font = new SkinFont(TextSize);
        ArrayList<String> lines = new ArrayList<String>();
        for (String paragraph : fill(this, Text).split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < paragraph.length(); i++) {
                char c = paragraph.charAt(i);
                if (w != Integer.MIN_VALUE && line.length() > 0 && font.stringWidth(line.toString() + c) > w) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                line.append(c);
            }
            lines.add(line.toString());
        }
        if (h != Integer.MIN_VALUE) {
            int max = Math.max(1, (h + LineGap) / Math.max(1, TextSize + LineGap));
            if (lines.size() > max) {
                lines.subList(max, lines.size()).clear();
                String last = lines.get(max - 1);
                String suffix = Suffix == null ? "" : Suffix;
                while (w != Integer.MIN_VALUE && last.length() > 0 && font.stringWidth(last + suffix) > w) {
                    last = last.substring(0, last.length() - 1);
                }
                lines.set(max - 1, last + suffix);
            }
        }
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, line.length() == 0 ? 0 : font.stringWidth(line));
        }
        mLines = lines;
        return new SkinRect(w != Integer.MIN_VALUE ? w : width,
                h != Integer.MIN_VALUE ? h : lines.size() * TextSize + (lines.size() - 1) * LineGap);
    }

    /** Each line on its own baseline, placed left, centre or right as the datum point says. */
    @Override
    protected void draw(SkinRender render) {
        if (mDrawRect == null) {
            return;
        }
        SkinFont font = new SkinFont(TextSize);
        for (int i = 0; i < mLines.size(); i++) {
            String line = mLines.get(i);
            int free = line.length() == 0 ? 0 : mDrawRect.width() - font.stringWidth(line);
            int dx = (DatumPoint & 0x07) == 2 ? free / 2 : (DatumPoint & 0x07) == 4 ? free : 0;
            drawText(render, line, mDrawRect.left + dx, mDrawRect.top + i * (TextSize + LineGap) + ascent(TextSize),
                    TextSize, TextColor, HasShadow, ShadowColor, ShadowPosX, ShadowPosY);
        }
    }

    /** "Text" elements are read here too: their FunctionId becomes the text "{id}". */
    @Override
    protected boolean setValue(String attrName, String attrValue) {
        if (attrName.equals("FunctionId") || attrName.equals("Text")) {
            setText(attrName.equals("FunctionId") ? "{" + attrValue + "}" : attrValue);
            if (OffsetTime != null) {
                setOffsetTime(OffsetTime);
            }
        } else if (super.setValue(attrName, attrValue)) {
            return true;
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
        } else if (attrName.equals("LineGap")) {
            LineGap = Math.round(Float.parseFloat(attrValue.trim()));
        } else if (attrName.equals("w")) {
            w = SkinHelper.px(attrValue);
        } else if (attrName.equals("h")) {
            h = SkinHelper.px(attrValue);
        } else if (attrName.equals("Suffix")) {
            Suffix = attrValue;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void recycle() {
        Text = "";
        Suffix = null;
        mLines.clear();
    }
}
