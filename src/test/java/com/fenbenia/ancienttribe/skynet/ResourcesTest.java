package com.fenbenia.ancienttribe.skynet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void backDialogStringComesFromTheAppsResources() {
		assertEquals("Do you want to quit the game?",
				RuntimeEnvironment.getApplication().getString(R.string.BackButton_Popup));
	}
}
