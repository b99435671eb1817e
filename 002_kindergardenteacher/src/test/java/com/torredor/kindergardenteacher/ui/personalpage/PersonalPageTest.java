/*
 * Tests the personal page reached by tapping the home avatar. It covers profile fields and photo
 * thumbnails, changing the head picture, editing the profile, and the photo album's add, view and
 * delete. It also covers the courseware and essay screens, the older profile screen, and refused
 * or cancelled input. The field home keeps the home screen controller from openPage, so a test can
 * cycle it and see the new avatar. pick answers the chooser dialog and then the camera or gallery
 * request with a file. png writes a blank image of a chosen size, and shownWidth reads the width
 * of the bitmap an ImageView shows. The tests use that width as proof that an image loaded.
 */
package com.torredor.kindergardenteacher.ui.personalpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.torredor.kindergardenteacher.AppTestBase;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.MyProfileModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.home.EditProfileActivity;
import com.torredor.kindergardenteacher.ui.home.HomeActivity;
import com.torredor.kindergardenteacher.ui.home.MyProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class PersonalPageTest extends AppTestBase {
	/**
	 * Set by every openPage call. changeHeadPicture restarts it to check that the home avatar
	 * refreshes.
	 */
	private ActivityController<HomeActivity> home;

	@Test
	public void myPageShowsTheProfile() {
		PersonalPageActivity page = openPage("head");
		assertEquals("王丽", text(page, R.id.persion_page_my_name));
		assertEquals("小一班", text(page, R.id.persion_page_zhiwu));
		assertEquals("wangli@example.com", text(page, R.id.persion_page_email));
		assertEquals("13800000001", text(page, R.id.persion_page_phone));
		assertEquals("师范学院", text(page, R.id.persion_page_school));
		assertEquals("园长", text(page, R.id.persion_page_intro));
		// 七张照片，显示前六张（种子图片 8x8）
		for (int id : new int[] { R.id.photo1, R.id.photo2, R.id.photo21, R.id.photo3, R.id.photo31, R.id.photo4 })
			waitFor(() -> shownWidth(page.findViewById(id)) == 8);
	}

	@Test
	public void changeHeadPicture() throws Exception {
		PersonalPageActivity page = openPage("teacher");
		page.findViewById(R.id.persion_page_head_pic).performClick();
		// Deliberately not square, so the shown width reveals whether the picture was cropped.
		File picture = png(page, 6, 4);
		pick(page, R.id.btn_setting_user_gotophoto, picture);
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// 圆形裁剪后 4x4
		waitFor(() -> shownWidth(page.findViewById(R.id.persion_page_head_pic)) == 4);
		// 上传的文件在返回的路径下原样取回
		try (InputStream in = new URL(UrlMgr.Server + MyProfileModule.getInstanse().mProfileResponse.teacherimage).openStream()) {
			assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
		}
		// Pause, stop and start reuse the same home activity, so the new avatar has to come from
		// its restart path, not from a rebuild.
		home.pause().stop().start();
		waitFor(() -> shownWidth(home.get().findViewById(R.id.home_head_pic)) == 4);
	}

	@Test
	public void editProfile() {
		PersonalPageActivity page = openPage("teacher");
		EditProfileActivity edit = openEdit(page);
		assertEquals("13800000002", text(edit, R.id.profile_edit_phone));
		assertEquals("大一班老师", text(edit, R.id.profile_edit_introdution));
		// save returns once the phone field shows the new value, so the other fields are asserted
		// right after it.
		save(page, edit, "13900000009", "喜欢唱歌", "new@example.com", "新师范大学");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("喜欢唱歌", text(page, R.id.persion_page_intro));
		assertEquals("new@example.com", text(page, R.id.persion_page_email));
		assertEquals("新师范大学", text(page, R.id.persion_page_school));
		// 还原
		save(page, openEdit(page), "13800000002", "大一班老师", "lifang@example.com", "幼儿师范学校");
	}

	@Test
	public void photoAlbum() throws Exception {
		PersonalPageActivity page = openPage("teacher");
		page.findViewById(R.id.persion_page_photos).performClick();
		PersonalPagePhotosActivity album = Robolectric.buildActivity(PersonalPagePhotosActivity.class, nextActivity(page)).setup().get();
		GridView grid = album.findViewById(R.id.my_profile_photos);
		// Zero grid cells is expected before anything is added.
		assertEquals(0, grid.getCount()); // 唯一的一张在上方大图
		album.navigationBar.rightBtn.performClick();
		pick(album, R.id.btn_setting_user_gotophoto, png(album, 5, 3));
		// The new 5x3 image is told apart from the seed photo by its width of 5.
		waitFor(() -> grid.getChildCount() == 1 && shownWidth(grid.getChildAt(0).findViewById(R.id.baby_head_img)) == 5);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// 网格第 0 格是第二张照片
		assertSame(album.pathList.get(1), grid.getItemAtPosition(0));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Opening the viewer from the grid must load the same 5-wide image.
		ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, nextActivity(album)).setup().get();
		waitFor(() -> shownWidth(viewer.findViewById(R.id.image)) == 5);
		// 长按标记后再点，询问后删除
		grid.getChildAt(0).performLongClick();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除这张图片", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Both conditions are checked in one wait, so the test does not pass on the toast alone.
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && grid.getCount() == 0);
		// 删掉最后一张（上方大图）后，它的删除标记也不再显示
		album.findViewById(R.id.top_imagee).performLongClick();
		album.findViewById(R.id.top_img_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> album.pathList.isEmpty());
		// With pathList empty, the top image's delete marker must be hidden, not just inactive.
		assertEquals(View.GONE, album.findViewById(R.id.top_img_delete).getVisibility());
	}

	@Test
	public void coursewareAndEssaysOpen() {
		PersonalPageActivity page = openPage("head");
		page.findViewById(R.id.persion_page_kejian).performClick();
		// title first checks which class was started, then builds that screen and reads its
		// navigation bar title.
		assertEquals("课件", title(PersonalPageKeJianActivity.class, nextActivity(page)));
		page.findViewById(R.id.persion_page_wenji).performClick();
		assertEquals("文集", title(PersonalPageWenjiActivity.class, nextActivity(page)));
	}

	@Test
	public void oldProfileScreenShowsTheProfile() {
		login("head", "123456");
		// Built without an intent; it relies only on the login done above.
		MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		waitFor(() -> p.findViewById(R.id.profile_my_name) != null && text(p, R.id.profile_my_name).equals("王丽"));
		assertEquals("园长", text(p, R.id.profile_my_beizhu));
	}

	@Test
	public void headPictureCancelledOrRefused() throws Exception {
		PersonalPageActivity page = openPage("teacher");
		page.findViewById(R.id.persion_page_head_pic).performClick();
		// Cancel must close the chooser without starting a camera or gallery request.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting_user_cancel_pop).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(page).getNextStartedActivity());
		// 拍回来的不是图片：替身服务器拒收
		page.findViewById(R.id.persion_page_head_pic).performClick();
		File notPicture = new File(page.getCacheDir(), "camera.jpg");
		// A text file named .jpg, returned as the camera result to reach the failure toast.
		Files.write(notPicture.toPath(), "text".getBytes());
		pick(page, R.id.btn_setting_user_take_picture, notPicture);
		waitFor(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void longIntroductionAndViewerWithoutUrl() {
		EditProfileActivity edit = openEdit(openPage("teacher"));
		((EditText) edit.findViewById(R.id.profile_edit_introdution)).setText("长".repeat(1001));
		edit.findViewById(R.id.btn_edit_submit).performClick();
		assertEquals("超过字数限制", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// An image viewer started with no intent data must finish at once.
		assertTrue(Robolectric.buildActivity(ImageDetailActivity.class).setup().get().isFinishing());
	}

	/** 登录，在首页点头像进入个人主页，等资料加载完 */
	private PersonalPageActivity openPage(String account) {
		// The controller is kept, not just the activity, so lifecycle steps can be replayed on it
		// later.
		home = Robolectric.buildActivity(HomeActivity.class, login(account, "123456")).setup();
		home.get().findViewById(R.id.home_head_pic).performClick();
		PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class, nextActivity(home.get())).setup().get();
		// The name field fills once the profile has loaded; until then its text is empty.
		waitFor(() -> text(page, R.id.persion_page_my_name).length() > 0);
		return page;
	}

	private static EditProfileActivity openEdit(PersonalPageActivity page) {
		page.navigationBar.rightBtn.performClick();
		// peek leaves the intent queued, so save can later take it with getNextStartedActivity and
		// hand the editor's result back to the page.
		return Robolectric.buildActivity(EditProfileActivity.class, shadowOf(page).peekNextStartedActivity()).setup().get();
	}

	/** 填写并保存，把结果交回个人主页，等它显示新资料 */
	private static void save(PersonalPageActivity page, EditProfileActivity edit, String phone, String intro, String email, String univ) {
		((EditText) edit.findViewById(R.id.profile_edit_phone)).setText(phone);
		((EditText) edit.findViewById(R.id.profile_edit_introdution)).setText(intro);
		((EditText) edit.findViewById(R.id.profile_edit_email)).setText(email);
		((EditText) edit.findViewById(R.id.profile_edit_university)).setText(univ);
		edit.findViewById(R.id.btn_edit_submit).performClick();
		// Submitting a valid profile makes the editor finish, and only then does its result code
		// exist.
		waitFor(edit::isFinishing);
		// This delivers the editor's result code to the page. It also consumes the intent that
		// openEdit only peeked at.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), shadowOf(edit).getResultCode(), null);
		// The page shows the new phone only after it has taken in the result, which confirms the
		// round trip.
		waitFor(() -> text(page, R.id.persion_page_phone).equals(phone));
	}

	/** 在弹出的选图框里点 button，再把 file 作为相机或相册的结果交回 */
	private static void pick(Activity a, int button, File file) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// nextActivity is the camera or gallery request the button started. Answering it with
		// RESULT_OK and a file URI mimics the user's choice.
		shadowOf(a).receiveResult(nextActivity(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private static File png(Activity a, int w, int h) throws Exception {
		// nanoTime keeps file names distinct between calls within one run.
		File f = new File(a.getCacheDir(), "p" + System.nanoTime() + ".png");
		// Nothing is drawn, so the image is blank. Only its width and height matter to the checks.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	private static String title(Class<? extends KTBaseActivity> cls, Intent i) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get().navigationBar.titleText.getText().toString();
	}

	/** 图片框显示的位图宽度，没有位图时为 0 */
	private static int shownWidth(ImageView v) {
		// A missing drawable, or one that is not a BitmapDrawable, reads as 0, so a wait for a
		// width never passes on a non-bitmap drawable.
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : 0;
	}
}
