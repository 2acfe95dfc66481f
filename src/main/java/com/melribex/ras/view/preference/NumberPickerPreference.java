package com.melribex.ras.view.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.NumberPicker;

/**
 * A dialog preference with a number picker. The picked number goes to the preference's change
 * listener and is kept when the listener takes it.
 */
public class NumberPickerPreference extends DialogPreference {

	private static final int MAX_VALUE = 999;

	private NumberPicker numberPicker;
	private Integer value = 0;

	public NumberPickerPreference(Context context) {
		super(context, null);
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	@Override
	protected View onCreateDialogView() {
		numberPicker = new NumberPicker(getContext());
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(MAX_VALUE);
		numberPicker.setValue(value != null ? value : 0);
		return numberPicker;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			numberPicker.clearFocus();
			Integer picked = numberPicker.getValue();
			if (callChangeListener(picked)) {
				setValue(picked);
			}
		}
	}
}
