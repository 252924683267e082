/*
 * Holds a button read from a Button layout element. setValue fills its picture names, package,
 * activity and other fields from XML attributes, and Skin.layout asks measurePictureRect for its
 * size and stores the result. That size comes from an already stored rect when there is one,
 * otherwise from the Src picture loaded through SkinHelper, and a zero rect on any failure. The
 * button draws nothing itself; its two picture getters load the Src and StopPlayingSrc images on
 * demand.
 */
package sina.mobile.skin;

import java.io.FileNotFoundException;
import java.io.IOException;

public class SkinButton extends AbSkinUnit{
   /**
    * Fields are named after the XML attributes that setValue accepts; Idx stays -1 when the
    * attribute is absent.
    */
   private int Idx = -1;
   private String Src = null;
   private String StopPlayingSrc = null;
   private String PkgName = null;
   private String ActivityName = null;
   private String IntoClock = null;
   /**
    * Set by Skin.layout from measurePictureRect; once it is set, later measurements derive the
    * size from it instead of reloading the picture.
    */
   private SkinRect pictureRect = null;
   public SkinButton(Skin skin) {
       super(skin);
   }
   public SkinButton() {
   }
   public SkinButton clone() throws CloneNotSupportedException {
       // The string fields are immutable and shared with the copy, but the rect is cloned, so
       // changing one button's rect leaves the other's alone.
       SkinButton clone = (SkinButton)super.clone();
       clone.pictureRect = this.pictureRect != null ? this.pictureRect.clone() : null;
       return clone;
   }
   public boolean equals(Object obj) {
       // Any SkinButton passes the type check; equality itself is then decided by the superclass.
       if (! (obj instanceof SkinButton)) {
           return false;
       }
       return super.equals(obj);
   }
   public int hashCode() {
       // Mixes Idx, FunctionId, each string field and pictureRect with a starting value of 7 and a
       // multiplier of 79; null fields count as 0.
       int hash = 7;
       hash = 79 * hash + this.Idx;
       hash = 79 * hash + (this.FunctionId != null ? this.FunctionId.hashCode() : 0);
       hash = 79 * hash + (this.Src != null ? this.Src.hashCode() : 0);
       hash = 79 * hash + (this.StopPlayingSrc != null ? this.StopPlayingSrc.hashCode() : 0);
       hash = 79 * hash + (this.PkgName != null ? this.PkgName.hashCode() : 0);
       hash = 79 * hash + (this.ActivityName != null ? this.ActivityName.hashCode() : 0);
       hash = 79 * hash + (this.IntoClock != null ? this.IntoClock.hashCode() : 0);
       hash = 79 * hash + (this.pictureRect != null ? this.pictureRect.hashCode() : 0);
       return hash;
   }
  
   public SkinRect getPictureRect(){
       return this.pictureRect;
   }
  
   public void setPictureRect(SkinRect pictureRect){
       this.pictureRect = pictureRect;
   }
  
   /**
    * Returns the width in right and the height in bottom, which is how Skin.layout reads sizes.
    * With no Src or no skin, the size is 0 by 0.
    */
   public SkinRect measurePictureRect(){
       if (this.Src == null || this.skin == null){
           return new SkinRect(0,0);
       } else {
           SkinRect rect = null;
           // A stored rect from (10,20) to (60,50) yields right 50 and bottom 30, so repeated
           // layouts keep the first measured size.
           if (this.pictureRect != null) {
               rect = new SkinRect();
               rect.right = this.pictureRect.right - this.pictureRect.left;
               rect.bottom = this.pictureRect.bottom - this.pictureRect.top;
           } else {
               //the height and width are decided by picture.
               try {
                   Picture picture = SkinHelper.getPictureByFilename(this.skin.getSkinZipFile(), this.Src, this.skin.isPortrait());
                   if (picture != null) {
                       rect = picture.getSkinRect();
                   } else {
                       //this picture can't be found.
                       rect = new SkinRect(0,0);
                   }
               } catch (FileNotFoundException e) {
                   // A missing or unreadable picture file gives a zero size rather than failing
                   // the layout.
                   rect = new SkinRect(0,0);
                   e.printStackTrace();
               } catch (IOException e) {
                   rect = new SkinRect(0,0);
                   e.printStackTrace();
               }
           }
           return rect;
       }
      
   }
  
