package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.quarelor.ldbook.kqgl.SignSecondActivity;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.pedometer.PedometerMainActivity;
import cn.com.quarelor.ldbook.pedometer.PedometerSortsActivity;
import cn.com.quarelor.ldbook.pedometer.tools.PedometerHttpUpload;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The office apps (JK9-JK16): pedometer, sign-in, work circle, events, red packets, article publishing and the
 * notepad, through the app's own screens against the office stand-ins; zhangwei (u1001) is logged in.
 */
public class OfficeAppsTest extends OfficeTestBase {

    /** JK13: the day's steps from the step counter are uploaded; my list and the day's ranking show them. */
    @Test
    public void stepsAreUploadedAndRanked() throws Exception {
        EmployeePojo me = new EmployeePojo();
        me.setUname("zhangwei");
        me.setUuid("u1001");
        me.setDepartId("d1");
        me.save();
        PersonPojo.parse(new JSONArray("[{uid:'u1001',urealname:'张伟',uname:'zhangwei',cid:'1'}]")).get(0).save();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        countSteps(sensors, 1000); // the first reading is the day's starting point
        countSteps(sensors, 3500);
        waitFor(() -> "提交计步数据成功2500步".equals(ShadowToast.getTextOfLatestToast()));

        PedometerMainActivity main = Robolectric.buildActivity(PedometerMainActivity.class).setup().get();
        final ListView days = (ListView) main.findViewById(R.id.listView);
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1);
        clickItem(days, "2500");
        PedometerSortsActivity ranking = Robolectric.buildActivity(PedometerSortsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView people = (ListView) ranking.findViewById(R.id.listView);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        assertNotNull(rowOf(people, "2500步"));
        assertNotNull(rowOf(people, "张伟"));
    }

    /** JK12: a sign-in with its place, a remark and a photo from the album is kept by the sign-in server. */
    @Test
    public void signInIsSavedWithRemarkAndPhoto() throws Exception {
        SignSecondActivity sign = Robolectric.buildActivity(SignSecondActivity.class, new Intent().putExtra("title", "市政府")
                .putExtra("desc", "三楼会议室").putExtra("latitude", "32.06").putExtra("lontitude", "118.79")
                .putExtra("city", "南京")).setup().get();
        ((EditText) sign.findViewById(R.id.bz)).setText("外出开会");
        sign.findViewById(R.id.photoBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.but_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(Multi9ImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(picture("site.png").getPath()));
        shadowOf(sign).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        sign.findViewById(R.id.btnUpload).performClick();
        waitFor(sign::isFinishing);
        List<JSONObject> signIns = field(servers.servers.get("QD_ADDRESS"), "signIns");
        JSONObject saved = signIns.get(signIns.size() - 1);
        assertEquals("u1001", saved.getString("qdrid"));
        assertEquals("市政府,三楼会议室", saved.getString("qddd"));
        assertEquals("外出开会", saved.getString("bz"));
        assertEquals(1, saved.getJSONArray("photos").length());
    }

    private void countSteps(SensorManager sensors, float steps) {
        PedometerHttpUpload.upLoadMyStep(app);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{steps}).build());
    }
}
