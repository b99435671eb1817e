/*
 * Posts a comment and a reply under a news item and under an activity. Each reply must appear as
 * the row right after its comment. The input hint must switch to reply mode and back after
 * sending. Empty text is refused in both modes, and reply mode stays on after the refusal.
 */
package com.torredor.kindergardenteacher.ui.publish;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.torredor.kindergardenteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class InformationCommentTest extends InformationTestBase {

	/** 在新闻和活动下评论，再点该评论的“回复”回复它：评论出现在条目下，回复出现在评论下。 */
	@Test
	public void commentAndReplyOnNewsAndOnAnActivity() {
		PublishInformationHomeActivity info = openInformation("teacher");
		commentAndReply(openDetails(info, "冬季保暖小贴士"), "新闻");
		tab(info, R.id.publish_infomation_activities_bar);
		commentAndReply(openDetails(info, "亲子郊游"), "活动");
	}

	private static void commentAndReply(DetailsActivity details, String what) {
		EditText input = (EditText) details.findViewById(R.id.send_content);
		input.setText(what + "写得真好");
		details.findViewById(R.id.send_btn).performClick();
		// The comment row is expected as the logged-in account's name, a newline, then the text.
		waitFor(() -> comments(details).contains("李芳\n" + what + "写得真好"));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		replyTo(details, "李芳\n" + what + "写得真好");
		assertEquals("回复评论", input.getHint().toString());
		input.setText(what + "谢谢");
		details.findViewById(R.id.send_btn).performClick();
		waitFor(() -> comments(details).contains("> 李芳\n" + what + "谢谢"));
		List<String> rows = comments(details);
		// In the flattened list from comments(), a group's first child follows it directly, so the
		// reply's index must be the comment's index plus one.
		assertEquals(rows.indexOf("李芳\n" + what + "写得真好") + 1, rows.indexOf("> 李芳\n" + what + "谢谢"));
		assertEquals("发表评论", input.getHint().toString());
	}

	/** 空的评论和空的回复都不发送 */
	@Test
	public void emptyCommentOrReplyShowsContentCannotBeEmpty() {
		DetailsActivity details = openDetails(openInformation("teacher"), "秋季运动会圆满结束");
		details.findViewById(R.id.send_btn).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// Reply mode is entered on a seeded comment with nothing typed, so the second send is also
		// refused.
		replyTo(details, "张伟\n孩子玩得很开心");
		details.findViewById(R.id.send_btn).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("回复评论", ((EditText) details.findViewById(R.id.send_content)).getHint().toString());
	}
}
