/*
 * Holds one user's step figures, namely total, top, day and week counts, together with the user id
 * and department name, through a single full constructor and plain getters and setters.
 * PedometerSortsAdapter reads userId for the local person lookup and day_step or week_step for
 * ranking display.
 */
package cn.com.quarelor.ldbook.pedometer.models;

public class PedometerComModel {
    private String userId;//用户id
    private int all_step;//总步数
    private int top_step;//最大步数
    private int day_step;//当天步数
    private int week_step;//一周步数
    private String depart_name;//部门名称

    /**
     * This is the only constructor, so every instance starts with all six values given explicitly;
     * there is no no-argument form.
     */
    public PedometerComModel(String userId, int all_step, int top_step, int day_step, int week_step, String depart_name) {
        this.userId = userId;
        this.all_step = all_step;
        this.top_step = top_step;
        this.day_step = day_step;
        this.week_step = week_step;
        this.depart_name = depart_name;
    }

    public int getAll_step() {
        return all_step;
    }

    public int getDay_step() {
        return day_step;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public int getTop_step() {
        return top_step;
    }

    public String getUserId() {
        return userId;
    }

    public int getWeek_step() {
        return week_step;
    }

    public void setAll_step(int all_step) {
        this.all_step = all_step;
    }

    public void setDay_step(int day_step) {
        this.day_step = day_step;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public void setTop_step(int top_step) {
        this.top_step = top_step;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeek_step(int week_step) {
        this.week_step = week_step;
    }

}
