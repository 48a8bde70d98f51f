/*
 * Carries one day's air-quality row: a week label, day text, the reading as text, a numeric grade
 * and the grade text. All are set through the single constructor and can be changed by setters.
 */
package com.belvelor.xingkong.moduel.mvp.bean;

public class FiftyDayBean {

    /**
     * week : 周六
     * day : 1月1日
     * airQuality : 33
     */

    private String week;
    private String day;
    /**
     * Kept as text, as in the sample value 33, so no arithmetic happens on it here.
     */
    private String airQuality;
    /**
     * grade and airGrade are set independently; nothing here keeps the number and its text in
     * agreement.
     */
    private int grade;
    private String airGrade;

    public FiftyDayBean(String week, String day, String airQuality, int grade, String airGrade) {
        this.week = week;
        this.day = day;
        this.airQuality = airQuality;
        this.grade = grade;
        this.airGrade = airGrade;
    }


    public String getAirGrade() {
        return airGrade;
    }

    public void setAirGrade(String airGrade) {
        this.airGrade = airGrade;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }
}
