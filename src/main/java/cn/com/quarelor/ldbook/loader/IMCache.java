/*
 * Keeps process-wide lookup data for the app in static maps: persons, channels, meetings,
 * keywords, phone numbers, department head counts and selection flags. getInstance lazily creates
 * the single instance. Its constructor allocates every map and then loads person, group and
 * meeting data from the local SQLite database into personsCache, unameMap and the icon and name
 * SharedPreferences files. Most getters reload their map from the database or a file when it is
 * empty, and the clear methods empty a map so that the next call reloads it. Because the static
 * maps are created only in the constructor, getInstance must run before static helpers such as
 * ChoosefindSubDeparts read choosedeptMap.
 */
package cn.com.quarelor.ldbook.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.CountUserCompleteEvent;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.DeptCount;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.word.tools.SpinLock;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.melmerel.treeview.bean.OrgBean;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All cache state is static, so every holder of the instance reads and writes the same maps.
 */
public class IMCache{
	private static IMCache instance;
	private static Map<String,ChannelPojo> channelCache;
	/**
	 * Keyed by pid and filled by initPersonCache.
	 */
	private static Map<String,PersonPojo> personsCache;
	/**
	 * Maps a uname to the pid it belongs to, filled in the same pass as personsCache.
	 */
	private static Map<String, String> unameMap;
	/**
	 * Stays null until getContactsCache loads it, and clearContactsCache sets it back to null so
	 * the next call reloads it.
	 */
	private static Map<String, String> contactsCache;
	
	/**
	 * Read by getIcon, keyed by pid, and not written anywhere in this class.
	 */
	SharedPreferences personicon;
	private final static String TAG = "IMCache";

	/**
	 * Wrapped around every initPersonCache run and around clearPersons, so a reload and a clear
	 * cannot interleave through these paths.
	 */
	private SpinLock lock = new SpinLock();

	/**
	 * Used as a set of group ids: the stored value is always true and only key presence is
	 * checked.
	 */
	private static Map<String, Boolean> chatCache = null;

	private static Map<Integer, List<OrgBean>> treeCache = null;

	private static Map<String,String> iconCache;
	private static SharedPreferences icon_preference;
	private static SharedPreferences name_preference;
	
	/**
	 * The maps and preference files are set up before initCache because initPersonCache and
	 * initMeetingCache write into unameMap, personsCache, icon_preference and name_preference.
	 */
	private IMCache()
	{
		channelCache = new HashMap<String, ChannelPojo>();
		personsCache = new HashMap<String, PersonPojo>();
		treeCache = new HashMap<Integer, List<OrgBean>>();
		iconCache = new HashMap<String, String>();
		
		icon_preference=MyApp.getContext().getSharedPreferences("ICON_PREFERENCE", Context.MODE_PRIVATE);
		name_preference=MyApp.getContext().getSharedPreferences("NAME_PREFERENCE", Context.MODE_PRIVATE);
		personicon=MyApp.getContext().getSharedPreferences("personicon", Context.MODE_PRIVATE);
		unameMap = new HashMap<String, String>();
		officialMap = new HashMap<String, Boolean>();
		meetingDetailMap = new HashMap<String, Method.AttachFileList>();
		chatCache = new HashMap<String, Boolean>();
		deptMap = new HashMap<String, DeptCount>();
		deptMapCount= new HashMap<String, Integer>();
		emplCount=  new HashMap<String, Integer>();
		choosedeptMap = new HashMap<String, DeptCount>();
		choosedept = new HashMap<String, Boolean>();
		choosedept1 = new HashMap<String, Boolean>();
		choosesecond = new HashMap<String, Boolean>();
		choosesecond1 = new HashMap<String, Boolean>();
		addMembermodel = new HashMap<String, String>();
		keywordMap=new HashMap<String, String>();
		phoneMap = new HashMap<String, String>();
		// Zero marks the count as not yet loaded, so getTotalcount queries again.
		totalcount = 0;
		initCache();
	}

	/**
	 * Synchronized so that two first callers cannot both build an instance and run the database
	 * loads twice.
	 */
	public static synchronized IMCache getInstance()
	{
		if(instance == null)
		{
			instance = new IMCache();
		}
		return instance;
	}
	
