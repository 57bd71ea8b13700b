package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;

import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.pedometer.PedometerMainActivity;
import cn.com.quarelor.ldbook.pedometer.PedometerSortsActivity;
import cn.com.quarelor.ldbook.pedometer.tools.PedometerHttpUpload;
import cn.com.quarelor.spbook.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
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

    private void countSteps(SensorManager sensors, float steps) {
        PedometerHttpUpload.upLoadMyStep(app);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{steps}).build());
    }
}
