/*
 * Shows the caution layout. Its license button opens the license screen. A press anywhere the
 * activity receives the touch starts the color transition screen, and this screen stays on the
 * back stack because it is never finished.
 */
package kr.co.veldalio.FCFN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class Caution extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caution);
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout);
		ImageButton license=(ImageButton)findViewById(R.id.license_button);
		license.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Caution.this,license.class);
				startActivity(intent);
			}
		
		});
	}
	
	/**
	 * Only touches that no child view consumed reach here, so a tap on the license button does not
	 * start a transition. Each ACTION_DOWN starts one more ColorTransition.
	 */
	public boolean onTouchEvent(MotionEvent event){
		int action=event.getAction();
		  
		if(action==MotionEvent.ACTION_DOWN){

			Intent intent = new Intent(this,ColorTransition.class);
			startActivity(intent);
		}
		return false;
	}


}
