/*
 * Checks that the feedback screen refuses empty or whitespace-only text without sending anything
 * to the server. Real text is sent, becomes the newest server entry and finishes the screen, and a
 * stale token sends the user to log in.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FeedBackTest extends ServerTest {

	@Test
	public void blankFeedbackIsRefusedAndTextIsSent() throws Exception {
		registerAndLogIn("123456");
		FeedBackActivity activity = start(FeedBackActivity.class);
		int before = server.feedback().size();
		// Spaces and a newline count as blank, and the server's feedback count stays the same
		// after each refused attempt.
		for (String blank : new String[] {"", "  \n "}) {
			type(activity, R.id.et_feedback_content, blank);
			click(activity, R.id.rl_title_up);
			assertEquals("\u8bf7\u8f93\u5165\u60a8\u7684\u5b9d\u8d35\u610f\u89c1\u548c\u5efa\u8bae!", toast());
			assertEquals(before, server.feedback().size());
		}
		type(activity, R.id.et_feedback_content, "\u7c73\u996d\u591a\u4e00\u70b9");
		click(activity, R.id.rl_title_up);
		// Finishing comes after the server's reply, so the test waits for it before reading the
		// toast and the newest server entry.
		waitFor(activity::isFinishing);
		assertEquals("\u63d0\u4ea4\u6210\u529f", toast());
		assertEquals("\u7c73\u996d\u591a\u4e00\u70b9", server.feedback().get(server.feedback().size() - 1));
	}

	@Test
	public void feedbackWithAStaleTokenGoesToLogIn() throws Exception {
		registerAndLogIn("123456");
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("token", "stale").commit();
		FeedBackActivity activity = start(FeedBackActivity.class);
		type(activity, R.id.et_feedback_content, "hello");
		click(activity, R.id.rl_title_up);
		Intent next = nextStarted(activity);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
