/*
 * Holds shared keys, log tags, service and process names, and integer codes used across the plugin
 * code. It also has a few non-final static fields that carry host settings at runtime. Every value
 * is a literal except the tool version and the night-mode codes, which are derived when the class
 * initializes.
 */
package com.dalralia.plug.utils;

import android.content.res.Resources;

import com.dalralia.plug.HostConfig;

public class Constants {
	
	public static final String KEY_ACTION = "key_action";
	public static final String KEY_BOOK_HAS_UPDATE = "KEY_BOOK_HAS_UPDATE";
	public static final String TAG_SDK = "iReaderPro-SDK";
	public static final String TAG_PLUGIN = "iReaderPro-plugin";
	public static final String TEST_URL_ADDRESS = "http://test.example/zyfm/u/p/book.php?rgt=7&pk=4B4&key=17B11204325";
	public static final String PATH_PLUGIN_SERVICE = "com.torbedor.iReader.out.PluginService";
	public static final String PACKAGE_NAME_ACTIVITY_BOOKSHELF = "com.chaozh.iReader.ui.activity.WelcomeActivity";
	public static final String PACKAGE_NAME_ACCELERATE_SERVICE = "com.torbedor.iReader.out.AccelerateService";
	public static final String PLUG_PROCESS_NAME = "com.torbedor.plugin.process";
	
	//插件类型：漫画
	public static final int BOOKTYPE_CARTOON = 0x00001111;
	public static final int NETWORK_TYPE_OFFICIAL = 350;
	public static final int NETWORK_TYPE_FANZHENG = 351;
	public static final int NETWORK_TYPE_HUIDU = 352;
	public static final int BOOKTYPE_NET = 13;
	public static final int TYPE_NIGHT_MODE_DEFAULT = 100;// 默认
	/**
	 * Night-mode codes chain from the default: 100 + 1 gives 101 for night, and 101 + 1 gives 102
	 * for day, so changing the default shifts both.
	 */
	public static final int TYPE_NIGHT_MODE_NIGHT = TYPE_NIGHT_MODE_DEFAULT + 1;// 夜间模式
	public static final int TYPE_NIGHT_MODE_DAY = TYPE_NIGHT_MODE_NIGHT + 1;// 日间模式
	/**
	 * These fields are not final, so any code can reassign them after load; HOST_RESOURCES and
	 * HOST_CLASSLOADER start as null, and readers must allow for that.
	 */
	public static String CUSTOMER_ID = "122040";
	/**
	 * Copied from HostConfig once, when Constants initializes; a later change to
	 * HostConfig.toolVersion is not seen here.
	 */
	public static int TOOL_VERSIOON = HostConfig.toolVersion;
	public static String HOST_PACKAGE_NAME = "com.torbedor.pluginreader.channel122040";
	public static Resources HOST_RESOURCES = null;
	public static ClassLoader HOST_CLASSLOADER = null;
	
	public final static int TYPE_PLUGIN_INSTALL_AND_UPDATE = 300;// 插件安装：升级也可以用这个
	public final static int TYPE_PLUGIN_INSTALL_ONLY = 301;// 插件安装 只安装不升级
	public final static int TYPE_PLUGIN_UPDATE_ONLY = 302;// 插件 只升级不安装
	
}
