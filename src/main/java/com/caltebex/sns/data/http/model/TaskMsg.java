package com.caltebex.sns.data.http.model;

/**
 * A day of the sign-in week with its reward, or the answer to a sign-in (msg).
 */
public class TaskMsg {
    private int day;
    private String reward;
    /**
     * 1 signed in, 2 today and not signed in yet (the one day that can be), 0 still to come.
     */
    private int status;
    private String msg;

    public int getDay() {
        return day;
    }

    public String getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
