/*
 * Touch listener that gives buttons press feedback. On ACTION_DOWN it plays the down sound and
 * shows the pressed image; on ACTION_UP it plays the up sound and shows the normal image. An image
 * is swapped only when it was loaded and the view is an ImageButton, so the sound-only constructor
 * leaves the button's image alone.
 */
package com.melribex.ras.view.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.melribex.ras.logging.Logger;
import com.melribex.ras.services.media.MediaPlayer;
import com.melribex.ras.util.ResourcesUtils;

public class ButtonTouchListener implements View.OnTouchListener {
	private Drawable buttonImageUp;
	private Drawable buttonImageDown;
	private MediaPlayer buttonDownMedia;
	private MediaPlayer buttonUpMedia;

	public ButtonTouchListener(Context context, String buttonUpSoundRK, String buttonDownSoundRK) {
		buttonDownMedia = new MediaPlayer(buttonDownSoundRK, context);
		buttonUpMedia = new MediaPlayer(buttonUpSoundRK, context);
	}

	public ButtonTouchListener(Context context, String buttonUpImageRK, String buttonDownImageRK, String buttonUpSoundRK, String buttonDownSoundRK) {
		buttonImageUp = ResourcesUtils.getDrawable(context, buttonUpImageRK);
		buttonImageDown = ResourcesUtils.getDrawable(context, buttonDownImageRK);
		buttonDownMedia = new MediaPlayer(buttonDownSoundRK, context);
		buttonUpMedia = new MediaPlayer(buttonUpSoundRK, context);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Any error from playback or the image swap is logged, and the touch still reaches the
		// view.
		try {
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				buttonDownMedia.play();
				if (buttonImageDown != null && view instanceof ImageButton) {
					((ImageButton)view).setImageDrawable(buttonImageDown);
				}
			} else if (event.getAction()==MotionEvent.ACTION_UP){
				buttonUpMedia.play();
				if (buttonImageUp != null && view instanceof ImageButton) {
					((ImageButton)view).setImageDrawable(buttonImageUp);
				}
			}	
		} catch (Exception e) {
			Logger.error(this, e);
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling, including
		// its click listener, still runs.
		return false;
	}
}
