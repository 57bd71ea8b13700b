/*
 * Joins several MuPDFCore documents into one running page sequence, with each entry holding the
 * global page index where its pages begin. Appends take that index from the previous entry's start
 * plus its page count, or from mStart for the first entry, and findCore maps a global index back
 * to its entry. The JSON-aware appendPdf also builds stamp shapes keyed by global page, which
 * showStamp later adds to a ShapesHistory. Most list access is wrapped in a spin lock taken in try
 * and released in finally.
 */
package cn.com.quarelor.word.tools;

import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.StampShape;

import com.artifex.mupdfdemo.MuPDFCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplitePdf {
	private SpinLockWordLib spinLock;
	private List<PdfModel> pdfList;
	private int mStart;

	/**
	 * One document in the sequence; startPage is the global index of its first page.
	 */
	public static class PdfModel {
		public MuPDFCore core;
		public int startPage;
		public String pdfPath;
		public String typeName;
		public String type;
		public int fileType;

	}
	public SplitePdf() {
		pdfList = new ArrayList<PdfModel>();
		spinLock = new SpinLockWordLib();
	}

	public void addCore(PdfModel pdfModel) {
		try {
			spinLock.lock();
			pdfList.add(pdfModel);
		} finally {
			spinLock.unlock();
		}
	}
	
	/**
	 * pageNum serves both as the list position and as the new entry's startPage, and every later
	 * entry is pushed back by one page.
	 */
	public void appendCopyPdf(MuPDFCore core, int pageNum){
		try{
			spinLock.lock();
			PdfModel pm = new PdfModel();
			pm.startPage = pageNum;
			pm.core = core;
			pdfList.add(pageNum, pm);
			for (int i = pageNum + 1; i < pdfList.size(); i++) {
				PdfModel pm2 = pdfList.get(i);
				pm2.startPage = pm2.startPage + 1;
			}
		}finally{
			spinLock.unlock();
		}
	}

	public void appendPdf(MuPDFCore core, String typeName, String type) {
		try {
			spinLock.lock();
			int num = mStart;
			// Example: mStart 0 and a last entry starting at 3 with 5 pages give num 8, so the new
			// core covers pages from 8 on.
			if (pdfList.size() > 0) {
				num = pdfList.get(pdfList.size() - 1).startPage
						+ pdfList.get(pdfList.size() - 1).core.countPages();
			}
			PdfModel model = new PdfModel();
			model.startPage = num;
			model.core = core;
			model.typeName = typeName;
			model.type = type;
			pdfList.add(model);
		} finally {
			spinLock.unlock();
		}
	}

	public void clear() {
		try {
			spinLock.lock();
			// Each core is released with onDestroy before the list is dropped; entries whose core
			// is already null are skipped.
			for (int i = 0; i < pdfList.size(); i++) {
				PdfModel model = pdfList.get(i);
				if (model.core != null) {
					model.core.onDestroy();
					model.core = null;
				}
			}
			pdfList.clear();
		} finally {
			spinLock.unlock();
		}

		spinLock.clear();
	}

	public int countPage() {
		int num = 0;
		try {
			spinLock.lock();
			for (int i = 0; i < pdfList.size(); i++) {
				PdfModel model = pdfList.get(i);
				// This is the sum of page counts and does not add mStart, so it is a total rather
				// than a last index.
				num += model.core.countPages();
			}
		} finally {
			spinLock.unlock();
		}
		return num;
	}

	public PdfModel findByIndex(int index) {
		// Returns null for an index at or past the end of the list.
		if (index < pdfList.size()) {
			return pdfList.get(index);
		} else {
			return null;
		}
	}

	public PdfModel findCore(int currIndex) {
		try {
			spinLock.lock();
			for (int i = 0; i < pdfList.size(); i++) {
				PdfModel model = pdfList.get(i);
				// The range is half-open: an entry starting at 4 with 3 pages matches 4, 5 and 6.
				// The early return still unlocks through finally, and null means no entry covers
				// the index.
				if (model.startPage <= currIndex
						&& currIndex < (model.startPage + model.core
								.countPages())) {
					return model;
				}
			}
			return null;
		} finally {
			spinLock.unlock();
		}

	}

	public int getStartPage() {
		return mStart;
	}

	public void setmStart(int mStart) {
		this.mStart = mStart;
	}

	
	private Map<String,List<StampShape>> stampMap = new HashMap<String,List<StampShape>>();
	public void bindData(JSONArray seaData) {
		
		
		
	}
	
	/**
	 * Keys each seal object by its version number; a later duplicate version replaces the earlier
	 * one.
	 */
	private Map<Integer,JSONObject> getSealMap(JSONArray array) throws JSONException{
		Map<Integer,JSONObject> sealMap = new HashMap<Integer, JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			sealMap.put(object.getInt("version"),object);
		}
		return sealMap;
	}

	
	public void showStamp(ShapesHistory shapesHistory, int page) {
		// Keys are the global page index as a string, matching what appendPdf stores.
		List<StampShape> _list = stampMap.get(String.valueOf(page));
		if(_list!=null && _list.size()>0)
		for (StampShape stampShape : _list) {
			shapesHistory.addShape(stampShape);
		}
	}

	public void appendPdf(MuPDFCore core, JSONObject fileObject, String typeName, String type) {
		try {
			spinLock.lock();
			int num = mStart;
			if (pdfList.size() > 0) {
				num = pdfList.get(pdfList.size() - 1).startPage
						+ pdfList.get(pdfList.size() - 1).core.countPages();
			}
			PdfModel model = new PdfModel();
			model.startPage = num;
			model.core = core;
			model.typeName = typeName;
			model.type = type;
			pdfList.add(model);
			try {
				// Expects msg.seal to hold per-page entries whose datas refer by version to
				// objects in seals. Any failure here is printed and ends stamp loading, but the
				// model has already been added.
				JSONArray array = fileObject.getJSONObject("msg").getJSONArray("seal");
				Map<Integer,JSONObject> sealMap = getSealMap(fileObject.getJSONArray("seals"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					int _page = object.getInt("page");
					JSONArray datas = object.getJSONArray("datas");
					List<StampShape> _list = new ArrayList<StampShape>();
					for (int j = 0; j < datas.length(); j++) {
						JSONObject _data = datas.getJSONObject(j);
						JSONObject __seal = sealMap.get(_data.getInt("version"));
						String size = __seal.getString("size");
						String seal = __seal.getString("seal");
						int x = _data.getInt("x");
						int y = _data.getInt("y");
						StampShape stampShape = new StampShape();
						// size holds two comma-separated numbers; for example "120,80" passes 120
						// and then 80.
						stampShape.setData(Integer.parseInt(size.split(",")[0]), Integer.parseInt(size.split(",")[1]), x, y, seal);
						_list.add(stampShape);
					}
					// Offsetting the local page by num gives a global key: page 2 of a document
					// starting at 8 is stored under "10", replacing any earlier list under that
					// key.
					stampMap.put(String.valueOf(_page + num), _list);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			spinLock.unlock();
		}
	}

}
