package sina.mobile.skin;

/**
 * Holds a platform picture (an IPicture, e.g. the editor's PictureAdapter) for the skin code.
 */
public class Picture {
    private IPicture picture = null;

    public IPicture getPicture() {
        return picture;
    }

    public void setPicture(IPicture picture) {
        this.picture = picture;
    }

    /** 0 while no picture is set. */
    public int getWidth() {
        return picture == null ? 0 : picture.getWidth();
    }

    public int getHeight() {
        return picture == null ? 0 : picture.getHeight();
    }

    /** The size as a rect at 0,0. */
    public SkinRect getSkinRect() {
        return new SkinRect(getWidth(), getHeight());
    }
}
