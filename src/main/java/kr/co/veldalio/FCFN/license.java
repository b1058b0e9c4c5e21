/*
 * Shows the info layout with a single image button. Each tap on that button shows a short toast
 * with a fixed text.
 */
package kr.co.veldalio.FCFN;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class license extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		ImageButton negai = (ImageButton)findViewById(R.id.hehehe);
		negai.setOnClickListener(new View.OnClickListener() {
			//눌리면 실행될거
			@Override
			public void onClick(View v) {
				toast();
			}
		});

	}
	/**
	 * The activity itself is passed as the toast's context.
	 */
	private void toast(){
		// Each tap shows the toast again.
		Toast.makeText(this, "2016수능대박",Toast.LENGTH_SHORT).show();
	}
}
