package sina.mobile.skin;

/**
 * Base of every unit of a skin layout (images, texts and buttons). Units compare by identity.
 */
public abstract class AbSkinUnit implements Cloneable {
    protected Skin skin = null;
    protected String FunctionId = null;
    /** Invisible units are dropped when the layout is parsed. */
    protected boolean visible = true;
    protected String name = null;

    public AbSkinUnit() {
    }

    public AbSkinUnit(Skin skin) {
        this.skin = skin;
    }

    @Override
    public AbSkinUnit clone() throws CloneNotSupportedException {
        return (AbSkinUnit) super.clone();
    }

    public Skin getSkin() {
        return skin;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public String getFunctionId() {
        return FunctionId;
    }

    public void setFunctionId(String functionId) {
        this.FunctionId = functionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Takes one attribute of the layout XML; false for a name the unit does not know.
     */
    protected abstract boolean setValue(String attrName, String attrValue);

    protected abstract void draw(SkinRender render);

    /** Drops the unit's references once its skin is thrown away. */
    public abstract void recycle();
}
