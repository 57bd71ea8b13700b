/*
 * Keeps the current account's notes and folders in the note_file table. Each row points to its
 * parent through pid and holds an mIndex position among its siblings. createFile appends a row at
 * the end of its parent's list, and findList reads one level in that order. deleteCheck removes
 * the rows the UI has marked through checkFlag. A flag-1 row takes its HTML file in the note
 * folder with it, and a row with any other flag takes all of its descendants, through deleteSub.
 */
package cn.com.quarelor.ldbook.model;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.util.FileUtil;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Sqlable;

import java.io.File;
import java.io.Serializable;
import java.util.List;

@Table(name = "note_file")
public class NoteFilePojo extends Model implements Serializable {
    private boolean checkFlag;
    @Column(name = "name")
    private String fileNmae;
    @Column(name = "path")
    private String filePath;
    @Column(name = "flag")
    private int flag;
    @Column(name = "mIndex")
    private int mIndex;
    @Column(name = "pid")
    private int pid;
    @Column(name = "userId")
    private String userId;
    
    public static NoteFilePojo createFile(String fileNmae, int flag, int pid,String filePath){
    	NoteFilePojo file = new NoteFilePojo();
    	file.setFileNmae(fileNmae);
    	file.setFlag(flag);
    	file.setFilePath(filePath);
    	
    	// The position is the number of rows already under pid, counted over the whole table, so
    	// with three siblings the new row gets mIndex 3 and sorts last; the Sqlable swaps the
    	// select list for count(Id).
    	int countTable = new From(NoteFilePojo.class, new Sqlable() {
            
            @Override
            public String toSql() {
                return "select count(Id) ";
            }
        }).where("pid=?", pid).countTable();
    	
    	file.setmIndex(countTable);
    	file.setPid(pid);
    	// Needs a logged-in account because getAccount() is dereferenced; save() then inserts the
    	// row and gives it an Id.
    	file.setUserId(MyApp.getInstance().getAccount().getUserid());
    	file.save();
    	return file;
    }
    
    public static void deleteCheck(List<Object> list){
		// Walks from the end so that removing an element never shifts an index still to be
		// visited; every element must be a NoteFilePojo or the cast throws.
		for (int i = list.size() - 1; i >= 0; i--) {
			NoteFilePojo file = (NoteFilePojo) list.get(i);
			if (file.isCheckFlag()) {
				list.remove(file);
				file.delete();
				if(file.getFlag()==1){
					// The file name comes from the row Id, so Id 42 gives note/42_note.html under
					// the base path.
					File mFile = new File(FileUtil.getBasePath().getAbsolutePath() + File.separator + "note"
							+ File.separator + file.getId() + "_"+"note.html");
					if(mFile.exists()){
						mFile.delete();
					}
				}else{
					deleteSub(file.getId(), MyApp.getInstance().getAccount().getUserid());
				}
			}
		}
	}
    
    /**
     * 递归删除子项
     * @param pid
     * @param userId
     */
    private static void deleteSub(long pid,String userId){
		// Only children of the same user are matched; each non-flag-1 child recurses, so stack
		// depth grows with folder nesting.
		List<NoteFilePojo> list = new Select().from(NoteFilePojo.class)
											  .where("pid=? and userId=?", pid,userId)
    										  .execute();
		if(list.size()==0){
			//递归到最后一层了
			return;
		}
		for (NoteFilePojo file : list) {
			file.delete();
			if(file.getFlag()==1){
				File mFile = new File(FileUtil.getBasePath().getAbsolutePath() + File.separator + "note"
						+ File.separator + file.getId() + "_"+"note.html");
				if(mFile.exists()){
					mFile.delete();
				}
			}else{
				deleteSub(file.getId(),userId);
			}
		}
	}
    
    public static List<NoteFilePojo> findList(int pid){
    	// The order by clause rides inside the where string, so siblings come back sorted by
    	// mIndex.
    	return new Select().from(NoteFilePojo.class)
    					   .where("pid="+"? and userId=?"+" order by mIndex",pid,MyApp.getInstance().getAccount().getUserid())
    					   .execute();
    	
    }
    
    public static int getsize(String userId){
    	// Loads every flag-1 row of the user and returns how many there are.
    	List<NoteFilePojo> listAll = new Select().from(NoteFilePojo.class).where("flag=? and userId=?",1,userId).execute();
    	return listAll.size();
    }
    
    public static void reName (NoteFilePojo file,String newName){
    	file.setFileNmae(newName);
    	file.save();
    }

    public String getFileNmae() {
        return fileNmae;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFlag() {
        return flag;
    }

    public int getPid() {
        return pid;
    }

    public String getUserId() {
        return userId;
    }

    public int getmIndex() {
        return mIndex;
    }

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setFileNmae(String fileNmae) {
        this.fileNmae = fileNmae;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }
    
}
