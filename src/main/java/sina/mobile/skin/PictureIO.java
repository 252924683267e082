/*
 * Static facade over one shared IPictureIO. Both read overloads and write forward straight to the
 * installed implementation, so setPictureIO must run before any of them, or they throw
 * NullPointerException. Replacing the implementation changes the target of every later call.
 */
package sina.mobile.skin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PictureIO {
    private static IPictureIO pictureIO = null;
    
    /**
     * @return the pictureIO
     */
    public static IPictureIO getPictureIO() {
        return pictureIO;
    }

    /**
     * @param pictureIO the pictureIO to set
     */
    public static void setPictureIO(IPictureIO pictureIO) {
        PictureIO.pictureIO = pictureIO;
    }
    
    public static Picture read(InputStream inputStream) throws IOException{
        return pictureIO.read(inputStream);
    }
    
    public static Picture read(File input) throws IOException{
        return pictureIO.read(input);
    }
    
    public static void write(Picture pic, String formatName, File output) throws IOException{
        pictureIO.write(pic, formatName, output);
    }
}
