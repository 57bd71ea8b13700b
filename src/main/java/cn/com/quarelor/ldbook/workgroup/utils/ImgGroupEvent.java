package cn.com.quarelor.ldbook.workgroup.utils;

/** A picture of the moment being viewed was tapped: the picture viewer closes. */
public class ImgGroupEvent {
}
