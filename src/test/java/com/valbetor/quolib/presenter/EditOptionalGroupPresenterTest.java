package com.valbetor.quolib.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.view.IEditOptionalGroupView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J10: a watchlist group is created, filled, reordered, renamed, thinned and deleted on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubSession.App.class)
public class EditOptionalGroupPresenterTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private OptionalGroupItem created;

    private final IEditOptionalGroupView view = new IEditOptionalGroupView() {
        public void onCreateSuccess(OptionalGroupItem item) { created = item; events.add("create"); }
        public void onUpdateDisPlaySuccess(OptionalGroupItem item) { events.add("display"); }
        public void onDelSuccess(OptionalGroupItem item) { events.add("delete"); }
        public void oReNameSuccess(OptionalGroupItem item) { events.add("rename"); }
        public void onTopSuccess(OptionalGroupItem item) { events.add("top"); }
        public void onExportSuccess(OptionalGroupItem item) { events.add("export"); }
        public void onDelStkFromGroupSuccess(OptionalGroupItem item) { events.add("delStk"); }
        public void onFailed(int cmdId, String erroMsg) { events.add("failed" + cmdId); }
    };

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
    }

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    private void await(String event) throws Exception {
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("no " + event + " in " + events, events.contains(event));
    }

    /** The user's groups as the server keeps them. */
    private List<OptionalGroupItem> serverGroups(Context app) throws Exception {
        List<OptionalGroupItem> out = new ArrayList<>();
        OptionalGroupManager.getInstance().fetchGroupAll(app, new OptionalGroupManager.CallBack() {
            public void onSuccess(String json) {
                try {
                    String groups = new JSONObject(json).getJSONObject("result").getJSONArray("groups").toString();
                    out.addAll(GsonManager.getInstance().<List<OptionalGroupItem>>fromJson(groups,
                            new TypeToken<List<OptionalGroupItem>>() { }.getType()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                events.add("fetched");
            }

            public void onFailed(int code, String msg) {
                events.add("failed" + code);
            }
        });
        await("fetched");
        events.remove("fetched");
        return out;
    }

    private static OptionalStockVO stock(String assetId) {
        OptionalStockVO vo = new OptionalStockVO();
        vo.setAssetId(assetId);
        return vo;
    }

    @Test
    public void groupIsCreatedFilledReorderedRenamedAndDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        OptionalGroupManager manager = OptionalGroupManager.getInstance();
        manager.updateGroup(new ArrayList<>());
        EditOptionalGroupPresenter presenter = new EditOptionalGroupPresenter(view);

        presenter.createGroup(app, "J10组");
        await("create");
        presenter.createGroup(app, "J10组");
        await("failed-1");
        assertEquals(1, manager.getGroupItems().size());

        presenter.exportStk(app, created, Arrays.asList(stock("00700.HK"), stock("AAPL.US")));
        await("export");
        presenter.topGroup(app, created, "AAPL.US", false);
        await("top");
        assertEquals(Arrays.asList("AAPL.US", "00700.HK"), manager.getGroupById(created.groupId).assetIds);

        created.groupName = "J10新组";
        presenter.reName(app, created);
        await("rename");
        presenter.delStkFromGroup(app, created, Arrays.asList("00700.HK"));
        await("delStk");
        OptionalGroupItem kept = null;
        for (OptionalGroupItem g : serverGroups(app)) {
            kept = g.groupId == created.groupId ? g : kept;
        }
        assertEquals("J10新组", kept.groupName);
        assertEquals(Arrays.asList("AAPL.US"), kept.assetIds);

        presenter.delGroup(app, created, false);
        await("delete");
        assertTrue(manager.getGroupItems().isEmpty());
        List<OptionalGroupItem> after = serverGroups(app);
        assertTrue(after.get(0).assetIds.containsAll(Arrays.asList("00700.HK", "AAPL.US")));
        for (OptionalGroupItem g : after) {
            assertTrue(g.groupId != created.groupId);
        }
    }
}
