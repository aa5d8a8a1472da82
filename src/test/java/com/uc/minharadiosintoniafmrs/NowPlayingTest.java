/*
 * Tests the status lines and program image that NowPlayingPollTask shows. The server serves a
 * temporary copy of the stub files, so a test can rewrite the tipo element of status.xml between
 * polls. The station is cached again before each test. shown() folds both lines and whether an
 * image is visible into one comparable string.
 */
package com.uc.minharadiosintoniafmrs;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest extends AppHost {

    /**
     * The folder startServer fills and serves; poll rewrites its status.xml.
     */
    static Path files;

    // Hides AppHost's: the stand-in serves a copy whose status.xml the tests rewrite.
    @BeforeClass
    public static void startServer() throws IOException {
        files = Files.createTempDirectory("station");
        Path stubs = Paths.get("stubs/files");
        // Files.walk yields each folder before its contents, so copying a folder creates it before
        // its files arrive. The root is skipped because createTempDirectory already made it.
        try (Stream<Path> paths = Files.walk(stubs)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                if (!path.equals(stubs)) Files.copy(path, files.resolve(stubs.relativize(path).toString()));
            }
        }
        AppHost.startServer(files);
    }

    @Before
    public void cacheTheStation() {
        AppHost.cacheStation();
    }

    /**
     * The regex replaces only the text between "<tipo>" and the next "<". For example,
     * "<tipo>x</tipo>" becomes "<tipo>musica</tipo>". The task then runs on this thread, doing its
     * network reads here, and the main looper is idled so the updates it posted are applied.
     */
    static String poll(PlayerActivity activity, String tipo) throws Exception {
        Path status = files.resolve("status.xml");
        String xml = new String(Files.readAllBytes(status), StandardCharsets.UTF_8);
        Files.write(status, xml.replaceAll("<tipo>[^<]*", "<tipo>" + tipo).getBytes(StandardCharsets.UTF_8));
        new NowPlayingPollTask(activity).run();
        ShadowLooper.idleMainLooper();
        return shown(activity);
    }

    /**
     * Gives the form "first | second | image", with "no image" when the view is hidden or has no
     * bitmap.
     */
    static String shown(PlayerActivity activity) {
        ImageView image = activity.findViewById(R.id.imgProg);
        return ((TextView) activity.findViewById(R.id.textostatus1)).getText() + " | "
                + ((TextView) activity.findViewById(R.id.textostatus2)).getText() + " | "
                + (image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable ? "image" : "no image");
    }

    static PlayerActivity startPlayerAndWaitForTheFirstPoll() throws Exception {
        PlayerActivity activity = AppHost.startPlayer().get();
        // Before the first poll the first line is empty, so the string starts with " |".
        AppHost.waitFor(() -> !shown(activity).startsWith(" |"));
        return activity;
    }

    @Test
    public void showsTheStatusInTheFormItsTipoChooses() throws Exception {
        PlayerActivity activity = startPlayerAndWaitForTheFirstPoll();
        assertEquals("No ar: Manhã Alegre | Com Carlos Alberto | image", shown(activity));
        assertEquals("Tocando agora: Banda Exemplo - Canção do Dia |  | image", poll(activity, "musica"));
        assertEquals("Visite o nosso site | Notícias e promoções da rádio | image", poll(activity, "site"));
    }

    @Test
    public void stoppedStationShowsSemConexao() throws Exception {
        PlayerActivity activity = startPlayerAndWaitForTheFirstPoll();
        // With the server stopped, fetchRadioInfo's parse fails and the screen shows "Sem conexão"
        // with no image. The finally block restarts the server for the other test and for
        // stopServer after the class.
        AppHost.stopServer();
        try {
            new NowPlayingPollTask(activity).run();
            ShadowLooper.idleMainLooper();
            assertEquals("Sem conexão |  | no image", shown(activity));
        } finally {
            AppHost.startServer(files);
        }
    }
}
