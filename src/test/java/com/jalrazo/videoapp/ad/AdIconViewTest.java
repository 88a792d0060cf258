/*
 * Checks the promoted-app icon on the main screen against an apps.json list written to a temporary
 * folder. Each test points the storage.dir property at that folder and clears AdRepository's
 * static instance, so the screen reads the new list. Storage and image loading finish off the main
 * looper, so waits combine real sleeps with idling the looper. Taps are checked through the
 * intents the activity records: the installed app, the store app, or a web chooser.
 */
package com.jalrazo.videoapp.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.jalrazo.hot.video.tiktok.R;
import com.jalrazo.videoapp.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The promoted app on the main screen, read from storage (stubs/com/google/firebase/storage). */
@RunWith(RobolectricTestRunner.class)
public class AdIconViewTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final String storageDir = System.getProperty("storage.dir");
    private MainActivity main;
    private AdIconView adIcon;

    @Before
    public void pointStorageAtATemporaryFolder() throws Exception {
        System.setProperty("storage.dir", storage.getRoot().getPath());
        // The repository instance is static and would otherwise keep reading from an earlier
        // test's folder.
        java.lang.reflect.Field instance = AdRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Copied as cats.png because the first entry's icon field names that file.
        Files.copy(new File(storageDir, "icons/funny_cats.png").toPath(), storage.newFile("cats.png").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    @After
    public void restoreStorage() {
        System.setProperty("storage.dir", storageDir);
    }

    private void writeApps(String json) throws Exception {
        Files.write(new File(storage.getRoot(), "apps.json").toPath(), json.getBytes("UTF-8"));
    }

    private void openMainScreen() {
        main = Robolectric.setupActivity(MainActivity.class);
        adIcon = main.findViewById(R.id.aiv_recommend);
    }

    /** Idles the main looper until the condition holds; storage and Glide work on their own threads. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s of real time, then asserts so a timeout fails the
        // test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String title() {
        return ((TextView) adIcon.findViewById(R.id.tv_title)).getText().toString();
    }

    private void tapAndWait() {
        adIcon.performClick();
        // 500 ms of fake time for the work a tap posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void showsTheNextOtherAppWrappingRoundAndSkippingThisApp() throws Exception {
        // Order is Cats, null, this app, Dance. The icon shows Cats; one tap moves on past the
        // null entry and this app to Dance, and the next tap wraps round to Cats.
        writeApps("[{\"name\":\"Cats\",\"packetName\":\"com.example.cats\",\"icon\":\"cats.png\"}, null,"
                + " {\"name\":\"Self\",\"packetName\":\"com.jalrazo.hot.video.tiktok\"},"
                + " {\"name\":\"Dance\",\"packetName\":\"com.example.dance\"}]");
        openMainScreen();
        final ImageView icon = adIcon.findViewById(R.id.iv_icon);
        // The loaded icon fades in over the placeholder.
        idleUntil(() -> icon.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) icon.getDrawable()).getDrawable(1) instanceof GlideDrawable);
        assertEquals(View.VISIBLE, adIcon.getVisibility());
        assertEquals("Cats", title());

        tapAndWait();
        // Not installed, no store app: the web listing through a chooser.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent web = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.cats", web.getDataString());
        assertEquals("Dance", title());
        tapAndWait();
        assertEquals("Cats", title());
    }

    @Test
    public void aTapOpensTheInstalledAppOrElseTheStoreApp() throws Exception {
        // Cats gets a launcher activity, so it counts as installed. The store package is also
        // present, so Dance, which is not installed, goes to the store app.
        writeApps("[{\"name\":\"Cats\",\"packetName\":\"com.example.cats\"},"
                + " {\"name\":\"Dance\",\"packetName\":\"com.example.dance\"}]");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName cats = new ComponentName("com.example.cats", "com.example.cats.Main");
        packages.addActivityIfNotPresent(cats);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(cats, launcher);
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        packages.installPackage(store);
        openMainScreen();
        idleUntil(() -> "Cats".equals(title()));

        tapAndWait();
        assertEquals(cats, shadowOf(main).getNextStartedActivity().getComponent());
        tapAndWait();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.example.dance", market.getDataString());
        // The market link is bound to the store package rather than offered through a chooser.
        assertEquals("com.android.vending", market.getPackage());
    }

    @Test
    public void aMissingOrOversizedListLeavesTheIconHiddenAndTapsDoNothing() throws Exception {
        // No apps.json is written here, so the list is missing.
        openMainScreen();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, adIcon.getVisibility());
        adIcon.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        StringBuilder json = new StringBuilder("[{\"name\":\"Cats\",\"packetName\":\"com.example.cats\"}]");
        // The list is valid JSON padded with spaces until it is longer than 10240 characters,
        // 10241 in all. Only its size can keep the icon hidden.
        while (json.length() <= 10240) {
            json.append(' ');
        }
        writeApps(json.toString());
        openMainScreen();
        // A fixed real wait, since nothing is expected to appear to wait for.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, adIcon.getVisibility());
    }
}