	/**
	 * Adds the choosedeptMap count of every department row whose dpid equals the argument, then
	 * adds one for each employee in that department with ifchoose = 0. For example, two such
	 * departments counting 3 and 4 plus 2 direct employees give 9. The counts come from
	 * ChoosecalDeptCount, so that should run first.
	 */
	public static int ChoosefindSubDeparts(String dpid) {
		int Totalemp=0;
		List<DepartPojo> deptList = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and dpid = ?",MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid(),dpid).execute();
		if(deptList!=null&&deptList.size()>0){
			int size = deptList.size();
			for (int i=0;i<size;i++) {
				if(choosedeptMap.get(deptList.get(i).getDepartId())!=null){
					Totalemp += choosedeptMap.get(deptList.get(i).getDepartId()).count();
				}
			}
		}
		List<EmployeePojo> employees=new Select().from(EmployeePojo.class).where("did=? and cid=? and vid=? and ifchoose= 0",dpid,MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).execute();
		if(employees!=null){
			int size = employees.size();
			for (int i=0;i<size;i++) {
				Totalemp=Totalemp+1;
			}
		}
		// When nothing was found below, the department's own entry in choosedeptMap is used
		// instead.
		if(Totalemp==0&&choosedeptMap.get(dpid)!=null){
			Totalemp=choosedeptMap.get(dpid).count();
		}
		return Totalemp;
	}
	
	/**
	 * A real total of zero is indistinguishable from "not loaded", so in that case every call runs
	 * the query again.
	 */
	private static int totalcount=0;
	public int getTotalcount() {
		if (totalcount==0) {
			PersonModel account = MyApp.getInstance().getAccount();
			String sql = "SELECT COUNT(Id) as num FROM t_employee where vid = ? and cid = ?";
			SQLiteDatabase safeSqLiteDatabase = Cache.openReadableDatabase();
			Cursor rawQuery = safeSqLiteDatabase.rawQuery(sql,new String[]{ account.getVid(),account.getCid()});
			// COUNT returns a single row, so the loop body runs once.
			while(rawQuery.moveToNext()){
				totalcount=rawQuery.getInt(0);
			}
			rawQuery.close();
		}
		return totalcount;
	}
	
	private void initCache()
	{
		// Persons load first, then groups, then meetings, all under one lock hold.
		lock.lock();
		initPersonCache();
		initGroupCache();
		initMeetingCache();
		lock.unlock();
	}

	/**
	 * Writes meetId to meeting name into NAME_PREFERENCE for every stored meeting, without
	 * filtering by account. That same file also holds pid to nickname and channel id to channel
	 * name, so all three kinds of id share one key space.
	 */
	private void initMeetingCache() {
		Log.e("YYL", "------> initMeetingCache() ");
		
		Editor editor=name_preference.edit();
		
		List<MeetingPojo> list = new Select().from(MeetingPojo.class).execute();
        
		for (MeetingPojo  n:list)
		{
			editor.putString(n.getMeetId(), n.getMeetingName());
		}
		
		editor.commit();
	}

	/**
	 * Writes into the same ICON_PREFERENCE and NAME_PREFERENCE files as the fields, keyed by
	 * channel id. Nothing here touches channelCache.
	 */
	private void initGroupCache() {
		Log.e("YYL", "------> initGroupCache() ");
		
        List<ChannelPojo> list = new Select().from(ChannelPojo.class).execute();
        
        Editor iconEditor=MyApp.getContext().getSharedPreferences("ICON_PREFERENCE", Context.MODE_PRIVATE).edit();
        Editor nameEditor=MyApp.getContext().getSharedPreferences("NAME_PREFERENCE", Context.MODE_PRIVATE).edit();
        
		for (ChannelPojo  n:list)
		{
			nameEditor.putString(n.getChannelId(), n.getChannelName());
			iconEditor.putString(n.getChannelId(), n.getIcon());
		}
		
		nameEditor.commit();
		iconEditor.commit();
	}


	/**
	 * Reads the person rows for the current account's cid and vid. Each row becomes a PersonPojo
	 * in personsCache under its pid, a uname-to-pid entry, an icon entry keyed by uname and a
	 * nickname entry keyed by pid.
	 */
	private void initPersonCache() {

        Editor iconEditor=icon_preference.edit();
        Editor nameEditor=name_preference.edit();
        Cursor cursor=null;
        try
        {
        	
	    	String sql="SELECT * FROM person WHERE cid = ? and vid=? ";
			SQLiteDatabase safeSqLiteDatabase = Cache.openReadableDatabase();
			
			cursor = safeSqLiteDatabase.rawQuery(sql, new String[]{MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()});

	        while(cursor.moveToNext()){
	        	
	        	PersonPojo person=new PersonPojo();
	        	
	        	
				String icon=cursor.getString(cursor.getColumnIndex("icon"));
				String uname=cursor.getString(cursor.getColumnIndex("uname"));
				String nickName=cursor.getString(cursor.getColumnIndex("nick_name"));
				String pid=cursor.getString(cursor.getColumnIndex("pid"));
				
				person.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				person.setName(nickName);
				person.setIcon(icon);
				person.setRid(cursor.getString(cursor.getColumnIndex("rid")));
				person.setCid(cursor.getString(cursor.getColumnIndex("cid")));
				person.setCsid(cursor.getString(cursor.getColumnIndex("csid")));
				
				// specialg is read only when the SPECIAL_PERSON constant equals 1; otherwise the
				// field is left unset.
				if(Constant.getValue("SPECIAL_PERSON", 0) == 1){
					person.setSpecialG(cursor.getString(cursor.getColumnIndex("specialg")));
				}
				
				person.setPid(pid);
				person.setUname(uname);
				
	        	personsCache.put(person.getPid(), person);
	        	
	        	unameMap.put(uname, person.getPid());
				iconEditor.putString(uname, icon);
				nameEditor.putString(pid, nickName);
	        }
	        
	        // The commits come after the whole loop, so a failure part way through leaves the
	        // in-memory maps partly filled while the preference files keep their previous
	        // contents.
	        iconEditor.commit();
	        nameEditor.commit();
	        cursor.close();
        }
        catch(Exception e)
        {
        	// The normal close sits inside the try, so the cursor must also be closed on this
        	// path.
        	if(cursor!=null)
        	{
        		cursor.close();
        	}
        	
        	e.printStackTrace();
        	Logger.e(e.getMessage());
        }

		
	}

