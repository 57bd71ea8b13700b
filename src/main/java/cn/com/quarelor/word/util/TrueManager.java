/*
 * Reads and writes the JSON that stores handwriting and annotation shapes for document pages,
 * moving them between files, JSON objects and the per-folder shape cache that ToolBox holds.
 * Writers take each page's ShapesHistory from that cache, which is keyed by the page number as a
 * string, and stream it with a Jackson JsonGenerator, either into files or into strings that are
 * then wrapped in org.json objects. Readers parse such JSON back into shape objects, scaling
 * coordinates by the current screen or view width over the stored width, and then either return a
 * ShapesHistory or put one into the cache. Workflow methods gather each handler's strokes into
 * ProcessShape groups, so a later read can keep marks grouped by process. Most storage paths
 * derive from FILE_PATH, which the static initializer sets once.
 */
package cn.com.quarelor.word.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.AttachDataListener;
import cn.com.quarelor.word.listener.NativeComponentAddInterf;
import cn.com.quarelor.word.shapes.AttachObject;
import cn.com.quarelor.word.shapes.CurveLine;
import cn.com.quarelor.word.shapes.MoveImage;
import cn.com.quarelor.word.shapes.MoveRecord;
import cn.com.quarelor.word.shapes.MoveText;
import cn.com.quarelor.word.shapes.NativeComponent;
import cn.com.quarelor.word.shapes.Oval;
import cn.com.quarelor.word.shapes.Rectangle;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.StampShape;
import cn.com.quarelor.word.shapes.StraightLine;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.shapes.TextShape;
import cn.com.quarelor.word.shapes.TrueTextShape;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.workflow.ProcessShape;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Future;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 真实JSON管理类，有多个重载构造函数
 */
public class TrueManager {

	/**
	 * Root directory for stored files, with a trailing slash as the static initializer sets it;
	 * getAttachTempPath and getBasePath build on it.
	 */
	public static String FILE_PATH;

	/**
	 * Page file names that createPagesNameList reads from a folder's contents file, in the order
	 * the file lists them; being static, it is one list shared by all callers and is cleared on
	 * each rebuild.
	 */
	private static List<String> readPageNames = new ArrayList<String>();

	/**
	 * Holds the application context that the constructor fetches, not the context passed to it.
	 */
	private Context context;

	private boolean attach;

