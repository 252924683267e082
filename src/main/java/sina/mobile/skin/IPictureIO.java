/*
 * Pluggable loading of pictures from a stream or a file, and saving one to a file in a named
 * format.
 */
package sina.mobile.skin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface IPictureIO {
    public Picture read(InputStream inputStream) throws IOException;
   
    public Picture read(File input) throws IOException;
   
    public void write(Picture pic, String formatName, File output) throws IOException ;
}
