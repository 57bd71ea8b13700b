/*
 * Registers androidx FileProvider under the app's own class, adding no behaviour.
 */
package cn.com.quarelor.ldbook;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider{
}