	/**
	 * 聊天
	 * 
	 */
	public void setChatRequest(String gid) {
		chatCache.put(gid, true);
	}
	
	/**
	 * 清除聊天
	 * 
	 */
	public void clearRequest() {
		chatCache.clear();
	}

	/**
	 * 是否聊天
	 * 
	 * @param gid
	 */
	public boolean hadChatRequest(String gid) {
		return chatCache.containsKey(gid);
	}
	
	
	/**
	 * Checks the same map as hadChatRequest.
	 */
	public boolean containsBychatKey(String key)
	{
		return chatCache.containsKey(key);
	}
	
	public boolean containsByKey(String key)
	{
		// channelCache holds only entries added through addGroupCache.
		return channelCache.containsKey(key);
	}
	
	public ChannelPojo getByKey(String key)
	{
		return channelCache.get(key);
	}
	
	public Method.AttachFileList getFileByMeetingId(String meetingId)
	{
		return meetingDetailMap.get(meetingId);
	}
	

	public synchronized Map<String, PersonPojo> getPersonsCache()
	{
		lock.lock();
		// A reload happens whenever the map is empty, including right after clearPersons or
		// clearAll. The live map is returned, not a copy.
		if(personsCache.isEmpty())
		{
			initPersonCache();
		}
	
		lock.unlock();
		return personsCache;
	}

	public Map<String, String> getUNameMap()
	{
		lock.lock();
		// An empty uname map reloads all persons, which also refills personsCache and rewrites
		// both preference files.
		if(unameMap.isEmpty())
		{
			initPersonCache();
		}

		lock.unlock();
		return unameMap;
	}

	public void clearUname()
	{
		if(unameMap != null)
			unameMap.clear();
	}

	public Map<String, String> getContactsCache()
	{
		// Loads only for version types 4 and 5. For any other type this returns null unless the
		// field was already set.
		if(contactsCache == null && (MyApp.getInstance().getVersionType()==4 || MyApp.getInstance().getVersionType()==5))
		{
			contactsCache = ContactModel.findEmployeeMap();
		}
		return contactsCache;
	}

	public void clearContactsCache()
	{
		contactsCache = null;
	}

	public void putreePerson(Integer noid, List<OrgBean> user) {
		treeCache.put(noid, user);
	}
	
	public void addGroupCache(String groupId, ChannelPojo clientGroup)
	{
		channelCache.put(groupId, clientGroup);
	}
	
	public SharedPreferences getIconCache()
	{
		// The file holds uname to icon from persons and channel id to icon from groups.
		if(icon_preference==null)
		{
			icon_preference=MyApp.getContext().getSharedPreferences("ICON_PREFERENCE", Context.MODE_PRIVATE);
		}
		
		return icon_preference;
	}

	/**
	 * 获取单个用户头像，直接从SharedPreferences读取
	 * @param pid
	 */
	public String getIcon( String pid)
	{
		String result = "";

		if(personicon==null)
		{
			personicon=MyApp.getContext().getSharedPreferences("personicon", Context.MODE_PRIVATE);
		}

		// Returns an empty string when no icon is stored for the pid.
		result=personicon.getString(pid, "");

		return result;
	}
		


	public SharedPreferences getNickNameCache()
	{
		// Keys in this file mix pids, channel ids and meeting ids, as written by the three init
		// methods.
		if(name_preference==null)
		{
			name_preference=MyApp.getContext().getSharedPreferences("NAME_PREFERENCE", Context.MODE_PRIVATE);
		}
		
		return name_preference;
	}
	
	
	public void addMeetingDetail(String meetingId, Method.AttachFileList attachFileList)
	{
		meetingDetailMap.put(meetingId, attachFileList);
	}
	
