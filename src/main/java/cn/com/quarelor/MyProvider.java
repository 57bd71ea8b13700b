/*
 * Inherits all FileProvider behavior unchanged, giving a separately named provider class.
 */
package cn.com.quarelor;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
