/*
 * Shows a full-screen camera preview, takes a picture when the screen is touched, and saves it
 * under NightSelfie on external storage after applying the effects chosen in a settings panel.
 * Each of four Y/N flags is kept twice: the *_str strings, set by the checkboxes and written by
 * saveSettings to preference.txt, and the *_char values, read back by preferenceRead, which
 * makeImg applies. A Timer bumps sec each second, and handlers compare it with snapshots to space
 * out actions. The camera is opened in onResume and released in onPause, while a background task
 * writes, filters and media-scans each shot.
 */
package kr.co.veldalio.FCFN;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.daum.adam.publisher.impl.AdError;

@SuppressLint("NewApi")
public class CamActivity extends Activity {
	/**
	 * Path of the latest saved shot, assigned on the background thread in SaveImageTask; makeImg
	 * overwrites this same file with the filtered image.
	 */
	public File outFile = null;
	/**
	 * Name of the latest shot, "NS_" plus a 14-digit timestamp plus ".jpg"; the gallery button and
	 * makeImg rebuild its full path from it.
	 */
	public String fileName;
	public String TimeStr;
	
	/**
	 * Flags taken from the first four characters of preference.txt; makeImg applies an effect only
	 * when its char is exactly 'Y'.
	 */
	public char glow_char;
	public char light_char;
	public char blur_char;
	public char mirror_char;
	
	private Animation aniShow;
	private Animation aniHide;

	Camera camera;
	Preview preview;
	Activity act;
	Context ctx;
	Button buttonClick;
	public String language;
	private static final String TAG = "CamTestActivity";
	private AdView adView = null;
	private static final String LOGTAG = "BannerTypeXML1";
	private net.daum.adam.publisher.AdView daumadView = null;
	
	/**
	 * sec counts timer ticks since countSec ran; sec_temp and sec_temp_2 hold the sec of the last
	 * shot, and sec_temp_3 holds the sec when settings were closed.
	 */
	int sec = 0;
	int sec_temp = 0;
	int sec_temp_2 = 0;
	int sec_temp_3 = 0;
	Timer timer = new Timer();
	
	/**
	 * Checkbox state as "Y" or "N"; saveSettings concatenates them in the order glow, light, blur,
	 * mirror, so only soft glow on is saved as "YNNN".
	 */
	public String glow_str = "N";
	public String light_str = "N";
	public String blur_str = "N";
	public String mirror_str = "N";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The timer starts before sec_temp is snapshotted, and its first tick comes 10 ms later,
		// so sec_temp is normally 0 and the first shot is accepted once sec reaches 5.
		countSec();
		sec_temp = sec;
		ctx = this;
		act = this;
		
		//풀스크린 + 타이틀바 제거
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        
		aniShow = AnimationUtils.loadAnimation(this, R.anim.anim_in);
		aniHide = AnimationUtils.loadAnimation(this, R.anim.anim_out);
        setContentView(R.layout.main);
        
        // All four effect icons start hidden; preferenceRead just below shows the ones whose saved
        // flag is 'Y'.
        ImageView moon = (ImageView) findViewById(R.id.moon);
        moon.setVisibility(View.INVISIBLE);
        ImageView bulb = (ImageView) findViewById(R.id.bulb);
        bulb.setVisibility(View.INVISIBLE);
        ImageView blur_img = (ImageView) findViewById(R.id.blur);
        blur_img.setVisibility(View.INVISIBLE);
        ImageView mirror_img = (ImageView) findViewById(R.id.mirror);
        mirror_img.setVisibility(View.INVISIBLE);
        
        Locale locale = getResources().getConfiguration().locale;
		language = locale.getLanguage();
		Log.i("countryCode",language);
		
