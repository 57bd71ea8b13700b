/*
 * Turns a raw cumulative step reading into a per-day count and posts it to a server, and also
 * offers a blocking JSON POST helper and stream utilities. upLoadMyStep registers a Pedometer. Its
 * callback rebinds the shared NameKeyStorage, runs getWalks to get the steps since the day's
 * stored baseline, and posts a positive result through the shared AsyncHttpClient, with a toast
 * for the outcome. getWalks keeps its baseline, date, last reading and carried-over steps in that
 * storage, so each result depends on earlier calls.
 */
package cn.com.quarelor.ldbook.pedometer.tools;

import android.content.Context;
import android.widget.Toast;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 计步上报工具类
 */
public class PedometerHttpUpload {
    /**
     * 获取当前的日期字符串
     * @return 字符串
     */
    public static String getNowDateStrMH(){
        // Uses the pattern yyyy-MM-dd with the default time zone and locale; the result is sent as
        // upload_date.
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(now);
    }

    /**
     * Shared by getWalks; upLoadMyStep replaces it with a context-bound instance on every step
     * callback before getWalks runs.
     */
    static NameKeyStorage nks=new NameKeyStorage();  //本地存储
    static AsyncHttpClient client = new AsyncHttpClient();  //异步请求客户端
    static Pedometer pedometer;

    /**
     * Returns the steps to report for a cumulative reading zs: -1 on the very first call, 0 on the
     * first call of a new day, otherwise the reading minus the day's baseline plus any carry-over.
     * Example: baseline 1000 and zs 1300 give 300, or 1000 if a carry-over of 700 is flagged.
     */
    private static int getWalks(int zs){
        int tempzs=0;
        // On the first run ever, zs becomes the baseline and the carry-over is cleared; returning
        // -1 keeps the caller from uploading.
        if(!nks.getBoolean("IS_NOT_FIRST_IN")){  //如果是第一次启动
            nks.putInt("DEVICE_24_STEPS",zs);
            nks.putString("DEVIOCE_24_DATE",nks.getNowDateStr());
            nks.putBoolean("IS_NOT_FIRST_IN",true);
            nks.putBoolean("TEMP_SAVE_BOOLEAN",false);
            nks.putInt("TEMP_SAVE_INT",0);
            tempzs=-1;
        }else{
            int gdssupload =nks.getInt("DEVICE_24_STEPS");  //起始点计步
            if(nks.getNowDateStr().equals(nks.getString("DEVIOCE_24_DATE"))){ //若未到新的一天
                if(zs>=gdssupload){
                    // The latest reading is kept so the branch below can estimate how far above
                    // the baseline the count had reached before the counter went back.
                    nks.putInt("LAST_UPLOAD_STEPS",zs); //保存当前点到本地，用于数据丢失避免
                    tempzs=zs-gdssupload;
                    if(nks.getBoolean("TEMP_SAVE_BOOLEAN")&&nks.getInt("TEMP_SAVE_INT")>0){ //若有数据丢失，加到上传中
                        tempzs=tempzs+nks.getInt("TEMP_SAVE_INT");
                    }
                }else{ //若出现因特殊原因引起的数据丢失，或软件点放系统
                    // A reading below the baseline means the counter restarted. Example: baseline
                    // 1000, last reading 1500 and zs 200 give miss_steps -500, so zs becomes 700,
                    // which is returned and saved as the carry-over.
                    int miss_steps=gdssupload-nks.getInt("LAST_UPLOAD_STEPS");
                    if(miss_steps<0){ //若系统重启，比如用户点放软件，或者软件强制退出
                        zs=zs-miss_steps;
                    }
                    tempzs=zs;
                    nks.putBoolean("TEMP_SAVE_BOOLEAN",true);
                    nks.putInt("TEMP_SAVE_INT",zs);
                }
            }else{  //新的一天
                // On a new day the current reading becomes the baseline and the carry-over is
                // cleared; tempzs stays 0, so nothing is uploaded on this call.
                nks.putInt("DEVICE_24_STEPS",zs);
                nks.putString("DEVIOCE_24_DATE",nks.getNowDateStr());
                nks.putBoolean("TEMP_SAVE_BOOLEAN",false);
                nks.putInt("TEMP_SAVE_INT",0);
            }
        }
        return tempzs;
    }

