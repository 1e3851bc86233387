package com.gartaro.redgame;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.gartaro.entity.gson.BindInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void boundScreenSurvivesAnActivityRestart() {
        assertEquals("", App.getInstance().getBindLId());
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        Parcel parcel = Parcel.obtain();
        parcel.writeString("L7");
        parcel.writeParcelable(null, 0);
        parcel.writeParcelable(null, 0);
        parcel.setDataPosition(0);
        MMKV.defaultMMKV().encode("BIND_INFO", BindInfo.CREATOR.createFromParcel(parcel));
        controller.recreate();
        assertEquals("L7", App.getInstance().getBindLId());
    }
}
