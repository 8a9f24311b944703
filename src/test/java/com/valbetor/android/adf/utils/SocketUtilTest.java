package com.valbetor.android.adf.utils;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.StubSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Runs with the plain Application, so nothing else opens the app's socket first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketUtilTest {

    /** Reads one package (8-byte little-endian head, then body) and describes it as "code:body". */
    private static String readPackage(InputStream in) throws Exception {
        byte[] head = new byte[8];
        new DataInputStream(in).readFully(head);
        ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        b.get();
        short code = b.getShort();
        b.get();
        byte[] body = new byte[b.getInt()];
        new DataInputStream(in).readFully(body);
        return code + ":" + new String(body, StandardCharsets.UTF_8);
    }

    private static void writePackage(OutputStream out, int code, String body) throws Exception {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 1).putShort((short) code).put((byte) 1).putInt(data.length).put(data);
        out.write(b.array());
        out.flush();
    }

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
    }

    @Test
    public void logsInHandsPushesToHandlersKeepsHeartbeatAndReconnectsAfterServerDrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(15000);
            Thread serverThread = new Thread(() -> {
                try {
                    try (Socket s = server.accept()) {
                        received.add(readPackage(s.getInputStream()));
                        writePackage(s.getOutputStream(), 1, "{\"channelId\":\"c1\"}");
                        // The reply and a push arrive back to back: the client splits them by the head.
                        writePackage(s.getOutputStream(), 2, "{\"assetId\":\"00700.HK\",\"price\":\"310\"}");
                        received.add(readPackage(s.getInputStream()));
                    }
                    try (Socket s = server.accept()) {
                        received.add(readPackage(s.getInputStream()));
                        writePackage(s.getOutputStream(), 1, "{\"channelId\":\"c2\"}");
                        Thread.sleep(3000);
                    }
                } catch (Exception e) {
                    received.add("server: " + e);
                }
            });
            serverThread.start();

            List<String> pushes = new CopyOnWriteArrayList<>();
            SocketUtil socketUtil = SocketUtil.getInstance(app);
            socketUtil.connectSocketServer("127.0.0.1", server.getLocalPort());
            socketUtil.regist(new SimpleSocketResponseHandler() {
                @Override
                public void onSocketReadResponse(Context context, String action, TcpPackage response) {
                    if (response.getHeadPackage().getProtocolCode() == 2) {
                        pushes.add(response.getBodyPackage().toString());
                    }
                }
            });

            waitFor(() -> !pushes.isEmpty());
            assertEquals("1:{\"channelId\":\"\",\"token\":\"HelloServer\"}", received.poll(5, TimeUnit.SECONDS));
            assertEquals("{\"assetId\":\"00700.HK\",\"price\":\"310\"}", pushes.get(0));
            assertEquals("c1", socketUtil.getChannalId());
            assertTrue(socketUtil.isConnect());

            // The login reply armed the heartbeat alarm; its pulse is a head-only package 0.
            assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
            new SocketAlarmReciver().onReceive(app, new Intent(SocketAlarmReciver.SOCKET_PULSE_ACTION));
            assertEquals("0:", received.poll(5, TimeUnit.SECONDS));

            // The server closes the connection: the client reconnects and logs in with its channel id.
            waitFor(() -> "c2".equals(socketUtil.getChannalId()));
            assertEquals("1:{\"channelId\":\"c1\",\"token\":\"HelloServer\"}", received.poll(5, TimeUnit.SECONDS));
            socketUtil.disconnectSocket();
            serverThread.join(5000);
        }
    }
}
