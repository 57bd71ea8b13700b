package cn.com.quarelor.word.util;

import android.graphics.PointF;
import android.text.TextUtils;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.model.FileObjectWordLib.ContentPage;
import cn.com.quarelor.word.shapes.MoveAttach;
import cn.com.quarelor.word.shapes.MoveImage;
import cn.com.quarelor.word.shapes.MoveText;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.tools.ToolBox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipOutputStream;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONObject;

public class TrueZipUtil {
	/**
	 * 创建文件夹
	 * 
	 * @param parent
	 *            文件夹路径
	 * @param dirName
	 *            父文件夹路径下的子文件夹
	 */
	private static void createDirectory(String parent, String dirName) {
		// Resolves to parent alone when dirName is null or blank, otherwise to parent/dirName;
		// mkdirs then creates every missing level and leaves an existing directory as it is.
		File file = new File(parent);
		if (dirName != null) {
			if (!dirName.trim().equals(""))
				file = new File(parent + "/" + dirName);
		}
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 判断目标文件是否位于指定目录之内
	 */
	private static boolean isInsideDirectory(File base, File target) throws IOException {
		// Canonical paths resolve .. segments and symbolic links, so a name like ../x is judged by
		// where it really lands rather than by its text.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator stops a sibling with a longer name from matching: for base
		// /data/a the prefix is /data/a/, so /data/ab/x is rejected while /data/a/x and /data/a
		// itself pass.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * 读取并解析contents文件
	 * 
	 * @param destDir
	 * @throws Exception
	 */
	public static void readContentFile(File destDir) throws Exception{
		File contentFile = new File(destDir,"contents");
		// Without a contents file the shared file object gets a single page with no file name, and
		// the rest of the method is skipped.
		if (!contentFile.exists()) {
			FileObjectWordLib fileObj = ToolBox.getInstance().getFileObject();
			FileObjectWordLib.ContentPage page = new FileObjectWordLib.ContentPage();
			List<ContentPage> pages = new ArrayList<ContentPage>();
			pages.add(page);
			fileObj.setPages(pages);
			return;
		}
			BufferedReader br =new BufferedReader( new FileReader(contentFile));
			StringBuffer sbf = new StringBuffer();
			// Lines are appended without their line breaks, which JSON tolerates because
			// whitespace between tokens is optional.
			while (br.ready()) {
				sbf .append(br.readLine());
			}
			br.close();
			//进行文档信息的解析
			JSONObject json = new JSONObject(sbf.toString());
			FileObjectWordLib fileObj = ToolBox.getInstance().getFileObject();
			// getJSONObject and getString throw when docinfo, basicfile or basicpath is missing;
			// the exception leaves the method before the file object's pages are replaced.
			JSONObject docInfo = json.getJSONObject("docinfo");
			String basicFile = docInfo.getString("basicfile");//获取原始文件类型
			// basicfile holds the value the save methods write: pdf maps to mode 10 and true to
			// mode 9, and any other value leaves the mode unchanged.
			if ("pdf".equals(basicFile)) {//pdf文件
				fileObj.setMode(10);
			}else if("true".equals(basicFile)){
				fileObj.setMode(9);
			}
			// basicpath is resolved inside destDir/resources, the folder where the save methods
			// copy the base document in mode 10.
			File btm = new File(destDir+File.separator+"resources", docInfo.getString("basicpath"));
			fileObj.setTempFile(btm.getAbsolutePath());
			JSONArray pages = json.getJSONArray("pages");
			List<ContentPage> pageList = new ArrayList<FileObjectWordLib.ContentPage>();
			// Only each page's path is kept here; the page JSON itself is read later, one page at
			// a time, by readPageFile.
			for (int i = 0; i < pages.length(); i++) {
				ContentPage page = new FileObjectWordLib.ContentPage();
				JSONObject pageObject = pages.getJSONObject(i);
				page.setFilename(pageObject.getString("path"));
				pageList.add(page);
			}
			fileObj.setPages(pageList);
	}
	
	/**
	 * 读取页面文件生成ShapesHistory
	 * @param pageIndex
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static ShapesHistory readPageFile(int pageIndex,String filePath) {
		
		List<ContentPage> pages = ToolBox.getInstance().getFileObject().getPages();
		if (pages == null) {
			pages = new ArrayList<ContentPage>();
			ToolBox.getInstance().getFileObject().setPages(pages);
		}
		// Pads the list so pageIndex is valid: with 2 pages and pageIndex 3, two pages named from
		// Md5String of the current time plus _2 and then _3 are appended. These pages have names
		// but no files yet, so the existence check below gives them an empty history.
		while (pageIndex >= pages.size()) {
			ContentPage page = new ContentPage(
					TrueManager.Md5String(String.valueOf(System
							.currentTimeMillis()) + "_" + pages.size()));
			pages.add(page);
		}
		String pagePath = pages.get(pageIndex).getFilename();
		// A page with no file name, such as the one readContentFile creates when contents is
		// missing, has no stored shapes.
		if (TextUtils.isEmpty(pagePath)) {
			return new ShapesHistory();
		}
		// Pages are read from basePath/true/<folderId>/pages, the layout unZipTrueFile unpacks
		// into.
		File tempFile = new File(FileUtilWordLib.getBasePath(),"true");
		String fileId = ToolBox.getInstance().getFileObject().getFolderId();
		File file = new File(tempFile+File.separator+fileId+File.separator+"pages",pagePath);
		if (!file.exists()) {
			return new ShapesHistory();
		}
		// Any failure while reading or parsing a page falls back to an empty history instead of
		// throwing.
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			StringBuffer sbf = new StringBuffer();
			while (in.ready()) {
				sbf.append(in.readLine());
			}
			in.close();
			JSONObject page = new JSONObject(sbf.toString());
			JSONArray datas = page.getJSONArray("datas");
			ShapesHistory sh = new ShapesHistory();
			PointF mPointF = MyApplication.getPointF();
			// Stored coordinates are scaled by the point from MyApplication: an x of 2048 gives
			// 2048/1024 = 2.0. Lines, images and attachments get only this x factor; text also
			// receives the y factor taken against 1448.
			float mZoom = mPointF.x / (float)1024;
			float mZoomY = mPointF.y / (float) 1448;
			for (int i = 0, len = datas.length(); i < len; i++) {
				JSONObject object = datas.getJSONObject(i);
				Shape shape = null;
				// The type field selects the shape class; sound and video both become MoveAttach,
				// and filePath is passed only to images.
				String type = object.getString("type");
				if ("line".equals(type)) {
					shape = new SuperLine(object,mZoom,false);
				} else if ("image".equals(type)) {
					shape = new MoveImage(object, mZoom, filePath);
				} else if ("text".equals(type)) {
					shape = new MoveText(object,mZoom, mZoomY, 0);
					// Outside modes 2 and 6, each text shape's comment is set to its own time
					// value.
					if (ToolBox.getInstance().getFileObject().getMode() != 2
							&& ToolBox.getInstance().getFileObject().getMode() != 6) {//回显笔记/批注显示笔记
						((MoveText)shape).setComment(((MoveText)shape).getTime());
					}
				} else if("sound".equals(type) || "video".equals(type)){
					 shape = new MoveAttach(object,mZoom);
				}
				sh.addShape(shape);
			}
			return sh;
		} catch (Exception e) {
			return new ShapesHistory();
		}
	}
	
	public static String saveTrueFile(String fileKey,String folderName) throws Exception{
		ShapeCache shapeCache = ToolBox.getInstance().getShapeCache(fileKey);
		List<ContentPage> pages = ToolBox.getInstance().getFileObject().getPages();
		//folderName文件夹
		File trueFile = new File(FileUtilWordLib.getTurePath(),folderName);
		//生成folderName/pages文件夹
		File pagesFolder = new File(trueFile,"pages");
		// mkdir creates one level only, so getTurePath()/folderName must already exist for pages
		// and resources to be created.
		if (!pagesFolder.exists()) {
			pagesFolder.mkdir();
		}//生成folderName/resources文件夹
		File resFolder = new File(trueFile,"resources");
		if (!resFolder.exists()) {
			resFolder.mkdir();
		}//生成folderName/pages/n.true文件 根据shapecache进行生成
		if (!shapeCache.findAll().isEmpty()) {
			for(Iterator<Entry<String, ShapesHistory>> it = shapeCache.findAll().entrySet().iterator();it.hasNext(); ){
				Entry<String, ShapesHistory> item = it.next();
				// Cache keys are page indices as strings; a non-numeric key makes parseInt throw
				// out of the method, and an index at or past the page count is skipped.
				int index = Integer.parseInt(item.getKey());
				if (index < pages.size()) {
					ShapesHistory sh = item.getValue();
					String trueFileName = pages.get(index).getFilename();
					// The stored name is kept only if it is non-empty, is not the text null and
					// resolves inside pages; otherwise the index decides it, e.g. page 4 becomes
					// 4.true, so a name like ../contents cannot place the page outside pages.
					if (TextUtils.isEmpty(trueFileName) || "null".equals(trueFileName)
							|| !isInsideDirectory(pagesFolder, new File(pagesFolder, trueFileName))) {
						//说明以前没有保存，为自动生成的一个true文件，直接根据序列来保存
						trueFileName = index+".true";
					}
					// Writing the name back matters because the contents index below lists each
					// page by this name and readPageFile later opens it.
					pages.get(index).setFilename(trueFileName);
					File ttruFile = new File(pagesFolder,trueFileName);
					// Each page file is rebuilt from scratch, with the bg fields written as empty
					// strings.
					if (ttruFile.exists()) {
						ttruFile.delete();
					}
					ttruFile.createNewFile();
					JsonGenerator g = new JsonFactory().createJsonGenerator(ttruFile, JsonEncoding.UTF8);
					g.writeStartObject();
					g.writeStringField("bgcg", "");
					g.writeStringField("bgcalpha", "");
					g.writeStringField("bgpath", "");
					g.writeStringField("bgalpha", "");
					g.writeStringField("bgcr", "");
					g.writeStringField("bgcb", "");
					g.writeStringField("bgtype", "");
					g.writeArrayFieldStart("datas");
					List<Shape> list = sh.getShapes();
					for (Shape shape : list) {
						// An image is saved only when its local path names an existing file. The
						// file is copied into resources under the Md5String of its path, that name
						// is put on the shape only while it is serialized, and the real path is
						// then restored so the in-memory shape still points at the original.
						if (shape instanceof MoveImage) {
							MoveImage img = (MoveImage) shape;
							String localPath = ((MoveImage) shape).getLocalPath();
							if(!TextUtils.isEmpty(localPath)){
								File realFile = new File(localPath);
								if (!realFile.exists()) {
									continue;
								}
								File fileTo = new File(resFolder, TrueManager.Md5String(localPath));
								fileTo.createNewFile();

								//复制文件
								FileUtilWordLib.copyFile(realFile, fileTo);
								img.setLocalPath(TrueManager.Md5String(localPath));
								img.obj2Json(g);
								img.setLocalPath(localPath);
								continue;
							}else{
								continue;
							}
						}
						shape.obj2Json(g);
					}
					
					//增加附件shapes的保存
					List<MoveAttach> attachList = sh.getAttachShapes();
					// Attachments are copied into resources under their own file name; one with an
					// empty path is still serialized, while one whose file no longer exists is
					// left out.
					for (MoveAttach shape : attachList) {
						String localPath = shape.getLocalPath();
						if(!TextUtils.isEmpty(localPath)){
							File realFile = new File(localPath);
							if (!realFile.exists()) {
								continue;
							}
							File fileTo = new File(resFolder, realFile.getName());
							fileTo.createNewFile();
							FileUtilWordLib.copyFile(realFile, fileTo);
							shape.obj2Json(g);
						}else{
							shape.obj2Json(g);
						}
					}
					
					g.writeEndArray();
					g.writeEndObject();
					// Closing the generator finishes and flushes this page file before the next
					// cache entry is handled.
					g.close();
				}
			}
		}
		//生成folderName/contents
		File contentFile = new File(trueFile,"contents");
		// contents is written after all pages so that it picks up the names assigned above.
		if (contentFile.exists()) {
			contentFile.delete();
		}
		contentFile.createNewFile();
		JsonGenerator g = new JsonFactory().createJsonGenerator(contentFile, JsonEncoding.UTF8);
		g.writeStartObject();
		g.writeObjectFieldStart("docinfo");
		String pdfFile = "true";
		// In mode 10 the temp file is copied into resources and recorded as basicpath with
		// basicfile pdf, which readContentFile turns back into mode 10; any other mode records
		// basicfile true and an empty basicpath.
		if (ToolBox.getInstance().getFileObject().getMode() == 10) {
			g.writeStringField("basicpath", new File(ToolBox.getInstance().getFileObject().getTempFile()).getName());
			FileUtilWordLib.copyFile(new File(ToolBox.getInstance().getFileObject().getTempFile()),
					new File(resFolder,new File(ToolBox.getInstance().getFileObject().getTempFile()).getName()));
			pdfFile = "pdf";
		}else{
			g.writeStringField("basicpath", "");
		}
		g.writeStringField("docid", "");
		g.writeStringField("basicfile", pdfFile);
		g.writeStringField("title", ToolBox.getInstance().getFileObject().getFileTitle());
		g.writeStringField("subtitle", "");
		g.writeStringField("description", "");
		g.writeStringField("keywords", "");
		g.writeStringField("author", "");
		g.writeNumberField("contentsdisplay", 1);
		g.writeNumberField("version", 3);
		g.writeStringField("lastmodifydate", DisplayUtilWordLib.getCurrentDate());
		g.writeStringField("cover", "");
		g.writeObjectFieldStart("contents");
		g.writeStringField("title", "");
		g.writeNumberField("num", 0);
		g.writeNumberField("level", 1);
		g.writeNumberField("link", 0);
		g.writeEndObject();
		g.writeEndObject();
		g.writeArrayFieldStart("pages");
		// Pages are listed in list order, each page's file name serving as both id and path;
		// readContentFile reads path back.
		for (ContentPage page : pages) {
			g.writeStartObject();
			g.writeStringField("id", page.getFilename());
			g.writeStringField("path", page.getFilename());
			g.writeStringField("digest", "");
			g.writeStringField("name", "");
			g.writeStringField("page", "0");
			g.writeEndObject();
		}
		g.writeEndArray();
		g.writeEndObject();
		g.close();
		return trueFile.getAbsolutePath();
	}
	
	
	
	/**
	 * 解压缩true文件到sdcard
	 * 
	 * @param f
	 *            true文件包
	 * @param descFilePath
	 *            目标目录
	 * @throws IOException
	 */
	@SuppressWarnings("rawtypes")
	public static void unZip(File f, String descFilePath) throws IOException {
		ZipFile zf;
		// f 为要解压的文件，descFilePath 为解压后保存的目录
		zf = null;
		try {
			// Entry names are decoded as GBK, and the destination directory is created before any
			// entry is written.
			zf = new ZipFile(f, "GBK");
			createDirectory(descFilePath, null);
			Enumeration e = zf.getEntries();
			// 将ZIP包的各目录信息存到Enumeration对象中
			while (e.hasMoreElements()) {
				org.apache.tools.zip.ZipEntry ze2 = (org.apache.tools.zip.ZipEntry) e
						.nextElement();
				// 拿到每一目录
				String fileName = ze2.getName();
				// 存放的目录路径
				File temp = new File(descFilePath + "/" + fileName);
				// Entries whose name resolves outside descFilePath, such as ../../x, are skipped
				// rather than written.
				if (!isInsideDirectory(new File(descFilePath), temp)) {
					continue;
				}
				// Directory entries only create folders; file entries create their parent folder
				// first, since a zip may list a file without a separate entry for its directory.
				if (ze2.isDirectory()) {
					createDirectory(descFilePath, fileName);
				} else {// 不是目录创建目录
					// 获取目录
					String dir = temp.getParent();
					// 创建目录
					createDirectory(dir + "/", null);
					OutputStream os = null;
					InputStream is = null;
					try {
						// 读取每一文件的字节
						is = zf.getInputStream(ze2);
						os = new FileOutputStream(temp);
						// 解压到指定目录
						byte[] readContent = new byte[4096];
						// Copies in 4096-byte chunks until read returns -1.
						int readCount = is.read(readContent);
						while (readCount != -1) {
							os.write(readContent, 0, readCount);
							readCount = is.read(readContent);
						}
						is.close();
						os.close();
					} finally {
						// The finally block still closes both streams when the copy throws part
						// way.
						if (is != null) {
							is.close();
						}
						if (os != null) {
							os.close();
						}
					}
				}
			}
		} catch (IOException ioe) {
			// Any IOException is rethrown with a localized message from the app resources, keeping
			// the original as its cause.
			throw new IOException(MyApplication.getContext().getString(
					R.string.word_unzip_exception), ioe);
		} finally {
			if (zf != null) {
				try {
					zf.close();
				} catch (IOException e) {
					throw new IOException(MyApplication.getContext()
							.getString(R.string.word_close_zip_exception), e);
				}
			}
		}
	}

	
	/**
	 * Unpacks file into basePath/true/fileId and returns that folder. Extraction runs only when
	 * the folder does not exist yet, so an existing folder is returned as it is and the package is
	 * not read again.
	 */
	public static File unZipTrueFile(File file, String fileId) throws IOException {
		File folder = new File(FileUtilWordLib.getBasePath(), "true");
		if (!folder.exists()) {
			folder.mkdir();
		}
		File trueFile = new File(folder,fileId);
		if (!trueFile.exists()) {
			trueFile.mkdir();
			// 加压到trueFolder下
			unZip(file, trueFile.getAbsolutePath());
		}
		return trueFile;
	}
	
	/**
	 * Recursively adds f to the stream: a directory adds no entry of its own but appends its name
	 * to path for its children, so zipping folder pages with an empty path yields entries like
	 * pages/0.true, and empty directories leave nothing in the archive. buffer is reused for every
	 * file.
	 */
	public static void zip(File f,ZipOutputStream working,String path,byte[] buffer) throws IOException{
		if(f.isDirectory()){
			File[] fs = f.listFiles();
			for(File ff : fs){
				zip(ff,working,path+f.getName()+"/",buffer);
			}
			return;
		}
		if (f.isFile()) {
			ZipEntry entry = new ZipEntry(path+f.getName());
			entry.setSize(f.length());
			working.putNextEntry(entry);
			InputStream is = null;
			try{
				is = new FileInputStream(f);
				int readCount = is.read(buffer);
				while(readCount != -1){
					working.write(buffer,0,readCount);
					readCount = is.read(buffer);
				}
			}catch(IOException e){
				// Read and write failures are rethrown with a localized message and the original
				// cause.
				throw new IOException(MyApplication.getContext()
						.getString(R.string.word_write_zip_exception),e);
			}finally{
				if(is != null){
					try {
						is.close();
					} catch (IOException e) {
						throw new IOException(MyApplication.getContext()
								.getString(R.string.word_close_stream_exception));
					}
				}
			}
			return;
		}
	}
	
	/**
	 * Builds a .true package: copies the unpacked folder of the current folder id into a staging
	 * folder, rewrites cached pages and contents there as saveTrueFile does, zips the staging
	 * folder's children and deletes it, returning the package path. The unpacked folder is left
	 * unchanged, while page names on the file object are updated.
	 */
	public static String zipTrueFile(String fileKey) throws Exception{
		ShapeCache shapeCache = ToolBox.getInstance().getShapeCache(fileKey);
		List<ContentPage> pages = ToolBox.getInstance().getFileObject().getPages();
		//将整个FileId下的文件，copy到一个文件夹下
		File parent = new File(FileUtilWordLib.getBasePath(),"true");
		if (!parent.exists()) {
			parent.mkdir();
		}
		// The staging folder is named by the current milliseconds under basePath/true, next to the
		// unpacked document folders.
		File tmpFile = new File(parent,String.valueOf(System.currentTimeMillis()));   
		tmpFile.mkdir();
		File folerFile = new File(parent + File.separator + ToolBox.getInstance().getFileObject().getFolderId());
		// If nothing was unpacked for this folder id, the staging folder starts empty and only
		// cached pages reach the package.
		if(folerFile.exists()){
			File[] innerFiles = folerFile.listFiles();
			for (int i = 0; i < innerFiles.length; i++) {
				if (innerFiles[i].isFile()) {//文件
					FileUtilWordLib
							.copyFile(innerFiles[i], new File(tmpFile,innerFiles[i].getName()));
				}
				if (innerFiles[i].isDirectory()) {//文件夹
					FileUtilWordLib.copyDirectiory(folerFile.getAbsolutePath() + File.separator + innerFiles[i].getName(), 
						tmpFile.getAbsolutePath() + File.separator +innerFiles[i].getName());
				}
			}
		}
		//生成folderName/pages文件夹
		File pagesFolder = new File(tmpFile,"pages");
		if (!pagesFolder.exists()) {
			pagesFolder.mkdir();
		}//生成folderName/resources文件夹
		File resFolder = new File(tmpFile,"resources");
		if (!resFolder.exists()) {
			resFolder.mkdir();
		}//生成folderName/pages/n.true文件 根据shapecache进行生成
		if (!shapeCache.findAll().isEmpty()) {
			for(Iterator<Entry<String, ShapesHistory>> it = shapeCache.findAll().entrySet().iterator();it.hasNext(); ){
				Entry<String, ShapesHistory> item = it.next();
				int index = Integer.parseInt(item.getKey());
				// Page files copied from the unpacked folder are replaced only for pages that have
				// cached shapes; the others go into the package as copied.
				if (index < pages.size()) {
					String trueFileName = pages.get(index).getFilename();
					if (TextUtils.isEmpty(trueFileName) || "null".equals(trueFileName)
							|| !isInsideDirectory(pagesFolder, new File(pagesFolder, trueFileName))) {
						trueFileName = index+".true";
					}
					pages.get(index).setFilename(trueFileName);
					File ttruFile = new File(pagesFolder,trueFileName);
					if (ttruFile.exists()) {
						ttruFile.delete();
					}
					ttruFile.createNewFile();
					JsonGenerator g = new JsonFactory().createJsonGenerator(ttruFile, JsonEncoding.UTF8);
					g.writeStartObject();
					g.writeStringField("bgcg", "");
					g.writeStringField("bgcalpha", "");
					g.writeStringField("bgpath", "");
					g.writeStringField("bgalpha", "");
					g.writeStringField("bgcr", "");
					g.writeStringField("bgcb", "");
					g.writeStringField("bgtype", "");
					g.writeArrayFieldStart("datas");
					ShapesHistory sh = item.getValue();
					List<Shape> list = sh.getShapes();
					for (Shape shape : list) {
						if (shape instanceof MoveImage) {
							MoveImage img = (MoveImage) shape;
							String absolutePath = ((MoveImage) shape).getLocalPath();
							if(!TextUtils.isEmpty(absolutePath)){
								File realFile = new File(absolutePath);
								if (!realFile.exists()) {
									continue;
								}
								File fileTo = new File(resFolder, TrueManager.Md5String(absolutePath));
								fileTo.createNewFile();

								//复制文件
								FileUtilWordLib.copyFile(realFile, fileTo);
								img.setLocalPath(TrueManager.Md5String(absolutePath));
								img.obj2Json(g);
								img.setLocalPath(absolutePath);
								continue;
							}else{
								continue;
							}
						}
						shape.obj2Json(g);
					}
					
					//增加附件shapes的保存
					List<MoveAttach> attachList = sh.getAttachShapes();
					for (MoveAttach shape : attachList) {
						String absolutePath = shape.getLocalPath();
						if(!TextUtils.isEmpty(absolutePath)){
							File realFile = new File(absolutePath);
							if (!realFile.exists()) {
								continue;
							}
							File fileTo = new File(resFolder, realFile.getName());
							fileTo.createNewFile();
							FileUtilWordLib.copyFile(realFile, fileTo);
							shape.obj2Json(g);
						}else{
							shape.obj2Json(g);
						}
					}
					
					g.writeEndArray();
					g.writeEndObject();
					g.close();
				}
			}
		}
		//生成folderName/contents
		File contentFile = new File(tmpFile,"contents");
		if (contentFile.exists()) {
			contentFile.delete();
		}
		contentFile.createNewFile();
		JsonGenerator g = new JsonFactory().createJsonGenerator(contentFile, JsonEncoding.UTF8);
		g.writeStartObject();
		g.writeObjectFieldStart("docinfo");
		String pdfFile = "true";
		// Same mode 10 rule as saveTrueFile, so a package made from a pdf-based document carries
		// its base file in resources.
		if (ToolBox.getInstance().getFileObject().getMode() == 10) {
			g.writeStringField("basicpath", new File(ToolBox.getInstance().getFileObject().getTempFile()).getName());
			//复制pdf到resources文件夹下
			FileUtilWordLib.copyFile(new File(ToolBox.getInstance().getFileObject().getTempFile()),
					new File(resFolder,new File(ToolBox.getInstance().getFileObject().getTempFile()).getName()));
			pdfFile = "pdf";
		}else{
			g.writeStringField("basicpath", "");
		}
		g.writeStringField("docid", "");
		g.writeStringField("basicfile", pdfFile);
		g.writeStringField("title", ToolBox.getInstance().getFileObject().getFileTitle());
		g.writeStringField("subtitle", "");
		g.writeStringField("description", "");
		g.writeStringField("keywords", "");
		g.writeStringField("author", "");
		g.writeNumberField("contentsdisplay", 1);
		g.writeNumberField("version", 3);
		g.writeStringField("lastmodifydate", DisplayUtilWordLib.getCurrentDate());
		g.writeStringField("cover", "");
		g.writeObjectFieldStart("contents");
		g.writeStringField("title", "");
		g.writeNumberField("num", 0);
		g.writeNumberField("level", 1);
		g.writeNumberField("link", 0);
		g.writeEndObject();
		g.writeEndObject();
		g.writeArrayFieldStart("pages");
		for (ContentPage page : pages) {
			g.writeStartObject();
			g.writeStringField("id", page.getFilename());
			g.writeStringField("path", page.getFilename());
			g.writeStringField("digest", "");
			g.writeStringField("name", "");
			g.writeStringField("page", "0");
			g.writeEndObject();
		}
		g.writeEndArray();
		g.writeEndObject();
		g.close();
		//将tmpFile压缩成zip包
		//压缩到以时间戳的MD5命名的文件中
		File zipTrueFile = new File(parent, TrueManager.Md5String(String.valueOf(System
						.currentTimeMillis())) + ".true");
		FileOutputStream trueOut = new FileOutputStream(zipTrueFile);
		CheckedOutputStream csum = new CheckedOutputStream(trueOut,
				new CRC32());
		ZipOutputStream zos = new ZipOutputStream(csum);
		byte[] buff = new byte[4096];
		File[] files = tmpFile.listFiles();
		// Each child of the staging folder is zipped with an empty prefix, so entries are rooted
		// at contents, pages/ and resources/ rather than under the staging folder's name.
		for (File f : files) {
			zip(f, zos, "", buff);
		}
		zos.closeEntry();
		zos.flush();
		zos.close();
		// The staging folder is removed only after the zip stream has been closed.
		FileUtilWordLib.deleteDir(tmpFile);
		return zipTrueFile.getAbsolutePath();
	}
}