		// Restores the saved flags into the checkboxes and icons. On a first run the file does not
		// exist, so the FileNotFoundException is caught here and every flag keeps its default.
		try {
			preferenceRead();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Overlay that is shown together with the settings panel and hidden again when OK is
		// pressed.
		ImageButton disableTouch = (ImageButton) findViewById(R.id.disableTouch);
		disableTouch.setVisibility(View.GONE);
		
		// The language picks the banner. adView is created only outside "ko", so onResume, onPause
		// and onDestroy repeat this check before touching it.
		if("ko".equals(language)){
			initAdam();
			Log.e("주모!!!!!!!!!!!!!!",language);
		}
		else{
			//ko가 아닐때 admob 생성
			// adview 생성
	        adView = new AdView(this);
	        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); //admob에서 발급받은 유닛 ID
	        adView.setAdSize(AdSize.BANNER); //미리 정의된 광고사이즈 중 배너사이즈로 설정
		        
	        LinearLayout layout = (LinearLayout)findViewById(R.id.adlayout);
	        layout.addView(adView); //layout은 xml에 선언된 리니어레이아웃
	        // Banner colours are passed as hex strings without '#' through AdMob network extras
	        // attached to the request.
	        Bundle bundle = new Bundle();
	        bundle.putString("color_bg", "4dd6db");//배경 컬러
			bundle.putString("color_bg_top", "FFFFFF");
			bundle.putString("color_border", "FFFFFF");//테두리 컬러
			bundle.putString("color_link", "db4d7f");//링크 컬러
			bundle.putString("color_text", "225e60");//텍스트 컬러
			bundle.putString("color_url", "db4d7f");//URL컬러
	
			AdMobExtras extras = new AdMobExtras(bundle);
	
			//광고 요청을 생성합니다. 
			AdRequest adRequest = new AdRequest.Builder()
					.addNetworkExtras(extras)
					.build();
			adView.loadAd(adRequest);
		}
		
		// 화면 밝기 최대로 조절
		Window w = getWindow();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Ranges from 0 to 1. Full brightness applies to this window only.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        w.setAttributes(lp);
		
