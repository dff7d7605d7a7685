/*
 * Server stand-in: surefire's JUnit RunListener (pom.xml, property "listener") that starts the
 * stand-in of the app's servers (its API, Google's geocoder, Cloudinary's images; see Server) when
 * the test run starts, once per JVM.
 */
package com.symevia.stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        try {
            Server.startOnce();
        } catch (Exception e) {
            // e.g. the address is taken by a stand-in started by hand: the tests then talk to that one
            System.err.println("Server stand-in not started: " + e);
        }
    }
}
