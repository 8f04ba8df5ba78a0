/*
 * Plain holder for one search result: a task name, an identify time, a task end time and an
 * identify result, all as strings. The values are stored and returned exactly as given, with no
 * parsing or checking.
 */
package com.lanterex.sfrzmobile.bean;

public class SearchResultBean {
    private String taskname;
    private String identifytime;
    private String taskendtime;
    private String identifyresult;

    /**
     * Leaves all four fields null until the setters run.
     */
    public SearchResultBean() {
    }

    /**
     * All four parameters are strings, so passing them in the wrong order still compiles; the
     * order must be taskname, identifytime, taskendtime, identifyresult.
     */
    public SearchResultBean(String taskname, String identifytime, String taskendtime, String identifyresult) {
        this.taskname = taskname;
        this.identifytime = identifytime;
        this.taskendtime = taskendtime;
        this.identifyresult = identifyresult;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getIdentifytime() {
        return identifytime;
    }

    public void setIdentifytime(String identifytime) {
        this.identifytime = identifytime;
    }

    public String getTaskendtime() {
        return taskendtime;
    }

    public void setTaskendtime(String taskendtime) {
        this.taskendtime = taskendtime;
    }

    public String getIdentifyresult() {
        return identifyresult;
    }

    public void setIdentifyresult(String identifyresult) {
        this.identifyresult = identifyresult;
    }
}