	public void addMeetingDetail(String meetingId, Method.AttachFile attachFile)
	{
		// Appends to the list stored for the meeting, or creates a list holding just this file and
		// stores it.
		if(containsMeeting(meetingId))
		{
			Method.AttachFileList list = meetingDetailMap.get(meetingId);
			
			list.add(attachFile);
		}
		
		else
		{
			Method.AttachFileList list = new Method.AttachFileList();
			
			list.add(attachFile);
			
			addMeetingDetail(meetingId, list);
		}
		
	}
	
	public boolean containsMeeting(String meId)
	{
		return meetingDetailMap.containsKey(meId);
	}
	
	
	public void removeMeetingCache(String meId)
	{
		meetingDetailMap.remove(meId);
	}
	
	public void clearChannels()
	{
		if(channelCache != null)
			channelCache.clear();
	}
	
	public void clearPersons()
	{
		lock.lock();
		if(personsCache != null)
			personsCache.clear();
		
		lock.unlock();
	}
	
	public void clearIcons()
	{
		if(iconCache != null)
			iconCache.clear();
	}

	public void clearAll()
	{
		// Resets persons, unames, channels and emplCount only. Preference files, keywords, phone
		// numbers and department maps are kept.
		clearChannels();
		clearPersons();
		clearUname();
		clearemplCount();
	}


	public void removeFileById(String meetingId, String fileId)
	{
		// An unknown meetingId is ignored. fileId must not be null, because equals is called on
		// it.
		if(this.meetingDetailMap.containsKey(meetingId))
		{
			Method.AttachFileList attachFileList = meetingDetailMap.get(meetingId);
			
			int size = attachFileList.size();
			
			// The scan runs from the end and stops at the first match, so at most one file is
			// removed: the last one in the list with that id.
			for (int i = size - 1; i >= 0; i--) {
				
				if(fileId.equals(attachFileList.get(i).szFileID))
				{
					attachFileList.remove(i);
				
					break;
				}
			}
		}
	}

	private static Map<String, String> addMembermodel;
	private static Map<String,Boolean> officialMap; // 群,官方,true表示是,
	private static Map<String, Method.AttachFileList> meetingDetailMap; // 群,会议,
	private static Map<String, Boolean> choosedept; //人员选择 请求体请求
	private static Map<String, Boolean> choosedept1; //树选择
	/**
	 * Holds keys only; every value stored is true.
	 */
	private static Map<String, Boolean> choosesecond;
	private static Map<String, Boolean> choosesecond1;


	//************************  公司目录树   **************************************
	private static Map<String, DeptCount> deptMap ;
	private static Map<String, Integer> deptMapCount ;

	/**
	 * Department id to employee count, built by calempCount and emptied by clearDeptNum or
	 * clearemplCount.
	 */
	private static Map<String, Integer> emplCount ;

	//************************  选择公司目录树   **************************************
	private static Map<String, DeptCount> choosedeptMap;//记录分组中的人数

	//缓存关键词表
	private static Map<String, String> keywordMap;

	public Map<String, String> getKeywordMap() {
		// If the keyword file is missing or empty, the map stays empty and every call reads the
		// file again.
		if(keywordMap.isEmpty()){
			loadKeyword();
		}
		return keywordMap;
	}
	/**
	 * Each line is split on single spaces, and the first two parts become key and value. For
	 * example, the line "a b c" stores a to b, and lines with fewer than two parts are skipped.
	 * Read errors are swallowed, keeping whatever entries were read before the error.
	 */
	private void loadKeyword() {
		File keywordFile = FileUtil.keywordPath();
		if (keywordFile != null){
			InputStreamReader inputStreamReader = null;
			BufferedReader bufferedReader =null;
			try{
				inputStreamReader = new InputStreamReader(new FileInputStream(keywordFile));
				bufferedReader = new BufferedReader(inputStreamReader);
				String line;
				while ((line=bufferedReader.readLine())!=null){
					String[] datas = line.split(" ");
					if (datas.length < 2) continue;
					keywordMap.put(datas[0],datas[1]);
				}
				bufferedReader.close();
				inputStreamReader.close();
			}catch (Exception e){
			}finally {
				try {
					if (bufferedReader != null){
						bufferedReader.close();
					}
					if (inputStreamReader != null){
						inputStreamReader.close();
					}
				}catch (Exception e){
				}
			}
		}
	}

