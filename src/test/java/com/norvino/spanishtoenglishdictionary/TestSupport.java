package com.norvino.spanishtoenglishdictionary;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvino.spanishtoenglishdictionary.Responses.LoginRequest;
import com.norvino.spanishtoenglishdictionary.preferences.SavePreference;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Shared by the tests: the stand-in server on loopback (or none), waiting for background work, sign-in. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server (once) and points the app's "server" setting at it. */
    public static void startServer() throws IOException {
        System.setProperty("server", "http://127.0.0.1:" + StandInServer.start(0));
    }

    /** Points the app's "server" setting at a loopback port where nothing listens. */
    public static void serverDown() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("server", "http://127.0.0.1:" + s.getLocalPort());
        }
    }

    /** Runs the main looper until done answers true, or fails after 30 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Stores an account the way a sign-in does. */
    public static void signIn(String id, String name, String email) {
        LoginRequest account = new LoginRequest();
        account.setUserLoginId(id);
        account.setName(name);
        account.setEmail(email);
        new SavePreference().setDataFromSharedPreferences(account);
    }
}
