// Stand-in for Google Play services' PlusShare: builds the intent that opens Google+'s share screen,
// an app not available here. The builder makes a plain ACTION_SEND share intent instead.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	/** Extra holding the content URL as a string, so it can be read back from the intent. */
	public static final String EXTRA_CONTENT_URL = "com.google.android.gms.plus.PlusShare.CONTENT_URL";

	public static class Builder {

		private String type;
		private CharSequence text;
		private Uri contentUrl;

		public Builder(Activity activity) {
		}

		public Builder setType(String mimeType) {
			type = mimeType;
			return this;
		}

		public Builder setText(CharSequence text) {
			this.text = text;
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			contentUrl = uri;
			return this;
		}

		/**
		 * ACTION_SEND with the type; EXTRA_TEXT is the text, then a space and the content URL when
		 * both are given. The URL is also kept in EXTRA_CONTENT_URL.
		 */
		public Intent getIntent() {
			Intent intent = new Intent(Intent.ACTION_SEND);
			if (type != null) {
				intent.setType(type);
			}
			StringBuilder shared = new StringBuilder();
			if (text != null) {
				shared.append(text);
			}
			if (contentUrl != null) {
				if (shared.length() > 0) {
					shared.append(' ');
				}
				shared.append(contentUrl.toString());
				intent.putExtra(EXTRA_CONTENT_URL, contentUrl.toString());
			}
			intent.putExtra(Intent.EXTRA_TEXT, shared.toString());
			return intent;
		}
	}
}
