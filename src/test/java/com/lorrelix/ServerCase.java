package com.lorrelix;

import org.junit.After;
import org.junit.Before;

import stubserver.ApiServer;

/** A test that runs with the replacement server (stubs/) up and the app pointed at it, one server a test. */
public abstract class ServerCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
