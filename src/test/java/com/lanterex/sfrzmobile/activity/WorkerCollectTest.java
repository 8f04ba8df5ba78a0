/*
 * Robolectric test of the worker's base-picture collection against the test server. A card photo
 * is handed to PhotographActivity in collect mode, WorkerCollectActivity reads the card,
 * PhotoforworkActivity takes the face photo, and the upload's toast is returned. collect() runs
 * that chain for one id number, and photographFace feeds the face screen a JPEG the way its camera
 * would. The AppAppliccation statics isWorker, isJustCollect and phone carry state between the
 * screens and are reset in a finally block so they do not reach later tests.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import sfrz.server.SfrzServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // the face photo is rotated by a matrix, which legacy graphics leaves blank
@RunWith(RobolectricTestRunner.class)
public class WorkerCollectTest {

    /**
     * Id number for both the card image and the face image the test server supplies.
     */
    private static final String ZHAO = "130105195607210047";

    /** Card photo -> OCR -> face photo -> base picture uploaded; an unknown worker is refused; an OCR without reply asks for the card again. */
    @Test
    public void workerCollectsABasePicture() throws Exception {
        Host.server();
        AppAppliccation.isWorker = true;
        AppAppliccation.phone = "13800009999";
        try {
            // An unknown phone gets the refusal toast and leaves no basePics record.
            assertEquals("工作人员不存在或已过期", collect(ZHAO));
            assertTrue(SfrzServer.records("basePics").isEmpty());

            AppAppliccation.phone = "13800000001";
            assertEquals("母版采集成功", collect(ZHAO));
            // A known phone gives exactly one upload record, carrying the id number and the
            // worker's phone, and marks the person as having a base picture.
            List<JSONObject> uploads = SfrzServer.records("basePics");
            assertEquals(1, uploads.size());
            assertEquals(ZHAO, uploads.get(0).getString("idcard"));
            assertEquals("13800000001", uploads.get(0).getString("phone"));
            assertTrue(SfrzServer.person(ZHAO).getBoolean("basepic"));

            // With the server stopped, the card reading gets no reply.
            SfrzServer.stop();
            AppAppliccation.isJustCollect = true;
            // The camera argument is null; the picture callback is called directly with the card
            // bytes.
            Robolectric.buildActivity(PhotographActivity.class).setup().get().jpegCallback(SfrzServer.cardImage(ZHAO), null);
            WorkerCollectActivity unread = Robolectric.buildActivity(WorkerCollectActivity.class,
                    Host.awaitStart(WorkerCollectActivity.class)).setup().get();
            // The collect screen finishes by itself, shows the reading error and sends the worker
            // back to the camera.
            Host.await(unread::isFinishing);
            assertEquals("身份证识别异常，请重新拍摄", ShadowToast.getTextOfLatestToast());
            Host.awaitStart(PhotographActivity.class);
        } finally {
            AppAppliccation.isWorker = false;
            AppAppliccation.isJustCollect = false;
            AppAppliccation.phone = null;
        }
    }

    /** One collection from the camera screen in collect mode; returns the toast after the upload. */
    private static String collect(String id) throws Exception {
        // Collect mode has to be on before the camera screen handles the picture.
        AppAppliccation.isJustCollect = true;
        PhotographActivity camera = Robolectric.buildActivity(PhotographActivity.class).setup().get();
        camera.jpegCallback(SfrzServer.cardImage(id), null);
        // The camera screen finishes and starts the collect screen, which is built from the very
        // intent it started.
        assertTrue(camera.isFinishing());
        WorkerCollectActivity collect = Robolectric.buildActivity(WorkerCollectActivity.class,
                Host.awaitStart(WorkerCollectActivity.class)).setup().get();
        TextView idcard = collect.findViewById(R.id.tv_idcard_worker);
        // The id field fills only once the card reading returns.
        Host.await(() -> idcard.getText().length() > 0);
        assertEquals("身份证号：" + id, idcard.getText().toString());
        assertEquals("身份证识别信息成功", ShadowToast.getTextOfLatestToast());

        collect.findViewById(R.id.im_live).performClick();
        // The face screen is started for a result and gets the id number as an extra.
        Intent toFace = shadowOf(collect).getNextStartedActivityForResult().intent;
        assertEquals(PhotoforworkActivity.class.getName(), toFace.getComponent().getClassName());
        assertEquals(id, toFace.getStringExtra("idcard"));
        assertTrue(AppAppliccation.isJustCollect);
        PhotoforworkActivity face = Robolectric.buildActivity(PhotoforworkActivity.class, toFace).setup().get();
        photographFace(face, SfrzServer.faceImage(id));
        assertTrue(face.isFinishing());
        // The result comes back as RESULT_CANCELED with no data; the collect screen still clears
        // isJustCollect and shows the face photo.
        shadowOf(collect).receiveResult(toFace, Activity.RESULT_CANCELED, null);
        assertFalse(AppAppliccation.isJustCollect);
        ImageView live = collect.findViewById(R.id.im_live);
        assertNotNull(((BitmapDrawable) live.getDrawable()).getBitmap());

        // Cleared so the wait below sees only the upload's toast, not the earlier card-reading
        // one.
        ShadowToast.reset();
        Host.withText(collect.getWindow().getDecorView(), "上传").performClick();
        Host.await(collect::isFinishing);
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Hands a face photo to PhotoforworkActivity as its camera would: the JPEG in sensor orientation
     * (the screen turns it by 90 degrees), through its jpeg picture callback.
     */
    static void photographFace(PhotoforworkActivity screen, byte[] uprightJpeg) throws Exception {
        Bitmap upright = BitmapFactory.decodeByteArray(uprightJpeg, 0, uprightJpeg.length);
        Matrix sensor = new Matrix();
        // Turning the upright image by -90 degrees gives the sensor orientation that the screen
        // turns back by 90.
        sensor.postRotate(-90);
        Bitmap raw = Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), sensor, true);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        raw.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // The private camera field is read by reflection, so the callback receives the screen's
        // own Camera object as the hardware would pass it.
        Field field = PhotoforworkActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        screen.jpegCallback.onPictureTaken(jpeg.toByteArray(), (Camera) field.get(screen));
    }

}
