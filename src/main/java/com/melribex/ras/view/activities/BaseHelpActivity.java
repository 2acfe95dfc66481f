/*
 * Help screen that closes when a touch is lifted anywhere, consuming every touch event.
 */
package com.melribex.ras.view.activities;

import android.view.MotionEvent;

public class BaseHelpActivity extends BaseActivity {		
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
        if(event.getAction()==MotionEvent.ACTION_UP) {
                finish();
        }  
        return true;
	}
	
}