	static {
		// Uses an officeoa directory on external storage when it is mounted, else the app's cache
		// directory, so FILE_PATH always gets a value.
		File file;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), "officeoa");
		} else {
			file = MyApplication.getContext().getCacheDir();
		}
		// Creates the directory on first use; the result is not checked, so FILE_PATH is set even
		// if creation fails.
		if (!file.exists()) {
			file.mkdir();
		}
		// The trailing slash lets callers append a name directly, as getAttachTempPath does with
		// attachTmp.
		FILE_PATH = file.getAbsolutePath() + "/";
	}

	/**
	 * Private no-argument constructor; other instances come from the Context constructor, and the
	 * static methods need no instance.
	 */
	private TrueManager() {
	}

	/**
	 * Md5加密
	 */
	public static String Md5String(String content) {
		// Hashes the platform-default byte encoding of content and returns 32 lowercase hex
		// digits, two per digest byte. A null content throws NullPointerException, which is not
		// caught here; null is returned only when no MD5 provider exists.
		try {
			// 创建具有指定算法名称的信息摘要
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			// 使用指定的字节数组对摘要进行最后更新
			algorithm.update(content.getBytes());
			// 完成摘要计算
			byte[] messageDigest = algorithm.digest();
			StringBuffer hexString = new StringBuffer("");
			for (int i = 0; i < messageDigest.length; i++) {
				int di = messageDigest[i];// 用1个byte接收16进制的数
				// 若是负数转换成正数
				if (di < 0) {
					// Java bytes are signed, so a byte of -1 becomes 255 here and is later printed
					// as ff; without this step Integer.toHexString(-1) would give ffffffff.
					di += 256;
				}
				// 如果小于16，用0来填充成两位
				if (di < 16) {
					// Keeps every byte two digits wide: a value of 10 would otherwise print as a,
					// so the output gets 0a and the total stays at 32 characters.
					hexString.append("0");
				}
				// 将整数转化成16进制无符号的字符串
				hexString.append(Integer.toHexString(di));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Rebuilds readPageNames from the pages array of the folder's contents file, taking each
	 * entry's path in order. The list is cleared first, so a missing or unreadable file leaves it
	 * empty, and a malformed entry stops the loop while keeping the names read before it.
	 */
	public static void createPagesNameList(String folderId) {
		readPageNames.clear();
		JSONArray pages = null;
		pages = getPagesJsonData(folderId);
		if (null != pages) {
			try {
				for (int i = 0; i < pages.length(); i++) {
					JSONObject jsonObject = pages.getJSONObject(i);
					String pagePath = jsonObject.getString("path");
					// Index i always equals the current size here, because the list was just
					// cleared and grows by one on each pass, so this call appends.
					readPageNames.add(i, pagePath);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Deletes a file, or a directory after deleting its children recursively, because File.delete
	 * removes only empty directories. Delete results are ignored, so a child that cannot be
	 * removed leaves its parent in place.
	 */
	public static void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			// For a plain file this repeats the delete above and does nothing more; for a
			// directory it removes the directory, which is now empty.
			file.delete();
		}
	}

	/**
	 * Returns FILE_PATH plus attachTmp and creates that directory if needed; when external storage
	 * is not mounted it returns null after sdcardIsValid has shown its toast.
	 */
	public static String getAttachTempPath() {
		if (sdcardIsValid()) {
			String backAttachPath = FILE_PATH + "attachTmp";
			File file = new File(backAttachPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			return backAttachPath;
		}
		return null;

	}

	/**
	 * Returns the true subdirectory of FILE_PATH and creates it on demand, or returns null when
	 * sdcardIsValid reports that no storage is mounted.
	 */
	public static File getBasePath() {
		if (sdcardIsValid()) {
			String path = FILE_PATH + File.separator + "true";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			return file;
		}
		return null;
	}

	/**
	 * Resolves dirName as a subfolder of getBasePath and creates it, then returns its absolute
	 * path; returns null when the base path is null, and callers such as saveJson and
	 * getPagesJsonData test for that null.
	 */
	public static String getFolderPath(String dirName) {
		File file = getBasePath();
		if (null != file) {
			String path = file.getPath() + File.separator + dirName;
			File folder = new File(path);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			return folder.getAbsolutePath();
		} else {
			return null;
		}
	}

	/**
	 * @return 文件夹名称
	 */
	public static String getFolderTrueName(Date currentDate) {
		// Names a folder by the MD5 of the date's epoch milliseconds written as decimal text,
		// which gives 32 hex characters; two dates in the same millisecond give the same name.
		StringBuilder dateName = new StringBuilder();
		dateName.append(currentDate.getTime());
		return Md5String(dateName.toString());
	}

	/**
	 * @return log日志地址
	 */
	public static String getLogPath() {
		// The log folder sits under FileUtilWordLib.getBasePath, not FILE_PATH, and mkdir creates
		// only the last level, so its parent must already exist.
		File file = new File(FileUtilWordLib.getBasePath(), "logs");
		if (!file.exists()) {
			file.mkdir();
		}
		return file.getAbsolutePath();
	}

	public static String getMd5Url(String frontUrl, String fileId, String currentOwer) {
		// Puts the MD5 of the owner followed by the file id into the fileid query parameter; for
		// owner u1 and id 42 the hash input is u142. The hash is plain hex, so it needs no URL
		// encoding.
		return frontUrl + "?fileid=" + TrueManager.Md5String(currentOwer + fileId);
	}

	/**
	 * Builds {pages:[{page, datas:[...]}]} from every cached page of the folder, one object per
	 * cache entry in the map's iteration order. A non-numeric cache key makes Integer.parseInt
	 * throw, and that exception reaches the caller.
	 */
	public static JSONObject getPagesJson(String folderId) throws Exception {
		Map<String, ShapesHistory> map = ToolBox.getInstance().getShapeCache(folderId).findAll();
		Iterator<Entry<String, ShapesHistory>> iterator = map.entrySet().iterator();
		JSONObject _pagesJson = new JSONObject();
		JSONArray pagesJson = new JSONArray();
		_pagesJson.put("pages", pagesJson);
		while (iterator.hasNext()) {
			Entry<String, ShapesHistory> entry = iterator.next();
			JsonFactory jsonFactory = new JsonFactory();
			StringWriter sw = new StringWriter();
			// Each page gets its own generator and StringWriter, because shapes can write only to
			// a JsonGenerator; the page text is then parsed back into a JSONObject so it can be
			// placed in the org.json array.
			JsonGenerator generator = jsonFactory.createJsonGenerator(sw);
			generator.writeStartObject();
			generator.writeNumberField("page", Integer.parseInt(entry.getKey()));
			generator.writeArrayFieldStart("datas");
			ShapesHistory history = entry.getValue();
			List<Shape> list = history.getShapes();
			for (Shape shape : list) {
				shape.obj2Json(generator);
			}
			generator.writeEndArray();// datas结束
			generator.writeEndObject();// object结束
			generator.flush();
			generator.close();
			pagesJson.put(new JSONObject(sw.toString()));
		}
		return _pagesJson;
	}

	/**
	 * Reads the folder's contents file, which saveTrueContents writes, and returns its pages
	 * array; returns null when the folder path is null, the file is absent, or reading or parsing
	 * fails.
	 */
	private static JSONArray getPagesJsonData(String folderId) {
		JSONArray pages = null;
		StringBuffer stringBuffer = new StringBuffer();
		String path = getFolderPath(folderId);
		if (null != path) {
			File contentfile = new File(path + File.separator + "contents");
			if (contentfile.exists()) {
				try {
					BufferedReader reader = new BufferedReader(new FileReader(contentfile));
					while (reader.ready()) {
						// Lines are joined without a separator; for valid JSON this is harmless,
						// because raw line breaks can only be whitespace between tokens.
						String text = reader.readLine();
						stringBuffer.append(text);
					}
					reader.close();
					JSONObject _pagesJson = new JSONObject(stringBuffer.toString());
					pages = _pagesJson.getJSONArray("pages");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return pages;
	}

	/**
	 * Returns the folder's pages subdirectory, created on demand, where the five-argument saveJson
	 * writes one file per page; returns null when the folder path is null.
	 */
	public static String getPagesPath(String folderId) {
		String path = getFolderPath(folderId);
		if (null != path) {
			String pagePath = path + File.separator + "pages";
			File pagesfile = new File(pagePath);
			if (!pagesfile.exists()) {
				pagesfile.mkdirs();
			}
			return pagesfile.getAbsolutePath();
		}
		return null;
	}

	/**
	 * Serializes the folder's whole cache as a draft: {data:[{page, username, data:[shapes],
	 * formdata?}], true?}. The same userName is written on every page. The literal [] is the
	 * result whenever any step throws, because the exception is swallowed.
	 */
	public static String getTempTrue(String userName, String folderId, TrueTextShape trueTextShape,
			List<String[]> signList) {
		Map<String, ShapesHistory> caches;
		ShapesHistory history;
		List<Shape> list;
		String tmp = "[]";
		try {
			caches = ToolBox.getInstance().getShapeCache(folderId).findAll();
			JsonFactory jsonFactory = new JsonFactory();
			StringWriter sw = new StringWriter();
			JsonGenerator generator = jsonFactory.createJsonGenerator(sw);
			generator.writeStartObject();
			generator.writeArrayFieldStart("data");
			for (Map.Entry<String, ShapesHistory> entry : caches.entrySet()) {
				generator.writeStartObject();
				generator.writeNumberField("page", Integer.parseInt(entry.getKey()));
				generator.writeStringField("username", userName);
				generator.writeArrayFieldStart("data");
				history = entry.getValue();
				list = history.getShapes();
				for (Shape shape : list) {
					shape.obj2Json(generator);
				}
				generator.writeEndArray();
				// formdata goes after the data array inside the page object and is written only
				// for pages that have a form shape, filled from signList; readTempDataForm later
				// reads it from page 0.
				if (null != history.getTrueFormShape()) {
					generator.writeArrayFieldStart("formdata");
					history.getTrueFormShape().obj2JsonTemp(generator, signList);
					generator.writeEndArray();
				}
				generator.writeEndObject();
			}
			generator.writeEndArray();
			// The top-level true object is written only when a text shape is passed in;
			// getTempTrueText reads it back.
			if (null != trueTextShape) {
				generator.writeObjectFieldStart("true");
				trueTextShape.obj2Json(generator);
				generator.writeEndObject();
			}
			generator.writeEndObject();
			generator.flush();
			generator.close();
			tmp = sw.toString();
		} catch (Exception e) {
		}
		return tmp;
	}

	/**
	 * Loads the text shape stored under the true key of <folderId>.true in the base path, where
	 * folderId comes from the current file object. Returns null when the file is absent, has no
	 * true entry, or cannot be read.
	 */
	public static TrueTextShape getTempTrueText() {
		File file = new File(TrueManager.getBasePath(), ToolBox.getInstance().getFileObject().getFolderId() + ".true");
		if (file.exists()) {
			String text;
			try {
				text = FileUtilWordLib.readStringFromFile(file.getAbsolutePath());
				try {
					JSONObject trueObject = new JSONObject(text);
					if (trueObject.has("true")) {
						return new TrueTextShape(trueObject.getJSONObject("true"));
					}
				} catch (Exception e) {
					// This branch runs only when the text does not parse as a JSON object and is
					// read as an array; the first element that has a true key wins. An object
					// without a true key never reaches this branch and gives null.
					JSONArray datas = new JSONArray(text);
					for (int i = 0; i < datas.length(); i++) {
						JSONObject json = datas.getJSONObject(i);
						if (json.has("true")) {
							return new TrueTextShape(json.getJSONObject("true"));
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * @see 解析流程数据
	 */
	public static List<ProcessShape> parseProcess(JSONObject localObjectData, int page, Map<String, Integer> map) {
		// Builds ProcessShape groups for one page of localObjectData and keeps only text items.
		// Each process with a non-empty processId becomes a group of MoveText shapes; items of
		// processes without an id are parsed and then dropped. A JSON error ends parsing and
		// returns the groups built so far.
		List<ProcessShape> processes = new ArrayList<ProcessShape>();
		PointF pf = MyApplication.getPointF();
		try {
			JSONArray pages = localObjectData.getJSONArray("pages");
			for (int i = 0; i < pages.length(); i++) {
				JSONObject pageJsonObject = pages.getJSONObject(i);
				float samll;
				// Pages are matched by their page field, not by array position, and every entry
				// with that number is processed; an entry whose isShow is present and not 1 is
				// skipped, while a missing isShow counts as 1.
				if (page == pageJsonObject.getInt("page")) {
					int isShow;
					if (!pageJsonObject.isNull("isShow")) {
						isShow = pageJsonObject.getInt("isShow");
					} else {
						isShow = 1;
					}
					if (isShow != 1) {
						continue;
					}
					// The scale is 1 when the stored width and height equal the application's
					// point; otherwise it is the width ratio, used on both axes, so a point x of
					// 1080 over a stored width of 1024 gives 1.0546875.
					if (pf.x == pageJsonObject.getInt("width") && pf.y == pageJsonObject.getInt("height")) {
						samll = 1.0f;
					} else {
						samll = (float) (pf.x / pageJsonObject.getDouble("width"));
					}
					if (pageJsonObject.has("processes")) {
						JSONArray processArray = pageJsonObject.getJSONArray("processes");
						for (int j = 0; j < processArray.length(); j++) {
							JSONObject process = processArray.getJSONObject(j);
							String processId;
							String userId;
							String workFlowId;
							String nodeId;
							String instanceId;
							String formId;
							String sendTime;
							String userName;
							if (!process.isNull("processId")) {
								processId = process.getString("processId");
							} else {
								processId = "";
							}
							if (!process.isNull("userId")) {
								userId = process.getString("userId");
							} else {
								userId = "";
							}
							if (!process.isNull("workflowId")) {
								workFlowId = process.getString("workflowId");
							} else {
								workFlowId = "";
							}
							if (!process.isNull("nodeId")) {
								nodeId = process.getString("nodeId");
							} else {
								nodeId = "";
							}
							if (!process.isNull("instanceId")) {
								instanceId = process.getString("instanceId");
							} else {
								instanceId = "";
							}
							if (!process.isNull("formId")) {
								formId = process.getString("formId");
							} else {
								formId = "";
							}
							if (!process.isNull("sendtime")) {
								sendTime = process.getString("sendtime");
							} else {
								sendTime = "";
							}
							if (!process.isNull("username")) {
								userName = process.getString("username");
							} else {
								userName = "";
							}
							ProcessShape processShape = null;
							if (!TextUtils.isEmpty(processId)) {
								processShape = new ProcessShape(processId, userId, workFlowId, nodeId, instanceId,
										formId, sendTime, userName, isShow);
								processShape.setShow(1);
							}
							JSONArray array = process.getJSONArray("datas");
							int length = array.length();
							for (int k = 0; k < length; k++) {
								JSONObject json = array.getJSONObject(k);
								String _type = json.getString("type");
								if ("text".equals(_type)) {
									int index = 0;
									// map supplies a per-user index for MoveText, and a user not
									// in the map gets 0.
									if (map.containsKey(userId)) {
										index = map.get(userId);
									}
									MoveText moveText = new MoveText(json, samll, samll, index);
									// Outside file modes 2 and 6, each text gets a caption with
									// the process user's name and the text's time, separated by a
									// newline when the app name contains a fixed marker string and
									// by a space otherwise.
									if (!(ToolBox.getInstance().getFileObject().getMode() == 2)
											&& !(ToolBox.getInstance().getFileObject().getMode() == 6)) {
										moveText.setComment(userName
												+ (ToolBox.getInstance().getAppName().contains("市委") ? "\n" : " ")
												+ moveText.getTime());
									}
									if (null != processShape) {
										processShape.addShape(moveText);
									}
								}
							}
							if (null != processShape) {
								processes.add(processShape);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return processes;
	}

	/**
	 * Appends to sh the shapes stored for currentPage in <folderId>.true. The file may hold an
	 * object whose data array lists the pages, or a bare array of pages. Only the first entry
	 * whose page equals currentPage is used, and types without a case here are skipped. A failure
	 * part way still appends the shapes parsed before it; a missing file adds nothing.
	 */
	public static void readTempData(ShapesHistory sh, int currentPage, String formId) {
		List<Shape> shapes;
		shapes = new ArrayList<Shape>();
		File file = new File(TrueManager.getBasePath(), ToolBox.getInstance().getFileObject().getFolderId() + ".true");
		if (file.exists()) {
			String text;
			try {
				Shape shape = null;
				text = FileUtilWordLib.readStringFromFile(file.getAbsolutePath());
				JSONArray datas;
				try {
					JSONObject trueObject = new JSONObject(text);
					datas = trueObject.getJSONArray("data");
				} catch (Exception e) {
					datas = new JSONArray(text);
				}
				// Drafts are scaled against a fixed width of 1024 rather than a stored width, so a
				// point x of 768 gives 0.75 on both axes.
				float small = MyApplication.getPointF().x / 1024f;
				for (int i = 0; i < datas.length(); i++) {
					JSONObject json = datas.getJSONObject(i);
					if (json.getInt("page") == currentPage) {
						String user = json.getString("username");
						JSONArray array = json.getJSONArray("data");
						int length = array.length();
						for (int j = 0; j < length; j++) {
							JSONObject j1 = array.getJSONObject(j);
							String type = j1.getString("type");
							shape = null;
							if ("line".equals(type)) {
								shape = new SuperLine(j1, small, false);
							} else if ("image".equals(type)) {
								shape = new MoveImage(j1, small, formId);
							} else if ("text".equals(type)) {
								// Text uses the same factor for both axes and index 0, and gets a
								// caption under the same mode and app-name rule as in
								// parseProcess.
								MoveText moveText = new MoveText(j1, small, small, 0);
								shape = moveText;
								if (!(ToolBox.getInstance().getFileObject().getMode() == 2)
										&& !(ToolBox.getInstance().getFileObject().getMode() == 6)) {
									moveText.setComment(user
											+ (ToolBox.getInstance().getAppName().contains("市委") ? "\n" : " ")
											+ moveText.getTime());
								}
							} else if ("sound".equals(type)) {
								shape = new MoveRecord(j1, small);
							} else if ("straight".equals(type) || "arrow".equals(type)) {
								shape = new StraightLine(j1, small);
							} else if ("rect".equals(type)) {
								shape = new Rectangle(j1, small);
							} else if ("circle".equals(type) || "oval".equals(type)) {
								shape = new Oval(j1, small);
							} else if ("curve".equals(type)) {
								shape = new CurveLine(j1, small);
							}
							if (null != shape) {
								shapes.add(shape);
							}
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sh.getShapes().addAll(shapes);
	}

	/**
	 * Passes the formdata array from page 0 of the draft file to the history's form shape, or an
	 * empty array when page 0 has none; if no page 0 exists, nothing is passed. The history must
	 * already have a form shape; if it does not, the exception is caught and only printed.
	 */
	public static void readTempDataForm(ShapesHistory history) {
		File file = new File(TrueManager.getBasePath(), ToolBox.getInstance().getFileObject().getFolderId() + ".true");
		String text;
		if (file.exists()) {
			try {
				text = FileUtilWordLib.readStringFromFile(file.getAbsolutePath());
				JSONArray datas;
				try {
					JSONObject trueObject = new JSONObject(text);
					datas = trueObject.getJSONArray("data");
				} catch (Exception e) {
					datas = new JSONArray(text);
				}
				for (int i = 0; i < datas.length(); i++) {
					JSONObject json = datas.getJSONObject(i);
					if (!(json.getInt("page") == 0)) {
						continue;
					}
					JSONArray formdata;
					if (json.has("formdata")) {
						formdata = json.getJSONArray("formdata");
					} else {
						formdata = new JSONArray();
					}
					history.getTrueFormShape().readSignDataTemp(formdata);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses one page's JSON text, which arrives in url, into a new ShapesHistory and scales by
	 * display width over stored width unless both display dimensions match. Empty text gives an
	 * empty history, and a parse error returns whatever was added before it.
	 */
	public static ShapesHistory readTruePage(String url, String formId) {
		ShapesHistory shapeHistory = new ShapesHistory();
		if (TextUtils.isEmpty(url)) {
			return shapeHistory;
		}
		try {
			float small;
			DisplayMetrics dm = MyApplication.getDispalyMetrics();
			JSONObject obj = new JSONObject(url);
			JSONArray datas = obj.getJSONArray("datas");
			if (dm.widthPixels == obj.getInt("width") && dm.heightPixels == obj.getInt("height")) {
				small = 1.0F;
			} else {
				// The width ratio: a display width of 720 over a stored width of 1024 gives
				// 0.703125; the String round trip only turns each int into a float.
				small = new Float(String.valueOf(dm.widthPixels))
						/ new Float(String.valueOf(obj.getInt("width")));
			}
			int length = datas.length();
			for (int i = 0; i < length; i++) {
				Shape shape = null;
				JSONObject data = datas.getJSONObject(i);
				String type = data.getString("type");
				if ("line".equals(type)) {
					shape = new SuperLine(data, small, false);
				} else if ("image".equals(type)) {
					shape = new MoveImage(data, small, formId);
				} else if ("text".equals(type)) {
					// Here text is built with the two-argument MoveText constructor and gets no
					// caption, unlike in the workflow readers.
					shape = new MoveText(data, small);
				} else if ("sound".equals(type)) {
					shape = new MoveRecord(data, small);
				} else if ("alltext".equals(type)) {
					shape = new TextShape(data, small);
				}
				shapeHistory.addShape(shape);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shapeHistory;
	}

	/**
	 * Loads a multi-page object whose pages array holds one array of shape objects per page, which
	 * is the layout savePagesJson(String) builds. Page i is stored in the folder's cache under
	 * index i, by position rather than by any page field. An alltext item becomes the page's text
	 * shape, not an ordinary shape. An empty object returns at once, and after a failure the pages
	 * stored before it stay cached.
	 */
	public static void readTruePages(JSONObject truePages, String folderId) {
		try {
			DisplayMetrics dm = MyApplication.getDispalyMetrics();
			if (truePages != null && truePages.length() == 0) {
				return;
			}
			JSONArray pages = truePages.getJSONArray("pages");
			float samll;
			if (dm.widthPixels == truePages.getInt("width") && dm.heightPixels == truePages.getInt("height")) {
				samll = 1.0F;
			} else {
				samll = new Float(String.valueOf(dm.widthPixels))
						/ new Float(String.valueOf(truePages.getInt("width")));
			}
			for (int i = 0; i < pages.length(); i++) {
				Shape shape = null;
				JSONArray page = pages.getJSONArray(i);
				int length = page.length();
				ShapesHistory history = new ShapesHistory();
				for (int j = 0; j < length; j++) {
					JSONObject data = page.getJSONObject(j);
					String type = data.getString("type");
					if ("line".equals(type)) {
						shape = new SuperLine(data, samll, false);
						history.addShape(shape);
					} else if ("image".equals(type)) {
						shape = new MoveImage(data, samll, folderId);
						history.addShape(shape);
					} else if ("text".equals(type)) {
						shape = new MoveText(data, samll);
						history.addShape(shape);
					} else if ("sound".equals(type)) {
						shape = new MoveRecord(data, samll);
						history.addShape(shape);
					} else if ("alltext".equals(type)) {
						TextShape textShape = new TextShape(data, samll);
						history.setTextShape(textShape);
					}
				}
				ToolBox.getInstance().getShapeCache(folderId).put(i, history);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * In file mode 3, folderId is itself taken as the path of the page file; otherwise the file is
	 * <folder>/<page+1>.true, so page 0 is read from 1.true, the name the three-argument saveJson
	 * writes. The text is parsed by readTruePage with point as the target size, and a missing or
	 * unreadable file gives an empty history.
	 */
	public static ShapesHistory readTurePage(String folderId, int page, Point point, String formId) {
		StringBuffer stringBuffer = new StringBuffer();
		File file;
		if (ToolBox.getInstance().getFileObject().getMode() == 3) {
			file = new File(folderId);
		} else {
			String path = getFolderPath(folderId);
			file = new File(path + File.separator + (page + 1) + ".true");
		}
		if (file.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				while (reader.ready()) {
					String text = reader.readLine();
					stringBuffer.append(text);
				}
				reader.close();
				return readTruePage(stringBuffer.toString(), point, formId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return new ShapesHistory();
		} else {
			return new ShapesHistory();
		}
	}

	/**
	 * @return 保存真实文件
	 */
	public static String saveHistoryFlowJson(ShapesHistory history) throws Exception {
		// Returns only {datas:[...]} with the history's shapes in list order; there are no width,
		// height or page fields.
		JsonFactory jsonFactory = new JsonFactory();
		StringWriter sw = new StringWriter();
		JsonGenerator generator = jsonFactory.createJsonGenerator(sw);
		generator.writeStartObject();
		List<Shape> list = history.getShapes();
		int size = list.size();
		generator.writeArrayFieldStart("datas");
		for (int i = 0; i < size; i++) {
			Shape shape = list.get(i);
			shape.obj2Json(generator);
		}
		generator.writeEndArray();
		generator.writeEndObject();
		generator.close();
		sw.close();
		return sw.toString();
	}

	/**
	 * 保存真实JSON文件
	 */
	public static void saveJsonByFile(ShapesHistory shapesHistory, File file) throws Exception {
		// Recreates the file and streams the history as UTF-8 with the current display width and
		// height, fixed platform, company and version fields, and every shape, erased or not. The
		// stored size lets readTruePage rescale the page on a screen of another width.
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		DisplayMetrics dm = MyApplication.getDispalyMetrics();
		JsonFactory jf = new JsonFactory();
		JsonGenerator generator = jf.createJsonGenerator(file, JsonEncoding.UTF8);
		generator.writeStartObject();
		generator.writeNumberField("width", dm.widthPixels);
		generator.writeNumberField("height", dm.heightPixels);
		generator.writeStringField("basicOS", "android");
		generator.writeStringField("company", "quarelor");
		generator.writeStringField("version", "2");
		generator.writeArrayFieldStart("datas");
		List<Shape> list = shapesHistory.getShapes();
		for (Shape shape : list) {
			shape.obj2Json(generator);
		}
		generator.writeEndArray();
		generator.writeEndObject();
		generator.close();
	}

	/**
	 * 保存多页数据
	 */
	public static String savePagesJson(String folderId, String pdfPath) throws Exception {
		// Builds the same page objects as getPagesJson, adds pdfurl, and writes everything to a
		// new file named by the current milliseconds in a true folder under
		// FileUtilWordLib.getBasePath; returns that file's absolute path. Each call creates a new
		// file, so earlier saves are not overwritten unless two calls fall in the same
		// millisecond.
		Map<String, ShapesHistory> map = ToolBox.getInstance().getShapeCache(folderId).findAll();
		JSONObject _pagesJson = new JSONObject();
		_pagesJson.put("pdfurl", pdfPath);
		JSONArray pagesJson = new JSONArray();
		_pagesJson.put("pages", pagesJson);
		Iterator<Entry<String, ShapesHistory>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, ShapesHistory> entry = iterator.next();
			JsonFactory jsonFactory = new JsonFactory();
			StringWriter sw = new StringWriter();
			JsonGenerator generator = jsonFactory.createJsonGenerator(sw);
			generator.writeStartObject();
			generator.writeNumberField("page", Integer.parseInt(entry.getKey()));
			generator.writeArrayFieldStart("datas");
			ShapesHistory history = entry.getValue();
			List<Shape> list = history.getShapes();
			for (Shape shape : list) {
				shape.obj2Json(generator);
			}
			generator.writeEndArray();// datas结束
			generator.writeEndObject();// object结束
			generator.flush();
			generator.close();
			pagesJson.put(new JSONObject(sw.toString()));
		}
		File file = new File(FileUtilWordLib.getBasePath(), "true");
		if (!file.exists()) {
			file.mkdir();
		}
		File jsonFile = new File(file, String.valueOf(System.currentTimeMillis()) + ".true");
		FileUtilWordLib.writeStringToFile(_pagesJson.toString(), jsonFile.getAbsolutePath(), false);
		return jsonFile.getAbsolutePath();
	}

	/**
	 * Writes the folder's contents file: a docinfo block with fixed values, version 3, the current
	 * date and a one-entry table of contents, then one pages entry per cache key with id and path
	 * both set to that key, then empty config and files. createPagesNameList reads the path values
	 * back. An IOException is printed and not rethrown.
	 */
	private void saveTrueContents(String folderId, Map<String, ShapesHistory> map) {
		String path = getFolderPath(folderId);
		if (null == path) {
			return;
		}
		File file = new File(path + File.separator + "contents");
		// Deleting first and then recreating means the old contents are gone even if the write
		// that follows fails.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
			JsonFactory jsonFactory = new JsonFactory();
			JsonGenerator generator = jsonFactory.createJsonGenerator(file, JsonEncoding.UTF8);
			generator.writeStartObject();
			generator.writeObjectFieldStart("docinfo");
			generator.writeStringField("basicfile", "true");
			generator.writeStringField("basicpath", "");
			generator.writeStringField("docid", folderId);
			generator.writeStringField("title", "");
			generator.writeStringField("subtitle", "");
			generator.writeStringField("description", "");
			generator.writeStringField("keywords", "");
			generator.writeStringField("author", "");
			generator.writeNumberField("contentsdisplay", 1);
			generator.writeNumberField("version", 3);
			generator.writeStringField("lastmodifydate", DisplayUtilWordLib.getCurrentDate());
			generator.writeStringField("cover", "");
			generator.writeArrayFieldStart("contents");
			generator.writeStartObject();
			generator.writeStringField("title", "");
			generator.writeNumberField("num", 1);
			generator.writeNumberField("level", 1);
			generator.writeStringField("link", "");
			generator.writeEndObject();
			generator.writeEndArray();
			generator.writeEndObject();// docinfo
			generator.writeArrayFieldStart("pages");
			Iterator<String> keys = map.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				generator.writeStartObject();
				generator.writeStringField("id", key);
				generator.writeStringField("path", key);
				generator.writeStringField("digest", "");
				generator.writeEndObject();
			}
			generator.writeEndArray();
			generator.writeObjectFieldStart("config");
			generator.writeEndObject();
			generator.writeArrayFieldStart("files");
			generator.writeEndArray();
			generator.writeEndObject();
			generator.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断sd卡是否可用
	 * 
	 * @return true可用,false不可用
	 */
	public static boolean sdcardIsValid() {
		// Besides answering, it shows a long toast from a string resource every time storage is
		// not mounted, so each path getter that calls it also notifies the user.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			Context context = MyApplication.getContext();
			Toast.makeText(context, context.getString(R.string.word_no_sd_card), Toast.LENGTH_LONG).show();
			return false;
		}
	}

	/**
	 * Turns a JSON array of form controls into NativeComponents scaled on both axes by point x
	 * over 1024, so 1536 gives 1.5. Empty input gives an empty list. A JSONException is logged and
	 * returns the components built so far, and any other Throwable is swallowed in the same way.
	 */
	public static List<NativeComponent> shapeFormJsonParser(String formJsonDataTemp) {
		PointF pointF = MyApplication.getPointF();
		List<NativeComponent> nativeComponents = new ArrayList<NativeComponent>();
		try {
			if (!TextUtils.isEmpty(formJsonDataTemp)) {
				float small = pointF.x / 1024f;
				JSONArray array = new JSONArray(formJsonDataTemp);
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					NativeComponent component = new NativeComponent(json, small, small);
					nativeComponents.add(component);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtilWordLib.e("TrueManager", e.getMessage());
		} catch (Throwable e) {
		}
		return nativeComponents;
	}

	/**
	 * @see 解析历史痕迹
	 */
	public static ShapesHistory shapeHistoryParser(Context context, JSONObject json, String formDataTemp, int pageSelect,
			String formId,int editFlag,boolean isImg) {

		// Builds the history for page pageSelect from a document's JSON and a form template. The
		// steps run in this order: resources when pageSelect is 0, the matching page's processes,
		// handwritten sign data, stamps, and then form controls from formDataTemp. A JSON error in
		// the document part stops that part, but the form part still runs, and the returned
		// history holds whatever was added.
		ShapesHistory history = new ShapesHistory();

		PointF pointF = MyApplication.getPointF();

		JSONArray formArray = null;

		if (null != json) {
			try {
				if (json.has("resources")) {
					JSONArray resources = json.getJSONArray("resources");
					if (pageSelect == 0) {
						for (int i = 0; i < resources.length(); i++) {
							// Resources are added to the cache for formId; after all of them are
							// in, a context that implements AttachDataListener is told to add the
							// attachments.
							AttachObject resource = new AttachObject(resources.getJSONObject(i));
							ToolBox.getInstance().getShapeCache(formId).addResource(resource);
						}
						if (context instanceof AttachDataListener) {
							((AttachDataListener) context).addAttachs();
						}
					}
				}

				JSONArray truePages = json.getJSONArray("pages");
				JSONObject jsonObj = null;
				int isShow = 0;
				// Stops at the first page whose page field equals pageSelect, and an entry without
				// a page field counts as page 0. If none matches, jsonObj ends as null and the
				// page steps are skipped. isShow defaults to 1 when missing and is passed to every
				// ProcessShape built below.
				for (int i = 0; i < truePages.length(); i++) {
					jsonObj = truePages.getJSONObject(i);
					int page = 0;
					if (jsonObj.has("page")) {
						page = jsonObj.getInt("page");
					}
					if (page == pageSelect) {
						if (!jsonObj.isNull("isShow")) {
							isShow = jsonObj.getInt("isShow");
						} else {
							isShow = 1;
						}
						break;
					} else {
						jsonObj = null;
					}
				}
				if (null != jsonObj) {
					float small = 0.0f;
					float samll;
					// Both factors get the same value: 1 when the point equals the stored size,
					// otherwise point x divided by the stored width.
					if (pointF.x == jsonObj.getInt("width") && pointF.y == jsonObj.getInt("height")) {
						samll = 1.0f;
						small = 1.0f;
					} else {
						small = (float) (pointF.x / jsonObj.getDouble("width"));
						samll = small;
					}

					if (jsonObj.has("processes")) {
						JSONArray array = jsonObj.getJSONArray("processes");
						Shape shape = null;
						for (int i = 0; i < array.length(); i++) {
							JSONObject process = array.getJSONObject(i);
							String processId;
							String userId;
							String workFlowId;
							String nodeId;
							String instanceId;
							String formId2;
							String sendTime;
							String userName;
							if (!process.isNull("processId")) {
								processId = process.getString("processId");
							} else {
								processId = "";
							}

							if (!process.isNull("userId")) {
								userId = process.getString("userId");
							} else {
								userId = "";
							}
							if (!process.isNull("workflowId")) {
								workFlowId = process.getString("workflowId");
							} else {
								workFlowId = "";
							}
							if (!process.isNull("nodeId")) {
								nodeId = process.getString("nodeId");
							} else {
								nodeId = "";
							}
							if (!process.isNull("instanceId")) {
								instanceId = process.getString("instanceId");
							} else {
								instanceId = "";
							}
							if (!process.isNull("formId")) {
								formId2 = process.getString("formId");
							} else {
								formId2 = "";
							}
							if (!process.isNull("sendtime")) {
								sendTime = process.getString("sendtime");
							} else {
								sendTime = "";
							}
							if (!process.isNull("username")) {
								userName = process.getString("username");
							} else {
								userName = "";
							}
							// A group is created when the process id is non-empty and differs from
							// ToolBox's current process, or whenever editFlag is non-zero. For
							// example, with current process p1 and editFlag 0, a process p2 gets a
							// group, while p1 or an empty id puts its shapes loose into the
							// history.
							ProcessShape processShape = null;
							// 当前办理的流程不创建流程对象，其图形直接加入历史
							if ((!TextUtils.isEmpty(processId) && !processId.equals(ToolBox.getInstance().getProcessId()))
									|| editFlag != 0) {
								// 后退修改时，当前节点当前用户的图形同样直接加入历史
								if (ToolBox.getInstance().isBackEdit()) {
									if (!nodeId.equals(ToolBox.getInstance().getNodeId())
											|| !userId.equals(ToolBox.getInstance().getUserId()) || editFlag != 0) {
										processShape = new ProcessShape(processId, userId, workFlowId, nodeId,
												instanceId, formId2, sendTime, userName, isShow);
										processShape.setShow(1);
									}
								} else {
									processShape = new ProcessShape(processId, userId, workFlowId, nodeId, instanceId,
											formId2, sendTime, userName, isShow);
									processShape.setShow(1);
								}
							}

							JSONArray datas = process.getJSONArray("datas");
							int length = datas.length();
							for (int j = 0; j < length; j++) {
								JSONObject j1 = datas.getJSONObject(j);
								String type = j1.getString("type");
								shape = null;
								if ("line".equals(type)) {
									// A line on page 0 of an image document is built with the flag
									// true; every other line is built with false.
									if (isImg&&pageSelect==0) {
										shape = new SuperLine(j1, small, true);
									}else {
										shape = new SuperLine(j1, small, false);
									}
								} else if ("image".equals(type)) {
									shape = new MoveImage(j1, small, formId);
								} else if ("straight".equals(type) || "arrow".equals(type)) {
									shape = new StraightLine(j1, small);
								} else if ("text".equals(type)) {
									// Text gets small and samll as its two factors and index 0;
									// its caption follows the same mode and app-name rule as in
									// parseProcess.
									MoveText moveText = new MoveText(j1, small, samll, 0);
									shape = moveText;
									if (!(ToolBox.getInstance().getFileObject().getMode() == 2)
											&& !(ToolBox.getInstance().getFileObject().getMode() == 6)) {
										moveText.setComment(userName
												+ (ToolBox.getInstance().getAppName().contains("市委") ? "\n" : " ")
												+ moveText.getTime());
									}
								} else if ("sound".equals(type)) {
									shape = new MoveRecord(j1, small);
								} else if ("curve".equals(type)) {
									shape = new CurveLine(j1, small);
								} else if ("rect".equals(type)) {
									shape = new Rectangle(j1, small);
								} else if ("oval".equals(type)) {
									shape = new Oval(j1, small);
								}
								// 避免签字被绑定
								if (!"image".equals(type) && null != shape) {
									// Loose shapes go straight into the history; grouped shapes go
									// into the ProcessShape, which is added to the history once
									// all of its items are in.
									if (null == processShape) {
										history.addShape(shape);
									} else {
										processShape.addShape(shape);
									}
								}
							}
							if (null != processShape) {
								history.addShape(processShape);
							}
						}
					}
					// 解析手写签名
					if (jsonObj.has("processdatas")) {
						JSONArray processdatas = jsonObj.getJSONArray("processdatas");
						history.setSignText(processdatas);
					}
					// 解析印章
					if (!jsonObj.isNull("stamps")) {
						JSONArray stamps = jsonObj.getJSONArray("stamps");
						for (int i = 0; i < stamps.length(); i++) {
							JSONObject json2 = stamps.getJSONObject(i);
							// Stamps are scaled by samll, the same factor used for the other
							// shapes on this page.
							StampShape stampShape = new StampShape(json2, samll);
							history.addShape(stampShape);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			if (!TextUtils.isEmpty(formDataTemp)) {
				// Form controls are scaled against a fixed width of 1024, like
				// shapeFormJsonParser, not against the page's stored width; hidden controls and
				// controls for other pages are skipped.
				float small = pointF.x / 1024f;
				formArray = new JSONArray(formDataTemp);
				for (int i = 0; i < formArray.length(); i++) {
					JSONObject json2 = formArray.getJSONObject(i);
					if (!"hidden".equals(json2.getString("type"))) {
						if (json2.getInt("page") == pageSelect) {
							NativeComponent component = new NativeComponent(json2, small, small);
							history.addShape(component);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// This runs even after a JSONException. formArray is non-null only if the template
			// parsed, so the edit button is shown only for a non-empty parsed template and a
			// context that implements NativeComponentAddInterf.
			if (null != formArray && formArray.length() != 0
					&& context instanceof NativeComponentAddInterf) {
				NativeComponentAddInterf component = (NativeComponentAddInterf) context;
				component.showFormEditButton();
			}
		}
		return history;
	}

	/**
	 * Lists the folder's attachments as objects with path, name, filetype and time; an exception
	 * inside the loop is swallowed, and the entries built before it are returned.
	 */
	public JSONArray getAttach(String folderId) {
		JSONArray jsonArray = new JSONArray();
		if (ToolBox.getInstance().getShapeCache(folderId).getAttachs().size() > 0) {
			JSONObject jsonObj;
			try {
				for (AttachObject obj : ToolBox.getInstance().getShapeCache(folderId).getAttachs()) {
					jsonObj = new JSONObject();
					jsonObj.put("path", obj.getFilepath());
					jsonObj.put("name", obj.getFilename());
					jsonObj.put("filetype", obj.getFiletype());
					jsonObj.put("time", obj.getTime());
					jsonArray.put(jsonObj);
				}
			} catch (Exception e) {
			}
		}
		return jsonArray;
	}

	public JSONObject getTrueInfo(String filePath, boolean needProcess, boolean needStamps, JSONObject locPageJson,
			String jsonDataTemp, String folderId, String docTitle, boolean isForm) throws JSONException {

		// Fills locPageJson in place with resources and merged pages, then stores it under
		// truepaper. saveWorkFlowJson still reads the old pages of locPageJson, because the
		// argument is computed before put replaces them. trueform is the template array itself
		// when isForm is true; otherwise it is the template merged with the cached controls.
		// jsonHeight is added only for input type 1 with a form height set, and alreadyCopy only
		// when the copy count is non-zero.
		JSONObject trueInfo = new JSONObject();
		locPageJson.put("resources", saveResources(folderId));
		locPageJson.put("pages", new JSONArray(
				saveWorkFlowJson(filePath, needProcess, needStamps, locPageJson, folderId, docTitle)));
		trueInfo.put("truepaper", locPageJson);
		if (isForm) {
			trueInfo.put("trueform", new JSONArray(jsonDataTemp));
		} else {
			trueInfo.put("trueform", saveTrueFlowJson(jsonDataTemp, folderId));
		}
		// 如果inputtype是webkit
		if (ToolBox.getInstance().getInputTypeTrue() == 1) {
			if (!TextUtils.isEmpty(ToolBox.getInstance().getFormHeight())) {
				trueInfo.put("jsonHeight", ToolBox.getInstance().getFormHeight());
			}
		}
		if ((ToolBox.getInstance().getCopyPages() != 0)) {
			trueInfo.put("alreadyCopy", ToolBox.getInstance().getCopyPages());
		}
		return trueInfo;
	}

	/**
	 * @return 保存真实文件
	 */
	public JSONObject getWriteJson(String filePath, boolean needProcess, boolean needStamps, String jsonDataTemp,
			String folderId, String docTitle) throws JSONException {
		// Starts from jsonDataTemp parsed as an object, or from an empty object, and returns it
		// with resources and pages replaced; saveWorkFlowJson sees the old pages because its
		// result is computed before the put. If jsonDataTemp is not a JSON object, a JSONException
		// reaches the caller.
		JSONObject locPageJson = new JSONObject();
		if (!TextUtils.isEmpty(jsonDataTemp)) {
			locPageJson = new JSONObject(jsonDataTemp);
		}
		locPageJson.put("resources", saveResources(folderId));
		locPageJson.put("pages", new JSONArray(
				saveWorkFlowJson(filePath, needProcess, needStamps, locPageJson, folderId, docTitle)));
		return locPageJson;
	}

	/**
	 * Writes every cached page of folderId into folder foldname, using the three-argument saveJson
	 * on the application executor. After each submission the loop waits on every future submitted
	 * so far, so pages are written one after another and the method returns only when all are
	 * done. A failure on one page is printed inside its task and does not stop the others.
	 */
	public void saveAllPage(String foldname, String folderId) {
		Map<String, ShapesHistory> map = ToolBox.getInstance().getShapeCache(folderId).findAll();
		Iterator<Entry<String, ShapesHistory>> iterator;
		try {
			iterator = map.entrySet().iterator();
			List<Future<?>> list = new ArrayList<Future<?>>();
			while (iterator.hasNext()) {
				Entry<String, ShapesHistory> entry = iterator.next();
				final ShapesHistory history = entry.getValue();
				final int pageNumber = Integer.parseInt(entry.getKey());
				Future<?> future = (Future<?>) MyApplication.getExecutor().submit(new Runnable() {
				
					@Override
					public void run() {
						try {
							saveJson(history, foldname, pageNumber);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				list.add(future);
				for (Future<?> future2 : list) {
					future2.get();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存JSON文件
	 */
	public void saveJson(ShapesHistory shapesHistory, String folderId, int pagerNum) throws Exception {
		// Recreates <folder>/<pagerNum+1>.true for the zero-based page pagerNum, so page 0 goes to
		// 1.true, the file readTurePage reads. The stored size is the current display's width and
		// height, and erased shapes are written as well.
		String path = getFolderPath(folderId);
		if (null == path) {
			return;
		}
		File file = new File(path + File.separator + (pagerNum + 1) + ".true");

		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		DisplayMetrics dm = MyApplication.getDispalyMetrics();
		JsonFactory jf = new JsonFactory();
		JsonGenerator generator = jf.createJsonGenerator(file, JsonEncoding.UTF8);
		generator.writeStartObject();
		generator.writeNumberField("width", dm.widthPixels);
		generator.writeNumberField("height", dm.heightPixels);
		generator.writeStringField("basicOS", "android");
		generator.writeStringField("company", "quarelor");
		generator.writeStringField("version", "2");
		generator.writeArrayFieldStart("datas");
		List<Shape> list = shapesHistory.getShapes();
		for (Shape shape : list) {
			shape.obj2Json(generator);
		}
		generator.writeEndArray();
		generator.writeEndObject();
		generator.close();
	}

	/**
	 * Serializes each attachment with its own obj2Json; a failure stops the loop and returns the
	 * entries made so far.
	 */
	public JSONArray saveResources(String folderId) {
		List<AttachObject> list = ToolBox.getInstance().getShapeCache(folderId).getAttachs();
		JSONArray array = new JSONArray();
		try {
			for (AttachObject attachObject : list) {
				array.put(attachObject.obj2Json());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Merges the original form template with the cached controls. Template entries are kept only
	 * for pages absent from the cache, and for every cached page all of its component shapes are
	 * appended instead. For example, with template entries on pages 0 and 1 and a cache that holds
	 * only page 0, the page 1 entries are kept and the page 0 entries come from the cache. An
	 * entry without a page field counts as page 0.
	 */
	public JSONArray saveTrueFlowJson(String jsonDataTemp, String folderId) {
		Map<String, ShapesHistory> map = ToolBox.getInstance().getShapeCache(folderId).findAll();
		JSONArray array = new JSONArray();
		try {
			// 原始真实模版
			JSONArray trueTemp;
			if (!TextUtils.isEmpty(jsonDataTemp)) {
				trueTemp = new JSONArray(jsonDataTemp);
			} else {
				trueTemp = new JSONArray();
			}
			JSONObject jsonObject;
			// 添加原始真实模版
			for (int i = 0; i < trueTemp.length(); i++) {
				jsonObject = trueTemp.getJSONObject(i);
				int page = 0;
				if (jsonObject.has("page")) {
					page = jsonObject.getInt("page");
				}
				if (!map.containsKey(String.valueOf(page))) {
					array.put(jsonObject);
				}
			}
			// 添加控件
			for (Entry<String, ShapesHistory> entry : map.entrySet()) {
				// A cached page with no components adds nothing, yet its template entries were
				// already dropped above.
				if (null == entry.getValue() || null == entry.getValue().getComponentShapes()) {
					continue;
				}
				for (NativeComponent component : entry.getValue().getComponentShapes()) {
					array.put(component.obj2Json());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Writes the contents index first and then one file per cached page of formId into the pages
	 * folder of filePath, each file named by its page key, using the five-argument saveJson. A
	 * failure on one page stops the pages after it.
	 */
	public void saveTruePage(String filePath, int copyPage, String formId) {
		Map<String, ShapesHistory> map = ToolBox.getInstance().getShapeCache(formId).findAll();
		try {
			saveTrueContents(filePath, map);
			for (Entry<String, ShapesHistory> entry : map.entrySet()) {
				saveJson(entry.getValue(), filePath, Integer.parseInt(entry.getKey()), null, copyPage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 工作流真实文件
	 */
	public String saveWorkFlowJson(String filePath, boolean needProcess, boolean needStamps, JSONObject paperObjPs,
			String formId, String docTitle) {
		// Produces the pages array of the paper JSON as a string. When paperObjPs already has
		// pages and nothing has been copied, each existing page keeps its position: it is rebuilt
		// from the cache if that page is cached and copied unchanged otherwise, and its number is
		// recorded. Any cached page not written yet is then appended if it has shapes, processes
		// or a form shape. Any failure returns an empty string.
		Map<String, ShapesHistory> map = ToolBox.getInstance().getShapeCache(formId).findAll();
		try {
			JSONArray locPages;// 当前真实文件
			if (paperObjPs.has("pages")) {
				locPages = paperObjPs.getJSONArray("pages");
			} else {
				locPages = null;
			}
			JSONArray jsonArray = new JSONArray();
			List<Integer> selfPage = new ArrayList<Integer>();// 自己办理的pages
			if (null != locPages && locPages.length() > 0
					&& ToolBox.getInstance().getCopyPages() == 0) {
				for (int i = 0; i < locPages.length(); i++) {
					JSONObject jsonObject = locPages.getJSONObject(i);
					// Entries whose page field is missing or empty are left out of the output
					// entirely.
					if (jsonObject.has("page") && !TextUtils.isEmpty(jsonObject.getString("page"))) {
						int pages = jsonObject.getInt("page");
						selfPage.add(pages);
						ShapesHistory history = map.get(String.valueOf(pages));
						// 部分原始痕迹进行了修改，部分未做修改
						if (null != history) {
							String pageJson = saveWorkFlowJson(history, filePath, pages, needProcess, needStamps,
									docTitle);
							jsonArray.put(new JSONObject(pageJson));
						} else {
							jsonArray.put(jsonObject);
						}
					}
				}
			}
			ShapesHistory history;
			String pageJson;
			for (String key : map.keySet()) {
				// When the copy count is non-zero, selfPage stays empty, so every cached page with
				// content is rebuilt here and existing pages that are not cached are not carried
				// over.
				if (!selfPage.contains(Integer.parseInt(key))) {
					history = map.get(key);
					if (null != history && (history.getShapes().size() > 0 || history.getProcesses().size() > 0
							|| (history.getTrueFormShape() != null))) {
						pageJson = saveWorkFlowJson(history, filePath, Integer.parseInt(key), needProcess, needStamps,
								docTitle);
						jsonArray.put(new JSONObject(pageJson));
					}
				}
			}
			return jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Ignores its argument and stores the application context.
	 */
	public TrueManager(Context context) {
		this.context = MyApplication.getContext();
	}

	/**
	 * 保存JSON文件
	 */
	public void saveJson(ShapesHistory shapesHistory, String folderId, int pagerNum, String fileName, int copyPage)
			throws Exception {
		// Writes one page file into the folder's pages directory, named fileName or, when that is
		// empty, the page number itself, so page 0 goes to 0, unlike the .true files. The header
		// has a fixed 1024 by 1448 size and empty background fields, and erased shapes are left
		// out.
		String pagesPath = getPagesPath(folderId);
		if (null == pagesPath) {
			return;
		}
		if (TextUtils.isEmpty(fileName)) {
			fileName = String.valueOf(pagerNum);
		}
		File file = new File(pagesPath + File.separator + fileName);
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		JsonFactory jf = new JsonFactory();
		JsonGenerator generator = jf.createJsonGenerator(file, JsonEncoding.UTF8);
		generator.writeStartObject();

		generator.writeNumberField("width", 1024);
		if (1 == copyPage) {
			generator.writeNumberField("height", 1448);
		} else {
			generator.writeNumberField("height", 1448);
		}
		generator.writeStringField("bgpath", "");
		generator.writeStringField("bgtype", "full");
		generator.writeNumberField("bgalpha", 1);
		generator.writeStringField("bgcr", "");
		generator.writeStringField("bgcg", "");
		generator.writeStringField("bgcb", "");
		generator.writeNumberField("bgcalpha", 1);
		generator.writeArrayFieldStart("datas");
		List<Shape> list = shapesHistory.getShapes();
		for (Shape shape : list) {
			if (!shape.isErased()) {
				shape.obj2Json(generator);
			}
		}
		generator.writeEndArray();
		generator.writeEndObject();
		generator.close();
	}

	/**
	 * 工作流json
	 * 
	 * @return 工作流真实文件
	 */
	public static String saveWorkFlowJson(ShapesHistory shapeHistory, String filePath, int pageNum, boolean needProcess,
			boolean needStamps, String docTitle) throws Exception {
		// Writes one page of the workflow file on a fixed 1024 by 1448 canvas: the header, the
		// page number with isShow 1, optional formdata and stamps, the processes array, and
		// optional sign data. The processes array holds the history's existing groups first. It
		// then holds one new group for the current handler, taken from MyApplication for docTitle,
		// but only if a non-erased loose shape remains.
		JsonFactory jsonFactory = new JsonFactory();
		StringWriter sw = new StringWriter();
		JsonGenerator generator = jsonFactory.createJsonGenerator(sw);
		generator.writeStartObject();
		generator.writeNumberField("width", 1024);
		generator.writeNumberField("height", 1448);
		generator.writeStringField("basicOS", "android_phone");
		generator.writeStringField("company", "quarelor");
		generator.writeStringField("version", "2");
		generator.writeNumberField("page", pageNum);// 页码
		generator.writeNumberField("isShow", 1);
		if (null != shapeHistory.getTrueFormShape()) {
			generator.writeArrayFieldStart("formdata");
			shapeHistory.getTrueFormShape().obj2Json(generator);
			generator.writeEndArray();
		}
		if (needStamps) {
			generator.writeArrayFieldStart("stamps");
			for (StampShape stamp : shapeHistory.getStamps()) {
				stamp.obj2Json(generator);
			}
			generator.writeEndArray();
		}
		generator.writeArrayFieldStart("processes");
		List<Shape> list = shapeHistory.getShapes(); // 获取原图形
		List<ProcessShape> processes = shapeHistory.getProcesses();
		int size = list.size();
		Map<String, String> massage = MyApplication.getCurrentHandler(docTitle);
		for (ProcessShape processShape : processes) {
			processShape.obj2Json(generator);
		}
		String processId = "";
		if (needProcess) {
			// Without needProcess the new group gets an empty process id; shapeHistoryParser then
			// loads its shapes loose unless editFlag is set.
			processId = massage.get("processesid");
		}
		ProcessShape processShape;
		String userId = massage.get("userid");
		String workflowId = massage.get("workflowId");
		String nodeId = massage.get("nodeId");
		String instanceId = massage.get("instanceId");
		String formId = massage.get("formId");
		String sendTime = DisplayUtilWordLib.getCurrentDate();
		// When entrustUserName is non-empty, the user name gets a parenthesised suffix naming the
		// entrusted user; otherwise the plain username is used.
		String userName = massage.get("username")
				+ (TextUtils.isEmpty(massage.get("entrustUserName")) ? "" : ("（代" + massage.get("entrustUserName") + "）"));
		processShape = new ProcessShape(processId, userId, workflowId, nodeId, instanceId, formId, sendTime, userName,
				1);

		// The history's loose shapes are regrouped under the current handler, and erased ones are
		// skipped.
		for (int i = 0; i < size; i++) {
			Shape shape = list.get(i);
			if (shape.isErased()) {
				continue;
			}
			processShape.addShape(shape);
		}
		if (processShape.hasShape()) {
			processShape.obj2Json(generator);
			// Writing a non-empty group for the handler is what sets the application's changed
			// flag.
			if (!MyApplication.isChanged()) {
				MyApplication.setChanged(true);
			}
		}

		generator.writeEndArray();
		if (null != shapeHistory.getSignTextShape()) {
			generator.writeArrayFieldStart("processdatas");
			shapeHistory.getSignTextShape().obj2Json(generator);
			generator.writeEndArray();
		}
		generator.writeEndObject();
		generator.close();
		sw.close();

		return sw.toString();
	}

	/**
	 * Works like the two-argument readTruePage, except that the target size is the given point and
	 * more shape types are handled. The scale is point x over the stored width in float division,
	 * so 800 over 1024 gives 0.78125, and text gets that factor on both axes with index 0.
	 */
	public static ShapesHistory readTruePage(String url, Point point, String formId) {
		ShapesHistory shapeHistory = new ShapesHistory();
		try {
			float small;
			JSONObject obj = new JSONObject(url);
			JSONArray datas = obj.getJSONArray("datas");
			// 判断是否相同
			if (point.x == obj.getInt("width") && point.y == obj.getInt("height")) {
				small = 1.0F;
			} else {
				small = (float) point.x / obj.getInt("width");
			}
			int length = datas.length();
			for (int i = 0; i < length; i++) {
				Shape shape = null;
				JSONObject data = datas.getJSONObject(i);
				String type = data.getString("type");
				if ("line".equals(type)) {
					shape = new SuperLine(data, small, false);
				} else if ("image".equals(type)) {
					shape = new MoveImage(data, small, formId);
				} else if ("text".equals(type)) {
					shape = new MoveText(data, small, small, 0);
				} else if ("sound".equals(type)) {
					shape = new MoveRecord(data, small);
				} else if ("straight".equals(type) || "arrow".equals(type)) {
					shape = new StraightLine(data, small);
				} else if ("rect".equals(type)) {
					shape = new Rectangle(data, small);
				} else if ("oval".equals(type)) {
					shape = new Oval(data, small);
				} else if ("curve".equals(type)) {
					shape = new CurveLine(data, small);
				}
				shapeHistory.addShape(shape);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shapeHistory;
	}

	/**
	 * Takes a snapshot of every cached page as {width:1024, height:1448, basicOS, company,
	 * version, pages:[[...], ...]}, with one shape array per page in map order. The result is
	 * stored both in ToolBox and in localObjectData. On failure ToolBox gets an empty object and
	 * localObjectData keeps its previous value.
	 */
	public static void savePagesJson(String folderId) {
		JSONObject objects = new JSONObject();
		try {
			objects.put("width", 1024);
			objects.put("height", 1448);
			objects.put("basicOS", "android");
			objects.put("company", "quarelor");
			objects.put("version", "2");

			Map<String, ShapesHistory> temp = ToolBox.getInstance().getShapeCache(folderId).findAll();

			JSONArray array = new JSONArray();
			Iterator<Entry<String, ShapesHistory>> iterator = temp.entrySet().iterator();
			int index = 0;
			// 遍历shapes,把所有shape转换成JSONObject对象
			while (iterator.hasNext()) {
				Entry<String, ShapesHistory> entry = iterator.next();
				ShapesHistory value = entry.getValue();
				int length = value.getShapes().size();

				JSONArray array1 = new JSONArray();
				if (null != value.getTextShape()) {
					// The text shape takes index 0 and the other shapes shift up by one, so two
					// shapes land at 1 and 2.
					array1.put(0, value.getTextShape().obj2Json());
					for (int i = 0; i < length; i++) {
						array1.put(i + 1, value.getShapes().get(i).obj2Json());
					}
				} else {
					for (int i = 0; i < length; i++) {
						array1.put(i, value.getShapes().get(i).obj2Json());
					}
				}
				// Pages are numbered by iteration order, not by their cache keys, so readTruePages
				// stores them under 0, 1, 2 in that order.
				array.put(index, array1);
				index++;
			}
			objects.put("pages", array);
			ToolBox.getInstance().setPagesTrueJson(objects);
			localObjectData = objects;
		} catch (Exception e) {
			e.printStackTrace();
			ToolBox.getInstance().setPagesTrueJson(new JSONObject());
		}
	}

	/**
	 * The last snapshot that savePagesJson(String) built; it stays null until one succeeds.
	 */
	public static JSONObject localObjectData;
}
