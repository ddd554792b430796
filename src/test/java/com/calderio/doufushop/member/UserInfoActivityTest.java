/*
 * Drives the profile-edit screen against a started backend and checks what reaches the backend's
 * member record. The @Before starts the backend, logs in the demo member, keeps that member's
 * record as me and opens the screen, so each test reads saved fields straight from me. One test
 * fills every field, including a gallery avatar uploaded before saving. The others check that
 * saving is refused with a toast, and the record left unchanged, when the name is empty, when the
 * area was picked on another screen, or when no sex was ever given.
 */
package com.calderio.doufushop.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calderio.doufushop.AppTestSupport;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.AddAddressActivity;
import com.calderio.doufushop.activity.UserInfoActivity;
import com.calderio.doufushop.util.AliOssUitl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import backend.Backend;
import backend.Store;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.popup;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.member.MemberCentre.ok;
import static com.calderio.doufushop.member.MemberCentre.pickArea;
import static com.calderio.doufushop.member.MemberCentre.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Edit the profile (MineFragment menu "个人信息" or the avatar; no extras). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private Backend backend;
    /**
     * The backend's own member object, not a copy the screen sees; assertions read it after
     * saving, and missingSexIsRefused writes to it to set up its case.
     */
    private Store.Member me;
    private UserInfoActivity screen;

    @Before
    public void open() {
        backend = startBackend();
        loginAsDemo();
        me = backend.store().memberByMobile("13800000000");
        screen = AppTestSupport.open(UserInfoActivity.class, new Intent());
    }

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void savesNameSexBirthdayAreaAndAvatar() throws Exception {
        type(screen, R.id.userinfo_truename_text, "李雷");
        tap(screen, "性别");
        tap(popup(), "女");
        tap(screen, "生日");
        // The date dialog is taken as the latest dialog right after the tap, so no other dialog
        // may be shown in between.
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(date).getView()).updateDate(1990, 4, 15);
        ok(date);
        tap(screen, "所在地");
        pickArea(1);
        type(screen, R.id.userinfo_fulladdress_edit, "西长安街1号");
        tap(screen, "修改头像");
        tap(popup(), "相册");
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The screen's gallery request is answered by hand: the intent it started for a result
        // gets RESULT_OK with a file URI to a temp file holding four PNG signature bytes.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The avatar assertions below compare against Header_url, so saving waits until the upload
        // has set it to a URL on the backend.
        idleUntil("avatar uploaded", () -> AliOssUitl.getInstence(screen).Header_url.startsWith(backend.url()));
        tap(screen, "保存");
        idleUntil("profile saved", () -> screen.isFinishing());

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李雷", me.name);
        assertEquals("true", me.sex);
        // The expected value is midnight of the picked day in the JVM's default time zone, as
        // epoch milliseconds written as a decimal string.
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("1990-05-15").getTime()), me.birthday);
        // Province, city and area texts, area id and typed detail are joined into one string, so a
        // mismatch shows every part at once; they come from area index 1 of the picker.
        assertEquals("北京 北京 西城区 110102 西长安街1号", me.provinceText + " " + me.cityText + " " + me.areaText + " " + me.areaId + " " + me.area);
        String avatar = AliOssUitl.getInstence(screen).Header_url;
        assertEquals(avatar, me.avatar);
        // The stored file is looked up by the last path segment of the avatar URL, and its bytes
        // must equal the temp file's.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.store().file(avatar.substring(avatar.lastIndexOf('/') + 1)));
    }

    @Test
    public void emptyNameIsRefused() {
        String name = me.name;
        type(screen, R.id.userinfo_truename_text, "");
        tap(screen, "保存");
        // Lets the refused save finish, so the toast and record checks do not race it.
        idleUntilAnswered();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(name, me.name);
    }

    @Test
    public void anAreaPickedOnAnotherScreenIsNotSent() {
        // Area 2 is picked on a separate add-address screen; the profile screen must not take that
        // choice, so saving asks for an area and areaId stays 1.
        tap(AppTestSupport.open(AddAddressActivity.class, new Intent().putExtra("key", "add")), "所在地区：");
        pickArea(2);
        tap(screen, "性别");
        tap(popup(), "男");
        tap(screen, "保存");
        idleUntilAnswered();
        assertEquals("请填写所在地", ShadowToast.getTextOfLatestToast());
        assertEquals("1", me.areaId);
    }

    @Test
    public void missingSexIsRefused() {
        // With the record's sex cleared, the sex label shows its prompt, and a save with name and
        // area filled is refused for the missing sex alone.
        me.sex = null; // a member who never gave a sex
        assertEquals("您可以在此处提交性别", ((TextView) screen.findViewById(R.id.userinfo_sex_text)).getText().toString());
        type(screen, R.id.userinfo_truename_text, "李雷");
        tap(screen, "所在地");
        pickArea(1);
        tap(screen, "保存");
        idleUntilAnswered();
        assertEquals("请填写性别", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(me.sex);
    }
}
