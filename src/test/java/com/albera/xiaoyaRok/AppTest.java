package com.albera.xiaoyaRok;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** A test class that starts the app: the stand-ins up for the class, the app's start ended after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandIns standIns;

    @BeforeClass
    public static void up() throws Exception {
        standIns = AppStart.standIns();
    }

    @After
    public void end() {
        AppStart.end();
    }

    @AfterClass
    public static void down() {
        standIns.stop();
    }
}