        //preview를 layout에 맞게 생성/설정하기
        preview = new Preview(this, (SurfaceView)findViewById(R.id.surfaceView));
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); //캔버스를 layout에 맞게 꽉 채움
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout); //substituting 애들을 layout안에 모두 넣음
        layout.addView(preview);
        preview.setKeepScreenOn(true);

		
        toast_touch();
        
        ImageButton gallery = (ImageButton) findViewById(R.id.album);
        gallery.setOnClickListener(new Button.OnClickListener(){
        	@Override
			public void onClick(View v) {
				// Opens the last shot only after more than 2 seconds have passed since it was
				// taken: a shot at sec 10 lets the button work from sec 13. The button also stays
				// invisible until the first shot.
				if(sec > sec_temp_2 + 2){
					Intent intent = new Intent();
			        intent.setAction(Intent.ACTION_VIEW);

					String temp = Environment.getExternalStorageDirectory().getAbsolutePath();  
					temp = temp + "/NightSelfie/"; 
					temp = temp + fileName;
					File file = new File(temp);
			        Uri uri = Uri.fromFile(file);
			        intent.setDataAndType(Uri.parse("file://" +  file.getAbsolutePath()), "image/*");
			        startActivity(intent);
				}
			}
			
		});
        gallery.setVisibility(View.INVISIBLE);
        
        final RelativeLayout set = (RelativeLayout) findViewById(R.id.settings_layout);
		set.setVisibility(View.INVISIBLE);
        
        final ImageButton settings = (ImageButton) findViewById(R.id.settings_button);
        settings.setOnClickListener(new Button.OnClickListener(){
        	@Override
			public void onClick(View v) {
        		// Opening settings shows the overlay and OK button, animates the panel in and
        		// hides this button. Re-reading the file calls setChecked, which fires the
        		// checkbox listeners, so any unsaved toggles in *_str are reset to the saved
        		// values.
        		ImageButton disableTouch = (ImageButton) findViewById(R.id.disableTouch);
        		disableTouch.setVisibility(View.VISIBLE);
        		ImageButton okbutton = (ImageButton) findViewById(R.id.okbutton);
        		okbutton.setVisibility(View.VISIBLE);
        		
				set.startAnimation(aniShow);
				set.setVisibility(View.VISIBLE);
				
				settings.setVisibility(View.INVISIBLE);
				
				// preference.txt 읽기
		        try {
			        preferenceRead();
				} catch (IOException e) {
					Log.e("시발","읽기실패");
				}
				
			}
			
		});
        
        final ImageButton okbutton = (ImageButton) findViewById(R.id.okbutton);
        okbutton.setOnClickListener(new Button.OnClickListener(){
        	@Override
			public void onClick(View v) {
				// Closing settings saves first and reads afterwards. Reversing the order would
				// reload the old file, so the checkboxes and the *_char used by the next shot
				// would lose the new choice.
				set.startAnimation(aniHide);
				set.setVisibility(View.INVISIBLE);
				sec_temp_3 = sec;
				ImageButton disableTouch = (ImageButton) findViewById(R.id.disableTouch);
				disableTouch.setVisibility(View.GONE);
				okbutton.setVisibility(View.GONE);
				settings.setVisibility(View.VISIBLE);
				
				saveSettings();
				
				// preference.txt 읽기
		        try {
			        preferenceRead();
				} catch (IOException e) {
					Log.e("시발","읽기실패");
				}
				
				if(sec > sec_temp_3){
					settings.setVisibility(View.VISIBLE); 
				}
			}
        });
        
        // Each listener only updates its *_str field; nothing is written to disk until OK calls
        // saveSettings.
        CheckBox softglow = (CheckBox) findViewById(R.id.softglow_chk);
        softglow.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.getId()==R.id.softglow_chk)
				{
				if(isChecked) glow_str = "Y";
				else glow_str = "N";
				}
			}
        });
       
        CheckBox lighteffect = (CheckBox) findViewById(R.id.lighteffect_chk);
        lighteffect.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.getId()==R.id.lighteffect_chk)
				{
				if(isChecked) light_str = "Y";
				else light_str = "N";
				}
			}
        });
       
        CheckBox blur = (CheckBox) findViewById(R.id.blur_chk);
        blur.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.getId()==R.id.blur_chk)
				{
					if(isChecked) blur_str = "Y";
					else blur_str = "N";
				}
			}
        });
       
        CheckBox mirror = (CheckBox) findViewById(R.id.mirror_chk);
        mirror.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.getId()==R.id.mirror_chk)
				{
					if(isChecked) mirror_str = "Y";
					else mirror_str = "N";
				}
			}
        });
	}
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Only ACTION_DOWN takes a picture. Returning false reports the event as not consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Allows one shot per 5 elapsed seconds, and none while the camera failed to open. For
			// example, after a shot at sec 10, the next touch is accepted from sec 15. This also keeps
			// the second-resolution file names unique.
			if(sec > sec_temp + 4 && camera != null){
				try {
					// Re-reads the flags so makeImg uses the saved choice. If reading fails, for
					// example because no file exists yet, every flag is forced to 'N', and the
					// shot gets only rotation.
					preferenceRead();
				} catch(IOException e1) {
					glow_char = 'N';
					light_char = 'N';
					blur_char = 'N';
					mirror_char = 'N';
				}
				// takePicture returns at once and delivers the JPEG bytes later through
				// jpegCallback. The sec snapshots are therefore taken when the shot is requested,
				// not when it is saved.
				camera.takePicture(shutterCallback, rawCallback, jpegCallback);
				sec_temp = sec;
				sec_temp_2 = sec;
				toast_check();
				ImageButton gallery = (ImageButton) findViewById(R.id.album);
				gallery.setVisibility(View.VISIBLE);
			}
			else{
				Log.e("엣헴","4초아직안됨");
			}
		}
		return false;
	}

	/**
	 * Resets sec and schedules a task on the Timer's own thread that adds one every 1000 ms after
	 * a 10 ms delay. onDestroy cancels the timer, and a cancelled java.util.Timer refuses new
	 * schedules.
	 */
	public void countSec() {
		sec = 0;

		TimerTask second = new TimerTask() {
			@Override
			public void run() {
				sec++;

				String str = Integer.toString(sec);
				Log.i("sec", str);
			}
		};
		timer.schedule(second, 10, 1000);
	}
	
	@Override
	protected void onResume()
	{
		// Only non-"ko" sessions created adView in onCreate.
		if(!"ko".equals(language)){
			adView.resume(); //애드뷰도 resume 해준다
		}
		
		// Opens the camera with the highest index, numCams-1: with two cameras it opens id 1. If
		// opening throws, a toast is shown and camera stays null, which the touch handler checks
		// before shooting.
		int numCams = Camera.getNumberOfCameras();
		if(numCams > 0){
			try{
				camera = Camera.open(numCams-1);
				camera.startPreview();
				preview.setCamera(camera);
			} catch (RuntimeException ex){
				Toast.makeText(ctx, getString(R.string.camera_not_found), Toast.LENGTH_LONG).show();
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		// Stops the preview, detaches it from Preview, then releases it. Nulling camera makes
		// onTouchEvent refuse shots until onResume opens it again.
		if(camera != null) {
			camera.stopPreview();
			preview.setCamera(null);
			camera.release();
			camera = null;
		}
		if(!"ko".equals(language)){
			adView.pause(); //애드뷰도 pause 해준다
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// daumadView is non-null only when initAdam ran for the "ko" locale.
		if(daumadView != null){
			daumadView.destroy();
			daumadView = null;
		}
		if(!"ko".equals(language)){
			adView.destroy();
		}
		// Stops the timer thread so sec no longer changes after the activity is gone.
		timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * After takePicture the Android preview stops, so jpegCallback calls this to restart it and
	 * hand the camera back to Preview for the next shot.
	 */
	private void resetCam() {
		camera.startPreview();
		preview.setCamera(camera);
	}

	private void refreshGallery(File file) {
		// Asks the media scanner to index the file so gallery apps list it; SaveImageTask sends
		// this only after makeImg has rewritten the file.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(file));
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * The shutter and raw callbacks have empty bodies; only jpegCallback acts on the picture.
	 */
	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {  //셔터소리
		public void onShutter() {
		}
	};

	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() { //사진 촬영후 바이트데이터를 받음
		public void onPictureTaken(byte[] data, Camera camera) { 
			// Saving runs on an AsyncTask, and the preview restarts right away without waiting for
			// the write and the filters to finish.
			new SaveImageTask().execute(data);
			resetCam();
			Log.d(TAG, "onPictureTaken - jpeg");

		}
	};
	
	/**
	 * Formats the current time as 14 digits, year through second, in the device's default locale;
	 * two saves within the same second would get the same name.
	 */
	private void CurrentTime(){
		long time = System.currentTimeMillis(); 
		SimpleDateFormat dayTime = new SimpleDateFormat("yyyyMMddHHmmss");
		TimeStr = dayTime.format(new Date(time));
	}

	/**
	 * Writes the camera's JPEG bytes as is, then makeImg decodes that file, applies the effects
	 * and overwrites it, and finally the file is media-scanned. fileName and outFile are assigned
	 * here off the UI thread and later read by the gallery button.
	 */
	private class SaveImageTask extends AsyncTask<byte[], Void, Void> { //백그라운드에서 사진을 저장시켜 멈춤을 줄임

		@Override
		protected Void doInBackground(byte[]... data) {
			FileOutputStream outStream = null;

			// Write to SD Card
			try {
				File sdCard = Environment.getExternalStorageDirectory();
				File dir = new File (sdCard.getAbsolutePath() + "/NightSelfie");
				// mkdirs returns false when the folder already exists; that is fine because the
				// result is not used.
				dir.mkdirs();

				
				CurrentTime();
				fileName = String.format("NS_%s.jpg", TimeStr);
				outFile = new File(dir, fileName);

				outStream = new FileOutputStream(outFile);
				// Only data[0] is written; execute is given exactly one byte array, the JPEG from
				// the callback.
				outStream.write(data[0]);
				outStream.flush();
				outStream.close();

				Log.d(TAG, "onPictureTaken - wrote bytes: " + data[0].length + " to " + outFile.getAbsolutePath());
				// Must run after the stream is closed, because makeImg decodes the file that was
				// just written from disk.
				makeImg();
				
				refreshGallery(outFile);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes the stream again if an exception skipped the close above; a second close
				// of a closed FileOutputStream has no effect.
				try { if(outStream != null) outStream.close(); } catch (IOException e) { }
			}
			return null;
		}

	}
	
	
	
	/**
	 * Reads the whole file, then takes characters 0 to 3 as the glow, light, blur and mirror
	 * flags: "YNYN" turns on glow and blur. A char that is neither 'Y' nor 'N' is still copied to
	 * *_str, but its checkbox and icon are left as they were.
	 */
	private void preferenceRead() throws IOException { 

    	  String dirPath = getFilesDir().getAbsolutePath();
    	  
    	  dirPath = dirPath+"/preference.txt"; //파일명까지 포함함 경로의 String을 만듦 
          File myFile = new File(dirPath); 
          FileInputStream fIn = new FileInputStream(myFile); //읽어오는 기능을 한다
          BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn)); //InputStreamReader를 통해 읽어온걸 BufferedReader의 버퍼에 넣는다
          String aDataRow = ""; 
          String aBuffer = ""; 
          while ((aDataRow = myReader.readLine()) != null) { 
              aBuffer += aDataRow + "\n";
          } 
          String preference = aBuffer;
          glow_char = preference.charAt(0);
          light_char = preference.charAt(1);
          blur_char = preference.charAt(2);
          mirror_char = preference.charAt(3);
          
          myReader.close();
        
          // Keeps *_str equal to the file, so saveSettings writes the same flags back unless a
          // checkbox changes them.
          glow_str = Character.toString(glow_char);
          light_str = Character.toString(light_char);
          blur_str = Character.toString(blur_char);
          mirror_str = Character.toString(mirror_char);
              
          ImageView moon;
          ImageView bulb;
          ImageView blur_img;
          ImageView mirror_img;

          // Each 'Y' or 'N' sets its checkbox, which also fires that checkbox's listener, and
          // shows or hides the matching icon.
          if(glow_char == 'Y'){
        	((CheckBox) findViewById(R.id.softglow_chk)).setChecked(true);
      		moon = (ImageView) findViewById(R.id.moon);
      		moon.setVisibility(View.VISIBLE);
          }
          else if (glow_char == 'N'){
        	((CheckBox) findViewById(R.id.softglow_chk)).setChecked(false);
      		moon = (ImageView) findViewById(R.id.moon);
      		moon.setVisibility(View.INVISIBLE);
          }
          
          if(light_char == 'Y'){
        	CheckBox lighteffect = (CheckBox) findViewById(R.id.lighteffect_chk);
          	lighteffect.setChecked(true);
          	bulb = (ImageView) findViewById(R.id.bulb);
          	bulb.setVisibility(View.VISIBLE); 
          }
          else if (light_char == 'N'){
          	CheckBox lighteffect = (CheckBox) findViewById(R.id.lighteffect_chk);
          	lighteffect.setChecked(false);
          	bulb = (ImageView) findViewById(R.id.bulb);
          	bulb.setVisibility(View.INVISIBLE); 
          }
          
          
          if(blur_char == 'Y'){
        	CheckBox blur = (CheckBox) findViewById(R.id.blur_chk);
        	blur.setChecked(true);
        	blur_img = (ImageView) findViewById(R.id.blur);		 
        	blur_img.setVisibility(View.VISIBLE); 
          }
          else if (blur_char == 'N'){
        	CheckBox blur = (CheckBox) findViewById(R.id.blur_chk);
          	blur.setChecked(false);
          	blur_img = (ImageView) findViewById(R.id.blur);		 
          	blur_img.setVisibility(View.INVISIBLE); 
          }
          
          if(mirror_char == 'Y'){
        	CheckBox mirror = (CheckBox) findViewById(R.id.mirror_chk);
          	mirror.setChecked(true);
          	mirror_img = (ImageView) findViewById(R.id.mirror);		 
          	mirror_img.setVisibility(View.VISIBLE); 
          }
          else if (mirror_char == 'N'){
          	CheckBox mirror = (CheckBox) findViewById(R.id.mirror_chk);
          	mirror.setChecked(false);
          	mirror_img = (ImageView) findViewById(R.id.mirror);		 
          	mirror_img.setVisibility(View.INVISIBLE); 
          }

    }

	private void toast_check(){
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout_check,(ViewGroup) findViewById(R.id.toast_layout_id));
		
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.check);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL , 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	private void toast_touch(){
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout_check,(ViewGroup) findViewById(R.id.toast_layout_id));
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.touch);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL , 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Decodes the saved JPEG and applies soft glow, then light, then blur, then rotation and
	 * optional mirroring, and overwrites outFile at JPEG quality 100. Returns 0 on success and -1
	 * if encoding or writing throws.
	 */
	private int makeImg() throws IOException {  

		int ret = 0;
		String temp = Environment.getExternalStorageDirectory().getAbsolutePath();
		temp = temp + "/NightSelfie/"; 

		Bitmap bmp = BitmapFactory.decodeFile(temp+fileName);    
 
		// Width and height are taken from the decoded photo before any filter runs; they feed the
		// light options and the final createBitmap.
		int width = bmp.getWidth(); 
		int height = bmp.getHeight();  
		
		Bitmap bitmap_applied;

		if(glow_char == 'Y') {
			bitmap_applied = BitmapFilter.changeStyle(bmp, BitmapFilter.SOFT_GLOW_STYLE);
			bmp = bitmap_applied;
		}
		
		if(light_char == 'Y') {
			// Passes width/3, height/2 and width/2 as the style options: a 1920x1080 photo passes
			// 640, 540 and 960.
			bitmap_applied = BitmapFilter.changeStyle(bmp, BitmapFilter.LIGHT_STYLE, width/3, height/2, width/2);
			bmp = bitmap_applied;
		}

		if(blur_char == 'Y') {
			// The blur runs only above API 16 (JELLY_BEAN); on older devices a 'Y' blur flag has
			// no effect. ScriptIntrinsicBlur takes a radius from above 0 up to 25, and all four
			// RenderScript objects are destroyed after each call.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {  
				Context context = getApplicationContext();  
				int radius = 5; // Set this to alter amount of blur  
				RenderScript rs = RenderScript.create(context);  
				final Allocation input = Allocation.createFromBitmap(rs, bmp, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);  
				final Allocation output = Allocation.createTyped(rs, input.getType());  
				// U8_4 matches the 8-bit, four-channel pixels of an ARGB_8888 bitmap; the blurred
				// result is copied back into bmp.
				final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));  	
				script.setRadius(radius);  
				script.setInput(input);  
				script.forEach(output);  
				output.copyTo(bmp);
				input.destroy(); output.destroy(); script.destroy(); rs.destroy();
			}  
		}

		Matrix matrix = new Matrix();   
		// preScale flips vertically before the 270-degree turn, which gives the same result as
		// turning and then flipping horizontally.
		if(mirror_char == 'Y'){
			matrix.postRotate(270); matrix.preScale(1f, -1f);
		}
		else {
			matrix.postRotate(270);
		}
		// With the 270-degree turn the width and height swap: a 1920x1080 input becomes a
		// 1080x1920 image. filter=true smooths the transform.
		bitmap_applied = Bitmap.createBitmap(bmp,0,0,width,height,matrix,true);

		OutputStream outStream = null;
		try {
			File path = outFile;
			outStream = new FileOutputStream(path);
			bitmap_applied.compress(Bitmap.CompressFormat.JPEG,100,outStream); 
			outStream.flush(); 
			outStream.close(); 
			// Both bitmaps are recycled once the JPEG has been written, freeing their pixel memory
			// before the next shot.
			System.gc(); 
			bmp.recycle(); 
			bitmap_applied.recycle();
		}  catch(FileNotFoundException exception) {
			Log.e("writing and scanning image ", exception.toString()); 
			exception.printStackTrace(); 
			ret = -1;
		}
		catch(IOException exception) {
			Log.e("writing and scanning image ", exception.toString()); 
			exception.printStackTrace(); 
			ret = -1; 
		}
		catch(Exception exception){
			ret = -1;
		}
		finally {
			try { if(outStream != null) outStream.close(); } catch(IOException exception) { }
		}
		return ret;
	}
	
	/**
	 * Binds the banner declared in the layout, attaches listeners that only log, turns off the ad
	 * cache, sets a horizontal flip animation and makes the banner visible. It is called only for
	 * the "ko" locale.
	 */
	private void initAdam() {
		daumadView = (net.daum.adam.publisher.AdView) findViewById(R.id.daumAdview);
		daumadView
				.setOnAdClickedListener(new net.daum.adam.publisher.AdView.OnAdClickedListener() {
					public void OnAdClicked() {
						Log.i(LOGTAG, "광고를 클릭했습니다.");
					}
				});
		daumadView.setOnAdFailedListener(new net.daum.adam.publisher.AdView.OnAdFailedListener() {
			public void OnAdFailed(AdError error, String msg) {
				Log.w(LOGTAG, msg);
			}
		});
		daumadView.setOnAdLoadedListener(new net.daum.adam.publisher.AdView.OnAdLoadedListener() {
			public void OnAdLoaded() {
				Log.i(LOGTAG, "광고가 정상적으로 로딩되었습니다.");
			}
		});
		daumadView
				.setOnAdWillLoadListener(new net.daum.adam.publisher.AdView.OnAdWillLoadListener() {
					public void OnAdWillLoad(String url) {
						Log.i(LOGTAG, "광고를 불러옵니다. : " + url);
					}
				});
		daumadView.setOnAdClosedListener(new net.daum.adam.publisher.AdView.OnAdClosedListener() {
			public void OnAdClosed() {
				Log.i(LOGTAG, "광고를 닫았습니다.");
			}
		});
		daumadView.setAdCache(false);
		daumadView.setAnimationType(net.daum.adam.publisher.AdView.AnimationType.FLIP_HORIZONTAL);
		daumadView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Makes sure the app files folder exists, then replaces preference.txt with the four flag
	 * letters, for example "YNNY". On failure the exception text is shown in a toast, and the
	 * previous file may already have been truncated.
	 */
	private void saveSettings(){
		
		// 디렉토리 있는지검사, 디렉토리 만들기
		String dirPath = getFilesDir().getAbsolutePath();
		File file = new File(dirPath);
		if( !file.exists() ){ // 원하는 경로에 폴더가 있는지 확인 
			file.mkdirs();
			Toast.makeText( this, "mkDir Success", Toast.LENGTH_SHORT ).show();
		}

		// preference.txt 쓰기
		String Str = glow_str + light_str + blur_str + mirror_str;
		File save_file = new File(dirPath+"/preference.txt");
		Log.i("상태",Str);
		FileOutputStream os = null;
        try {
            os = new FileOutputStream(save_file);
            // The letters are ASCII, so getBytes writes exactly one byte per flag, and
            // preferenceRead's charAt(0..3) lines up with them.
            os.write(Str.getBytes());  
            os.close();  
        } catch(IOException e) {  
            Toast.makeText( this, e.toString(), Toast.LENGTH_SHORT ).show();
            try { if(os != null) os.close(); } catch(IOException e2) { }
        }  
	
	}
			

	
}
