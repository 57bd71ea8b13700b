/*
 * Keeps string data in files named by the MD5 hex of a URL, inside a data/cache directory. That
 * directory is on external storage when it is mounted, otherwise in the app's cache directory.
 * Save methods get the file from createFilepath and write it through writeFile, either overwriting
 * or appending. readData recomputes the same name and reads the file back through readFile.
 * Failures come back as null, false or an empty string rather than as exceptions.
 */
package org.apache.cordova.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OffLineDataUtil {
	private final static String FILE_SUFF = ".json";

	/**
	 * Returns 32 lowercase hex characters, two per digest byte, or null only when MD5 is
	 * unavailable. The input is encoded with the platform default charset.
	 */
	private static String Md5(String str) {
		try {
			// 生成一个MD5加密计算摘要
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 计算md5函数
			md.update(str.getBytes());
			String md5str = "";
			byte[] bytes = md.digest();
			StringBuffer digestSB = new StringBuffer("");
			for (int i = 0; i < bytes.length; i++) {
				int bt = bytes[i];
				// Maps the signed byte to 0..255; for example, -1 becomes 255 and prints as ff.
				if (bt < 0)
					bt += 256;
				// Pads single-digit values, so 10 prints as 0a rather than a, which keeps the
				// result at exactly 32 characters.
				if (bt < 16)
					digestSB.append("0");
				digestSB.append(Integer.toHexString(bt)); // 转成16进制后是32字节
			}
			md5str = digestSB.toString();
			return md5str;
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 创建离线离线存储文件目录
	 */
	private static void creatOfflineDir() {
		File file = new File(getCacheFile());
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	/**
	 * The same URL always yields the same path. Creates the directory and an empty file if absent,
	 * and returns null if hashing or file creation fails.
	 */
	public static String createFilepath(String url) {
		
		creatOfflineDir();
		String key = Md5(url);
		if(key == null){
			return null;
		}else{
			String path = getCacheFile() + key + FILE_SUFF;
			try {
				File file = new File(path);
				if(!file.exists()){
					file.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return path;
		}
		
	}

	/* 判断是否有SDCard */
	public final static String getCacheFile() {
		// The result ends with a slash, so callers append file names directly; the directory is
		// created if missing.
		String dirPath = null;
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dirPath = Environment.getExternalStorageDirectory().toString()
					+ "/data/cache/";
		} else {
			// Fallback used when external storage is not mounted.
			File cacheDir = MyApp.getInstance().getCacheDir();
			if (!cacheDir.exists()) {
				cacheDir.mkdir();
			}
			dirPath = cacheDir.getAbsolutePath() + "/data/cache/";

			File file = new File(cacheDir.getAbsolutePath() + "/data");
			file.mkdir();
		}
		if (!new File(dirPath).exists()) {
			new File(dirPath).mkdirs();
		}

		return dirPath;
	}
	
	/**
	 * Creates nothing: for a URL that was never saved, readFile finds no file and null is
	 * returned.
	 */
	public static String readData(Context context,String url){
		String key = Md5(url);
		if(key == null){
			return null;
		}else{
			String path = getCacheFile() + key + FILE_SUFF;
			return readFile(path);
		}
	}
	
	/**
	 * 读取文本，各行首尾相接
	 * @param path
	 * @return
	 */
	private static String readFile(String path){
		File file = new File(path);
		// A missing path or a directory yields null, while an existing empty file yields an empty
		// string.
		if(file != null && file.exists() && !file.isDirectory()){
			InputStreamReader read = null;
			try {
				read = new InputStreamReader(
						new FileInputStream(file), "UTF-8");
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				String dataJson = "";
				while ((lineTxt = bufferedReader.readLine()) != null) {
					dataJson = dataJson + lineTxt;
				}
				read.close();
				return dataJson;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (read != null) {
					try {
						read.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return null;
	}
	
	public static String filepath(String url){
		return url;
	}
	
	/**
	 * Appends to the URL's file, creating it first, so repeated calls accumulate data instead of
	 * replacing it.
	 */
	public static boolean saveDataByAppend(String url, String jsonStr){
		String path = createFilepath(url);
		if(path == null || "".equals(path)){
			return false;
		}
		return writeFile(path, jsonStr,true);
	}
	
	
	/**
	 * 根据文件路径保存
	 * @param filepath
	 * @param jsonStr
	 * @return
	 */
	public static boolean saveDataByFilepath(String filepath, String jsonStr){
		// The path is used exactly as given, not hashed; null or empty returns false. The write
		// appends.
		if(TextUtils.isEmpty(filepath)){
			return false;
		}
		return writeFile(filepath, jsonStr,true);
	}
	
	/**
	 * 保存数据并返回保存文件路径
	 * @param url
	 * @param jsonStr
	 * @return
	 */
	public static String saveDataFile(String url, String jsonStr){
		String path = createFilepath(url);
		boolean flag = false;
		if(path == null || "".equals(path)){
			return "";
		}else{
			// Overwrites the file. Unlike saveData, this reports failure as "" rather than false.
			flag = writeFile(path, jsonStr,false);
		}
		
		if(flag){
			return path;
		}else{
			return "";
		}
	}
	
	/**
	 * 保存数据
	 * @param url
	 * @param jsonStr
	 * @return
	 */
	public static boolean saveData(String url, String jsonStr){
		// Overwrites the URL's file; returns false when the path cannot be created or the write
		// fails.
		String path = createFilepath(url);
		boolean flag = false;
		if(path == null || "".equals(path)){
			return false;
		}else{
			flag = writeFile(path, jsonStr, false);
		}
		return flag;
	}
	
	/**
	 * 保存文件到指定路径
	 * @param name
	 * @param content
	 * @return
	 */
	public static String saveFile(String name, String content) {
		// name is taken relative to the cache directory without hashing, and any existing content
		// is replaced.
		String path = getCacheFile() + name;
		boolean flag = false;
		if(path == null || "".equals(path)){
			return "";
		}else{
			flag = writeFile(path, content, false);
		}
		if(flag){
			return path;
		}else{
         return "";
		}
	}
	
	/**
	 * 
	 * @param path
	 * @param content
	 * @param append 是否追加
	 */
	private static boolean writeFile(String path,String content, boolean append){
		// Returns false only when an IOException occurs; otherwise returns true.
		FileWriter writer = null;
		try {
			// false truncates an existing file before writing, true writes at its end; FileWriter
			// creates the file if it is missing in both cases.
			if(!append){
				writer = new FileWriter(path, false);
			}else{
				writer = new FileWriter(path, true);
			}
			writer.write(content); 
			writer.close(); 
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
		return true; 
	}
}
