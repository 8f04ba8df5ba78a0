/*
 * Drives the worker's face check end to end under Robolectric, against the local SfrzServer
 * started by Host.server(). An OCR card photo on PhotographActivity sets the card, then
 * PhotoforworkActivity photographs a face, and the test checks which activity starts next, the
 * toast, the intent extras and what the server recorded. The verify helper builds a new screen for
 * each attempt and waits for both the next activity and the screen's finish. The second test reads
 * the private camera field to fire autofocus callbacks and stops the server to force a network
 * failure.
 */
package com.lanterex.sfrzmobile.activity;

import static com.lanterex.sfrzmobile.activity.WorkerCollectTest.photographFace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.TaskitemsList;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sfrz.server.SfrzServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // the face photo is rotated by a matrix, which legacy graphics leaves blank
@RunWith(RobolectricTestRunner.class)
public class WorkerVerifyTest {

    /**
     * Card numbers of two persons that SfrzServer knows; the tests use them only through
     * cardImage, faceImage and person.
     */
    private static final String WANG = "130702194805120025";
    private static final String LI = "110105195203090030";

    /** The face photo is compared with the card face and submitted; a mismatch fails, a refused submit goes back. */
    @Test
    public void workerVerifiesAFaceAgainstTheCard() throws Exception {
        Host.server();
        AppAppliccation.isWorker = true;
        AppAppliccation.isJustCollect = false;
        AppAppliccation.phone = "13800000001";
        try {
            // The card read by OCR on the camera screen, and the task chosen on ResultActivity.
            PhotographActivity camera = Robolectric.buildActivity(PhotographActivity.class).setup().get();
            // The OCR result fills AppAppliccation.idcard and PhotographActivity.ocrObjectid,
            // which the intent below reads, so that intent is built only after ResultActivity has
            // started.
            camera.jpegCallback(SfrzServer.cardImage(WANG), null);
            Host.awaitStart(ResultActivity.class);
            ArrayList<TaskitemsList> items = new ArrayList<>();
            items.add(new TaskitemsList("1001", "202407", "0"));
            AppAppliccation.taskItems = items;
            // The same intent is reused for all three attempts, and verify builds a fresh
            // PhotoforworkActivity from it each time.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoforworkActivity.class)
                    .putExtra("idcard", AppAppliccation.idcard).putExtra("idenid", "1001")
                    .putExtra("objectid", PhotographActivity.ocrObjectid);

            // Another person's face: compared, submitted as a failure.
            Intent end = verify(intent, LI, EndResultActivity.class);
            assertEquals("未通过", ShadowToast.getTextOfLatestToast());
            assertEquals("0", end.getStringExtra("result"));
            // The mismatch is recorded on the person's first task: identifyresult "1" and
            // failtimes "1" after one failed attempt.
            JSONObject task = SfrzServer.person(WANG).getJSONArray("tasks").getJSONObject(0);
            assertEquals("1", task.getString("identifyresult"));
            assertEquals("1", task.getString("failtimes"));

            // The person's own face passes.
            end = verify(intent, WANG, EndResultActivity.class);
            assertEquals("1", end.getStringExtra("result"));
            assertEquals(WANG, end.getStringExtra("idcard"));
            assertEquals("1001", end.getStringExtra("idenid"));
            assertTrue(end.getStringExtra("nexttime").matches("\\d{4}-\\d{2}-\\d{2}"));
            assertEquals("0", SfrzServer.person(WANG).getJSONArray("tasks").getJSONObject(0).getString("identifyresult"));
            // Index 1 is the second submission, the passing one; index 0 is the failed attempt
            // with LI's face.
            JSONObject submission = SfrzServer.records("submissions").get(1);
            assertEquals("0", submission.getString("result"));
            assertEquals("0", submission.getString("forceFlag"));
            assertEquals("王秀英", submission.getString("name"));

            // The server no longer knows the card's object id: the submit is refused, back to ResultActivity.
            SfrzServer.reset();
            verify(intent, WANG, ResultActivity.class);
            assertEquals("信息提交失败", ShadowToast.getTextOfLatestToast());
        } finally {
            AppAppliccation.isWorker = false;
            AppAppliccation.phone = null;
        }
    }

    /** After a focus that fails, or a comparison that cannot reach the server, the worker photographs again. */
    @Test
    public void workerTriesAgainAfterAFailedFocusOrComparison() throws Exception {
        Host.server();
        byte[] face = SfrzServer.faceImage(WANG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoforworkActivity.class).putExtra("idcard", WANG);
        PhotoforworkActivity screen = Robolectric.buildActivity(PhotoforworkActivity.class, intent).setup().get();
        // Reflection reaches the private Camera so that its Robolectric shadow can fire the
        // autofocus callback and report the preview state.
        Field field = PhotoforworkActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(screen);

        screen.findViewById(R.id.surfaceView).performClick();
        shadowOf(camera).invokeAutoFocusCallback(false, camera);
        // A second tap after a failed focus must still lead to a new autofocus request.
        screen.findViewById(R.id.surfaceView).performClick();
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        // With the server stopped, the comparison request fails; the screen then shows 网络异常 and
        // keeps the preview running so the worker can shoot again.
        SfrzServer.stop();
        photographFace(screen, face);
        // The request and the toast come asynchronously, so the test waits for the toast instead
        // of reading it at once.
        Host.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(camera).isPreviewing());
    }

    /**
     * Opens a new PhotoforworkActivity from the intent, photographs faceOf's face, then waits
     * until an activity of class next starts and the screen is finishing; it returns the started
     * intent so that callers can check its extras.
     */
    private static Intent verify(Intent intent, String faceOf, Class<?> next) throws Exception {
        PhotoforworkActivity screen = Robolectric.buildActivity(PhotoforworkActivity.class, intent).setup().get();
        photographFace(screen, SfrzServer.faceImage(faceOf));
        Intent started = Host.awaitStart(next);
        Host.await(screen::isFinishing);
        return started;
    }
}
