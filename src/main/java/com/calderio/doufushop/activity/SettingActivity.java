/*
 * Runs the settings screen: version check, account security, cache clearing and logout. A version
 * tap sends a request whose answer comes back to doSuccess; when the server's versionCode is
 * higher, the update URL is stored and a dialog is shown with this activity as its button
 * listener, so the confirm button in onClick starts DownLoadService with that URL. Clearing the
 * cache deletes the app cache directory tree, empties Glide's memory cache at once and its disk
 * cache on a worker thread, then recomputes the size text by walking the same directory. Logout
 * wipes the saved login state, signs out of QQ and returns to MainActivity.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.fragment.LiveFragment;
import com.calderio.doufushop.fragment.MineFragment;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.responsebody.PQYHomeResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.service.DownLoadService;
import com.calderio.doufushop.util.DeviceInfo;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;
import com.calderio.doufushop.util.StringUtil;
import com.calderio.doufushop.util.SystemUtils;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * Serves as the click listener for its own rows and for the update dialog's buttons, and as the
 * callback for the version request.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, HttpHomeCallBack {

    @BindView(R.id.ll_checkupdata_layout)
    LinearLayout checkupdataLayout;//版本更新
    @BindView(R.id.security_account)
    LinearLayout securityAccount;//账户安全
    @BindView(R.id.clear_cache)
    LinearLayout clearCache;//清除缓存
    @BindView(R.id.logout)
    TextView logout;//退出登录
    @BindView(R.id.show_cache)
    TextView showCache;//缓存显示

    /**
     * Download URL from the latest version response; doSuccess sets it before showing the update
     * dialog, and the dialog's confirm button reads it.
     */
    private String updateUrl;
    private Tencent mTencent;//QQ登录的操作类
    /**
     * App id passed to Tencent.createInstance during logout.
     */
    private final String QQKEY = "YOUR_QQ_APP_ID";

    /**
     * Value that logout puts in the PAGE_JUMP_TAG extra of the MainActivity intent.
     */
    private String flag_login_out = "GO_TO_LOGIN_OUT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must happen before init, which uses the bound views.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        getTopbar().setTitle("系统设置");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);

        checkupdataLayout.setOnClickListener(this);
        securityAccount.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        logout.setOnClickListener(this);
        // Shows the current cache size on open; for example, 1536 bytes reads as 1.50KB.
        showCache.setText(getAutoFileOrFilesSize());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_checkupdata_layout://版本更新
                RequestCenter.requestVersion(this);
                break;
            case R.id.security_account://账户安全
                 Intent intent = new Intent(this, ForgetPasswordActivity.class);
                 startActivity(intent);
                break;
            case R.id.clear_cache://清除缓存
                clearCache();
                break;
            case R.id.logout://退出登录
                logout();
                break;
            // The cancel and confirm ids belong to the update dialog, which gets this activity as
            // its listener in doSuccess.
            case R.id.btn_cancle_on_dialog:
                DialogManager.getInstance().getmCustomDialog().dismiss();
                break;
            case R.id.btn_confirm_on_dialog:
                // Starts the download with the URL that doSuccess stored.
                Intent Intent = new Intent(this, DownLoadService.class);
                Intent.putExtra("url", updateUrl);
                startService(Intent);
                break;
            case R.id.topbar_leftimage:
                finish();
                break;
            default:
                break;

        }
    }

    //清除缓存
    private void clearCache() {
        // Local files go first. Glide's memory cache is then cleared here on the main thread, and
        // its disk cache on a separate thread, because Glide requires disk clearing off the main
        // thread.
        deleteFilesByDirectory(getCacheDir());
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingActivity.this).clearDiskCache();
            }
        }).start();
    }

    // 利用递归删除缓存目录下的所有文件
    private void deleteFilesByDirectory(File file) {
        // Handles a plain file and a directory with or without children. A path that is neither,
        // such as one already gone, falls through to the size refresh.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            // 递归
            File[] files = file.listFiles();
            // 如果目录为空，直接删除
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteFilesByDirectory(files[i]);
            }
            // Children are removed first because File.delete fails on a non-empty directory; the
            // cache directory itself is deleted as well.
            file.delete();
        }
        // Runs at the end of every call that reaches it, including recursive calls on non-empty
        // subdirectories, so a nested tree recomputes the text several times.
        showCache.setText(getAutoFileOrFilesSize());
    }

    // 获取app缓存大小
    private String getAutoFileOrFilesSize() {
        File f = new File(getCacheDir().getPath());
        long blockSize = 0;
        try {
            if (f.isDirectory()) {
                // Any exception from the walk, such as a null listing, is caught below and leaves
                // the size at 0, shown as 0B.
                blockSize = getFileSizes(f);
            } else {
                blockSize = getFileSize(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize);
    }

    // 递归从文件夹中获取文件的大小
    private long getFileSizes(File f) throws Exception {
        long size = 0;
        // listFiles returns null when the path cannot be listed; the loop then throws, and
        // getAutoFileOrFilesSize catches the exception.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    // 获取文件的大小
    private long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                // Uses the stream's available byte count as the file size.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    // 使用带两个小数点的字符串方式，返回更小的单位，方便查阅大小
    private String FormetFileSize(long fileS) {
        // The pattern keeps two decimals: 512 bytes gives 512.00B and 1572864 bytes gives 1.50MB.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        // Zero returns early as 0B, without decimals; the limits below are 1024, 1024² and 1024³
        // bytes.
        if (fileS == 0) {
            return fileSizeString;
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    //退出登录
    private void logout() {
        // Clears the in-memory user first, then the saved token, the login flags and both
        // third-party profiles.
        User.getInstence().destroy();
        //清除SharePrefrence保存的Token和登录状态
        MySharePreferece.getInstence(this).saveString(MyConstant.TOKEN, "");
        MySharePreferece.getInstence(this).saveBoolean(MyConstant.ISLOGIN, false);

        MySharePreferece.getInstence(this).saveBoolean(MyConstant.IS_WX_THIRD_LOGIN, false);
        MySharePreferece.getInstence(this).saveBoolean(MyConstant.IS_QQ_THIRD_LOGIN, false);

        MySharePreferece.getInstence(this).saveString(MyConstant.QQ_OPEN_ID, "");
        MySharePreferece.getInstence(this).saveString(MyConstant.QQ_NICK_NAME, "");
        MySharePreferece.getInstence(this).saveString(MyConstant.QQ_HEAD_IMG_URL, "");

        MySharePreferece.getInstence(this).saveString(MyConstant.WX_OPEN_ID, "");
        MySharePreferece.getInstence(this).saveString(MyConstant.WX_NICK_NAME, "");
        MySharePreferece.getInstence(this).saveString(MyConstant.WX_HEAD_IMG_URL, "");

        // A new Tencent instance is created just to end the QQ session.
        mTencent = Tencent.createInstance(QQKEY, this);
        mTencent.logout(this);

        // Resets the application-level login flag and the static login markers of the two
        // fragments.
        BaseApplication.getContext().setLogin(false);
        MineFragment.LoginFromMine = false;
        LiveFragment.LoginFromLive = false;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("PAGE_JUMP_TAG", flag_login_out);
        startActivity(intent);
        // The broadcast below still goes out after finish, because finish only marks the activity
        // as finishing and its context stays usable.
        finish();

        LocalBroadcastManager localBroadcastManager = SystemUtils.getLocalBroadcastManager(this);
        // Tells local receivers of action_refrash_userinfo to refresh the user info they show.
        localBroadcastManager.sendBroadcast(new Intent("action_refrash_userinfo"));
    }

    @Override
    public boolean doSuccess(PQYHomeResponse response, String methodName) {

        // Only the version request's answer is handled; other method names fall straight through
        // to return true.
        if ("rest/appUpdate/appUpdateForAndroid".equals(methodName)) {
            LogGloble.e("response==", response.getCode() + "--" + response.getMessage());
            Map<String, String> mapDate = response.getResult();
            LogGloble.e("mapDate", "" + mapDate);
            String serverVersionCode = MapUtil.getStringInMap(mapDate, "versionCode");
            // The installed version code is compared as an int with the server's string value. For
            // example, local 5 with server "6" shows the update dialog, while server "5" shows the
            // up-to-date toast.
            int VersionCode = DeviceInfo.getVersion(this);
            LogGloble.e("VersionCode", " serverVersionCode=" + serverVersionCode + " VersionCode=" + VersionCode);

            // A missing or empty versionCode counts as no update.
            if (!StringUtil.isNull(serverVersionCode)) {
                if (VersionCode < Integer.parseInt(serverVersionCode)) {
                    //有版本更新
                    updateUrl = MapUtil.getStringInMap(mapDate, "url");
                    String updateExplain = MapUtil.getStringInMap(mapDate, "updateExplain");//版本更新说明
                    DialogManager.getInstance().showMessageDialogWithSingleButton(this, "版本更新", updateExplain, this);
                } else {
                    //无版本更新
                    ToastUtil.getInstance().toastInCenter(this, "当前版本已是最新版本~");
                }
            } else {
                //无版本更新
                ToastUtil.getInstance().toastInCenter(this, "当前版本已是最新版本~");
            }

        }

        return true;
    }
}
