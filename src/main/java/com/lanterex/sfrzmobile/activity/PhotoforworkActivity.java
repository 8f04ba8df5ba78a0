/*
 * Runs a camera screen that takes a face photo, saves it and, unless the app is only collecting,
 * sends it with a stored ID-card photo for comparison before submitting the verdict to a server.
 * onResume sets the picture directory and opens and configures the camera. Tapping the preview or
 * the shoot button starts an autofocus, and a successful focus posts a message whose handler calls
 * takePicture. The JPEG callback rotates and saves the image, then starts a worker thread for the
 * comparison request, which on a good reply calls submitVerifyResult. Fields filled by that worker
 * are read later by the submit step.
 */
package com.lanterex.sfrzmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.camera.WrapCameraSize;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.AesUtil;
import com.lanterex.sfrzmobile.utils.BitmapUtil;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.Utils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoforworkActivity extends AutoLayoutActivity implements
		OnClickListener, SurfaceHolder.Callback {

	private static final String TAG = "activity";
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private ImageView img_iii;
	private Button btn_goback, btn_takephoto;
	private Camera camera;
	private Parameters parameters;
	/**
	 * Message code posted by the autofocus callback; handling it starts the capture.
	 */
	private static final int PICOK = 1;

	/**
	 * Set when a capture starts and cleared on focus failure or once the JPEG arrives; while true,
	 * further taps on the preview are ignored.
	 */
	private Boolean isRunning = false;
	/**
	 * results, comparcores and compareObjectid are written by the comparison worker thread and
	 * read by submitVerifyResult; idcard, idenid and objectid come from the starting intent.
	 */
	private String results;
	private String comparcores;
	private String idcard;
	private String idenid;
	private String compareObjectid;
	private String objectid;

	private Activity activity;
	private String taskitem;
	/**
	 * The preview callback is cleared before stopping and releasing, and the null check covers a
	 * camera that surfaceDestroyed already released.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (camera != null) {

			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		isRunning = false;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PICOK:
				takePicture();
				break;
			}
		}
	};

	/*
	 * 设备尺寸
	 */
	private int screenWidth;
	/**
	 * Read from the default display in initCamera and used both to rank preview sizes and to scale
	 * the preview view.
	 */
	private int screenHeight;
	/*
	 * 支持的最接近设备的图像尺寸
	 */
	public int cameraWidth;
	/**
	 * Filled by initCamera from getNearestRatioSize; getLayoutParam reads both, so they must be
	 * set before it runs.
	 */
	public int cameraHeight;
	/**
	 * Device identifier sent with the comparison and, with a timestamp appended, as the request id
	 * of the submit calls.
	 */
	private String uuid = "";

	/**
	 * The starting intent must carry extras: idcard is sent with the comparison, objectid is
	 * decrypted for the submit, and idenid is only forwarded to the result screen.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoforworker);
		activity = this;
		uuid = RandomUUID.UUID(this);
		Bundle b = getIntent().getExtras();
		idcard = b.getString("idcard");
		idenid = b.getString("idenid");
		objectid = b.getString("objectid");
		initView();
	}

	@SuppressLint("SdCardPath")
	@Override
	protected void onResume() {
		super.onResume();
		// Paths are set before initCamera so saving and the ID-card read use the same folder;
		// SFRZ_FILE_PATH ends in a slash for building file names, while the _PLUS form names the
		// directory itself.
		AppConfig.SFRZ_FILE_PATH = this
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
		AppConfig.SFRZ_FILE_PATH_PLUS = this
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "";
		// Opening the camera here means that after surfaceDestroyed released it, returning to the
		// screen opens a new one.
		initCamera();
	}

	private void initView() {
		img_iii = findViewById(R.id.img_iii);
		btn_goback = findViewById(R.id.btn_goback);
		btn_goback.setOnClickListener(this);
		btn_takephoto = findViewById(R.id.btn_takephoto);
		btn_takephoto.setOnClickListener(this);
		surfaceView = findViewById(R.id.surfaceView);
		surfaceView.setFocusable(true);
		// A click on the preview starts a capture; the shoot button reaches the same path through
		// synthetic touches in onClick.
		surfaceView.setOnClickListener(this);
		surfaceView.setBackgroundColor(40);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.setFixedSize(176, 155);
		
		// Registers this activity so surfaceCreated attaches the camera preview to the holder.
		surfaceHolder.addCallback(this);
	}

	/**
	 * 原始图像回调方法，不做任何处理
	 */
	PictureCallback rawCallback = new PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	/**
	 * 快门回调方法，不做任何处理
	 */
	ShutterCallback shutterCallback = new ShutterCallback() {
		public void onShutter() {
		}
	};

	/**
	 * 图片保存
	 */
	PictureCallback jpegCallback = new PictureCallback() {
		// The picture is decoded and turned 90 degrees to match the portrait preview, then saved
		// before any network work.
		public void onPictureTaken(byte[] data, Camera camera) {

			// Makes sure the picture directory exists before saving.
			File file = new File(AppConfig.SFRZ_FILE_PATH_PLUS);
			if (!file.isDirectory()) {
				file.mkdirs();
			}

			final Bitmap bitmap = rotateBitmapByDegree(
					BitmapFactory.decodeByteArray(data, 0, data.length), 90);
			// Clearing isRunning here lets a later tap start another capture.
			isRunning = false;
			BitmapUtil.saveBitmapFile(bitmap, AppConfig.SFRZ_FILE_PATH
					+ "IMG_FACE_PHOTO.lanterex");

			// In collect-only mode the saved photo is the whole result and the screen closes
			// without comparing.
			if (AppAppliccation.isJustCollect) {
				activity.finish();
				
			} else {
				// Network calls run on this worker thread; UI updates from it are posted with
				// runOnUiThread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						String code;
						// Reads the ID-card face photo saved earlier in the same directory, and
						// both images go out as Base64 together with uuid and idcard.
						Bitmap bitmapIDcard = BitmapFactory
								.decodeFile(AppConfig.SFRZ_FILE_PATH
										+ "IMG_IDCARD_FACE_PHOTO.jpg");
						String idcardString = BitmapUtil
								.bitmapToBase64(bitmapIDcard);
						String result = SfrzHttp.postCompare(
								BitmapUtil.bitmapToBase64(bitmap),
								idcardString, uuid, idcard);
						// A reply of "exception" marks a failed request; the preview is restarted
						// so another photo can be taken.
						if (result.equals("exception")) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG)
											.show();
									if (PhotoforworkActivity.this.camera != null) {
										PhotoforworkActivity.this.camera.startPreview();
									}
								}
							});
							return;
						}

						try {
							JSONObject resultObject = new JSONObject(result);
							String resultcode = resultObject
									.getString("resultcode");
							// Resultcode 0 means the comparison ran; its objectid, verdict and
							// score are kept in fields for submitVerifyResult.
							if (resultcode.equals("0")) {
								compareObjectid = resultObject.getString("objectid");
								results = resultObject.getString("results");
								comparcores = resultObject
										.getString("comparcores");
								// The suspect threshold is fixed, and String.valueOf(0.6f) gives
								// "0.6".
								String suspectScore = String.valueOf(0.6f);
								// A results value of 1 means a match and maps to submit code "0";
								// any other number maps to "1", so results "0" gives code "1".
								if(Integer.parseInt(results)==1){
									code="0";
								}else{
									code="1";
								}								
								if (results.equals("1")) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(activity, "通过",
													Toast.LENGTH_LONG).show();

										}
									});
								} else {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(activity, "未通过",
													Toast.LENGTH_LONG).show();

										}
									});
								}
								// Submitting continues on this same worker thread whether or not
								// the faces matched.
								submitVerifyResult(code, comparcores, suspectScore);
							} else {
								// Resultcode 5 gets its own message; any other nonzero code closes
								// the screen with the retry message.
								if(resultcode.equals("5")){
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(activity, "请确认为本人",
													Toast.LENGTH_LONG).show();
											activity.finish();
										}
									});
								}else{
									runOnUiThread(new Runnable() {
				
										@Override
										public void run() {
											Toast.makeText(activity, "采像不通过，请重试",
													Toast.LENGTH_LONG).show();
											activity.finish();
										}
									});
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// an unreadable reply ends like a refused comparison
							runOnUiThread(() -> {
								Toast.makeText(activity, "采像不通过，请重试", Toast.LENGTH_LONG).show();
								activity.finish();
							});
						}
					}
				}).start();
			}
			// Runs on the calling thread right after the worker starts, so the captured frame
			// stays on screen during the request.
			camera.stopPreview();
		}
	};

	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2,
			int arg3) {
	};

	/**
	 * Releases the camera whenever the surface goes away; onResume reopens it through initCamera.
	 */
	public void surfaceDestroyed(SurfaceHolder arg0) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Binds the preview to the holder; the camera must already have been opened by initCamera in
	 * onResume.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化相机
	 */
	private void initCamera() {
		// Opens the default camera only when none is held, so repeated onResume calls reuse the
		// current one.
		if (camera == null)
			camera = Camera.open();

		parameters = camera.getParameters();

		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		// The chosen preview size drives both the view size and the preview and picture sizes set
		// below.
		Size size = getNearestRatioSize(parameters, screenWidth, screenHeight);

		cameraWidth = size.width;
		cameraHeight = size.height;

		// getLayoutParam reads cameraWidth and cameraHeight, so it must follow the two assignments
		// above.
		RelativeLayout.LayoutParams params = getLayoutParam(this);

		setCameraSize(parameters, cameraWidth, cameraHeight);

		parameters.setJpegQuality(100);
		parameters.setPictureFormat(ImageFormat.JPEG);// set photo format.
		// 根据手机型号调整聚焦参数
		if (!Build.MODEL.equals("KORIDY H30")) {

			// One named device model uses single autofocus; every other model uses continuous
			// picture focus.
			parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		} else {
			parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
		}
		// Orientation is set before setParameters so the rotation fallback on old API levels goes
		// in with the other settings.
		setDispaly(camera);
		camera.setParameters(parameters);// 讲参数设置给camera
		surfaceView.setLayoutParams(params);
		// Cancels any pending autofocus before the preview starts, leaving focus to the mode just
		// set.
		camera.cancelAutoFocus();
		camera.startPreview();

	}

	/**
	 * API 8 及以上旋转预览显示90度，否则设置图像旋转90度
	 * 
	 * @param camera
	 */
	private void setDispaly(Camera camera) {
		// Build.VERSION.SDK holds the API level as a string, so it is parsed before comparing.
		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			camera.setDisplayOrientation(90);
		} else {
			parameters.setRotation(90);
		}

	}

	/**
	 * 旋转图像
	 */
	private void setDisplayOrientation(Camera camera, int angle) {
		try {
			// The method is looked up by reflection, and any failure in the lookup or call is only
			// logged.
			Method method = camera.getClass().getMethod(
					"setDisplayOrientation", int.class);
			if (method != null) {
				method.invoke(camera, angle);
			}
		} catch (Exception e) {
			Log.e("Came_e", "图像出错");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goback:
			 finish();
			break;
		case R.id.btn_takephoto:
			// The shoot button fakes a press and release on the preview so its click listener runs
			// the same guarded capture path as a tap.
			surfaceView.dispatchTouchEvent(MotionEvent.obtain(
					SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_DOWN,
					surfaceView.getLeft() + 5,
					surfaceView.getTop() + 5, 0));
			surfaceView.dispatchTouchEvent(MotionEvent.obtain(
					SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_UP,
					surfaceView.getLeft() + 5,
					surfaceView.getTop() + 5, 0));
			break;
		case R.id.surfaceView:
			// The isRunning check makes repeat taps do nothing while a focus or capture is in
			// progress.
			if (!isRunning) {
				isRunning = true;
				doAutoFocus();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 自动对焦
	 */
	private void doAutoFocus() {
		// Forces single autofocus before the focus request; the callback then decides whether to
		// shoot.
		parameters = camera.getParameters();
		parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
		camera.setParameters(parameters);
		camera.autoFocus(new AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					camera.cancelAutoFocus();

					// 根据手机型号进行对焦
					if (!Build.MODEL.equals("KORIDY H30")) {
						parameters = camera.getParameters();
						parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
						camera.setParameters(parameters);
						handler.sendEmptyMessage(PICOK);

					} else {
						camera.cancelAutoFocus();
						parameters = camera.getParameters();
						parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
						camera.setParameters(parameters);
					}

				} else {
					// A failed focus clears isRunning so the next tap can try again.
					isRunning = false;
				}
			}
		});
	}

	private void takePicture() {
		// The raw and shutter callbacks do nothing; only jpegCallback handles the result.
		camera.takePicture(shutterCallback, rawCallback, jpegCallback);
	}

	/**
	 * 提交验证结果到服务器
	 */
	private void submitVerifyResult(final String code, final String comparcores,
			final String suspectScore) {
		// First requests a message code keyed by uuid and uuid plus timestamp, then submits the
		// verdict with that code; outcomes lead to EndResultActivity or ResultActivity.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The same timestamp goes into the message-code request and the submit, where uuid
				// plus timestamp identifies the request.
				String timeStamp = Utils.getStampTime();
				String msgcodeResult = SfrzHttp.postMsgCode(uuid, uuid
						+ timeStamp, timeStamp);
				if (msgcodeResult.equals("exception")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "加密失败", Toast.LENGTH_SHORT)
									.show();
							startActivity(new Intent(activity,
									ResultActivity.class));
							activity.finish();
						}
					});
					return;
				}
				// an unreadable reply or a failed decryption ends like a refused submit
				Runnable submitFailed = () -> {
					Toast.makeText(activity, "信息提交失败", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(activity, ResultActivity.class));
					activity.finish();
				};
				try {
					JSONObject msgcodeObject = new JSONObject(msgcodeResult);
					String msgcode = msgcodeObject.getString("msgcode");

					// taskItems is turned into a string once here and sent both to the server and
					// to the next screen.
					taskitem  = AppAppliccation.taskItems.toString();
					String phone = AppAppliccation.phone;

					// Both object ids are decrypted before sending: compareObjectid from the
					// comparison reply and objectid from the starting intent.
					String objectid_aes = AesUtil.decrypt("YOUR_AES_KEY", compareObjectid);
					String objectid_aes1 = AesUtil.decrypt("YOUR_AES_KEY", objectid);
					
					System.out.println("========="+idcard);
					// The first argument joins a fixed prefix with the fresh msgcode.
					String resultnetstring = SfrzHttp.postSubmitWorkerAuth(
							"YOUR_AUTH_KEY" + msgcode, uuid, uuid + timeStamp,
							phone, AppAppliccation.name, idcard,
							objectid_aes1, code, "0", comparcores,
							suspectScore, objectid_aes, taskitem,
							timeStamp);
					JSONObject resultObject = new JSONObject(resultnetstring);
					String resultcode = resultObject.getString("resultcode");
					// On success, the next-check time is read only for a passing verdict and only
					// if the reply has it; otherwise an empty string is passed on.
					if (resultcode.equals("0")) {
						String nextTime = "";
						if (code.equals("0") && resultObject.has("nexttime")) {
							nextTime = resultObject.getString("nexttime");
						}
						// The result screen gets the verdict, scores, decrypted ids and identity
						// fields, including idenid from the starting intent.
						Intent intent = new Intent(activity,
								EndResultActivity.class);
						intent.putExtra("result", results);
						intent.putExtra("nexttime", nextTime);
						intent.putExtra("taskitems",taskitem);
						intent.putExtra("idcard",idcard);
						intent.putExtra("comparcores", comparcores);
						intent.putExtra("suspectsocore", suspectScore);
						intent.putExtra("objectid_aes", objectid_aes);
						intent.putExtra("objectid_aes1", objectid_aes1);
						intent.putExtra("idenid", idenid);
						startActivity(intent);
						activity.finish();
					} else {
						//提交失败,跳转失败页面
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, "信息提交失败",
										Toast.LENGTH_SHORT).show();
								startActivity(new Intent(activity,
										ResultActivity.class));
								activity.finish();
							}
						});
					}

				} catch (JSONException e) {
					e.printStackTrace();
					runOnUiThread(submitFailed);
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(submitFailed);
				}
			}
		}).start();
	}

	/**
	 * 获得支持的最接近设备的图像尺寸
	 */
	public static Size getNearestRatioSize(Parameters params, int previewWidth,
			int previewHeight) {
		// A supported 1280x720 preview size wins outright, whatever the target ratio.
		List<Size> sizes = params.getSupportedPreviewSizes();
		for (Size size : sizes) {
			if (size.width == 1280 && size.height == 720)
				return size;
		}

		// 宽高比越接近越靠前，比例相同时宽度大的靠前
		Collections.sort(sizes, new Comparator<Size>() {
			@Override
			public int compare(Size lhs, Size rhs) {
				// Each size gets a key of its ratio gap times 1000, truncated and shifted left 16
				// bits, minus its width, and smaller keys sort first. Example: with a 4:3 target,
				// 800x600 and 640x480 both have gap 0, keys -800 and -640, so 800x600 comes first.
				// The shift makes each 0.001 step of gap (65536) outweigh any width difference.
				return ((int) (Math.abs((float) lhs.width / lhs.height
						- (float) previewWidth / previewHeight) * 1000.0f) << 16)
						- lhs.width
						- (((int) (Math.abs((float) rhs.width / rhs.height
								- (float) previewWidth / previewHeight) * 1000.0f) << 16)
								- rhs.width);
			}
		});

		// The sort works in place on the list from getSupportedPreviewSizes, and the best-ranked
		// size is returned.
		return sizes.get(0);

	}

	/**
	 * 指定surfaceview和camera的尺寸
	 */

	public RelativeLayout.LayoutParams getLayoutParam(Activity activity) {
		// 预览旋转了90度，所以屏幕宽对应相机高，屏幕高对应相机宽
		float xRatio = screenWidth * 1.0f / this.cameraHeight;
		// Example: a 1080x1920 screen and a 1280x720 preview give xRatio 1080/720 = 1.5 and yRatio
		// 1920/1280 = 1.5, so the view becomes 1080 wide by 1920 high. Taking the smaller ratio
		// keeps the whole rotated preview on screen without distortion.
		float yRatio = screenHeight * 1.0f / this.cameraWidth;

		float ratio = Math.min(xRatio, yRatio);

		int cameraHeight = (int) (this.cameraHeight * ratio);
		int cameraWidth = (int) (ratio * this.cameraWidth);

		// Width takes the scaled camera height and height takes the scaled camera width, matching
		// the 90-degree preview.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				cameraHeight, cameraWidth);
		// Centering splits any leftover space evenly on both sides.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	/**
	 * 按指定角度旋转图像
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degrees) {
		Bitmap returnBitmap = null;
		Matrix matrix = new Matrix();
		// createBitmap with this matrix and filtering builds a bitmap sized to the rotated bounds.
		matrix.postRotate(degrees);

		try {
			returnBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}

		// If memory runs out, the unrotated bitmap is returned instead.
		if (returnBitmap == null) {
			returnBitmap = bitmap;
		}
		// createBitmap may hand back the source itself, so the source is recycled only when a new
		// bitmap replaced it.
		if (bitmap != returnBitmap) {
			bitmap.recycle();
		}

		return returnBitmap;
	}

	/**
	 * 根据指定宽高设置最合适的预览和拍照尺寸
	 */
	private void setCameraSize(Camera.Parameters cameraParams, int width,
			int height) {

		// 得到可以设置的预览类型,以及拍照类型(此处类型即一些分辨率尺寸信息的对象)
		// get all supported camera size
		Map<String, List<Camera.Size>> allSupportedSize = new HashMap<String, List<Camera.Size>>();
		// Preview and picture sizes are handled the same way, and each list is keyed so the loop
		// knows which setter to call.
		allSupportedSize.put("typePreview",
				cameraParams.getSupportedPreviewSizes());
		allSupportedSize.put("typePicture",
				cameraParams.getSupportedPictureSizes());

		Iterator<Map.Entry<String, List<Camera.Size>>> ite = allSupportedSize
				.entrySet().iterator();
		while (ite.hasNext()) {
			Map.Entry<String, List<Camera.Size>> entry = ite.next();

			List<Camera.Size> cameraSizes = entry.getValue();
			// A type with no sizes keeps whatever size the camera already has.
			if (cameraSizes == null || cameraSizes.isEmpty()) {
				continue;
			}

			// 找出最接近指定的宽和高的相机尺寸
			List<WrapCameraSize> wrapCameraSizes = new ArrayList<WrapCameraSize>(
					cameraSizes.size());
			for (Camera.Size cameraSize : cameraSizes) {
				WrapCameraSize wrapCameraSize = new WrapCameraSize();
				wrapCameraSize.setWidth(cameraSize.width);
				wrapCameraSize.setHeight(cameraSize.height);
				// The distance is the sum of the width and height gaps; for example, 1280x960
				// against a 1280x720 target scores 240.
				wrapCameraSize.setD(Math.abs(cameraSize.width - width)
						+ Math.abs(cameraSize.height - height));
				// 如果宽高一样，跳出循环
				if (cameraSize.width == width && cameraSize.height == height) {
					// An exact match is applied at once and the scan stops, so the check below
					// finds the current size equal and skips the fallback.
					if ("typePreview".equals(entry.getKey()))
						cameraParams.setPreviewSize(cameraSize.width,
								cameraSize.height);
					else if ("typePicture".equals(entry.getKey()))
						cameraParams.setPictureSize(cameraSize.width,
								cameraSize.height);
					Log.d(TAG, "best size: width=" + cameraSize.width
							+ ";height=" + cameraSize.height);
					break;
				} else
					wrapCameraSizes.add(wrapCameraSize);
			}

			Log.d(TAG, "wrapCameraSizes.size()=" + wrapCameraSizes.size());
			Camera.Size size = null;
			if ("typePreview".equals(entry.getKey()))
				size = cameraParams.getPreviewSize();
			else if ("typePicture".equals(entry.getKey()))
				size = cameraParams.getPictureSize();
			// The fallback runs only when the current size differs from the target.
			if (size != null && (size.width != width || size.height != height)) {
				// Starts from the smallest entry under WrapCameraSize's ordering and drops entries
				// until one is at least width by height in both dimensions; if none is,
				// Collections.min on the emptied list throws NoSuchElementException.
				WrapCameraSize wrapSize = Collections.min(wrapCameraSizes);
				// 取最小面积的但宽高必须大于等于指定的宽高

				while (wrapSize.getWidth() < width
						|| wrapSize.getHeight() < height) {
					wrapCameraSizes.remove(wrapSize);
					wrapSize = Collections.min(wrapCameraSizes);
				}

				Log.d(TAG, "best min size: width=" + wrapSize.getWidth()
						+ ";height=" + wrapSize.getHeight());
				if ("typePreview".equals(entry.getKey()))
					cameraParams.setPreviewSize(wrapSize.getWidth(),
							wrapSize.getHeight());
				else if ("typePicture".equals(entry.getKey()))
					cameraParams.setPictureSize(wrapSize.getWidth(),
							wrapSize.getHeight());
			}

			// Removing the processed entry changes only this local map.
			ite.remove();
		}
	}
}
