package kr.co.veldalio.FCFN;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class ColorTransition extends Activity {
	public  int  BrightnessValue =50;

	public void changeBrightness(){
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Window brightness is a fraction from 0 to 1, so the percent is scaled: 50 gives 0.5f and
		// 100 gives 1.0f.
		layoutParams.screenBrightness = BrightnessValue / 100.0f;
		window.setAttributes(layoutParams); 

	
	}

	/**
	 * 5000 ms with 100 ms ticks matches the 5000 ms background transition and allows at most about
	 * 50 ticks.
	 */
	CounterDown timer = new CounterDown(5000, 100);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_transition);
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.color);
		// This drawable must be a TransitionDrawable, or the cast on the next line throws.
		layout.setBackgroundResource(R.drawable.translate);
		((TransitionDrawable) layout.getBackground()).startTransition(5000);
		changeBrightness();
		
		timer.start();
		
	}

	@Override
	protected void onDestroy() {
		// Leaving before the countdown ends stops it, so no camera screen opens after this one.
		timer.cancel();
		super.onDestroy();
	}


	/**
	 * 미리 정해진 시간을 세주는 타이머
	 */
	public class CounterDown extends CountDownTimer{
		/**
		 * 카운트 다운의 생성자
		 *
		 * @param millisInFuture
		 * 그 미리정해진 시간동안 카운트 다운이 진행
		 * @param countDownInterval
		 * 카운트 다운의 간격
		 */
		public CounterDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		/**
		 * onFinish()
		 * 카운트 다운이 끝나면 밝기를 최대로 하고 카메라 화면으로 이동
		 *
		 */
		public void onFinish(){
			System.out.println("타이머가 다 되었습니다.");

			// Forces full brightness however many ticks actually fired.
			BrightnessValue= 100;
			changeBrightness();

			System.out.println(BrightnessValue);

			Intent intent = new Intent(ColorTransition.this,CamActivity.class);
			startActivity(intent);
			timer.cancel();
			finish();



		}
		/**
		 * onTick(long millisUntilFinished)
		 * 카운트 다운 진행도중
		 *
		 * @param millisUntilFinished
		 * 참조 0.1초 씩 줄어드는것 표현
		 *
		 */
		public void onTick(long millisUntilFinished){
			// Integer division prints whole seconds, so 4900 ms shows 4.
			System.out.println("타이머 : " + millisUntilFinished/1000);
			
			BrightnessValue++;
			changeBrightness();
			
			System.out.println(BrightnessValue);

		}
	}

}
