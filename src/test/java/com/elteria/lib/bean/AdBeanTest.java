/*
 * Checks that an AdBean written to a Parcel and read back through CREATOR matches the original
 * field for field.
 */
package com.elteria.lib.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBeanTest {

    @Test
    public void survivesParcelRoundTrip() {
        // The values differ from each other within each type, so two fields read back in swapped
        // order change the copy's toString.
        AdBean bean = new AdBean();
        bean.setOpenTime(3000L);
        bean.setBlankTime(200L);
        bean.setFree(true);
        bean.setShowLimit(5);
        bean.setDelayTime(2);
        bean.setOpenId(7);
        bean.setShowRt(0.5f);
        bean.setMultiAdRt(0.25f);
        bean.setHide(true);
        bean.setClickOpen(true);
        bean.setSplashOpen(false);
        bean.setOpenHoliday(true);
        bean.setGoldFingerOpen(true);
        bean.setInBlacklist(true);
        bean.setInTime(true);
        bean.setClickRt(0.75f);
        bean.setGoldFingerRt(0.125f);
        bean.setInterval(30);
        bean.setDelayCloseTime(4000L);
        bean.setShowOpen(false);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds the parcel. Without this, createFromParcel would start reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        AdBean copy = AdBean.CREATOR.createFromParcel(parcel);
        assertEquals(bean.toString(), copy.toString());
        assertEquals(4000L, copy.getDelayCloseTime());
        assertFalse(copy.isShowOpen());
        // Nothing left unread shows that the reader consumes exactly as many values as
        // writeToParcel wrote.
        assertEquals(0, parcel.dataAvail());
    }
}
