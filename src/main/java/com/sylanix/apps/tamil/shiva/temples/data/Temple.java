package com.sylanix.apps.tamil.shiva.temples.data;

/**
 * One temple record, read line by line by TempleDetailsActivity. Every field starts empty, so a
 * record that is not found still shows.
 */
public class Temple {
    public String title = "";
    public String district = "";
    public String place = "";
    public String oldname = "";
    public String oldage = "";
    public String moolavar = "";
    public String urchavar = "";
    public String amman = "";
    public String virutcham = "";
    public String theertham = "";
    public String agamamPoojai = "";
    public String festiavals = "";
    public String singers = "";
    public String thalaSirappu = "";
    public String pirarthanai = "";
    public String nerthiKadan = "";
    public String openTime = "";
    public String address = "";
    public String commonInfo = "";
    public String thalaPerumai = "";
    public String speciality = "";
}
