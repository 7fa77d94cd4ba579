/*
 * A Parcelable holder of display settings: timings, a show limit, an interval, ratios and on/off
 * switches, each with a plain getter and setter. The no-argument constructor sets the defaults,
 * and any field it leaves out starts at Java's zero or false. writeToParcel and the Parcel
 * constructor must move all twenty fields in the same sequence and with the same types. CREATOR is
 * the hook Android uses to rebuild an instance from a Parcel, for example when one is passed in an
 * Intent or Bundle.
 */
package com.elteria.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdBean implements Parcelable {


    /**
     * 开屏时间
     */
    private long mOpenTime;
    /**
     * 空白展示时间
     */
    private long blankTime;


    /**
     * 是否免费版
     */
    private boolean mFree;

    /**
     * 次数限制
     */
    private int mShowLimit;
    /**
     * 延时
     */
    private int delayTime;
    /**
     * id
     */
    private int openId;
    /**
     * 间隔
     */
    private int interval;

    /**
     * 延时关闭广告时间
     */
    private long delayCloseTime;

    /**
     * 展示广告比率
     */
    private float mShowRt;
    /**
     * 多维广告比率
     */
    private float multiAdRt;

    /**
     * 广告隐藏
     */
    private boolean mHide;

    /**
     * 是否点击穿透
     */
    private boolean mClickOpen;
    /**
     * 是否开启开屏
     */
    private boolean splashOpen;
    /**
     * 节日是否开关广告
     */
    private boolean isOpenHoliday;
    /**
     * 黄金手指UI定制
     */
    private boolean goldFingerOpen;

    public boolean isGoldFingerOpen() {
        return goldFingerOpen;
    }

    public void setGoldFingerOpen(boolean goldFingerOpen) {
        this.goldFingerOpen = goldFingerOpen;
    }

    public boolean isOpenHoliday() {
        return isOpenHoliday;
    }

    public void setOpenHoliday(boolean openHoliday) {
        isOpenHoliday = openHoliday;
    }

    /**
     * The constructor never sets goldFingerRt, so it reads 0 until a setter or a Parcel supplies a
     * value.
     */
    public float getGoldFingerRt() {
        return goldFingerRt;
    }

    public void setGoldFingerRt(float goldFingerRt) {
        this.goldFingerRt = goldFingerRt;
    }

    /**
     * 黄金手指广告比例
     */
    private float goldFingerRt;
    /**
     * 广告黑名单
     */
    private boolean isInBlacklist;

    /**
     * isInTime is not set in the constructor, so a new instance reports false.
     */
    public boolean isInTime() {
        return isInTime;
    }

    public void setInTime(boolean inTime) {
        isInTime = inTime;
    }

    private boolean isInTime;

    /**
     * Starts with the show and splash switches on, the show and multi ratios at 1, and the click
     * switch off with a click ratio of 0. mShowOpen is also set to true where it is declared, so
     * this line repeats that value. Times, the show limit, delay, id, interval, mFree, mHide and
     * the gold-finger values keep 0 or false.
     */
    public AdBean() {
        mShowOpen = true;
        splashOpen = true;
        isOpenHoliday = false;
        isInBlacklist = false;
        mShowRt = 1f;
        multiAdRt = 1f;
        mClickOpen = false;
        mClickRt = 0f;
    }

    public boolean isInBlacklist() {
        return isInBlacklist;
    }

    public void setInBlacklist(boolean inBlacklist) {
        isInBlacklist = inBlacklist;
    }

    public boolean isClickOpen() {
        return mClickOpen;
    }

    public boolean isSplashOpen() {
        return splashOpen;
    }

    public void setSplashOpen(boolean splashOpen) {
        this.splashOpen = splashOpen;
    }

    public boolean isHide() {
        return mHide;
    }

    public void setHide(boolean mHide) {
        this.mHide = mHide;
    }

    public void setClickOpen(boolean mClickOpen) {
        this.mClickOpen = mClickOpen;
    }

    /**
     * 设置广告展示概率开关
     */
    private boolean mShowOpen = true;

    /**
     * 设置点击穿透比例
     */
    private float mClickRt;

    public float getMultiAdRt() {
        return multiAdRt;
    }

    public void setMultiAdRt(float multiAdRt) {
        this.multiAdRt = multiAdRt;
    }

    public float getClickRt() {
        return mClickRt;
    }

    public void setClickRt(float mClickRt) {
        this.mClickRt = mClickRt;
    }

    public boolean isShowOpen() {
        return mShowOpen;
    }

    public void setShowOpen(boolean mShowOpen) {
        this.mShowOpen = mShowOpen;
    }

    public float getShowRt() {
        return mShowRt;
    }

    public void setShowRt(float mShowRt) {
        this.mShowRt = mShowRt;
    }

    public int getOpenId() {
        return openId;
    }

    public void setOpenId(int openId) {
        this.openId = openId;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getShowLimit() {
        return mShowLimit;
    }

    public void setShowLimit(int showLimit) {
        this.mShowLimit = showLimit;
    }

    public long getOpenTime() {
        return mOpenTime;
    }

    public void setOpenTime(long openTime) {
        this.mOpenTime = openTime;
    }

    public long getBlankTime() {
        return blankTime;
    }

    public void setBlankTime(long blankTime) {
        this.blankTime = blankTime;
    }

    public boolean isFree() {
        return mFree;
    }

    public void setFree(boolean free) {
        this.mFree = free;
    }

    public long getDelayCloseTime() {
        return delayCloseTime;
    }

    public void setDelayCloseTime(long delayCloseTime) {
        this.delayCloseTime = delayCloseTime;
    }

    @Override
    public String toString() {
        // The mShowOpen and delayCloseTime fields are not included in this text.
        return "{" +
                "openId= " + openId +
                "mOpenTime= " + mOpenTime +
                "blankTime= " + blankTime +
                ", mFree= '" + mFree + '\'' +
                ", mShowLimit= '" + mShowLimit + '\'' +
                ", delayTime= '" + delayTime + '\'' +
                ", interval= '" + interval + '\'' +
                ", mShowRt= '" + mShowRt + '\'' +
                ", multiAdRt= '" + multiAdRt + '\'' +
                ", mHide= '" + mHide + '\'' +
                ", mClickOpen= '" + mClickOpen + '\'' +
                ", splashOpen= '" + splashOpen + '\'' +
                ", isOpenHoliday= '" + isOpenHoliday + '\'' +
                ", goldFingerOpen= '" + goldFingerOpen + '\'' +
                ", goldFingerRt= '" + goldFingerRt + '\'' +
                ", isInBlacklist= '" + isInBlacklist + '\'' +
                ", isInTime= '" + isInTime + '\'' +
                ", mClickRt= '" + mClickRt + '\'' +
                '}';
    }

    /**
     * Returns 0 because the Parcel holds only primitive values and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match AdBean(Parcel)
        dest.writeLong(this.mOpenTime);
        dest.writeLong(this.blankTime);
        // Each boolean takes a single byte, written as 1 for true and 0 for false.
        dest.writeByte(this.mFree ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mShowLimit);
        dest.writeInt(this.delayTime);
        dest.writeInt(this.openId);
        dest.writeFloat(this.mShowRt);
        dest.writeFloat(this.multiAdRt);
        dest.writeByte(this.mHide ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mClickOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.splashOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenHoliday ? (byte) 1 : (byte) 0);
        dest.writeByte(this.goldFingerOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInBlacklist ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInTime ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.mClickRt);
        dest.writeFloat(this.goldFingerRt);
        // interval and delayCloseTime come near the end rather than where they are declared, so
        // any change must follow the sequence of these two methods and not the field layout. A new
        // field has to go in at the same position on both sides, or every later read picks up the
        // wrong bytes.
        dest.writeInt(this.interval);
        dest.writeLong(this.delayCloseTime);
        // mShowOpen is the last value, and the Parcel constructor reads it last.
        dest.writeByte(this.mShowOpen ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance in exactly the write sequence. The defaults set first are all
     * overwritten.
     */
    protected AdBean(Parcel in) {
        // These assignments mirror the no-argument constructor.
        mShowOpen = true;
        splashOpen = true;
        isOpenHoliday = false;
        isInBlacklist = false;
        mShowRt = 1f;
        multiAdRt = 1f;
        mClickOpen = false;
        mClickRt = 0f;
        this.mOpenTime = in.readLong();
        this.blankTime = in.readLong();
        // Any non-zero byte reads as true, so the 1 written for a true mFree comes back as true
        // and 0 comes back as false.
        this.mFree = in.readByte() != 0;
        this.mShowLimit = in.readInt();
        this.delayTime = in.readInt();
        this.openId = in.readInt();
        this.mShowRt = in.readFloat();
        this.multiAdRt = in.readFloat();
        this.mHide = in.readByte() != 0;
        this.mClickOpen = in.readByte() != 0;
        this.splashOpen = in.readByte() != 0;
        this.isOpenHoliday = in.readByte() != 0;
        this.goldFingerOpen = in.readByte() != 0;
        this.isInBlacklist = in.readByte() != 0;
        // The booleans are read in the same order they were written: mHide, mClickOpen,
        // splashOpen, isOpenHoliday, goldFingerOpen, isInBlacklist, then isInTime.
        this.isInTime = in.readByte() != 0;
        this.mClickRt = in.readFloat();
        this.goldFingerRt = in.readFloat();
        this.interval = in.readInt();
        this.delayCloseTime = in.readLong();
        this.mShowOpen = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract needs this public static field to be named CREATOR. newArray
     * returns an array of the given size with every slot null.
     */
    public static final Creator<AdBean> CREATOR = new Creator<AdBean>() {
        @Override
        public AdBean createFromParcel(Parcel source) {return new AdBean(source);}

        @Override
        public AdBean[] newArray(int size) {return new AdBean[size];}
    };
}
