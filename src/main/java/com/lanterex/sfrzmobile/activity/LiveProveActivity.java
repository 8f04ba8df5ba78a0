/*
 * Collects a phone number and three square photos, then submits them with identity data from the
 * launching Intent as a proof record. Tapping one of the three image views stores its slot number
 * (1 to 3) in flag and opens the camera. onActivityResult sends the shot to a 1:1 crop of 480x480
 * px, then decodes the cropped file, Base64-encodes it into pic1, pic2 or pic3 and shows it in
 * that view. The submit button checks the input, then on a background thread fetches a message
 * code, decrypts cardpicid and posts everything. Success sets AppAppliccation.isProve and shows a
 * dialog; the captured and cropped files are deleted in onDestroy.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.camera.PhotoUtils;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.dialog.CommomDialog;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.AesUtil;
import com.lanterex.sfrzmobile.utils.BitmapUtil;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.Utils;
import com.lanterex.sfrzmobile.utils.ValidateUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import lrq.com.addpopmenu.PopMenu;
import lrq.com.addpopmenu.PopMenuItem;
import lrq.com.addpopmenu.PopMenuItemListener;

import org.json.JSONObject;

public class LiveProveActivity extends AutoLayoutActivity {
    // 拍照或从图库获取图片
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * Request codes that onActivityResult switches on: a camera result goes on to a crop, a
     * gallery result goes to cropRawPhoto, and a crop result is decoded into a picture slot.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    //文件名称
    private static final String FILE_NAME_STRING = "photo.jpg";
    private static final String CROP_FILE_NAME_STRING = "crop_photo.jpg";
    private static final String CROP_IMAGE_FILE_NAME = "PIC0.jpg";
    /**
     * Static, so they are shared by every instance; only openCamera(Activity) assigns them.
     */
    private static String filename;
    private static File tempFile;
    /**
     * Crop output size in pixels, passed to both crop paths together with a 1:1 aspect ratio.
     */
    private static int output_X = 480;
    private static int output_Y = 480;
    /**
     * Slot waiting for a photo: 0 means none, 1 to 3 match imRlz, imZmz and imCmz. It is reset to
     * 0 once a crop result is stored, and a crop result that arrives while it is 0 is only
     * decoded, not stored.
     */
    private int flag = 0;

    private Activity activity;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.im_rlz)
    ImageView imRlz;
    @BindView(R.id.im_zmz)
    ImageView imZmz;
    @BindView(R.id.im_cmz)
    ImageView imCmz;
    @BindView(R.id.btn_subLive)
    Button btnSubLive;

    private String uuid;
    /**
     * Base64 JPEG text of each cropped photo. The empty string means "not taken yet", and submit
     * refuses while any of the three is empty.
     */
    private String pic1                 = "";
    private String pic2                 = "";
    private String pic3                 = "";
    /**
     * Arrives encrypted in the extras and is only decrypted with AesUtil just before the upload.
     */
    private String cardpicid;
    private String idenid;
    private String idCard;
    private String phone;
    private String tabletime;
    /**
     * Camera output Uri. It is kept in a field because the CODE_CAMERA_REQUEST branch passes it to
     * the crop step as the source image.
     */
    private Uri    imageUri;
    private Uri    cropImageUri;
    private PopMenu mPopMenu;

    // 统一定义文件路径
    private File fileUri = new File(AppConfig.SFRZ_FILE_PATH + File.separator + FILE_NAME_STRING);
    /**
     * Both paths are built when the activity object is constructed, from AppConfig.SFRZ_FILE_PATH
     * as it is at that moment; the later assignment in onResume does not move these two files.
     */
    private File fileCropUri = new File(AppConfig.SFRZ_FILE_PATH + File.separator + CROP_FILE_NAME_STRING);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_prove);
        activity = LiveProveActivity.this;
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both shared paths point at this app's external Pictures directory: SFRZ_FILE_PATH ends
        // with "/" for string joining, while SFRZ_FILE_PATH_PLUS has no slash and is the folder
        // cropRawPhoto creates.
        AppConfig.SFRZ_FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
        AppConfig.SFRZ_FILE_PATH_PLUS = String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Needs the launching Intent to carry extras with tabletime, cardpicid, idenid and idCard;
     * getExtras() returns null when there are none, and getString then throws.
     */
    private void initData() {
        uuid = RandomUUID.UUID(activity);
        Bundle bundle = getIntent().getExtras();
        tabletime = bundle.getString("tabletime");
        cardpicid = bundle.getString("cardpicid");
        idenid = bundle.getString("idenid");
        idCard = bundle.getString("idCard");
    }

    // 打开相机
    private void openCamera() {
        imageUri = Uri.fromFile(fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, "com.lanterex.sfrzmobile.fileprovider", fileUri);
        }
        //通过FileProvider创建一个content类型的Uri
        PhotoUtils.takePicture(activity, imageUri, CODE_CAMERA_REQUEST);
    }

    @OnClick({R.id.im_rlz, R.id.im_zmz, R.id.im_cmz, R.id.btn_subLive})
    public void onViewClicked(View view) {
        // Each image view sets flag before opening the camera, so the later crop result knows
        // which picture and view to fill.
        switch (view.getId()) {
            case R.id.im_rlz:
                flag = 1;
                openCamera();
                break;
            case R.id.im_zmz:
                flag = 2;
                openCamera();
                break;
            case R.id.im_cmz:
                flag = 3;
                openCamera();
                break;
            case R.id.btn_subLive:

                // Checks run in order (phone present, phone format, all three photos), and only
                // the first failing check shows its toast.
                if (etPhone.getText().length() == 0) {
                    Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!ValidateUtils.isMobileNO(etPhone.getText().toString().trim())) {
                    Toast.makeText(activity, "请填写正确的手机号", Toast.LENGTH_LONG).show();
                } else if (pic1.length() == 0 || pic2.length() == 0 || pic3.length() == 0) {
                    Toast.makeText(activity, "请按要求添加照片", Toast.LENGTH_SHORT).show();
                } else {
                    phone = etPhone.getText().toString().trim();
                    // Network calls must not run on the main thread, so the upload runs here and
                    // every UI change goes back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String timestamp = Utils.getStampTime();
                            // The signed message is uuid followed by the timestamp, e.g. uuid "ab"
                            // and timestamp "123" give "ab123"; both parts are also sent
                            // separately.
                            String mdmsg = uuid + timestamp;
                            String result = SfrzHttp.postMsgCode(uuid, mdmsg, timestamp);
                            // postMsgCode signals failure with the text "exception"; in that case
                            // a toast is posted and the screen is closed instead of being kept for
                            // a retry.
                            if (!result.equals("exception")) {
                                Runnable failed = () -> Toast.makeText(activity, "哎呀呀~出现问题了，请稍后再试试呢", Toast.LENGTH_LONG).show();
                                try {
                                    JSONObject msgcodeObject = new JSONObject(result);
                                    String msgcode = msgcodeObject.getString("msgcode");
                                    // The check code is the fixed prefix followed by the "msgcode"
                                    // value from the JSON reply.
                                    String checkcode = "APP_CODE_PLACEHOLDER" + msgcode;
                                    String decryptedCardpicid;
                                    try {
                                        String appid = "APP_KEY_PLACEHOLDER";
                                        // A decrypt failure throws into the inner catch below, so
                                        // the upload is skipped and the failure toast is shown.
                                        decryptedCardpicid = AesUtil.decrypt(appid, cardpicid);
                                        String sendresult = SfrzHttp.postFailedPic(checkcode, uuid, pic1, pic2, pic3, AppAppliccation.name, phone, idCard, decryptedCardpicid, tabletime, idenid);
                                        JSONObject resultObject = new JSONObject(sendresult);
                                        String resultcode = resultObject.getString("resultcode");
                                        // Resultcode "0" confirms the proof; other codes and any
                                        // parse or network exception are told by a toast, leaving
                                        // the screen as is for another try.
                                        if (resultcode.equals("0")) {
                                            // Set before the dialog opens, so the application-wide
                                            // flag is true even if the user never confirms.
                                            AppAppliccation.isProve = true;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new CommomDialog(activity, R.style.dialog, "证明提交成功，请3个工作日后重新进行认证", new CommomDialog.OnCloseListener() {
                                                        @Override
                                                        public void onClick(Dialog dialog, boolean confirm) {
                                                            // Only the confirm button closes the activity; any
                                                            // other close leaves it open.
                                                            if (confirm) {
                                                                activity.finish();
                                                            }
                                                        }
                                                    }).setTitle("特别提醒").show();
                                                }
                                            });
                                        } else {
                                            runOnUiThread(failed);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        runOnUiThread(failed);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(failed);
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "哎呀呀~出现问题了，请稍后再试试呢", Toast.LENGTH_LONG).show();
                                    }
                                });
                                activity.finish();
                            }
                        }
                    }).start();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除照片
        if (fileUri.exists()) {
            fileUri.delete();
        }
        if (fileCropUri.exists()) {
            fileCropUri.delete();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel at any step (camera, gallery or crop) shows a toast and stops the chain,
        // leaving the earlier photos as they were.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
            return;
        }

        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // The picked image's Uri goes straight into the system crop, which writes to
                // fileCropUri.
                cropRawPhoto(data.getData());
                break;

            case CODE_CAMERA_REQUEST:
                // The camera wrote to imageUri; the crop reads it and writes a 1:1, 480x480 image
                // to fileCropUri, and its result comes back as CODE_RESULT_REQUEST.
                cropImageUri = Uri.fromFile(fileCropUri);
                PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                break;

            case CODE_RESULT_REQUEST:
                Bitmap bitmap = null;
                // The crop result is read from the file, not from the Intent extras;
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream in = getContentResolver().openInputStream(cropImageUri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                    // For example, after a tap on imZmz flag is 2, so the bitmap becomes pic2 and
                    // is shown in imZmz.
                    if (flag == 1) {
                        pic1 = BitmapUtil.bitmapToBase64(bitmap);
                        imRlz.setImageBitmap(bitmap);
                        flag = 0;
                    } else if (flag == 2) {
                        pic2 = BitmapUtil.bitmapToBase64(bitmap);
                        imZmz.setImageBitmap(bitmap);
                        flag = 0;
                    } else if (flag == 3) {
                        pic3 = BitmapUtil.bitmapToBase64(bitmap);
                        imCmz.setImageBitmap(bitmap);
                        flag = 0;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


                break;
            default:
                break;
        }
    }

    private void openLocaPic() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // 设置文件类型
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * Unlike openCamera(), this uses the "com.lanterex.sfrzmobile.provider" authority and
     * sfrzMobile/PIC00.jpg. Without mounted storage no EXTRA_OUTPUT is set.
     */
    public void openCamera(Activity activity) {

        //获得我们的SDK版本
        int apiVersion = Build.VERSION.SDK_INT;

        // The action is set here and again below; both set the same value.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Without mounted external storage the camera gets no output Uri and keeps its default
        // output.
        if (hasSdcard()) {
            filename = "PIC00.jpg";
            // The file sits in a "sfrzMobile" subfolder of the app's Pictures directory, so it
            // differs from fileUri.
            tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "sfrzMobile" + File.separator, filename);

            //7.0以上授予读取Uri的权限
            if (apiVersion >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            //通过FileProvider生成文件的Uri，需要在配置文件中注册FileProvider
            Uri uri = FileProvider.getUriForFile(activity, "com.lanterex.sfrzmobile.provider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        //调用相机
        activity.startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    /**
     * Returns true only for MEDIA_MOUNTED; read-only or removed storage counts as absent.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Launches the system crop activity for uri at a 1:1 ratio and output_X by output_Y pixels,
     * saving the result as a JPEG to fileCropUri, which the CODE_RESULT_REQUEST branch later
     * decodes.
     */
    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 开启裁剪：打开的Intent所显示的View可裁剪
        intent.putExtra("crop", "true");
        // 裁剪宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪输出大小
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);

        // Makes sure the Pictures folder exists, so the crop has a place to write its output file.
        File outFolder = new File(AppConfig.SFRZ_FILE_PATH_PLUS);
        //如果文件夹不存在，则创建
        if (!outFolder.isDirectory()){
            outFolder.mkdirs();
        }

        cropImageUri = Uri.fromFile(fileCropUri);
        //裁剪结果保存在输出文件cropImageUri里，不以bitmap数据返回
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);

        //设置输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // This overwrites the earlier "return-data" value of true, so the crop returns no bitmap
        // in its result and only writes the file.
        intent.putExtra("return-data", false);
        // Asks the media scanner to index the crop file path before the crop starts.
        getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cropImageUri));
        //启动裁剪Activity，结果通过cropImageUri获取
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Builds a popup menu with a single camera item. Choosing it opens the camera exactly as
     * openCamera() does, with the same FileProvider switch for Android N and above.
     */
    private void showpopup() {

        mPopMenu = new PopMenu.Builder().attachToActivity(this)
                .addMenuItem(new PopMenuItem("相机拍摄", getResources().getDrawable(R.drawable.camera)))
                .setOnItemClickListener(new PopMenuItemListener() {
                    @Override
                    public void onItemClick(PopMenu popMenu, int position) {
                        if (position == 0) {
                            imageUri = Uri.fromFile(fileUri);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                imageUri = FileProvider.getUriForFile(activity, "com.lanterex.sfrzmobile.fileprovider", fileUri);
                            }
                            //通过FileProvider创建一个content类型的Uri
                            PhotoUtils.takePicture(activity, imageUri, CODE_CAMERA_REQUEST);
                        } else if (position == 1) {
                            // The toast asks the user to take the photo with the camera instead.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "请使用相机拍照上传", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                })
                .columnCount(2).build();
        // Display settings for the popup: no malposition exit animation, black text at size 18,
        // set before show().
        mPopMenu.setmIsmalpositionAnimatOut(false);
        mPopMenu.setTextcolor(R.color.black);
        mPopMenu.setTextsize(18);
        mPopMenu.show();


    }
}
