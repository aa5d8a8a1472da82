package com.uc.minharadiosintoniafmrs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import stationstub.StationServer;

/**
 * Does the host's part for the tests and the start run: the station server's stand-in, the
 * permissions a person grants, and the service binding that the system makes. Test classes that
 * need the stand-in extend it: it runs for each class, and each test's services are destroyed.
 */
public class AppHost {

    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.FOREGROUND_SERVICE};

    static StationServer server;

    static final List<ServiceController<RadioService>> services = new ArrayList<>();

    static void startServer(Path folder) throws IOException {
        server = StationServer.start(8089, folder);
    }

    @BeforeClass
    public static void startServer() throws IOException {
        startServer(Paths.get("stubs/files"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Lets the app's threads and the main looper (with its clock) run until done, 15 s at most.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /**
     * Caches the station document and its images, as MainActivity's StartupTask does online.
     */
    static void cacheStation() {
        RadioDataLoader loader = new RadioDataLoader(app());
        loader.downloadDocument();
        loader.downloadAssets();
    }

    /**
     * Creates RadioService with the intent PlayerActivity starts it with, and hands its binder
     * to the binding that PlayerActivity makes.
     */
    static ServiceController<RadioService> bindService() {
        Intent intent = new Intent(app(), RadioService.class).putExtra("Radio", new RadioDataSource(app()).getRadioData());
        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class, intent).create().bind().startCommand(0, 1);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), RadioService.class), service.get().binder);
        services.add(service);
        return service;
    }

    /**
     * Destroys the tests' services, whose players and status timers would go on into later tests.
     */
    @After
    public void stopServices() {
        for (ServiceController<RadioService> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /**
     * The player screen on the cached station, with its service bound.
     */
    static ActivityController<PlayerActivity> startPlayer() {
        bindService();
        return Robolectric.buildActivity(PlayerActivity.class).setup();
    }
}
