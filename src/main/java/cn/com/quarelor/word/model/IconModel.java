package cn.com.quarelor.word.model;

import java.io.Serializable;

/** Base of the list items that show an icon. */
public class IconModel implements Serializable {
}
