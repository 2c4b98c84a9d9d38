package com.lorrelix.fragment.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrelix.Await;
import com.lorrelix.ServerCase;
import android.content.Context;

import com.lorrelix.pic.util.PicPathUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The sticker store lists the labels and albums of the app's server, with each album's state on disk. */
@RunWith(RobolectricTestRunner.class)
public class NormalViewModelTest extends ServerCase {

    @Test
    public void loadsLabelsAndAlbumsWithTheirState() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File pets = new File(PicPathUtils.getExpressionDir(ctx), "gif_pets");
        pets.mkdirs();
        try (FileWriter out = new FileWriter(new File(pets, "info.json"))) {
            out.write("{\"name\":\"gif_pets\",\"version\":\"1\"}");
        }

        NormalViewModel model = new NormalViewModel();
        model.loadOnLineAlbums(true, false);
        assertTrue(Await.until(10_000, () -> Boolean.TRUE.equals(model.getFinished().getValue())));

        assertEquals(3, model.getLabels().getValue().size());
        assertTrue("the first label (all) is selected", model.getLabels().getValue().get(0).isSelect());
        List<AlbumItem> items = model.getItems().getValue();
        assertEquals(2, items.size());
        assertEquals("gif_pets", items.get(0).album.getName());
        assertEquals(-1, items.get(0).getItemType());
        assertEquals("downloaded", 2, items.get(0).album.getStatus());
        assertEquals("not downloaded", 0, items.get(1).album.getStatus());
        assertTrue(items.get(1).album.getDownloadUrl().startsWith("http://127.0.0.1"));
        assertEquals(NormalViewModel.STATE_NO_MORE, (int) model.getState().getValue());
    }

    /** A refresh while a later page is still loading: that page's answer is dropped, and the next page is page 2 again. */
    @Test
    public void aRefreshDuringALoadMoreDropsTheOldPage() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        List<String> pages = Collections.synchronizedList(new ArrayList<>());
        HttpServer albums = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService pool = Executors.newCachedThreadPool();
        albums.setExecutor(pool);
        albums.createContext("/api/emoticon/list/", ex -> {
            String page = ex.getRequestURI().getQuery().replaceAll(".*\\bpage=(\\d+).*", "$1");
            pages.add(page);
            if (pages.size() == 2) {
                asked.countDown();
                try { answer.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            }
            byte[] body = ("{\"result\":0,\"data\":{\"has_more\":1,\"banners\":[],\"list\":[{\"name\":\"album_p" + page
                    + "\",\"version\":\"1\"}]}}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        albums.start();
        System.setProperty("lorrelix.api.base", "http://127.0.0.1:" + albums.getAddress().getPort() + "/");
        try {
            NormalViewModel model = new NormalViewModel();
            model.loadOnLineAlbums(true, false);
            assertTrue(Await.until(10_000, () -> Boolean.TRUE.equals(model.getFinished().getValue())));
            model.loadOnLineAlbums(false, false);
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            model.loadOnLineAlbums(true, false);
            ShadowLooper.idleMainLooper();
            assertTrue(Await.until(10_000, () -> pages.size() == 3 && Boolean.TRUE.equals(model.getFinished().getValue())));
            answer.countDown();
            Await.until(1_000, () -> model.getItems().getValue().size() > 1);
            assertEquals(1, model.getItems().getValue().size());
            assertEquals("album_p1", model.getItems().getValue().get(0).album.getName());

            model.loadOnLineAlbums(false, false);
            assertTrue(Await.until(10_000, () -> pages.size() == 4));
            assertEquals("2", pages.get(3));
        } finally {
            answer.countDown();
            albums.stop(0);
            pool.shutdown();
            System.setProperty("lorrelix.api.base", server.baseUrl());
        }
    }
}
