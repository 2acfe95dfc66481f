/*
 * Checks that the reporting screen's buttons start the right sounds and that muting silences them.
 * Each player is reached by reflection: a field of an owner object holds a wrapper, and the
 * wrapper's mediaPlayer field holds the MediaPlayer. The player's shadow then tells which raw
 * resource it was made from.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.melribex.ras.view.activities.ReportingActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SoundsTest extends AppTestCase {

    private static android.media.MediaPlayer player(Object owner, String field) {
        // Goes two fields deep, the owner's named field and then its mediaPlayer, so renaming
        // either breaks the lookup.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(owner, field), "mediaPlayer");
    }

    private static boolean playing(Object owner, String field, int sound) {
        android.media.MediaPlayer player = player(owner, field);
        // Fails first if the player was made from another resource, so a true or false result
        // always refers to the expected sound.
        assertEquals(field, sound, shadowOf(player).getSourceResId());
        return player.isPlaying();
    }

    @Test
    public void eachButtonPlaysItsSound() {
        ReportingActivity reporting = reporting();
        Object sounds = Application.MS;
        // A bare ACTION_DOWN reaches the button's touch handler, which plays the press sound
        // without any click.
        reporting.findViewById(R.id.dollar_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(playing(ReflectionHelpers.getField(reporting, "reportButtonTouchHandler"), "buttonDownMedia", R.raw.button_down));
        click(reporting, R.id.dollar_button);
        assertTrue(playing(sounds, "report_sound", R.raw.report_sound));
        assertFalse(playing(sounds, "cant_resist_sound", R.raw.cant_resist_sound));
        // A second tap right after a report plays the cant-resist sound rather than the report
        // sound.
        click(reporting, R.id.dollar_button);
        assertTrue(playing(sounds, "cant_resist_sound", R.raw.cant_resist_sound));
        click(reporting, R.id.piggy_bank);
        assertTrue(playing(reporting, "piggy_money_sound", R.raw.piggy_money));
        assertFalse(playing(reporting, "piggy_break_sound", R.raw.piggy_break_sound));
        // Confirming the piggy bank dialog is what starts the break sound.
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(playing(reporting, "piggy_break_sound", R.raw.piggy_break_sound));
    }

    @Test
    public void nothingPlaysWhileMuted() {
        ReportingActivity reporting = reporting();
        Application.SM.set("MUTE_SOUNDS", true);
        click(reporting, R.id.dollar_button);
        // The report is still stored while muted, so the mute affects sound only.
        assertEquals(1, count("select count(*) from Reports"));
        assertFalse(playing(Application.MS, "report_sound", R.raw.report_sound));
    }
}
