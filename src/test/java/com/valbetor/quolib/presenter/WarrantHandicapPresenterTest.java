package com.valbetor.quolib.presenter;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.quolib.application.SocketManager;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Quotes pushed on the quote socket (function 2) reach the warrant panel's view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WarrantHandicapPresenterTest {

    private static void write(OutputStream out, int code, String body) throws Exception {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 1).putShort((short) code).put((byte) 1).putInt(data.length).put(data);
        out.write(b.array());
        out.flush();
    }

    private final String socketIp = HTTPAPIConfig.SOKCET_IP;
    private final int socketPort = HTTPAPIConfig.SOCKET_PORT;

    /** The socket singletons keep this test's Application and address; later tests get fresh ones. */
    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
    }

    @After
    public void forgetSingletons() throws Exception {
        HTTPAPIConfig.SOKCET_IP = socketIp;
        HTTPAPIConfig.SOCKET_PORT = socketPort;
        for (Field f : new Field[]{SocketManager.class.getDeclaredField("instance"),
                com.valbetor.android.adf.utils.SocketUtil.class.getDeclaredField("mThis")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void pushedQuoteOfTheShownWarrantUpdatesTheView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<WarrantBbcHandicapVO> pushed = new CopyOnWriteArrayList<>();
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(15000);
            Thread serverThread = new Thread(() -> {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    byte[] head = new byte[8];
                    in.readFully(head);
                    in.readFully(new byte[ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt(4)]);
                    write(s.getOutputStream(), 1, "{\"channelId\":\"c1\"}");
                    write(s.getOutputStream(), 2, "[[\"99999.HK\",\"1\"],"
                            + "[\"12345.HK\",\"0.255\",\"0.26\",\"0.24\",\"0.25\",\"0.245\",\"1000\",\"4000\",\"0.01\",\"0.04\","
                            + "\"\",\"\",\"\",\"\",\"\",\"\",\"91\",\"1700000000000\"]]");
                    Thread.sleep(2000);
                } catch (Exception ignored) {
                }
            });
            serverThread.start();

            HTTPAPIConfig.SOKCET_IP = "127.0.0.1";
            HTTPAPIConfig.SOCKET_PORT = server.getLocalPort();
            SocketManager.getInstance(app).connectSocketServer();
            JFStockVo stock = new JFStockVo();
            stock.setAssetId("12345.HK");
            stock.setStkName("WRT");
            WarrantHandicapPresenter presenter = new WarrantHandicapPresenter(app, new IWarrantHandicapView() {
                @Override
                public void updateHandicapView(WarrantBbcHandicapVO data) {
                }

                @Override
                public void updatePushView(WarrantBbcHandicapVO data) {
                    pushed.add(data);
                }

                @Override
                public void loadFailed(int errorId, String msg) {
                }
            }, stock);
            presenter.viewShow(app);

            waitFor(() -> !pushed.isEmpty());
            assertEquals(1, pushed.size());
            assertEquals("0.255", pushed.get(0).getPrice());
            assertEquals(0.04, pushed.get(0).getStkChgPct(), 1e-9);
            assertEquals(91, pushed.get(0).getStkType());
            assertEquals("WRT", pushed.get(0).getStkName());
            presenter.viewHide(app);
            SocketManager.getInstance(app).disconnectSocket();
            serverThread.join(5000);
        }
    }
}
