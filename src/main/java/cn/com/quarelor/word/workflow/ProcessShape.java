/*
 * Holds one signing step's metadata (user, workflow, node, instance, form, send time, user name)
 * together with the annotation shapes drawn in that step, and draws, scales or serializes them as
 * one group. The draw and drawBigger methods hand each call to every child shape in datas, gated
 * by two flags: show, which hides the whole group, and isShow, which only the plain draw methods
 * check. After the children are drawn, draw(Canvas, float, RectF) also works out their bounding
 * box and may frame it with the user name and send time as a caption.
 */
package cn.com.quarelor.word.workflow;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.shapes.CurveLine;
import cn.com.quarelor.word.shapes.Oval;
import cn.com.quarelor.word.shapes.Rectangle;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.StraightLine;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.tools.ToolBox;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONObject;

public class ProcessShape extends Shape{
	private String processesid;
	private String userid;
	private String workflowId;
	private String nodeId;
	private String instanceId;
	private String formId;
	private String sendtime;
	private String username;
	private int isShow;
	/**
	 * Child shapes, drawn and serialized in insertion order; both constructors start it as an
	 * empty list.
	 */
	private List<Shape> datas;//所有的图形标注
	private int page;
	
	public ProcessShape(String processesid, String userid, String workflowId,
			String nodeId, String instanceId, String formId, String sendtime,
			String username, int isShow) {
		this.processesid = processesid;
		this.userid = userid;
		this.workflowId = workflowId;
		this.nodeId = nodeId;
		this.instanceId = instanceId;
		this.formId = formId;
		this.sendtime = sendtime;
		this.username = username;
		this.isShow = isShow;
		datas = new ArrayList<Shape>();
	}
	public ProcessShape() {
		datas = new ArrayList<Shape>();
	}
	
	/**
	 * Carries over the metadata, isShow and show only; the copy starts with an empty datas list
	 * and page left at 0.
	 */
	public static ProcessShape copy(ProcessShape processShape){
		ProcessShape copy = new ProcessShape();
		copy.setUserid(processShape.getUserid());
		copy.setFormId(processShape.getFormId());
		copy.setInstanceId(processShape.getInstanceId());
		copy.setIsShow(processShape.getIsShow());
		copy.setNodeId(processShape.getNodeId());
		copy.setProcessesid(processShape.getProcessesid());
		copy.setSendtime(processShape.getSendtime());
		copy.setWorkflowId(processShape.getWorkflowId());
		copy.setUsername(processShape.getUsername());
		copy.setShow(processShape.getShow());
		return copy;
		
	}
	
	
	
	public void addShape(Shape shape){
		datas.add(shape);
	}
	
	@Override
	public void draw(Canvas canvas, float scale, RectF rect) {
		// show takes priority over isShow: with show 0 nothing is drawn, whatever isShow holds.
		if(show == 0){
			return;
		}
		if(isShow == 1){
			
			int count = datas.size();
			for(int i=0;i<count;i++){
				
				datas.get(i).draw(canvas,scale,rect);;
			}
			//算出ProcessShape对象中签批图形的最大矩形
			if(this.shapeSize.right == 0 && this.shapeSize.bottom == 0){
				float minX = this.shapeSize.left;
				float minY = this.shapeSize.top;
				float maxX=0,maxY=0;
				for(int i=0;i<count;i++){
					Shape s = datas.get(i);
					// Only these five shape types add to the box; any other child is drawn but
					// ignored here.
					if(s instanceof SuperLine || s instanceof StraightLine 
							|| s instanceof CurveLine || s instanceof Rectangle 
							|| s instanceof Oval ){
						RectF cur = s.getShapeSize();
						if(cur.left < minX ){
							minX = cur.left;
						}
						if(cur.top < minY ){
							minY = cur.top;
						}
						if(cur.right > maxX ){
							maxX = cur.right;
						}
						if(cur.bottom> maxY ){
							maxY = cur.bottom;
						}
					}
				}
				
				this.shapeSize.set(minX,minY,maxX,maxY);
			}
			// The frame and caption appear only when the shared ToolBox flag is on and a non-empty
			// box was found.
			if(ToolBox.getInstance().isShowSignFlag() == true ){
				if(this.shapeSize.right != 0 || this.shapeSize.bottom != 0 ){
					// shapeSize is in page coordinates, so the canvas is scaled and then shifted
					// by the visible rect's top-left. restore() undoes this so later drawing is
					// not affected.
					canvas.save();
					canvas.scale(scale, scale);
					canvas.translate( -rect.left, -rect.top);
					
					
					canvas.drawRect(this.shapeSize, ToolBox.getInstance().getSignPaint());
					
					Rect sign = new Rect(); 
					String signString = username + " " + sendtime;
					ToolBox.getInstance().getSignTextPaint().getTextBounds(signString, 0, signString.length(), sign);
					
					// The caption starts at the box's horizontal centre but is capped at
					// MyApplication.getPointF().x minus the text width.
					float startX = this.shapeSize.left + this.shapeSize.width()/2;
					
					
					// The caption normally sits one text height below the box. If bottom plus two
					// text heights would pass getPointF().y minus getPaddingTop(), it is pinned
					// three text heights above that limit. With a limit of 800 and a text height
					// of 20, a bottom of 770 gives 740, and a bottom of 500 gives 520.
					float startY  = (this.shapeSize.bottom + sign.height() * 2 > MyApplication.getPointF().y - MyApplication.getPaddingTop()) ? 
							MyApplication.getPointF().y - MyApplication.getPaddingTop() - 3 * sign.height():(this.shapeSize.bottom + sign.height()); 
					canvas.drawText(signString, Math.min(startX, MyApplication.getPointF().x - sign.width()), startY, ToolBox.getInstance().getSignTextPaint());
					canvas.restore();
				}
			}
		}
	}
	@Override
	public void draw(Canvas canvas, float scale) {
		if(show == 0){
			return;
		}
		// This overload only draws the children; it computes no bounding box and draws no caption.
		if(isShow == 1){
			
			int count = datas.size();
			for(int i=0;i<count;i++){
				
				datas.get(i).draw(canvas,scale);;
			}
		}
	}
	/**
	 * Unlike draw, this checks only show, not isShow, ignores the children's return values and
	 * always returns true.
	 */
	@Override
	public boolean drawBigger(Canvas canvas,RectF dest,float scale){
		if(show == 0){
			return true;
		}
		int count = datas.size();
		for (int i = 0; i < count; i++) {
			datas.get(i).drawBigger(canvas, dest,scale);
		}
		return true;
	}
	@Override
	public boolean drawBigger(Canvas canvas,RectF dest){
		if(show == 0){
			return true;
		}
		int count = datas.size();
		for (int i = 0; i < count; i++) {
			datas.get(i).drawBigger(canvas, dest);
		}
		return true;
	}
	@Override
	public JSONObject obj2Json() throws Exception {
		return null;
	}