    /**
     * Reads to the end in 1024-byte chunks and closes both streams, so the caller must not reuse
     * the input afterwards.
     */
    private static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }

        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Consumes the stream to its end and returns only the byte count; the data is discarded and
     * the stream is left open.
     */
    private static long uploadFile(InputStream in) throws IOException{
        byte[] b = new byte[1024];
        int bytes_read;
        long total =0;
        //读取字节流并统计总字节数
        while((bytes_read = in.read(b))!=-1){
            total +=bytes_read;
        }
        return total;
    }

    /**
     * Copies in to out and returns the number of bytes copied; neither stream is flushed or closed
     * here.
     */
    private static long uploadFile(InputStream in,OutputStream out) throws IOException{
        byte[] b = new byte[1024];
        int bytes_read;

        long total =0;

        while((bytes_read = in.read(b))!=-1){
            total +=bytes_read;
            out.write(b, 0, bytes_read);
        }
        return total;
    }

    //1.定义一个接口，2.提供接口的实现回调
    public interface InterfaceHttpUpload{
        public void getResult(String result);
    }

    /**
     * 上传数据（JSON）
     * @param urlStr 上传地址
     * @param json 请求内容
     * @param interfaceHttpUpload 结果回调
     * @return 始终返回false
     */
    public static boolean upLoadJson(String urlStr,String json,InterfaceHttpUpload interfaceHttpUpload){
        InputStream in = null;
        OutputStream os = null;
        PrintWriter pw = null;

        // 存放url
        URL url = null;
        // 存放HttpURLConnection
        HttpURLConnection httpConn = null;

        // The request runs synchronously, so the caller is blocked until the reply is read or an
        // exception ends it.
        try{
            // 封装url
            url = new URL(urlStr);
            // 打开连接
            httpConn = (HttpURLConnection) url.openConnection();

            // 设置请求方式
            httpConn.setRequestMethod("POST");  //Get、POST
            // 设置各个请求参数
            httpConn.setDoInput(true);  //表示获取输入流
            httpConn.setDoOutput(true);  //表示提交数据
            httpConn.setUseCaches(false);
            httpConn.setRequestProperty("Accept-Charset", "utf-8");
            httpConn.setRequestProperty("content-type", "application/json");
            // 设置连接超时时间
            httpConn.setConnectTimeout(60 * 1000);

            os=httpConn.getOutputStream();
            pw = new PrintWriter(os);
            pw.print(json);
            pw.flush();

            // getResponseCode sends the request and waits for the status; only a 200 reply has its
            // body read and passed to the callback.
            int code = httpConn.getResponseCode();
            if(code == 200){

                in = httpConn.getInputStream();
                // 获取输入流
                // 调用封装好的读取流中的数据的方法
                byte[] bytes = readStream(in);
                // 把返回结果交给回调
                interfaceHttpUpload.getResult(new String(bytes));

                // Every path returns false, so callers learn the outcome only through the
                // callback.
                return false;
            }else {
                return false;
            }
        }catch (Exception e) {
            // A bad URL, an I/O error or a timeout is printed and logged, and the method returns
            // false without calling the callback.
            e.printStackTrace();
            Logger.e(e.getMessage());
        }finally {
            /*** * 关闭程序 */
            try {
                pw.close();
                os.close();
                in.close();
            } catch (Exception ex) {
            }
        }
        return false;
    }

    /**
     * 上传计步并提示结果
     * @param context 用于本地存储的上下文
     */
    public static void upLoadMyStep(final Context context) {
        pedometer=new Pedometer(MyApp.getContext(),new Pedometer.InterfacePedometer() {
            @Override
            public void setStepCount(float stepCount) {
                nks=new NameKeyStorage(context);
                int tempnum = PedometerHttpUpload.getWalks((int) stepCount);
                // Only a positive count is posted, which excludes the -1 and 0 results from
                // getWalks as well as a zero difference.
                if(tempnum>0){
                    try {
                        PersonModel personModel = MyApp.getInstance().getAccount();
                        // Looks up the employee row by username to get the department; if no row
                        // is found, depart_id is left out of the request.
                        EmployeePojo ep = new  Select()
                                .from(EmployeePojo.class)
                                .where("uname=?", MyApp.getInstance().getAccount().getUsername())
                                .executeSingle();
                        RequestParams params = new RequestParams();
                        params.put("user_id",personModel.getUserid());
                        if (ep != null) {
                            params.put("depart_id",ep.getDepartId());
                        }
                        params.put("step",tempnum+"");
                        params.put("vid", personModel.getVid());
                        params.put("upload_date",PedometerHttpUpload.getNowDateStrMH());

                        client.post(MyApp.getContext(), ConstantPedometerURL.STEP_UPLOAD_URL, params, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                //当UPLOAD返回的JSON字符串中有“success”时，证明上传成功了
                                try {
                                    // getString throws if the response has no success key; that
                                    // case is caught below and only logged, with no toast.
                                    if(response.getString("success").equals("true")){
                                        Toast.makeText(MyApp.getContext(), "提交计步数据成功"+tempnum+"步",Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(MyApp.getContext(), "提交计步数据失败",Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.e(e.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable);
                                Toast.makeText(MyApp.getContext(), "提交计步数据失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e(e.getMessage());
                    }
                }
            }

            @Override
            public void setStepUnsupport() {
                // Called when the device has no usable step sensor; nothing is uploaded.
                Toast.makeText(MyApp.getContext(), MyApp.getContext().getResources().getString(R.string.no_pedometer),Toast.LENGTH_SHORT).show();
            }
        });
        pedometer.register();
    }
}