   /**
    * Loads the Src picture through SkinHelper on each call, returning null when Src is unset or
    * loading throws. When Src is set, skin is dereferenced, so it must be attached first.
    */
   public Picture getSrcCachePicture(){
       if(this.Src != null){
           try {
               return SkinHelper.getPictureByFilename(this.skin.getSkinZipFile(), this.Src, this.skin.isPortrait());
           } catch (FileNotFoundException ex) {
               ex.printStackTrace();
               return null;
           } catch (IOException ex) {
               ex.printStackTrace();
               return null;
           }
       } else {
           return null;
       }
   }
  
   /**
    * Same as getSrcCachePicture, but for StopPlayingSrc.
    */
   public Picture getStopPlayingSrcCachePicture(){
       if(this.StopPlayingSrc != null){
           try {
               return SkinHelper.getPictureByFilename(this.skin.getSkinZipFile(), this.StopPlayingSrc, this.skin.isPortrait());
           } catch (FileNotFoundException ex) {
               ex.printStackTrace();
               return null;
           } catch (IOException ex) {
               ex.printStackTrace();
               return null;
           }
       } else {
           return null;
       }
   }
  
   public void setActivityName(String ActivityName) {
       this.ActivityName = ActivityName;
   }
   public void setIdx(int Idx) {
       this.Idx = Idx;
   }
   public void setPkgName(String PkgName) {
       this.PkgName = PkgName;
   }
   public void setSrc(String Src) {
       this.Src = Src;
   }
   public void setStopPlayingSrc(String StopPlayingSrc) {
       this.StopPlayingSrc = StopPlayingSrc;
   }
   public String getIntoClock() {
       return IntoClock;
   }
   public void setIntoClock(String IntoClock) {
       this.IntoClock = IntoClock;
   }
   public int getIdx() {
       return Idx;
   }
   public String getStopPlayingSrc() {
       return StopPlayingSrc;
   }
   public String getSrc() {
       return Src;
   }
   public String getPkgName() {
       return PkgName;
   }
   public String getActivityName() {
       return ActivityName;
   }
    /**
     * Maps one layout attribute onto a field and reports whether the name was known. Visible
     * becomes true only for the text true, in any letter case. Idx must be a valid int, or
     * NumberFormatException escapes to the parse loop.
     */
    @Override
   protected boolean setValue(String attrName, String attrValue) {
       if (attrName.equals("Visible")) {
           this.visible = Boolean.parseBoolean(attrValue);
       } else if (attrName.equals("Idx")) {
           this.Idx = Integer.parseInt(attrValue);
       } else if (attrName.equals("FunctionId")) {
           this.FunctionId = attrValue;
       } else if (attrName.equals("Src")) {
           this.Src = attrValue;
       } else if (attrName.equals("StopPlayingSrc")) {
           this.StopPlayingSrc = attrValue;
       } else if (attrName.equals("PkgName")) {
           this.PkgName = attrValue;
       } else if (attrName.equals("ActivityName")) {
           this.ActivityName = attrValue;
       } else if (attrName.equals("IntoClock")) {
           this.IntoClock = attrValue;
       } else if (attrName.equals("Name")) {
           this.name = attrValue;
       } else {
           return false;
       }
       return true;
   }
    /**
     * Buttons draw nothing here; during layout only their picture rect is computed.
     */
    @Override
   protected void draw(SkinRender c) {
   }
    /**
     * Clears the picture names and rect, so the picture getters return null and measurePictureRect
     * returns a zero rect afterwards; Idx, FunctionId and name are kept.
     */
    @Override
    public void recycle() {
        this.Src = null;
        this.StopPlayingSrc = null;
        this.PkgName = null;
        this.ActivityName = null;
        this.IntoClock = null;
        this.pictureRect = null;
    }
}
