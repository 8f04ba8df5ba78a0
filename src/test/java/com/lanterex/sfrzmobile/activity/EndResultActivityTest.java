/*
 * Builds EndResultActivity directly from intents carrying the result, the ID and the task ids,
 * against the server from Host.server(), and checks both outcomes. On success the page lists the
 * task names and collects an address and phone through a dialog, then posts them. With the 張家口
 * flags set, the page instead goes on to GuideActivity. On failure it shows the live photo saved
 * on disk and, for a worker, offers a force-pass that submits after confirmation. Static
 * AppAppliccation flags are reset in finally blocks, so a failed assertion does not leave them set
 * for later tests.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.AesUtil;
import com.lanterex.sfrzmobile.utils.RandomUUID;

import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sfrz.server.SfrzServer;

@RunWith(RobolectricTestRunner.class)
public class EndResultActivityTest {

    /**
     * WANG's face serves as the live photo and ZHAO's card is compared with it, so the failure
     * test gets a real non-matching result.
     */
    private static final String WANG = "130702194805120025";
    private static final String ZHAO = "130105195607210047";

    /** Success: tasks shown; address + phone reported (empty and bad phone refused); 张家口 version opens the guide. */
    @Test
    public void successPageReportsAddressAndPhone() throws Exception {
        Host.server();
        AppAppliccation.tabletime = "202407";
        AppAppliccation.isZJK = "";
        // Two task ids, 1001,1002, arrive as one comma-separated extra, and the task names as one
        // string joined by 、.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndResultActivity.class)
                .putExtra("result", "1").putExtra("tasknames", "城乡居民养老保险待遇资格认证、高龄津贴资格认证")
                .putExtra("idcard", WANG).putExtra("idenid", "1001,1002");
        EndResultActivity end = Robolectric.buildActivity(EndResultActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, end.findViewById(R.id.ll_task).getVisibility());
        assertEquals(View.GONE, end.findViewById(R.id.result_cuo).getVisibility());
        assertEquals("身份证号：" + WANG, ((TextView) end.findViewById(R.id.tv_idcardend)).getText().toString());
        RecyclerView tasks = end.findViewById(R.id.rv_end);
        // The joined names arrive as one string, so the list shows one row rather than one per
        // task.
        assertEquals(1, tasks.getAdapter().getItemCount());
        assertEquals("城乡居民养老保险待遇资格认证、高龄津贴资格认证",
                ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_taskname)).getText().toString());

        end.findViewById(R.id.upload_address_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText address = dialog.findViewById(R.id.editText);
        EditText phone = dialog.findViewById(R.id.editText_phone);
        // With both fields empty, confirm is refused before any check on the phone format.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("输入不能为空哦", ShadowToast.getTextOfLatestToast());
        address.setText("桥西区胜利北路12号");
        // Ten digits is one short of a mobile number, so this is refused. The eleven-digit value
        // set next passes.
        phone.setText("1390000001");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000011");
        dialog.findViewById(R.id.tv_sure).performClick();
        // The post is asynchronous: the dialog closes only after the server answers.
        Host.await(() -> !dialog.isShowing());
        assertEquals("上报信息成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> changes = SfrzServer.records("infoChanges");
        assertEquals(1, changes.size());
        assertEquals("桥西区胜利北路12号", changes.get(0).getString("address"));
        assertEquals("13900000011", changes.get(0).getString("phone"));
        assertEquals("202407", changes.get(0).getString("tabletime"));
        // Of the two ids 1001,1002, the recorded change carries only 1002, together with the
        // tabletime set at the start.
        assertEquals("1002", changes.get(0).getString("idenid"));

        // The 张家口 version goes on to the guide pages for this ID.
        AppAppliccation.isZJK = "0";
        // Both flags are needed for the guide: isZJK "0" and zjkType true. The finally block
        // restores them even if the assertion below fails.
        AppAppliccation.zjkType = true;
        try {
            // Setup alone starts GuideActivity with the ID; no click is needed.
            Robolectric.buildActivity(EndResultActivity.class, intent).setup();
            assertEquals(WANG, Host.awaitStart(GuideActivity.class).getStringExtra("idcard"));
        } finally {
            AppAppliccation.isZJK = "";
            AppAppliccation.zjkType = false;
        }
    }

    /** Failure: the live photo, retry, and a worker's force-pass (unconfirmed tap refused) submitted with forceFlag 1. */
    @Test
    public void failurePageLetsAWorkerForcePass() throws Exception {
        Host.server();
        // Worker mode with a phone number. Both are reset in the finally block.
        AppAppliccation.isWorker = true;
        AppAppliccation.phone = "13800000001";
        try {
            // What the liveness host left: the live photo (another person's face) and the server's ids.
            AppConfig.SFRZ_FILE_PATH = RuntimeEnvironment.getApplication()
                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
            byte[] live = SfrzServer.faceImage(WANG);
            try (FileOutputStream out = new FileOutputStream(AppConfig.SFRZ_FILE_PATH + "IMG_LIVE.jpg")) {
                out.write(live);
            }
            String uuid = RandomUUID.UUID(RuntimeEnvironment.getApplication());
            // OCR and compare run through SfrzHttp against the server to get real ids and scores.
            // WANG's face compared with ZHAO's card gives results 0.
            JSONObject card = new JSONObject(SfrzHttp.postSfzocr(b64(SfrzServer.cardImage(ZHAO))))
                    .getJSONObject("resultdata");
            JSONObject compare = new JSONObject(SfrzHttp.postCompare(b64(live), card.getString("cardpic"), uuid, ZHAO));
            assertEquals("0", compare.getString("results"));
            // The objectid values come back encrypted and are decrypted before they go into the
            // intent.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndResultActivity.class)
                    .putExtra("result", "0").putExtra("idcard", ZHAO).putExtra("idenid", "3001")
                    .putExtra("taskitems", "[{idenid:'3001', tabletime:'202407',money:'0'}]")
                    .putExtra("comparcores", compare.getString("comparcores")).putExtra("suspectsocore", "0.6")
                    .putExtra("objectid_aes", AesUtil.decrypt("YOUR_AES_KEY", compare.getString("objectid")))
                    .putExtra("objectid_aes1", AesUtil.decrypt("YOUR_AES_KEY", card.getString("objectid")));

            EndResultActivity end = Robolectric.buildActivity(EndResultActivity.class, intent).setup().get();
            assertEquals(View.GONE, end.findViewById(R.id.result_dui).getVisibility());
            assertEquals(View.VISIBLE, end.findViewById(R.id.ll_tu).getVisibility());
            assertNotNull(((BitmapDrawable) ((ImageView) end.findViewById(R.id.fail_picture)).getDrawable()).getBitmap());
            TextView retry = end.findViewById(R.id.reback_welcome);
            assertEquals("重新认证", retry.getText().toString());
            assertEquals(View.VISIBLE, end.findViewById(R.id.force_btn).getVisibility());

            end.findViewById(R.id.force_btn).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("请仔细核对是否为本人后，点击确定",
                    ((TextView) confirm.findViewById(R.id.agreecontent)).getText().toString());
            confirm.findViewById(R.id.agree).performClick();
            // Confirming without ticking the box is refused with a toast starting 请勾选, and nothing
            // is submitted.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请勾选"));
            assertTrue(SfrzServer.records("submissions").isEmpty());
            ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
            confirm.findViewById(R.id.agree).performClick();
            // Submission is asynchronous. The page finishes once the server accepts, and by then
            // the dialog is closed.
            Host.await(end::isFinishing);
            assertFalse(confirm.isShowing());
            JSONObject submission = SfrzServer.records("submissions").get(0);
            // forceFlag 1 marks the forced pass, and the worker's phone is sent with it.
            assertEquals("1", submission.getString("forceFlag"));
            assertEquals("13800000001", submission.getString("phone"));
            assertEquals("0", SfrzServer.person(ZHAO).getJSONArray("tasks").getJSONObject(0).getString("identifyresult"));

            // A second page built from the same intent checks retry on its own: 重新认证 finishes the
            // page.
            EndResultActivity again = Robolectric.buildActivity(EndResultActivity.class, intent).setup().get();
            again.findViewById(R.id.reback_welcome).performClick();
            assertTrue(again.isFinishing());
        } finally {
            AppAppliccation.isWorker = false;
            AppAppliccation.phone = null;
        }
    }

    /**
     * NO_WRAP keeps the Base64 on a single line with no line breaks.
     */
    private static String b64(byte[] jpeg) {
        return Base64.encodeToString(jpeg, Base64.NO_WRAP);
    }
}