	//缓存联系人手机号码
	private static Map<String, String> phoneMap;
	public Map<String, String> getPhoneMap() {
		// Built once for the account's employees. Each non-empty phone field maps to the
		// employee's name, so a number shared by several employees keeps the name of the last one
		// processed.
		if(phoneMap.isEmpty()){
				List<EmployeePojo> employees = new Select().from(EmployeePojo.class).where("cid=? and vid=?",
						MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).execute();
				for (EmployeePojo pojo : employees){
					if (!TextUtils.isEmpty(pojo.getHomePhone())){
						phoneMap.put(pojo.getHomePhone(),pojo.getName());
					}
					if (!TextUtils.isEmpty(pojo.getOffficePhone())){
						phoneMap.put(pojo.getOffficePhone(),pojo.getName());
					}
					if (!TextUtils.isEmpty(pojo.getHomePhone())){
						phoneMap.put(pojo.getHomePhone(),pojo.getName());
					}
					if (!TextUtils.isEmpty(pojo.getMobile1())){
						phoneMap.put(pojo.getMobile1(),pojo.getName());
					}
					if (!TextUtils.isEmpty(pojo.getMobile2())){
						phoneMap.put(pojo.getMobile2(),pojo.getName());
					}
					if (!TextUtils.isEmpty(pojo.getMobile3())){
						phoneMap.put(pojo.getMobile3(),pojo.getName());
					}
					if (!TextUtils.isEmpty(pojo.getS_mobile1())){
						phoneMap.put(pojo.getS_mobile1(),pojo.getName());
					}
					if (!TextUtils.isEmpty(pojo.getS_mobile2())){
						phoneMap.put(pojo.getS_mobile2(),pojo.getName());
					}
					if (!TextUtils.isEmpty(pojo.getS_mobile3())){
						phoneMap.put(pojo.getS_mobile3(),pojo.getName());
					}
				}
		}
		return phoneMap;
	}