	@Override
	public void json2Obj() {
		
	}

	public void setDatas(List<Shape> datas) {
		this.datas = datas;
	}
	public List<Shape> getDatas() {
		return datas;
	}
	//JsonGenerator方法
	@Override
	public void obj2Json(JsonGenerator jg) throws Exception {
		jg.writeStartObject();
		
		jg.writeStringField("userId", userid);
		jg.writeStringField("workflowId", workflowId);
		jg.writeStringField("nodeId", nodeId);
		jg.writeStringField("instanceId", instanceId);
		
		jg.writeStringField("processId", processesid);
		jg.writeStringField("formId", formId);
		jg.writeStringField("sendtime", sendtime);
		jg.writeStringField("username", username);
		
		jg.writeNumberField("show", show);
		
		jg.writeArrayFieldStart("datas");
		
		int count =  datas.size();
		for(int i=0;i<count;i++){
			datas.get(i).obj2Json(jg);
		}
		jg.writeEndArray();
		jg.writeEndObject();
	}
	public String getProcessesid() {
		return processesid;
	}
	public String getUserid() {
		return userid;
	}
	public String getFormId() {
		return formId;
	}
	public String getInstanceId() {
		return instanceId;
	}
	public String getNodeId() {
		return nodeId;
	}
	public int getIsShow() {
		return isShow;
	}
	public String getWorkflowId() {
		return workflowId;
	}
	public String getSendtime() {
		return sendtime;
	}
	public int getPage() {
		return page;
	}
	/**
	 * True exactly when datas holds at least one shape.
	 */
	public boolean hasShape(){
		if(datas.size() == 0){
			return false;
		}else{
			return true;
		}
	}
	@Override
	public void scaleTo(float scale, RectF dest) {
	}
	@Override
	public void scaleEnd() {
	}
	@Override
	public void moveTo(float deltaX, float deltaY) {
	}
	@Override
	public boolean isContainPoints(float x, float y, float scale, float diff) {
		return false;
	}
	public void setProcessesid(String processesid) {
		this.processesid = processesid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * Declared here but read by every draw method and by copy and obj2Json; it defaults to 1, so a
	 * new instance is visible.
	 */
	private int show = 1;//show为1则显示签批，show为0则不显示所有签批
	public void setShow(int show) {
		this.show = show;
	}
	public int getShow() {
		return show;
	}
	@Override
	public void transformScreen(float decrease, float sheetScale) {
		// super updates this group's own shapeSize; each child is then transformed with the same
		// arguments so the cached box and the children stay in the same coordinate space.
		super.transformScreen(decrease, sheetScale);
		for (Shape shape : datas) {
			shape.transformScreen(decrease, sheetScale);
		}
	}
}
