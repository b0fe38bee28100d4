/*
 * Android input filter that accepts or rejects each inserted piece of text as a whole by matching
 * it against a regular expression. A type tag given at construction chooses the expression, and
 * any unknown tag falls through to the broadest pattern at the end.
 */
package com.galvedex.shooting.util;

import android.text.InputFilter;
import android.text.Spanned;

final class InputPatternFilter implements InputFilter {
	/**
	 * Compared with equals on every call, so a null tag throws a NullPointerException as soon as
	 * text is entered.
	 */
	final String filterType;

	InputPatternFilter(final String type) {
		this.filterType = type;
	}

	@Override
	public CharSequence filter(final CharSequence sourceText, final int start, final int end, final Spanned dest, final int dstart,
			final int dend) {
		// Only the inserted source text is tested, not the resulting field, so typing 0 and then 5
		// passes both times.
		if (this.filterType.equals("MOBILE")) {
			String mobilePatter = "^(0|[1-9][0-9]*)$";
			if (sourceText.toString().matches(mobilePatter)) {
				return sourceText;

			} else {
				return "";
			}
		} else if (this.filterType.equals("ALPHABETS")) {
			String alphaPatter = "^[a-zA-Z._ ]*";
			if (sourceText.toString().matches(alphaPatter)) {
				return sourceText;

			} else {
				return "";
			}
		} else if (this.filterType.equals("PAN")) { // allow alphabets, no, ","
													// "."
			String alphaPatter = "^[a-zA-Z0-9_ .,-]*";
			if (sourceText.toString().matches(alphaPatter)) {
				return sourceText;

			} else {
				return "";
			}
		} else if (this.filterType.equals("EMAIL_ID")) {
			String alphaPatter = "[a-zA-Z0-9@&!#$%'*+-/=?^_`{|}.~ ]*";
			if (sourceText.toString().matches(alphaPatter)) {
				return sourceText;

			} else {
				return "";
			}
		} else if (this.filterType.equals("ALPHABETS-ADDITIONAL")) {
			String alphaPatter = "^[a-zA-Z0-9_ ,.-]*";
			if (sourceText.toString().matches(alphaPatter)) {
				return sourceText;

			} else {
				return "";
			}
		} else {
			String alphaPatter = "[a-zA-Z0-9@#$+%^*()-_+=\u00e2\u0080\u0093\u00e2\u0080\u0099[{]}\\|;:\"',./?&<> ]*";
			if (sourceText.toString().matches(alphaPatter)) {
				return sourceText;

			} else {
				return "";
			}
		}
	}
}