	/**
	 * Replaces the keyword map with the k and v pairs from the JSON "data" array. If that yields
	 * nothing, it falls back to the keyword file. It then rewrites the file as "key value" lines
	 * and stores the JSON "time" as keyword_time in the given preferences.
	 */
	public void parseKeyword(SharedPreferences preference, JSONObject objects) {
		try {		
			// A null object returns before the map is cleared, so the previous keywords survive.
			if (objects == null) return;
			keywordMap.clear();
		if(objects != null){
				try {
					JSONArray recentArray = objects.getJSONArray("data");
					int length = recentArray.length();
					for (int i=0;i<length;i++){
						JSONObject dataObject = recentArray.getJSONObject(i);
						String key = dataObject.getString("k");
						String value = dataObject.getString("v");
						keywordMap.put(key,value);
					}
				}catch (Exception e){}
				if(keywordMap.isEmpty()){
					loadKeyword();
				}
			}

			File keywordFile = FileUtil.keywordPath();
			FileWriter keywordWriter = null;
			if (keywordFile != null){
				try{
					keywordWriter = new FileWriter(keywordFile,false);
					for (Map.Entry<String,String> entry : keywordMap.entrySet()){
						String data = entry.getKey()+" "+entry.getValue()+"\n";
						keywordWriter.write(data);
					}
					keywordWriter.flush();
					keywordWriter.close();

					// Runs after the file is written, so a missing "time" field throws here and
					// leaves keyword_time unchanged even though the file was already replaced.
					preference.edit().putLong("keyword_time", objects.getLong("time")).commit();
				}catch (Exception e){
					if (keywordWriter != null){
						keywordWriter.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	public boolean isOfficial(String gid) {
		return officialMap.containsKey(gid);
	}
	public void putOfficial(String gid) {
		officialMap.put(gid, true);
	}


	/**
	 * The map is keyed by the first argument and stores the second; ifAddmenberModel and
	 * getAddmemberGroupId look up by that same key.
	 */
	public void putAddmemberModel(String gid, String pid) {
		addMembermodel.put(gid, pid);
	}
	public boolean ifAddmenberModel(String pid) {
		return addMembermodel.containsKey(pid);
	}
	public String getAddmemberGroupId(String pid) {
		return addMembermodel.get(pid);
	}
	public void clearAddmenberModel() {
		addMembermodel.clear();
	}



	//**是否选中部门
	public void putdeptCheck(String deptId, boolean bool) {
		choosedept.put(deptId, bool);
	}
	//true是选中部门，false是部门下的人员选中，不影响部门人数的选择
	public boolean ifdepttrueOrfalse(String deptId) {
		// Unboxing the result throws NullPointerException when deptId is absent, so callers check
		// isdeptCheck first.
		return choosedept.get(deptId);
	}

	//是否选中部门
	public void putdeptCheck1(String deptId, boolean bool) {
		choosedept1.put(deptId, bool);
	}
	//true是选中部门，false是部门下的人员选中，不影响部门人数的选择
	public boolean ifdepttrueOrfalse1(String deptId) {
		// The same rule applies here: check isdeptCheck1 before calling.
		return choosedept1.get(deptId);
	}

	public boolean isdeptCheck(String deptId) {
		return choosedept.containsKey(deptId);
	}
	public boolean isdeptCheck1(String deptId) {
		return choosedept1.containsKey(deptId);
	}
	public void removedeptCheckCache(String deptId) {
		choosedept.remove(deptId);
	}
	public void clearCheckRequest() {
		choosedept.clear();
	}


	//**是否选中部门
	public void putdeptSecond(String deptId) {
		choosesecond.put(deptId, true);
	}
	public boolean ischooseSecond(String deptId) {
		return choosesecond.containsKey(deptId);
	}
	public void removedeptSecond(String deptId) {
		choosesecond.remove(deptId);
	}
	public void clearSecondRequest() {
		choosesecond.clear();
	}

	//点击树的第二级
	public void putdeptSecond1(String deptId) {
		choosesecond1.put(deptId, true);
	}
	public boolean ischooseSecond1(String deptId) {
		return choosesecond1.containsKey(deptId);
	}
	public void removedeptSecond1(String deptId) {
		choosesecond1.remove(deptId);
	}
	public void clearSecondRequest1() {
		choosesecond1.clear();
	}

	/**
	 * 树选择中点击第二层取消选中后删除已选中的部门人数
	 * @param deptId
	 */
	public void removedeptCheckCache1(String deptId) {
		choosedept1.remove(deptId);
	}

	/**
	 * 清空树选择中已选中的部门
	 */
	public void clearCheckRequest1() {
		choosedept1.clear();
	}


	/**
	 * Built once while deptMap is empty, and only for version types 4 and 5. For other types it
	 * stays empty and every call returns an empty map.
	 */
	public Map<String, DeptCount> calDeptCount() {
		if(deptMap.isEmpty()) {
			if(MyApp.getInstance().getVersionType()==5 || MyApp.getInstance().getVersionType()==4) {
				String cid = MyApp.getInstance().getAccount().getCid();
				String vid = MyApp.getInstance().getAccount().getVid();


				SQLiteDatabase safeSqLiteDatabase = Cache.openReadableDatabase();
				Cursor rawQuery = safeSqLiteDatabase.rawQuery("select count(Id),did from t_employee  where cid=? and vid=? GROUP BY did",new String[]{cid,vid});
				while(rawQuery.moveToNext()) {
					// The count for a did starts as the employees whose did matches, then adds the
					// employees whose others column matches. For example, 5 direct employees plus
					// 2 matches give 7.
					int count = rawQuery.getInt(0);
					String did = rawQuery.getString(1);

					List<EmployeePojo> employees;
					// For did "1" the pattern has no wildcards, so LIKE compares the whole others
					// value. Every other did is matched anywhere inside others.
					if(did.equals("1")){
						employees=new Select().from(EmployeePojo.class).where("cid=? and vid=? and others like ?",cid,vid,did).execute();
					}else{
						employees=new Select().from(EmployeePojo.class).where("cid=? and vid=? and others like ?",cid,vid,"%"+did+"%").execute();
					}

					if(employees!=null){
						count = count + employees.size();
					}

					DeptCount deptCount = new DeptCount();
					deptCount.setCount(count);
					deptMap.put(did, deptCount);
				}
				rawQuery.close();

				// Each t_depart row registers the did's DeptCount under the dpid's DeptCount. A
				// did without employees gets a fresh DeptCount that is not stored in the map.
				Cursor rawQuery1 = safeSqLiteDatabase.rawQuery("select dpid,did from t_depart where cid=? and vid=?",new String[]{cid,vid});
				while(rawQuery1.moveToNext()) {
					String dpid = rawQuery1.getString(0);
					String did = rawQuery1.getString(1);

					DeptCount deptCount;
					if(!deptMap.containsKey(dpid)) {
						deptCount = new DeptCount();
						deptMap.put(dpid, deptCount);
					} else {
						deptCount = deptMap.get(dpid);
					}

					DeptCount subDept;
					if(!deptMap.containsKey(did)) {
						subDept = new DeptCount();
					} else {
						subDept = deptMap.get(did);
					}
					deptCount.addDeptCount(subDept);
				}
				rawQuery1.close();
			}
		}

		return deptMap;
	}

	/**
	 * Adds to emplCount without clearing it first, so callers must clear it before calling;
	 * countUsers does this through clearDeptNum. Each "employ" entry counts one for the department
	 * id held in its value, so three entries with value d1 give d1 = 3.
	 */
	public Map<String,Integer> calempCount() {
		for (Map.Entry<String, ?> entry : MyApp.getContext().getSharedPreferences("employ", Context.MODE_PRIVATE).getAll().entrySet()) {
			if (IMCache.emplCount.containsKey(entry.getValue())) {
				IMCache.emplCount.put((String) entry.getValue(), IMCache.emplCount.get(entry.getValue()) + 1);
			} else {
				IMCache.emplCount.put((String) entry.getValue(), 1);
			}
		}
		for (Map.Entry<String, ?> entry : MyApp.getContext().getSharedPreferences("employother", Context.MODE_PRIVATE).getAll().entrySet()) {
			try {
				// Each "employother" value is a JSON object whose "data" array elements each count
				// one for their "did". An entry that fails to parse is skipped.
				JSONArray jsonArray = new JSONObject((String) entry.getValue()).getJSONArray("data");
				if (jsonArray.length() == 0) continue;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String did = jsonObject.getString("did");
					if (IMCache.emplCount.containsKey(did)) {
						IMCache.emplCount.put(did, IMCache.emplCount.get(did) + 1);
					} else {
						IMCache.emplCount.put(did, 1);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return  emplCount;
	}
	/**
	 * Works like calDeptCount but counts only employees with ifchoose = 0 and leaves out the did
	 * equal to the account's userid. It does not add the others matches, and it stays cached until
	 * ClearchoosedeptMap.
	 */
	public Map<String, DeptCount> ChoosecalDeptCount() {
		if(choosedeptMap.isEmpty()) {
			if(MyApp.getInstance().getVersionType()==5 || MyApp.getInstance().getVersionType()==4) {
				String cid = MyApp.getInstance().getAccount().getCid();
				String vid = MyApp.getInstance().getAccount().getVid();
				String did = MyApp.getInstance().getAccount().getUserid();

				SQLiteDatabase safeSqLiteDatabase = Cache.openReadableDatabase();
				Cursor rawQuery = safeSqLiteDatabase.rawQuery("select count(Id),did from t_employee  where cid=? and vid=? and ifchoose= 0 and did !=? GROUP BY did",new String[]{cid,vid,did});
				while(rawQuery.moveToNext()) {
					int count = rawQuery.getInt(0);
					String  s = rawQuery.getString(1);

					DeptCount deptCount = new DeptCount();
					deptCount.setCount(count);
					choosedeptMap.put(s, deptCount);
				}
				rawQuery.close();

				Cursor rawQuery1 = safeSqLiteDatabase.rawQuery("select dpid,did from t_depart where cid=? and vid=?",new String[]{cid,vid});
				while(rawQuery1.moveToNext()) {
					String dpid = rawQuery1.getString(0);
					String did2 = rawQuery1.getString(1);

					DeptCount deptCount;
					if(!choosedeptMap.containsKey(dpid)) {
						deptCount = new DeptCount();
						choosedeptMap.put(dpid, deptCount);
					} else {
						deptCount = choosedeptMap.get(dpid);
					}

					DeptCount subDept;
					if(!choosedeptMap.containsKey(did2)) {
						subDept = new DeptCount();
					} else {
						subDept = choosedeptMap.get(did2);
					}
					deptCount.addDeptCount(subDept);
				}
				rawQuery1.close();
			}
		}

		return choosedeptMap;
	}

	public void ClearchoosedeptMap() {
		choosedeptMap.clear();
	}

	public static int countUsers(String did) {
		int rowCount=0;
		try{
		SQLiteDatabase safeSqLiteDatabase = Cache.openReadableDatabase();
		String cid = MyApp.getInstance().getAccount().getCid();
		String vid = MyApp.getInstance().getAccount().getVid();
		// did is appended to the SQL text right after "in", so the caller passes a parenthesised
		// list of values. Any failure returns 0.
		Cursor cursor = safeSqLiteDatabase.rawQuery("SELECT COUNT(*) as total FROM t_employee where cid=? and vid=? and did in " + did, new String[]{cid, vid});

		cursor.moveToNext();

		rowCount = cursor.getInt(cursor.getColumnIndex("total"));

		cursor.close();
		}catch(Exception e){
		}
		return rowCount;
	}
	public static int countUsers_jianzhi(String didList) {
		int rowCount=0;
		try{
			SQLiteDatabase safeSqLiteDatabase = Cache.openReadableDatabase();
			String cid = MyApp.getInstance().getAccount().getCid();
			String vid = MyApp.getInstance().getAccount().getVid();
			// Counts employees whose others column contains didList anywhere; any failure returns
			// 0.
			Cursor cursor = safeSqLiteDatabase.rawQuery("SELECT COUNT(*) as total FROM t_employee where cid=? and vid=? and others like ?" , new String[]{cid, vid, "%" + didList + "%"});

			cursor.moveToNext();

			rowCount = cursor.getInt(cursor.getColumnIndex("total"));

			cursor.close();
		}catch(Exception e){
		}
		return rowCount;
	}
	/**
	 * The map goes from child to parent, so this adds every key whose parent is departId and then
	 * recurses into each one, collecting the descendants depth first.
	 */
	public void findEmployNum(String departId,List<String> addUserNum,Map<String, String> map) {
		List<String> keyList = getKeyList(map,departId);
		if(keyList.size()>0) {
			addUserNum.addAll(keyList);
			for(int i=0;i<keyList.size();i++) {
				// When a department lists itself as its parent, the loop stops here instead of
				// recursing into the same id again.
				if(departId.equals(keyList.get(i))) break;
				String ddepartId= keyList.get(i);
				findEmployNum(ddepartId,addUserNum,map);
			}
		}
	}
	public static List<String> getKeyList(Map<String,String> map,String value){
		List<String> keys=new ArrayList<String>();
		Iterator<String> it=map.keySet().iterator();
		while(it.hasNext()){
			String key=it.next();
			// Throws if any value in the map is null. Keys come out in the map's iteration order.
			if(map.get(key).equals(value)){
				keys.add(key);
			}
		}
		return keys;
	}

	/**
	 * A node in the department parent chain. add passes num to every ancestor up to a node with no
	 * parent and then adds it to itself. For example, with A under B under C, add(4) on A raises
	 * A, B and C by 4 each. Parent chains must therefore end.
	 */
	private class DeptObj {
		int count;
		String key;
		DeptObj parent;

		public void add(int num) {
			if (parent != null) {
				parent.add(num);
			}
			this.count += num;
		}
	}

	/**
	 * Static and lazy, so it works before getInstance has run. It returns an empty string for an
	 * unknown id.
	 */
	public static String getNickName(String pid){
		if(name_preference==null)
		{
			name_preference=MyApp.getContext().getSharedPreferences("NAME_PREFERENCE", Context.MODE_PRIVATE);
		}
		return 	name_preference.getString(pid, "");
	}
	public void countUsers()
	{
		// Runs on a new thread and returns at once. Listeners learn it finished through
		// CountUserCompleteEvent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					clearDeptNum();
					System.out.println("sync---开始计算人员数开始"+ DateUtil.formatTimes(System.currentTimeMillis()));
					calempCount();
					//按dept中的上下级关系把各部门人数累加到上级部门，结果写入data_dept
					SharedPreferences.Editor edit = MyApp.getContext().getSharedPreferences("data_dept", Context.MODE_PRIVATE).edit();
					// Clearing before writing means departments no longer present disappear from
					// data_dept once the commit is made.
					edit.clear();

					Map<String, ?> allDept = MyApp.getContext().getSharedPreferences("dept", Context.MODE_PRIVATE).getAll();

					// A local map of nodes, separate from the static deptMap field. The "dept"
					// preferences map each department id to its parent id.
					Map<String, DeptObj> deptMap = new HashMap<>();
					for (Map.Entry<String, ?> entry : allDept.entrySet()) {
						String dept = entry.getKey();
						String parent = (String) entry.getValue();

						DeptObj child = deptMap.get(dept);
						if (child == null) {
							child = new DeptObj();
							child.key = dept;
							deptMap.put(dept, child);
						}
						DeptObj ancestor = deptMap.get(parent);
						if (ancestor == null) {
							ancestor = new DeptObj();
							ancestor.key = parent;
							deptMap.put(parent, ancestor);
						}
						child.parent = ancestor;
					}
					// Only departments stored as keys add their own counts; an id seen only as a
					// parent gets only what its children pass up. For example, with a under b and
					// b under r, and a = 2, b = 3, the result is a = 2, b = 5, r = 5.
					for (String dept : allDept.keySet()) {
						if (emplCount.containsKey(dept)) {
							deptMap.get(dept).add(emplCount.get(dept));
						}
					}

					for (DeptObj deptObj : deptMap.values()) {
						edit.putInt(deptObj.key, deptObj.count);
					}
					edit.commit();

					System.out.println("sync---开始计算人员数结束"+ DateUtil.formatTimes(System.currentTimeMillis()));
					EventBus.getDefault().post(new CountUserCompleteEvent());
				}catch (Exception e){
					e.printStackTrace();
					System.out.println("sync---开始计算人员数异常"+ DateUtil.formatTimes(System.currentTimeMillis()));
					// The event is posted on failure too, so waiting screens are always released.
					EventBus.getDefault().post(new CountUserCompleteEvent());
				}

			}
		}).start();
	}

	/**
	 * Does the same as clearemplCount.
	 */
	public void clearDeptNum() {
		if(IMCache.emplCount!=null){
			IMCache.emplCount.clear();
		}
	}
	public void clearemplCount() {
		if(IMCache.emplCount!=null){
			IMCache.emplCount.clear();
		}
	}

}
