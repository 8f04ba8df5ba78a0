/*
 * Drives the live-proof screen as its opener would, with the task item for idenid 2001 fetched
 * through SfrzHttp and its fields passed as Intent extras. Each photo slot is filled by answering
 * the camera and crop requests the activity starts, writing real JPEGs to the URIs those requests
 * name. The submit button is then pressed in several states. Checks are made on the latest toast,
 * on the proofs SfrzServer recorded, and on the closing dialog. AppConfig.SFRZ_FILE_PATH and
 * AppAppliccation.name are static state the activity reads, so they are set before it is built.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.net.SfrzHttp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import sfrz.server.SfrzServer;

@RunWith(RobolectricTestRunner.class)
public class LiveProveActivityTest {

    private static final String IDCARD = "110105195203090030";

    /**
     * 李建国's task 2001 has used up its tries; three camera photos, each cropped, and a
     * phone number are posted as proof. Missing phone, bad phone and a missing photo are refused.
     */
    @Test
    public void threeCroppedPhotosAndPhoneArePostedAsProof() throws Exception {
        Host.server();
        AppAppliccation.name = "李建国"; // read from the card before ResultActivity
        // ResultActivity, which opens this screen, has set the pictures folder by then.
        AppConfig.SFRZ_FILE_PATH = RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
        // The task item is read from the server's own task list, so the tabletime and cardpicid
        // extras are in the form the server hands out.
        JSONObject task = taskOf2001();
        Intent intent = new Intent().putExtra("tabletime", task.getString("tabletime"))
                .putExtra("cardpicid", task.getString("cardpicid")).putExtra("idenid", "2001")
                .putExtra("idCard", IDCARD);
        LiveProveActivity prove = Robolectric.buildActivity(LiveProveActivity.class, intent).setup().get();
        EditText phone = prove.findViewById(R.id.et_phone);

        // With an empty phone field the phone check refuses first, before any photo is looked at.
        assertEquals("请输入手机号", submit(prove));
        // Twelve digits, one more than a mobile number has, so the format check refuses it.
        phone.setText("139000000221");
        assertEquals("请填写正确的手机号", submit(prove));
        phone.setText("13900000022");
        photograph(prove, R.id.im_rlz);
        photograph(prove, R.id.im_zmz);
        // Two of the three slots are filled, so the photo check refuses. This shows that all three
        // slots are needed.
        assertEquals("请按要求添加照片", submit(prove));
        photograph(prove, R.id.im_cmz);
        // None of the refused submits reached the server, so the proofs list is still empty.
        assertTrue(SfrzServer.records("proofs").isEmpty());

        tap(prove, R.id.btn_subLive);
        // The success dialog appears only after the server has answered, so waiting for it orders
        // the record checks after the post.
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        List<JSONObject> proofs = SfrzServer.records("proofs");
        assertEquals(1, proofs.size());
        assertEquals("2001", proofs.get(0).getString("idenid"));
        // The Intent carried the task list's form of cardpicid, yet the recorded proof holds this
        // value.
        assertEquals("CP110105002", proofs.get(0).getString("cardpicid"));
        assertEquals("13900000022", proofs.get(0).getString("phone"));
        assertEquals("李建国", proofs.get(0).getString("name"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("证明提交成功，请3个工作日后重新进行认证",
                ((TextView) done.findViewById(R.id.agreecontent)).getText().toString());
        done.findViewById(R.id.btn_ok).performClick();
        // Pressing OK on the notice closes the proof screen as well.
        assertTrue(prove.isFinishing());
    }

    /** The task list item as the server hands it to ResultActivity (cardpicid still encrypted). */
    private static JSONObject taskOf2001() throws Exception {
        // The same string serves as both arguments of postMsgCode and as the uuid of the task-list
        // request, so the msgcode belongs to that request.
        String uuid = "prove-test";
        String code = new JSONObject(SfrzHttp.postMsgCode(uuid, uuid, "0")).getString("msgcode");
        JSONObject reply = new JSONObject(SfrzHttp.postGetTaskList("123456" + code, uuid, IDCARD));
        // The loop has no bound of its own. If no item has idenid 2001, getJSONObject runs past
        // the array's end and throws JSONException, which fails the test.
        for (int i = 0; ; i++) {
            JSONObject item = reply.getJSONArray("taskitem").getJSONObject(i);
            if (item.getString("idenid").equals("2001")) {
                return item;
            }
        }
    }

    /** Taps a photo slot; the camera, then the cropper, write their pictures where they are told. */
    private static void photograph(LiveProveActivity prove, int slot) throws Exception {
        tap(prove, slot);
        // Each tap must start exactly one activity for result. getNextStartedActivityForResult
        // takes it off the shadow's queue, so the crop request read next is the later one.
        Intent camera = shadowOf(prove).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photoUri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture for IDCARD comes from SfrzServer, decoded and written back as JPEG to the
        // URI the activity chose.
        byte[] face = SfrzServer.faceImage(IDCARD);
        write(prove, photoUri, BitmapFactory.decodeByteArray(face, 0, face.length));
        // The data Intent is null because the photo is already at EXTRA_OUTPUT; the activity must
        // read it from there.
        shadowOf(prove).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(prove).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop must work on the very file the camera wrote.
        assertEquals(photoUri, crop.getData());
        Bitmap photo;
        try (InputStream in = prove.getContentResolver().openInputStream(photoUri)) {
            photo = BitmapFactory.decodeStream(in);
        }
        // Centre square crop, as a cropper would do it. A 640 x 480 photo gives side 480 and
        // offsets (80, 0); a 480 x 640 one gives offsets (0, 80).
        int side = Math.min(photo.getWidth(), photo.getHeight());
        Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        // The square is scaled to the outputX by outputY the crop Intent asks for; the default of
        // 0 would make createScaledBitmap throw. The 480 checked below therefore has to come from
        // the activity's own outputX.
        write(prove, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Bitmap.createScaledBitmap(square,
                crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true));
        // A non-null empty Intent is passed, unlike the camera's null, so the result carries data
        // even though the picture is read from the file.
        shadowOf(prove).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The slot shows the 480 x 480 crop.
        assertEquals(480, ((BitmapDrawable) ((ImageView) prove.findViewById(slot)).getDrawable()).getBitmap().getWidth());
    }

    /** ButterKnife takes one click per main-loop turn: the loop runs before each tap. */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static void write(Activity activity, Uri uri, Bitmap bitmap) throws Exception {
        // The content resolver opens the file behind the activity's URI; try-with-resources closes
        // it so the activity reads a complete file.
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Returns the latest toast after the tap. If the tap shows no toast, this is the previous one,
     * so each expected message must differ from the one before it.
     */
    private static String submit(LiveProveActivity prove) {
        tap(prove, R.id.btn_subLive);
        return ShadowToast.getTextOfLatestToast();
    }
}
