/*
 * Holds fixed output settings and a target folder named images under the app cache directory. It
 * passes these with a source file to b_2.b and returns whatever that call returns. The output path
 * keeps the source file's name unless b is given one. c replaces the value passed as the fourth
 * setting and returns this, so calls can be chained.
 */
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 *  压缩文件
 */
public class a_2 {
  private int a = 612;
  private int b = 816;
  private Bitmap.CompressFormat c = Bitmap.CompressFormat.JPEG;
  private int d = 80;
  private String e;

  public a_2(Context context) {
    e =
        context.getCacheDir().getPath() + File.separator + "images";
  }

  public File a(File imageFile) throws IOException {
    return b(imageFile,imageFile.getName());
  }

  public File b(File imageFile,String fileName) throws IOException {
    return b_2.b(
            imageFile,
            a,
            b,
            c,
            d,
            e + File.separator + fileName);
  }

  public a_2 c(int quality) {
    d = quality;
    return this;
  }
}
