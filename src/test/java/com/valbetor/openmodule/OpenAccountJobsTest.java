package com.valbetor.openmodule;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.common.widget.pdf.SimpleDocumentActivity;
import com.valbetor.openmodule.camera.JFCameraActivity;
import com.valbetor.openmodule.camera.JFCameraActivity2;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.userlib.data.APIConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * J36: the account-opening page of the stand-in web server in JFWebViewActivity; its script's bridge
 * calls (made here as the script makes them: Robolectric's WebView runs no script) take ID card and
 * document pictures with the app's cameras and read the agreement PDF; the pictures come back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OpenAccountJobsTest.CameraSensor.class)
public class OpenAccountJobsTest {

    /** The camera's sensor: each picture is a 1280x960 JPEG (Robolectric's camera hands over no bytes). */
    @Implements(Camera.class)
    public static class CameraSensor extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(jpeg(1280, 960), null);
        }
    }

    /** The phone's gallery: picture N is the file /sdcard/DCIM/gallery_N.jpg (its bytes: registered with the resolver). */
    public static class Gallery extends StubSession.ReadOnlyProvider {

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (args != null) { // by "_data=?": the picture's id
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
                c.addRow(new Object[]{Long.parseLong(args[0].replaceAll(".*gallery_(\\d+)\\.jpg", "$1"))});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{"/sdcard/DCIM/gallery_" + uri.getLastPathSegment() + ".jpg"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private static byte[] jpeg(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JFWebViewActivity page;
    private WebView web;
    private String html;

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void openAccountPage() throws Exception {
        StubSession.forgetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);

        String url = APIConfig.getOpenAccountUrl(false);
        Intent intent = new Intent(app, JFWebViewActivity.class).putExtra("webUrl", url);
        page = Robolectric.buildActivity(JFWebViewActivity.class, intent).setup().get();
        web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the page's script hands JFNewClient.method. */
    private void script(String method, String param) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("JFNewClient");
        bridge.getClass().getMethod(method, String.class).invoke(bridge, param);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String pageVar(String name) {
        Matcher m = Pattern.compile("var " + name + " = (\\{.*?\\});").matcher(html);
        assertTrue(name, m.find());
        return m.group(1);
    }

    /** What the app last handed the page's JFClient_H5_CallBack. */
    private JSONObject handedBack() throws Exception {
        String js = shadowOf(web).getLastLoadedUrl();
        String head = "javascript:JFClient_H5_CallBack(";
        assertTrue(js, js.startsWith(head));
        return new JSONObject(js.substring(head.length(), js.length() - 1));
    }

    private static Bitmap picture(JSONObject result) throws Exception {
        byte[] jpeg = Base64.decode(result.getString("data"), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void idCardIsTakenWithTheAppCameraAndHandedToThePage() throws Exception {
        assertTrue(html.contains("JFNewClient.useSysCamera(JSON.stringify({isCustom: true, idCardFace: face}))"));
        script("useSysCamera", "{\"isCustom\":true,\"idCardFace\":1}");
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(JFCameraActivity.class.getName(), camera.intent.getComponent().getClassName());

        JFCameraActivity shot = Robolectric.buildActivity(JFCameraActivity.class, camera.intent).setup().get();
        TextView hint = shot.findViewById(R.id.hint_label);
        assertTrue(hint.getText().toString().contains(shot.getString(R.string.oa_phone_tips_front)));
        shot.findViewById(R.id.capture_image_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shot.findViewById(R.id.save_photo).performClick();
        assertTrue(shot.isFinishing());

        shadowOf(page).receiveResult(camera.intent, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        JSONObject result = handedBack();
        assertEquals("useSysCamera:ok", result.getString("msg"));
        assertEquals(640, picture(result).getWidth()); // sampled down to about the screen
    }

    @Test
    public void documentPagesAreTakenInTurnUntilTheLastOne() throws Exception {
        script("userTakePhotos", pageVar("documents"));
        Intent camera = shadowOf(page).getNextStartedActivity();
        JFCameraActivity2 shot = Robolectric.buildActivity(JFCameraActivity2.class, camera).setup().get();
        for (int pageNo = 1; pageNo <= 2; pageNo++) {
            shot.findViewById(R.id.capture_image_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject result = handedBack();
            assertEquals("userTakePhotos:ok", result.getString("msg"));
            assertEquals(3, result.getInt("type"));
            assertEquals(pageNo, result.getInt("index"));
            assertEquals(480, picture(result).getHeight());
        }
        String last = shadowOf(web).getLastLoadedUrl();
        shot.findViewById(R.id.capture_image_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("住址证明已拍完", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(last, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pictureChosenFromTheGalleryIsCompressedAndHandedToThePage() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        byte[] chosen = jpeg(800, 600);
        shadowOf(page.getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://media/external/images/media/7"), () -> new ByteArrayInputStream(chosen));
        script("openAlbum", "{}");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        JSONObject result = handedBack();
        assertEquals("openAlbum:ok", result.getString("msg"));
        assertEquals(800, picture(result).getWidth());
    }

    @Test
    public void cancelledGalleryPickTellsThePage() throws Exception {
        script("openAlbum", "{}");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        JSONObject result = handedBack();
        assertEquals("openAlbum:" + page.getString(R.string.oa_get_picture_failed), result.getString("msg"));
    }

    @Test
    public void agreementPdfIsDownloadedAndOpened() throws Exception {
        script("openPDF", pageVar("agreement"));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleDocumentActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("开户协议", viewer.getStringExtra("pdf_title"));
        byte[] pdf = Files.readAllBytes(new File(viewer.getData().getPath()).toPath());
        assertTrue(new String(pdf, StandardCharsets.US_ASCII).startsWith("%PDF-"));
    }
}
