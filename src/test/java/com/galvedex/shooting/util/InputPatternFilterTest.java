/*
 * Checks InputPatternFilter by putting text into an EditText that carries only that filter and
 * reading back what the field kept.
 */
package com.galvedex.shooting.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputPatternFilterTest {
	private String typed(String type, String text) {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.setFilters(new InputFilter[] { new InputPatternFilter(type) });
		field.setText(text);
		return field.getText().toString();
	}

	@Test
	public void namesAcceptOnlyTheirCharacters() {
		assertEquals("Lapua 4-X, .22", typed("PAN", "Lapua 4-X, .22"));
		// setText passes the whole string to the filter at once, so one bad character leaves the
		// field empty.
		assertEquals("", typed("PAN", "Lapua*"));
		// The same three digits are refused as 012 and kept as 120.
		assertEquals("", typed("MOBILE", "012"));
		assertEquals("120", typed("MOBILE", "120"));
	}
}
