/*
 * Main screen that starts or stops MainService and shows ads. The flag in ServiceFlag records
 * whether the service is taken to be running. onCreate seeds it from the system's list of running
 * services, the start button flips it, and updateStartButtonText reads it to label the button.
 * Start-button taps also show an ad through AdUtil once one has loaded, and otherwise request one.
 * The back key sends the task to the background instead of closing the activity.
 */
package com.zh.cockroach.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zh.cockroach.R;
import com.zh.cockroach.service.MainService;
import com.zh.cockroach.util.AdUtil;
import com.zh.cockroach.util.PermisionUtils;
import com.zh.cockroach.util.ServiceFlag;

import java.util.List;

public class MainActivity extends Activity {

    private Button startButton,
            settingButton,
            praiseButton,
            permissionButton;

    /**
     * Ad view from the layout, given one ad request each time initViews runs.
     */
    AdView adView;

    /**
     * 初始化界面元素，设置点击事件
     */
    private void initViews() {
        startButton = findViewById(R.id.start_btn);
        settingButton = findViewById(R.id.setting_btn);
        adView = findViewById(R.id.adView);
        praiseButton = findViewById(R.id.praise_btn);
        permissionButton = findViewById(R.id.permisson_btn);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap toggles. It starts the service only when permission is granted and the
                // flag says stopped; every other case stops the service and clears the flag. For
                // example, with permission missing and the service stopped, stopService is still
                // called and the flag stays false, so the label keeps offering to start.
                boolean status = false;
                if (PermisionUtils.checkPermission(MainActivity.this) && !ServiceFlag.isRunning()) {
                    status = true;
                    Intent intent = new Intent(MainActivity.this, MainService.class);
                    intent.putExtra("width", 400);
                    intent.putExtra("height", 400);
                    startService(intent);
                } else {
                    status = false;
                    Intent intent = new Intent(MainActivity.this, MainService.class);
                    stopService(intent);
                }
                ServiceFlag.setRunning(status);
                // If no ad is ready yet, this tap only requests one, so an ad can appear only on a
                // later tap.
                if (AdUtil.getInstance().isAdLoaded()) {
                    AdUtil.getInstance().showAd(MainActivity.this);
                } else {
                    AdUtil.getInstance().loadAd(MainActivity.this);
                }

                updateStartButtonText();
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
        praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppStore();
            }
        });
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermisionUtils.requestPermission(MainActivity.this);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * 判断某个Service是否在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are examined, so a match beyond that count is reported as
        // not running. The comparison is on the fully qualified class name, so callers must pass
        // the package-qualified name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The label follows ServiceFlag alone, not a fresh system query, so it is only as accurate as
     * the flag.
     */
    private void updateStartButtonText() {
        if (!ServiceFlag.isRunning()) {
            startButton.setText(getResources().getString(R.string.start_service));
        } else {
            startButton.setText(getResources().getString(R.string.close_services));
        }
    }

    private void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zh.cockroach"));
        // Without an app that can open the link, startActivity would throw
        // ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.no_app_store_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 判断服务是否开启
        boolean isRunning = isServiceRunning(this, "com.zh.cockroach.service.MainService");
        // The flag is seeded before onResume calls updateStartButtonText, so the first label
        // reflects the queried service state rather than whatever the flag held before.
        ServiceFlag.setRunning(isRunning);
        initViews();

        // Starts loading the ad that a later start-button tap may show.
        AdUtil.getInstance().loadAd(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Moving the task back keeps this activity alive, and returning true consumes the key
            // so the default back handling that finishes the activity does not run.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStartButtonText();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
