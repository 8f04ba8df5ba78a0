/*
 * Walks a citizen through authentication against the in-process server that Host.server() sets up.
 * Shared state sits in static AppAppliccation fields, which each test sets before it builds
 * screens. Each screen is built from the intent that Host.awaitStart returns for the previous one,
 * and Host.await waits on asynchronous results such as toasts or adapter counts. The first test
 * goes from the card photo to the end result and checks what the server recorded. The second
 * checks the task-list rules for a person whose tasks include one out of attempts and one already
 * paid.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.utils.AesUtil;

import java.io.ByteArrayOutputStream;

import cn.solbevik.hacknesskit.VisiConstants;
import cn.solbevik.hacknesskit.VisiHacknessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sfrz.server.SfrzServer;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    /**
     * ID of 王秀英, for whom the server produces both a card image and a face image. Using the same
     * ID for the card and for the face capture is what lets the compare succeed.
     */
    private static final String ID = "130702194805120025";

    /** Start -> card photo (a blank one refused) -> OCR -> tasks -> licence-checked liveness -> compare -> submit -> result. */
    @Test
    public void citizenAuthenticatesFromCardPhotoToResult() throws Exception {
        Host.server();
        // isWorker is static and outlives a single test, so it is set explicitly to take the
        // citizen path.
        AppAppliccation.isWorker = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // areaid is set only after setup, so anything the welcome screen's setup writes there is
        // replaced before the start click.
        AppAppliccation.areaid = "13070200";
        welcome.findViewById(R.id.btnstart).findViewById(R.id.img_click).performClick();
        Intent toCamera = Host.awaitStart(PhotographActivity.class);

        PhotographActivity camera = Robolectric.buildActivity(PhotographActivity.class, toCamera).setup().get();
        // jpegCallback is called directly with bytes instead of a camera capture. A plain grey
        // image has no card for OCR to read, so the screen shows a toast and stays open for
        // another try.
        camera.jpegCallback(blankJpeg(), null);
        Host.await(() -> "未能识别身份证，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(camera.isFinishing());
        // A card image that the server generates for ID passes OCR, and the flow moves on to
        // ResultActivity.
        camera.jpegCallback(SfrzServer.cardImage(ID), null);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                Host.awaitStart(ResultActivity.class)).setup().get();

        assertTrue(((TextView) result.findViewById(R.id.sfz_idcard)).getText().toString().contains(ID));
        assertTrue(((TextView) result.findViewById(R.id.sfz_info)).getText().toString().contains("王秀英"));
        ListView tasks = result.findViewById(R.id.lv_task);
        // The task list fills asynchronously from the server, so the test waits for both rows.
        // populateItems then makes the ListView create its child rows, so getChildAt returns them.
        Host.await(() -> tasks.getAdapter().getCount() == 2);
        shadowOf(tasks).populateItems();
        assertEquals("城乡居民养老保险待遇资格认证",
                ((TextView) tasks.getChildAt(0).findViewById(R.id.task_name_tv)).getText().toString());
        assertEquals("高龄津贴资格认证",
                ((TextView) tasks.getChildAt(1).findViewById(R.id.task_name_tv)).getText().toString());
        tasks.getChildAt(0).performClick();
        result.findViewById(R.id.btn_sfrz).performClick();
        // A task is picked but the agreement box is not ticked, so the start button is refused
        // with a toast before anything starts.
        assertEquals("请先阅读并同意", ShadowToast.getTextOfLatestToast());
        ((CheckBox) result.findViewById(R.id.cb_agree)).setChecked(true);
        result.findViewById(R.id.btn_sfrz).performClick();

        // The liveness screen refuses the app's key: its licence check stays in force.
        Intent toLiveness = Host.awaitStart(VisiHacknessActivity.class);
        // The configuration extra must be present. Building the liveness activity then fails, and
        // the exception chain is unwrapped to the IllegalStateException that carries the key
        // message.
        assertNotNull(toLiveness.getParcelableExtra(VisiConstants.EXTRA_CONFIGURATION));
        Exception refused = assertThrows(Exception.class,
                () -> Robolectric.buildActivity(VisiHacknessActivity.class, toLiveness).setup());
        assertTrue(rootCause(refused) instanceof IllegalStateException);
        assertEquals("密钥不正确，请联系开发人员申请密钥", rootCause(refused).getMessage());

        // Host side: the two captures come back to ResultActivity.
        Bitmap face = BitmapFactory.decodeByteArray(SfrzServer.faceImage(ID), 0, SfrzServer.faceImage(ID).length);
        // Calls onStartDetect directly, with the server's face image for ID as both captures. That
        // face matches the card, so EndResultActivity receives result 1 and only the chosen task's
        // name.
        result.onStartDetect(face, face);
        Intent end = Host.awaitStart(EndResultActivity.class);
        assertEquals("1", end.getStringExtra("result"));
        assertEquals("城乡居民养老保险待遇资格认证", end.getStringExtra("tasknames"));
        // Scans every broadcast the app sent for the detection-finished action with a true result.
        // The |= keeps the flag set once any one broadcast matches.
        boolean answered = false;
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            answered |= "cn.solbevik.hacknesskit.ACTION_DETECTION_FINISHED".equals(b.getAction())
                    && b.getBooleanExtra(VisiConstants.EXTRA_DETECTION_RESULT, false);
        }
        assertTrue(answered);
        JSONObject person = SfrzServer.person(ID);
        // After the pass, the first task's identifyresult on the server reads 0, and exactly one
        // submission is recorded and marked passed.
        assertEquals("0", person.getJSONArray("tasks").getJSONObject(0).getString("identifyresult"));
        assertEquals(1, SfrzServer.records("submissions").size());
        assertTrue(SfrzServer.records("submissions").get(0).getBoolean("passed"));
    }

    /** Rules of the task list: a task out of attempts opens the proof upload, not a choice; a paid task goes on to liveness. */
    @Test
    public void usedUpTaskOpensProofUploadAndPaidTaskGoesToLiveness() throws Exception {
        Host.server();
        AppAppliccation.isWorker = false;
        AppAppliccation.idcard = "110105195203090030";
        AppAppliccation.name = "李建国";
        // ResultActivity is built directly with the identity fields set, which skips the card
        // photo. 李建国's first task has three failures and his second is already paid.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        ListView tasks = result.findViewById(R.id.lv_task);
        Host.await(() -> tasks.getAdapter().getCount() == 2);
        shadowOf(tasks).populateItems();
        assertEquals("认证失败3次，已达上限，点击上传证明材料",
                ((TextView) tasks.getChildAt(0).findViewById(R.id.task_failtimes_tv)).getText().toString());
        // The out-of-attempts task's checkbox is disabled, so that row cannot be chosen for
        // liveness.
        assertFalse(tasks.getChildAt(0).findViewById(R.id.task_cb).isEnabled());
        assertEquals("已支付", ((TextView) tasks.getChildAt(1).findViewById(R.id.task_ispay_tv)).getText().toString());

        // Clicking the out-of-attempts row opens LiveProveActivity with the task id, period and ID
        // card. cardpicid arrives encrypted and is decrypted to check its value.
        tasks.getChildAt(0).performClick();
        Intent prove = Host.awaitStart(LiveProveActivity.class);
        assertEquals("2001", prove.getStringExtra("idenid"));
        assertEquals("202407", prove.getStringExtra("tabletime"));
        assertEquals("110105195203090030", prove.getStringExtra("idCard"));
        assertEquals("CP110105002", AesUtil.decrypt("APP_KEY_PLACEHOLDER", prove.getStringExtra("cardpicid")));

        ((CheckBox) result.findViewById(R.id.cb_agree)).setChecked(true);
        result.findViewById(R.id.btn_sfrz).performClick();
        // No selectable task has been chosen yet, so start is refused with a toast even though the
        // agreement box is ticked.
        assertEquals("请选择认证任务", ShadowToast.getTextOfLatestToast());
        tasks.getChildAt(1).performClick();
        // A paid task needs no payment, so the payment area stays hidden once it is chosen.
        assertEquals(View.GONE, result.findViewById(R.id.ll_pay).getVisibility());
        result.findViewById(R.id.btn_sfrz).performClick();
        Host.awaitStart(VisiHacknessActivity.class);
        // taskItems holds only the chosen paid task, written by its toString with money 3.50.
        assertEquals("[{idenid:'2002', tabletime:'202407',money:'3.50'}]", AppAppliccation.taskItems.toString());
    }

    /**
     * Follows getCause down to the innermost throwable. The self-reference check stops a loop on a
     * cause that points back to itself.
     */
    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t;
    }

    /**
     * Builds an 856x540 light-grey JPEG at quality 90: a valid image with nothing on it for OCR to
     * recognise.
     */
    private static byte[] blankJpeg() {
        Bitmap blank = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
